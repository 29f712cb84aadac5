/*
 * Builds the views for a list of semantic element items and lays them side by side in one root
 * LinearLayout, which acts as a single table row. build clears the root and resolves each
 * MElement's type and its label (ld) and value (lv) layouts. It then picks the matching inherited
 * builder and adds the view, sized by getLayout when a value layout exists. getLayout turns
 * percentage strings into pixel sizes, measured against the screen or, for alerts, the alert's
 * scroll container. buildTable is overridden to nest rows of child views, and every view in the
 * row gets the same background color.
 */
package br.com.sytezo.mobile.core.semantic;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import br.com.sytezo.mob.framework.semantic.model.AdType;
import br.com.sytezo.mob.framework.semantic.model.AgendaType;
import br.com.sytezo.mob.framework.semantic.model.Alignment;
import br.com.sytezo.mob.framework.semantic.model.BnrType;
import br.com.sytezo.mob.framework.semantic.model.BtnType;
import br.com.sytezo.mob.framework.semantic.model.CtcType;
import br.com.sytezo.mob.framework.semantic.model.DateType;
import br.com.sytezo.mob.framework.semantic.model.EmType;
import br.com.sytezo.mob.framework.semantic.model.ImType;
import br.com.sytezo.mob.framework.semantic.model.Layout;
import br.com.sytezo.mob.framework.semantic.model.LnType;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.StrType;
import br.com.sytezo.mob.framework.semantic.model.TbType;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;

import java.util.List;

/**
 * Builds the semantic element views of one table row inside the root layout (TableAdapter's
 * horizontal row), sizing each one from its layout definitions and painting every view with one
 * shared line color.
 */
public class SemanticTableLayoutBuilder extends SemanticLayoutBuilder {

    /**
     * bc is a hex color without the leading '#' and becomes the row's line color; a null keeps
     * each view's own background. isAlert makes getLayout measure width from the alert dialog
     * instead of the screen.
     */
    public SemanticTableLayoutBuilder(Context context, LinearLayout rootLinearLayout,
                                      List<SemanticElementItem<?>> elementList, PluginSemanticManager pluginSemanticManager,
                                      boolean isAlert, String bc) {
        super(context, rootLinearLayout, elementList, pluginSemanticManager);
        this.isAlert = isAlert;
        lineColor = bc;
    }

    @Override
    public boolean build() {
        boolean built = false;
        // Returns false and leaves the root untouched unless context, root and item list are all
        // set; otherwise the root is cleared first, so calling build again replaces the row
        // instead of appending to it.
        if (mContext != null && mRootLinearLayout != null && mSemanticElementItems != null) {
            mRootLinearLayout.removeAllViews();
            for (SemanticElementItem semanticElementItem : mSemanticElementItems) {
                // Compares the exact class, so only plain MElement objects become views; other
                // semantic objects in the list are skipped.
                if (semanticElementItem.getSemanticObject().getClass() == MElement.class) {
                    MElement mElement = (MElement) semanticElementItem.getSemanticObject();
                    // The type object picks the inherited builder below; a type not listed leaves
                    // view null, and the item is then not added.
                    Object mElementType = SemanticManager.getMElementTypeWithMElementId(
                            mElement.getN());
                    Layout ld = null, lv = null;
                    // Layouts set directly on the item's element take priority over the layout ids
                    // referenced by the MElement, which are resolved through SemanticManager.
                    if (semanticElementItem.getElement().getLd() != null) {
                        ld = semanticElementItem.getElement().getLd();
                    } else if (mElement.getLd() != null) {
                        ld = SemanticManager.getLayoutWithId(mElement.getLd());
                    }
                    if (semanticElementItem.getElement().getLv() != null) {
                        lv = semanticElementItem.getElement().getLv();
                    } else if (mElement.getLv() != null) {
                        lv = SemanticManager.getLayoutWithId(mElement.getLv());
                    }
                    LinearLayout.LayoutParams layoutParams = null;
                    // Size params are computed only when a value layout exists; with a label
                    // layout alone the view is added with the root's default params. The default
                    // table height resource is the base for height percentages, and the cast to
                    // MobileActivity requires mContext to be one.
                    if(lv != null){
                        layoutParams = getLayout(ld, lv, (int) mContext.getResources().getDimension(R.dimen.default_table_height));
                    }
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((MobileActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    View view = null;
                    if (mElementType.getClass() == ImType.class) {
                        view = buildImage(semanticElementItem);
                    } else if (mElementType.getClass() == BtnType.class) {
                        view = buildButton(semanticElementItem);
                    } else if (mElementType.getClass() == StrType.class) {
                        view = buildString(semanticElementItem);
                    } else if (mElementType.getClass() == BnrType.class) {
                        view = buildBanner(semanticElementItem);
                    } else if (mElementType.getClass() == TbType.class) {
                        view = buildTable(semanticElementItem);
                    } else if (mElementType.getClass() == AdType.class) {
                        view = buildAudio(semanticElementItem);
                    } else if (mElementType.getClass() == CtcType.class) {
                        view = buildContact(semanticElementItem);
                    } else if (mElementType.getClass() == AgendaType.class) {
                        view = buildAgenda(semanticElementItem);
                    } else if (mElementType.getClass() == EmType.class) {
                        view = buildEmpty(semanticElementItem);
                    } else if (mElementType.getClass() == DateType.class) {
                        view = buildDate(semanticElementItem);
                    }

                    if (view != null) {
                        // The color is prefixed with '#', so Color.parseColor throws
                        // IllegalArgumentException if lineColor is not a hex color such as
                        // "FF0000".
                        if (lineColor != null) {
                            view.setBackgroundColor(Color.parseColor("#" + lineColor));
                        }
                        // The item keeps a reference to its built view before the view joins the
                        // row.
                        semanticElementItem.setElementView(view);
                        if (layoutParams != null) {
                            mRootLinearLayout.addView(view, layoutParams);
                        } else {
                            mRootLinearLayout.addView(view);
                        }
                    }
                }
            }
            mRootLinearLayout.requestLayout();
            built = true;
        }
        return built;
    }

    /**
     * Builds a nested table from the item's bound children, which must be non-null. Image, string,
     * button, audio and nested table children go into the current row, and a line child closes
     * that row into the table and starts a new one. Nested tables recurse through this method, and
     * children of other types are ignored. The last row is appended after the loop even if it has
     * no cells, so a list ending in a line child yields an empty trailing row.
     */
    @Override
    protected View buildTable(SemanticElementItem semanticElementItem) {
        View tableView = LayoutInflater.from(mContext).inflate(R.layout.semantic_element_inner_table, null);
        View tableRowView = LayoutInflater.from(mContext).inflate(R.layout.semantic_element_inner_table_row, null);
        List<SemanticElementItem<?>> elementBinding = semanticElementItem.getElementBinding();
        for (SemanticElementItem<?> childItem : elementBinding) {
            Object childType = SemanticManager.getMElementTypeWithMElementId(
                    childItem.getElement().getN());
            if (childType.getClass() == ImType.class) {
                View imageView = buildImage(childItem);
                ((TableRow) tableRowView).addView(imageView);
            } else if (childType.getClass() == StrType.class) {
                View stringView = buildString(childItem);
                ((TableRow) tableRowView).addView(stringView);
            } else if (childType.getClass() == LnType.class) {
                ((TableLayout) tableView).addView(tableRowView);
                // Inflates a fresh row so the following cells go into a new row rather than the
                // one just added to the table.
                tableRowView = LayoutInflater.from(mContext).inflate(R.layout.semantic_element_inner_table_row, null);
            } else if (childType.getClass() == TbType.class) {
                View tableColumnView = buildTable(childItem);
                ((TableRow) tableRowView).addView(tableColumnView);
            } else if (childType.getClass() == BtnType.class) {
                View buttonView = buildButton(childItem);
                ((TableRow) tableRowView).addView(buttonView);
            } else if (childType.getClass() == AdType.class) {
                View audioView = buildAudio(childItem);
                ((TableRow) tableRowView).addView(audioView);
            }
        }
        ((TableLayout) tableView).addView(tableRowView);
        return tableView;
    }

    /**
     * Width is a percent of the available width, and height is the label and value height percents
     * added together and applied to height. A missing width gives 0 px with weight 1, so the view
     * takes a share of the leftover space. lv must not be null.
     */
    private TableRow.LayoutParams getLayout(Layout ld, Layout lv, int height) {
        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        // For an alert the width comes from the dialog's scroll container, so mContext must be a
        // MobileActivity whose alert dialog holds that view.
        if(isAlert){
            AlertDialog alertDialog = ((MobileActivity) mContext).getAlertDialog();
            w = alertDialog.findViewById(R.id.alert_inner_scroll_container).getWidth();
        }

        w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, w, mContext.getResources().getDisplayMetrics());

        float leftPadding = mContext.getResources().getDimension(R.dimen.table_padding_left);
        float rightPadding = mContext.getResources().getDimension(R.dimen.table_padding_right);
        float tablePadding = leftPadding + rightPadding;
        // Example: with w = 1080 and paddings of 16 and 16 px, the usable width is 1048 px.
        w = (int) (w - tablePadding);

        String labelHeight = ld != null ? ld.getH() : null;
        String valueHeight = lv.getH();
        String valueWidth = lv.getW();
        // Defaults: no width means 0, no label height means 0, and no value height means 100.
        int widthPercent = 0, labelHeightPercent = 0, valueHeightPercent = 100;

        // A value that is present but not a number counts as 100%
        if (!TextUtils.isEmpty(valueWidth)) {
            widthPercent = 100;
            try {
                widthPercent = Integer.valueOf(valueWidth);
            } catch (NumberFormatException e) {
            }
        }

        if (!TextUtils.isEmpty(labelHeight)) {
            labelHeightPercent = 100;
            try {
                labelHeightPercent = Integer.valueOf(labelHeight);
            } catch (NumberFormatException e) {
            }
        }

        // Unlike the other two, a non-numeric value height keeps its default of 100.
        if (!TextUtils.isEmpty(valueHeight)) {
            try {
                valueHeightPercent = Integer.valueOf(valueHeight);
            } catch (NumberFormatException e) {
            }
        }

        int widthPx = 0;
        // Example: with w = 1000 and valueWidth = "30", width is 300 px.
        if (widthPercent == 100) {
            widthPx = w;
        } else if (widthPercent == 0) {
            // Zero percent stays 0 px, which later gets weight 1 instead of a fixed width.
            widthPx = widthPercent;
        } else {
            widthPx = (int) (widthPercent * (w / 100.0));
        }

        // Example: value height "50" and label height "20" give 70% of height, so with a 200 px
        // default the view is 140 px tall; with no label and no value height the sum is 100 and
        // the view matches its parent.
        int heightPercentual = valueHeightPercent + labelHeightPercent;
        int heightPx = 0;
        if (heightPercentual == 100) {
            heightPx = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            heightPx = (int) (heightPercentual * (height / 100.0));
        }
        // MATCH_PARENT is -1, and a px-to-px conversion leaves it unchanged, so the match-parent
        // case survives this step.
        heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, heightPx, mContext.getResources().getDisplayMetrics());
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(widthPx, heightPx);
        if(widthPx == 0){
            layoutParams.weight = 1;
        }
        Alignment alignment = lv.getA();
        // Every view is centered vertically; L, R or C add a horizontal gravity with a bitwise OR,
        // while J or a null alignment keep vertical centering only.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        if (alignment != null) {
            switch (alignment) {
                case L:
                    layoutParams.gravity |= Gravity.LEFT;
                    break;
                case R:
                    layoutParams.gravity |= Gravity.RIGHT;
                    break;
                case C:
                    layoutParams.gravity |= Gravity.CENTER;
                    break;
            }
        }

        return layoutParams;
    }

    /**
     * Gives a table params that fill the parent in both width and height; mContext must be a
     * MobileActivity for the cast above the return.
     */
    public TableLayout.LayoutParams getTableLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MobileActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
    }

}
