// Stand-in for the support library's FragmentManager: wraps a framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return Fragment.of(fm.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(fm.findFragmentByTag(tag));
    }
}
