// Stand-in for the support library's FragmentActivity: its fragment manager wraps the framework one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /**
     * A new wrapper on each call.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
