// Stand-in for the support library's DialogFragment: carried by a framework DialogFragment (DialogHost).
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {

    @Override
    android.app.Fragment newHost() {
        DialogHost h = new DialogHost();
        h.delegate = this;
        return h;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a Dialog from the activity alone; the support DialogFragment also passes its
        // theme.
        return new Dialog(getActivity());
    }

    public void show(FragmentManager manager, String tag) {
        ((android.app.DialogFragment) host()).show(manager.fm, tag);
    }

    public void dismiss() {
        ((android.app.DialogFragment) host()).dismiss();
    }

    public static class DialogHost extends android.app.DialogFragment {

        DialogFragment delegate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return delegate == null ? super.onCreateDialog(savedInstanceState) : delegate.onCreateDialog(savedInstanceState);
        }
    }
}
