// Stand-in for the support library's ViewPager: a FrameLayout showing only the adapter's current page (no swiping).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;
    private Object page;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (page != null) {
            this.adapter.destroyItem(this, current, page);
            page = null;
        }
        this.adapter = adapter;
        show(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        show(item);
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    private void show(int item) {
        if (page != null) {
            adapter.destroyItem(this, current, page);
            page = null;
        }
        current = item;
        if (adapter != null && adapter.getCount() > 0) {
            // Only the current page exists; the support ViewPager also keeps one neighbour on each
            // side by default.
            page = adapter.instantiateItem(this, item);
        }
    }
}
