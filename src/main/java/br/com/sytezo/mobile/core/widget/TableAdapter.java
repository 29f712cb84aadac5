/*
 * Feeds a list view with table rows built from the children of one semantic element. The
 * constructor and updateData split those children into rows with getSemanticElementsTableRow: each
 * child whose model type is LnType closes a row holding the cells gathered since the previous one.
 * getView then inflates a row, colors and sizes it from the line element's layout, and hands the
 * cells to SemanticTableLayoutBuilder. When the line has an operation, it also wires a click that
 * logs analytics and runs that operation. The row list is the only shared state; updateData
 * refills it in place and notifies observers.
 */
package br.com.sytezo.mobile.core.widget;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.LnType;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mobile.analytics.AnalyticsService;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.PluginSemanticManager;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.semantic.SemanticTableLayoutBuilder;

import java.util.ArrayList;
import java.util.List;

public class TableAdapter extends BaseAdapter {

    /**
     * Set only by the constructor; updateData does not replace it.
     */
    private SemanticElementItem mSemanticElementItem;
    /**
     * Stays null when the constructor gets a null item, until updateData creates it. getCount,
     * getItem and isEmpty treat null as an empty table.
     */
    private List<ElementLine> mSemanticElementItemsRows;
    /**
     * Passed unchanged to every row's layout builder.
     */
    private boolean isAlert;

    public TableAdapter(SemanticElementItem<?> semanticElementItem, boolean isAlert) {
        mSemanticElementItem = semanticElementItem;

        if(semanticElementItem != null){
            mSemanticElementItemsRows = getSemanticElementsTableRow(semanticElementItem);
        }

        this.isAlert = isAlert;
    }

    public void updateData(SemanticElementItem tableRoot){

        // A null root, or one without bound children, yields an empty list, so the table is
        // cleared rather than left as it was.
        List<ElementLine> semanticElementItemsRows = new ArrayList<>();

        if(tableRoot != null && tableRoot.getElementBinding() != null){
            semanticElementItemsRows = getSemanticElementsTableRow(tableRoot);
        }

        if(mSemanticElementItemsRows == null){
            mSemanticElementItemsRows = new ArrayList<>();
        }
        // The existing list is cleared and refilled in place instead of being replaced, and then
        // observers are told to redraw.
        mSemanticElementItemsRows.clear();
        mSemanticElementItemsRows.addAll(semanticElementItemsRows);
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Observers are kept, so notifyDataSetChanged in updateData reaches the list view showing this
     * adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mSemanticElementItemsRows == null ? 0 : mSemanticElementItemsRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mSemanticElementItemsRows == null ? null : mSemanticElementItemsRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever updateData changes the rows, which
        // matches hasStableIds returning false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A new row is inflated on every call and convertView is overwritten, so no row view is
        // reused and listeners or heights from another row cannot carry over.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.semantic_element_table_row, parent, false);

        LinearLayout mainRow = (LinearLayout) convertView.findViewById(R.id.table_row);
        LineHolder lineHolder = new LineHolder();
        lineHolder.mainLineView = mainRow;
        convertView.setTag(lineHolder);

        // The line element supplies the row's layout and operation, while its cells go to the
        // builder.
        ElementLine elementLine = mSemanticElementItemsRows.get(position);

        final SemanticElementItem sElement = elementLine.line;
        final MElement element = (MElement)elementLine.line.getSemanticObject();

        Layout lineLv = null;
        String lineColor = null;
        // A layout set on the element itself wins over the one its model points to by id.
        if(sElement.getElement().getLv()!=null){
            lineLv = sElement.getElement().getLv();
        }else if(element.getLv()!=null){
            lineLv = SemanticManager.getLayoutWithId(element.getLv());
        }

        if(lineLv!=null && lineLv.getBc()!=null){
            lineColor = lineLv.getBc();
            // bc holds hex digits without the leading '#', so "FFEEDD" becomes "#FFEEDD". A value
            // Color.parseColor cannot read throws IllegalArgumentException.
            mainRow.setBackgroundColor(Color.parseColor("#" + lineColor));
        }


        // Requires the row's context to be a MobileActivity; any other context throws
        // ClassCastException.
        PluginSemanticManager pluginManager = ((MobileActivity)convertView.getContext()).getPluginManager();

        // lineColor is null when the layout has no background color.
        final SemanticTableLayoutBuilder layoutBuilder = new SemanticTableLayoutBuilder(parent.getContext(), mainRow, elementLine.mSemanticElements, pluginManager, isAlert, lineColor);
        layoutBuilder.build();

        // Rows whose model has no operation get no click listener at all.
        if(element.getOp()!=null){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // analytics
                    AnalyticsService.registerClickEvent(parent.getContext(), sElement.getElement().getN(), ((MobileActivity) parent.getContext()).getScreenString());

                    // The analytics event is recorded before the action runs, using the line
                    // element's name and the activity's screen string.
                    layoutBuilder.executeDoAction(SemanticManager.getOperationWithOperation(element.getOp()), sElement);

                }
            });
        }

        //VERIFICA SE HÁ ALTURA TOTAL
        MElement mE = (MElement) sElement.getSemanticObject();
        Layout lV = null;
        if(sElement.getElement().getLv()!=null){
            lV = sElement.getElement().getLv();
        }else if(mE.getLv()!=null){
            lV = SemanticManager.getLayoutWithId(mE.getLv());
        }
        if(lV!=null && !TextUtils.isEmpty(lV.getH())){

            // h is a percentage of default_table_height: with h "50" and a 200 px default, 50 *
            // (200 / 100.0) gives 100 px. A non-numeric h throws NumberFormatException.
            int height = Integer.parseInt(lV.getH());
            int defaultHeight = (int) (parent.getContext().getResources().getDimension(R.dimen.default_table_height));

            //Calculo da porcentagem da altura
            int heightPixel = (int) (height * (defaultHeight / 100.0));
            // COMPLEX_UNIT_PX returns the value unchanged, so heightPixelLayout equals
            // heightPixel.
            int heightPixelLayout = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, heightPixel, parent.getContext().getResources().getDisplayMetrics());

            // The cast assumes the inflated row took its layout params from an AbsListView parent.
            // When no params were set, new full-width ones are created.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightPixelLayout);

            } else {
                layoutParams.height = heightPixelLayout;
            }
            convertView.setLayoutParams(layoutParams);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mSemanticElementItemsRows == null || mSemanticElementItemsRows.size() == 0;
    }

    /**
     * Children are grouped in binding order. For children A, B, L1, C, L2, D, where L1 and L2 are
     * LnType, the result is two rows: [A, B] with line L1 and [C] with line L2. D follows the last
     * line and lands in no row.
     */
    private List<ElementLine> getSemanticElementsTableRow(SemanticElementItem<?> semanticElementItem){

        List<SemanticElementItem<?>> elementBinding = semanticElementItem.getElementBinding();
        List<ElementLine> tableRows = new ArrayList<TableAdapter.ElementLine>();
        List<SemanticElementItem<?>> tableRow = new ArrayList<SemanticElementItem<?>>();

        for (SemanticElementItem<?> semanticElement : elementBinding) {
            Object mElementTypeRow = SemanticManager.getMElementTypeWithMElementId(semanticElement.getElement().getN());

            // The type match is by exact class, so a subclass of LnType counts as a cell.
            if(mElementTypeRow.getClass() == LnType.class){

                ElementLine line = new ElementLine();
                line.mSemanticElements = tableRow;
                line.line = semanticElement;

                tableRows.add(line);
                // A fresh list is started because the closed row keeps a reference to the old one.
                tableRow = new ArrayList<SemanticElementItem<?>>();
            }else{
                tableRow.add(semanticElement);
            }
        }

        return tableRows;
    }

    /**
     * One table row: the cells that precede a line element, and that line element itself.
     */
    class ElementLine {
        List<SemanticElementItem<?>> mSemanticElements;
        SemanticElementItem line;
    }

    private static class LineHolder {
        public LinearLayout mainLineView;
    }
}
