/*
 * Lists child semantic element items as text rows showing each Element's V, with the option
 * MElement's lv text layout applied when it has one. Row and text view are both tagged with the
 * Element and share one click listener, so a tap on either tells the listener which option was
 * chosen.
 */
package br.com.sytezo.mobile.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.util.LayoutElementUtil;

import java.util.List;

public class ChoiceAdapter extends ArrayAdapter {

    private Context context;
    private List<SemanticElementItem<?>> elementItems;
    private Layout optionTextLayout;
    private View.OnClickListener onClickListener;

    public ChoiceAdapter(Context context, List<SemanticElementItem<?>> list, View.OnClickListener onClickListener) {
        // The ArrayAdapter gets no row resource and an empty array; getCount, getItem and getView
        // read elementItems instead.
        super(context, -1, new String[]{});
        this.context = context;
        this.elementItems = list;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return (elementItems == null) ? 0 : elementItems.size();
    }

    @Override
    public Object getItem(int position) {
        return elementItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Element element = elementItems.get(position).getElement();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.semantic_element_text, parent, false);
            // Clickable so the whole row, not only its text, takes taps.
            convertView.setClickable(true);
        }
        // Both tags are set on every bind, so a recycled row reports the option it now shows.
        convertView.setTag(element);
        TextView textView = (TextView) convertView.findViewById(R.id.semanticElementTextTextViewValue);
        textView.setText(element.getV());
        textView.setTag(element);
        convertView.setOnClickListener(onClickListener);
        textView.setOnClickListener(onClickListener);

        // The option's MElement is looked up by the Element's N and must be non-null, since getLv
        // is called on it.
        MElement option = SemanticManager.getMElementWithId(element.getN());

        // An option without its own layout gets none, not the last option's.
        optionTextLayout = option.getLv() != null ? SemanticManager.getLayoutWithId(option.getLv()) : null;
        if (optionTextLayout != null) {
            LayoutElementUtil.applyTextLayout(context, textView, element.getV(), optionTextLayout);
        }
        return convertView;
    }
}
