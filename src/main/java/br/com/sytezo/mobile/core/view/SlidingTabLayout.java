package br.com.sytezo.mobile.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a {@link ViewPager}, that follows the pager: the selected tab is
 * underlined and a tap on a tab selects its page. The colors come from a {@link TabColorizer}.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colors of the tab at a position.
     */
    public interface TabColorizer {

        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private static final int TAB_PADDING_DIPS = 16;
    private static final int TAB_TEXT_SIZE_SP = 12;

    private ViewPager mViewPager;
    private final TabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // The tabs fill the width when they fit in it.
        setFillViewport(true);

        mTabStrip = new TabStrip(context);
        // HorizontalScrollView holds a single child, so every tab goes into the strip.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Colors are read when the tabs are drawn, so the colorizer may be set after the pager.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mTabColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager. The pager must have its
     * adapter already.
     */
    public void setViewPager(ViewPager viewPager) {
        // Drops the tabs built for an earlier pager.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        // Added beside the listeners already set on the pager, which stay in place.
        viewPager.addOnPageChangeListener(new InternalViewPagerListener());

        PagerAdapter adapter = viewPager.getAdapter();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (TAB_PADDING_DIPS * density);
        // A pager without an adapter fails here with a NullPointerException.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
            tabView.setTypeface(Typeface.DEFAULT_BOLD);
            tabView.setAllCaps(true);
            tabView.setPadding(padding, padding, padding, padding);
            tabView.setText(adapter.getPageTitle(i));

            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip's width.
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Draws the indicator under the current page at once, before any page event arrives.
        mTabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int position, float positionOffset) {
        // getChildAt gives null for a position with no tab.
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // The scroll follows the pager: offset 0.5 on a tab at 400 that is 200 wide scrolls to
            // 500.
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left and positionOffset runs from 0 up to 1 toward the
            // next page.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Offset 0 snaps the indicator fully onto the selected tab.
            mTabStrip.onViewPagerPageChanged(position, 0f);
            scrollToTab(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Holds the tabs and draws the selected tab's indicator and the dividers between tabs.
     */
    private static class TabStrip extends LinearLayout {

        private static final int INDICATOR_THICKNESS_DIPS = 3;
        private static final int DIVIDER_THICKNESS_DIPS = 1;

        private TabColorizer mTabColorizer;
        private final Paint mIndicatorPaint = new Paint();
        private final Paint mDividerPaint = new Paint();
        private final int mIndicatorThickness;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; without this, neither the indicator nor the
            // dividers would be drawn.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            // Dips to pixels: 3 at density 2 gives 6.
            mIndicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * density);
            mDividerPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DIPS * density));
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int childCount = getChildCount();
            if (childCount == 0) {
                return;
            }

            // While the pager scrolls, the indicator slides from the selected tab to the next.
            View selectedTab = getChildAt(mSelectedPosition);
            // mSelectedPosition must name an existing tab, and a colorizer must be set before any
            // tab is drawn.
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            // The last tab has no next one, so its offset is ignored.
            if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                View nextTab = getChildAt(mSelectedPosition + 1);
                // Linear blend: offset 0.25 between lefts 0 and 200 gives 50.
                left = (int) (mSelectionOffset * nextTab.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTab.getRight() + (1f - mSelectionOffset) * right);
            }
            mIndicatorPaint.setColor(mTabColorizer.getIndicatorColor(mSelectedPosition));
            canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);

            // Dividers take a quarter of the height above and below.
            int dividerMargin = height / 4;
            // One divider at the right edge of every tab but the last.
            for (int i = 0; i < childCount - 1; i++) {
                View tab = getChildAt(i);
                mDividerPaint.setColor(mTabColorizer.getDividerColor(i));
                canvas.drawLine(tab.getRight(), dividerMargin, tab.getRight(), height - dividerMargin, mDividerPaint);
            }
        }
    }
}
