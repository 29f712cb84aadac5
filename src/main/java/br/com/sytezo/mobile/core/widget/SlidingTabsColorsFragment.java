/*
 * Shows the child items of one element as swipeable tabs, with one ViewPager page and one strip
 * tab per child. onCreate builds one PagerItem per child, in element binding order. onViewCreated
 * wires the pager, the tab strip and a page listener, and picks the first tab shown from the
 * element's value. That value serves first as a 1-based tab index, is then overwritten with the K
 * of the tab shown, and is overwritten again on each page change. setElementItem must be called
 * before onCreate, because tabs are built only there; with no item or binding, mTabs stays empty
 * and the adapter reports zero pages.
 */
package br.com.sytezo.mobile.core.widget;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mobile.analytics.AnalyticsService;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.audio.MediaPlayerSingleton;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.view.MobileScrollView;
import br.com.sytezo.mobile.core.view.MobileView;
import br.com.sytezo.mobile.core.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabsColorsFragment extends Fragment {

    @SuppressWarnings("FieldCanBeLocal")
    private static final  String TAG = SlidingTabsColorsFragment.class.getCanonicalName();

    /**
     * Parent element: its binding lists the tabs, and its value holds the current tab's key.
     */
    private SemanticElementItem<MElement> semanticElementItem;

    private ViewPager mViewPager;

    private SlidingTabLayout mSlidingTabLayout;

    private FragmentPagerAdapter mAdapter;

    private List<PagerItem> mTabs = new ArrayList<>();

    /**
     * Latches to true the first time the fragment becomes visible to the user and is not reset in
     * this class.
     */
    private boolean isFragmentLoaded = false;

    public void setElementItem(SemanticElementItem<MElement> elementItem) {
        this.semanticElementItem = elementItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (semanticElementItem != null && semanticElementItem.getElementBinding() != null) {

            int color;

            // From API 23, getColor takes a theme, and null passes none. Earlier versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = getResources().getColor(R.color.group_tab_selected_color, null);
            } else {
                color = getResources().getColor(R.color.group_tab_selected_color);
            }

            final List<SemanticElementItem<?>> elementBinding = semanticElementItem.getElementBinding();
            for (int i = 0 ; i < elementBinding.size(); i++) {
                // Every tab uses the same selected color for its indicator and gray for its
                // divider. Its index i becomes the id given to its ContentFragment.
                mTabs.add(new PagerItem(elementBinding.get(i), color, Color.GRAY, i));
            }
        }

        // Built even when mTabs is empty.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // On restore with a pager already present, only the saved "current_tab" is applied. getInt
        // gives 0 when that key is absent.
        if (savedInstanceState != null && mViewPager != null) {
            mViewPager.setCurrentItem(savedInstanceState.getInt("current_tab"));
        } else {
            mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

            mViewPager.setAdapter(mAdapter);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // position indexes the element binding directly, matching the order in which
                    // onCreate built the tabs.
                    String elementId = semanticElementItem.getElementBinding().get(position).getElement().getN();
                    AnalyticsService.registerClickEvent(getContext(), elementId, ((MobileActivity) getContext()).getScreenString());


                    // The selected tab's K becomes the parent's value, the same step done after
                    // setup below.
                    String k = semanticElementItem.getElementBinding().get(position).getElement().getK();
                    semanticElementItem.getElement().setV(k);

                    // The activity must hold a MobileScrollView with id main_scroll_layout; the
                    // page is scrolled back to the top.
                    final MobileScrollView mainScroll = (MobileScrollView) getActivity().findViewById(R.id.main_scroll_layout);
                    mainScroll.fullScroll(ScrollView.FOCUS_UP);
                    mainScroll.smoothScrollTo(0, 0);

                    /** Stops voice prompt */
                    MediaPlayerSingleton.getInstance().stop();

                    /** notify visibility change to listener MobileView */
                    final SemanticElementItem semanticElementInTab = semanticElementItem.getElementBinding().get(position);
                    // Only direct children of the selected tab are notified; nested bindings are
                    // not walked.
                    final List<SemanticElementItem> elementBindingInTab = semanticElementInTab.getElementBinding();
                    for (SemanticElementItem semanticElement : elementBindingInTab) {
                        View view = (View) semanticElement.getViewElement();
                        // Only views that are MobileView instances receive the visibility change.
                        if (view instanceof MobileView) {
                            final MobileView mobileViewListener = (MobileView) view;
                            mobileViewListener.notifyVisibilityChange(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            /** searching if sliding tabs has a current item already selected */
            if (semanticElementItem != null
                    && semanticElementItem.getElement() != null
                    && semanticElementItem.getElement().getV() != null) {
                String currentItem = semanticElementItem.getElement().getV();
                if (!TextUtils.isEmpty(currentItem)) {
                    // Example: the value "3" selects index 2, while "0" or a negative number keeps
                    // the first tab. Non-numeric text makes parseInt throw.
                    int tabIndex = Integer.parseInt(currentItem);
                    if (tabIndex > 0) {
                        mViewPager.setCurrentItem(tabIndex - 1);
                    }
                }
            }
        }

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Colors come from the PagerItem at the same position.
                return mTabs.get(position).getIndicatorColor();
            }

            @Override
            public int getDividerColor(int position) {
                return mTabs.get(position).getDividerColor();
            }
        });

        // The value becomes the key of the tab shown, the first one unless restored above.
        if (semanticElementItem != null) {
            String k = semanticElementItem.getElementBinding().get(mViewPager.getCurrentItem()).getElement().getK();
            semanticElementItem.getElement().setV(k);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !isFragmentLoaded) {
            isFragmentLoaded = true;
        }
    }

    class FragmentPagerAdapter extends FragmentStatePagerAdapter {

        FragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // A new ContentFragment is created each time the pager asks. FragmentStatePagerAdapter
            // may destroy off-screen pages and keep only their saved state.
            return mTabs.get(i).createFragment();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }
    }

    /**
     * Per-tab data: the title, the colors, the child item and its index.
     */
    static class PagerItem {

        private final CharSequence mTitle;
        private final int mIndicatorColor;
        private final int mDividerColor;

        private final SemanticElementItem<?> semanticElementItem;

        private final int id;

        PagerItem(SemanticElementItem<?> semanticElementItem, int indicatorColor, int dividerColor, int id) {
            // The tab title is the child element's value.
            mTitle = semanticElementItem.getElement().getV();
            mIndicatorColor = indicatorColor;
            mDividerColor = dividerColor;
            this.semanticElementItem = semanticElementItem;
            this.id = id;
        }

        Fragment createFragment() {
            return ContentFragment.newInstance(semanticElementItem, mIndicatorColor, mDividerColor, id);
        }

        CharSequence getTitle() {
            return mTitle;
        }

        int getIndicatorColor() {
            return mIndicatorColor;
        }

        int getDividerColor() {
            return mDividerColor;
        }

    }
}
