// Stand-in for the support library's FragmentStatePagerAdapter: each page is a fragment added to the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fm;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fm.beginTransaction().add(container.getId(), fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the fragment without saving its state, unlike the support adapter, which
        // restores that state later.
        fm.beginTransaction().remove((Fragment) object).commit();
    }
}
