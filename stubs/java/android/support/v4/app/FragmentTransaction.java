// Stand-in for the support library's FragmentTransaction: wraps a framework FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction ft;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        ft.add(containerViewId, fragment.host());
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ft.remove(fragment.host());
        return this;
    }

    public int commit() {
        return ft.commit();
    }
}
