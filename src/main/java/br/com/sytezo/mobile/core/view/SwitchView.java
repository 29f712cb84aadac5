/*
 * Inflates a label-and-switch layout into this view for a semantic element item, styles the label,
 * starts the switch from the element's V and writes every later toggle back to that V as "true" or
 * "false".
 */
package br.com.sytezo.mobile.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.util.LayoutElementUtil;

public class SwitchView extends LinearLayout {

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SwitchView(Context context, final SemanticElementItem semanticElementItem) {
        this(context);

        // The semantic object must be an MElement for this cast.
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        Element element = semanticElementItem.getElement();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this view, so the findViewById lookups below search the inflated children;
        // they must run after this call.
        inflater.inflate(R.layout.semantic_element_switch, this, true);

        // Add label
        String label = semanticElementItem.getElement().getD();
        int defaultTextSize = getResources().getInteger(R.integer.medium_text_size_default);
        TextView labelTextView = (TextView) findViewById(R.id.semantic_element_switch_label);
        labelTextView.setText(label);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
        // When the MElement names an ld layout, it is applied with the element's D as the text.
        if (mElement.getLd() != null) {
            Layout ld = SemanticManager.getLayoutWithId(mElement.getLd());
            LayoutElementUtil.applyTextLayout(context, labelTextView, element.getD(), ld);
        }

        // Add switch
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.semantic_element_switch_value);
        // parseBoolean gives true only for "true" in any letter case; null, empty, "1" or "yes"
        // leave the switch off.
        switchCompat.setChecked(Boolean.parseBoolean(semanticElementItem.getElement().getV()));
        // Registered after setChecked, so the initial state fires no callback and the element's V
        // is untouched until the user toggles.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                semanticElementItem.getElement().setV(Boolean.toString(isChecked));
            }
        });
    }
}
