// Stand-in for the support library's Fragment: a plain class carried by a framework fragment (Host), as android.app.Fragment.getActivity() is final.
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    android.app.Fragment host;
    private boolean userVisibleHint = true;

    android.app.Fragment host() {
        if (host == null) {
            host = newHost();
        }
        return host;
    }

    android.app.Fragment newHost() {
        Host h = new Host();
        h.delegate = this;
        return h;
    }

    static Fragment of(android.app.Fragment f) {
        if (f instanceof Host) {
            return ((Host) f).delegate;
        }
        return f instanceof DialogFragment.DialogHost ? ((DialogFragment.DialogHost) f).delegate : null;
    }

    public void setArguments(Bundle args) {
        host().setArguments(args);
    }

    public final FragmentActivity getActivity() {
        return host == null ? null : (FragmentActivity) host.getActivity();
    }

    public Context getContext() {
        return host == null ? null : host.getContext();
    }

    public final Resources getResources() {
        return host().getResources();
    }

    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(host().getChildFragmentManager());
    }

    /**
     * Only stores the flag; the support Fragment also uses it to defer starting a fragment that is
     * not visible.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    // Recreated from saved state, a host has no delegate and shows nothing.
    public static class Host extends android.app.Fragment {

        Fragment delegate;

        /**
         * Host passes only onCreate, onCreateView, onViewCreated, onActivityCreated and onResume
         * to the delegate; the support Fragment also has onStart, onPause, onStop, onDestroyView
         * and onDestroy.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (delegate != null) {
                delegate.onCreate(savedInstanceState);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return delegate == null ? null : delegate.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (delegate != null) {
                delegate.onViewCreated(view, savedInstanceState);
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (delegate != null) {
                delegate.onActivityCreated(savedInstanceState);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (delegate != null) {
                delegate.onResume();
            }
        }
    }
}
