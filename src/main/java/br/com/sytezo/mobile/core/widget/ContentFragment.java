/*
 * Shows one page of a tabbed group. newInstance puts the title (the element's V) and two colors in
 * the arguments and sets the item and pager id directly on the instance; onCreateView builds the
 * item's child bindings into group_tab_root with SemanticLayoutBuilder, or inflates a placeholder
 * when no item is set. The hosting activity must be a MobileActivity, as both onCreateView and
 * onResume cast to it. The item and pager id live only in fields, so a fragment the system
 * recreates from saved state gets back just the arguments and shows the placeholder.
 */
package br.com.sytezo.mobile.core.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticLayoutBuilder;

import java.util.List;

public class ContentFragment extends Fragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_INDICATOR_COLOR = "indicator_color";
    private static final String KEY_DIVIDER_COLOR = "divider_color";

    private SemanticElementItem<?> semanticElementItem;

    private int mPagerId;
    private boolean isFragmentLoaded = false;

    public static ContentFragment newInstance(SemanticElementItem<?> elementItem, int indicatorColor,
                                              int dividerColor, int pagerId) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(KEY_TITLE, elementItem.getElement().getV());
        bundle.putInt(KEY_INDICATOR_COLOR, indicatorColor);
        bundle.putInt(KEY_DIVIDER_COLOR, dividerColor);

        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(bundle);
        fragment.setSemanticElementItem(elementItem);
        fragment.setPagerId(pagerId);

        return fragment;
    }

    public SemanticElementItem<?> getSemanticElementItem() {
        return semanticElementItem;
    }

    public void setSemanticElementItem(SemanticElementItem<?> semanticElementItem) {
        this.semanticElementItem = semanticElementItem;
    }

    public void setPagerId(int id) {
        mPagerId = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        if (semanticElementItem != null) {

            List<SemanticElementItem<?>> elementBinding = semanticElementItem.getElementBinding();
            // Inflated with a null parent, so the root's layout_ attributes from the XML are not
            // applied.
            root = inflater.inflate(R.layout.semantic_element_group_tab_content, null);
            LinearLayout groupTabContent = (LinearLayout) root.findViewById(R.id.group_tab_root);
            SemanticLayoutBuilder layoutBuilder = new SemanticLayoutBuilder(this.getActivity(), groupTabContent,
                    elementBinding, ((MobileActivity) getActivity()).getPluginManager());
            layoutBuilder.build();
        } else {
            root = inflater.inflate(R.layout.placeholder, container, false);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ViewPager marks only the page on screen as visible, so neighbouring pages created in
        // advance leave the progress dialog up.
        if (getUserVisibleHint()) {
            ((MobileActivity) getActivity()).dismissProgressDialog();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFragmentLoaded) {
                isFragmentLoaded = true;
            }
        }
    }

    // Returns the fragment the pager adapter instantiated for the given position
    public Fragment getCurrentPagerFragment(int position) {
        // Matches the tag FragmentPagerAdapter gives its pages, whose default item id equals the
        // position: pager id 7 and position 1 give "android:switcher:7:1". The lookup uses the
        // child fragment manager, so it finds only pages of an adapter built on it, and returns
        // null when none matches.
        String fragmentTag = "android:switcher:" + mPagerId + ":" + position;
        return getChildFragmentManager().findFragmentByTag(fragmentTag);
    }
}
