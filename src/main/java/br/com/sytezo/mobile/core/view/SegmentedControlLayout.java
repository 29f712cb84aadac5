/*
 * Builds, for a semantic element item, a vertical view with a label above a horizontal row of
 * equal-width option TextViews, one per child item in its element binding. Colors start from a
 * resource default, can be overridden by the MElement's lv layout, and are settled once in the
 * constructor for the click listener to reuse. Each option view is stored in its child item and
 * tagged with it, so a tap can restyle every option, highlight the tapped one and write the choice
 * into the parent element's V. Only the SemanticElementItem constructor sets the state the click
 * listener reads.
 */
package br.com.sytezo.mobile.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.util.LayoutElementUtil;

import java.util.List;

/**
 * Creates a layout for the segmented control widget
 * This layout has the options inside aligned horizontally.
 */
public class SegmentedControlLayout extends LinearLayout {

    private Context mContext;
    private Element element;
    /**
     * Child items in display order; the constructor stores each option's TextView in its item, and
     * the click listener reads those views back to restyle them.
     */
    private List<SemanticElementItem<?>> mSemanticElementItems;
    /**
     * Text and border color of unselected options and fill of the selected one; the resource color
     * unless lv supplies C.
     */
    private int selectedColor;
    /**
     * Takes the reverse role, and is white unless lv supplies Bc.
     */
    private int bgColor;

    /**
     * Both sizes are in dp and are multiplied by density; at density 2.0 this gives 16 px side
     * margins and 20 px option padding.
     */
    private static final int LAYOUT_LATERAL_MARGIN = 8;
    private static final int LAYOUT_OPTION_PADDING = 10;

    private View.OnClickListener mOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every option is reset to the unselected look first, so the highlight below lands
            // only on the tapped view, which is one of these views.
            for (int i = 0; i < mSemanticElementItems.size(); i++) {
                SemanticElementItem semanticElementItem = mSemanticElementItems.get(i);
                View elementView = (View) semanticElementItem.getViewElement();
                // The border drawable is reloaded because a previously selected option has a flat
                // color background after setBackgroundColor, and the GradientDrawable cast would
                // fail on it.
                elementView.setBackgroundResource(R.drawable.segmented_control_option_border);
                GradientDrawable optionBorder = (GradientDrawable) elementView.getBackground();
                optionBorder.setStroke(1, selectedColor);
                optionBorder.setColor(bgColor);
                ((TextView) elementView).setTextColor(selectedColor);
            }
            v.setBackgroundColor(selectedColor);
            ((TextView) v).setTextColor(bgColor);

            SemanticElementItem<?> selectedItem = (SemanticElementItem<?>) v.getTag();
            Element selectedElement = selectedItem.getElement();
            // K wins over V: an option with K "2" and V "Two" stores "2", while one with an empty
            // K stores "Two".
            if (!TextUtils.isEmpty(selectedElement.getK())) {
                element.setV(selectedElement.getK());
            } else {
                element.setV(selectedElement.getV());
            }
        }
    };

    public SegmentedControlLayout(Context context) {
        super(context);
    }

    public SegmentedControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentedControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs API 21, where this four-argument LinearLayout constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SegmentedControlLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SegmentedControlLayout(Context context, SemanticElementItem semanticElementItem) {
        this(context);
        mContext = context;
        element = semanticElementItem.getElement();
        mSemanticElementItems = semanticElementItem.getElementBinding();
        // The semantic object must be an MElement, or this cast throws.
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.semantic_element_segmented_choice, this, false);
        setOrientation(LinearLayout.VERTICAL);

        TextView labelTextView = new TextView(mContext);
        String labelText = element.getD();
        // Falls back to the MElement's D only when the element's D is empty and the MElement's is
        // not.
        if (TextUtils.isEmpty(element.getD())) {
            if (!TextUtils.isEmpty(mElement.getD())) {
                labelText = mElement.getD();
            }
        }
        labelTextView.setText(labelText);
        float density = getResources().getDisplayMetrics().density;
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getInteger(R.integer.medium_text_size_default));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 1 dp side padding and 3 dp bottom padding; at density 3.0 that is 3, 3 and 9 px.
        labelTextView.setPadding((int) (1.0f * density), 0, (int) (1.0f * density), (int) (3.0f * density));
        // Context.getColor exists only from API 23, so older devices go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            selectedColor = mContext.getColor(R.color.segmented_control_color);
        } else {
            selectedColor = mContext.getResources().getColor(R.color.segmented_control_color);
        }
        bgColor = Color.WHITE;

        if (mElement.getLd() != null) {
            Layout ld = SemanticManager.getLayoutWithId(mElement.getLd());
            LayoutElementUtil.applyTextLayout(mContext, labelTextView, labelText, ld);
        }
        // Colors are settled here, before the border and options are styled below, so the lv
        // overrides reach them.
        if (mElement.getLv() != null) {
            Layout lv = SemanticManager.getLayoutWithId(mElement.getLv());

            if (lv.getC() != null) {
                // "#" is prepended, so C must be bare hex such as "FF0000" or "80FF0000"; anything
                // else makes parseColor throw IllegalArgumentException.
                selectedColor = Color.parseColor("#" + lv.getC());
            }
            if (lv.getBc() != null) {
                bgColor = Color.parseColor("#" + lv.getBc());
            }
        }
        addView(labelTextView, linearParams);

        LinearLayout optionsLayout = new LinearLayout(mContext);
        optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = (int) (LAYOUT_LATERAL_MARGIN * density);
        layoutParams.rightMargin = (int) (LAYOUT_LATERAL_MARGIN * density);
        setLayoutParams(layoutParams);
        optionsLayout.setBackgroundResource(R.drawable.segmented_control_border);
        // The cast needs the background resource to be a shape drawable; the 1 px stroke and 3 px
        // radius are raw pixels, not scaled by density.
        GradientDrawable border = (GradientDrawable) optionsLayout.getBackground();
        border.setStroke(1, selectedColor);
        border.setCornerRadius(3.0f);

        for (int i = 0; i < mSemanticElementItems.size(); i++) {
            SemanticElementItem<?> elementItem = mSemanticElementItems.get(i);
            TextView v = new TextView(mContext);
            v.setText(elementItem.getElement().getV());
            v.setGravity(Gravity.CENTER_HORIZONTAL);
            v.setOnClickListener(mOptionOnClickListener);
            v.setTag(elementItem);
            v.setPadding(0, (int) (LAYOUT_OPTION_PADDING * density), 0, (int) (LAYOUT_OPTION_PADDING * density));
            // Zero width with weight 1 splits the row equally: three options in a 300 px row get
            // 100 px each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_HORIZONTAL;

            // An option starts selected only when the element's V equals its K; with an empty V
            // none is highlighted.
            if (!TextUtils.isEmpty(element.getV()) && element.getV().equals(elementItem.getElement().getK())) {
                v.setBackgroundColor(selectedColor);
                v.setTextColor(bgColor);
            } else {
                v.setBackgroundResource(R.drawable.segmented_control_option_border);
                GradientDrawable optionBorder = (GradientDrawable) v.getBackground();
                optionBorder.setStroke(1, selectedColor);
                v.setTextColor(selectedColor);
                optionBorder.setColor(bgColor);
            }
            elementItem.setElementView(v);
            optionsLayout.addView(v, params);
        }
        addView(optionsLayout, linearParams);
    }
}
