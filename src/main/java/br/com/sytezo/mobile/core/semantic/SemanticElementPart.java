/*
 * Mutable holder for one part of a semantic element. It carries its type, its list of items,
 * local-operation settings, colour strings and a map from each Update to a list of items.
 */
package br.com.sytezo.mobile.core.semantic;

import br.com.sytezo.mob.framework.semantic.model.Update;

import java.util.HashMap;
import java.util.List;

public class SemanticElementPart {

    /**
     * Part types compared by SemanticElement's lookups; those lookups search only for DEFAULT and
     * ALERT, not LOCAL.
     */
    public static final int PART_TYPE_DEFAULT = 0;
    public static final int PART_TYPE_ALERT = 1;
    public static final int PART_TYPE_LOCAL = 2;

    /**
     * Defaults to 0, so a part whose type is never set counts as PART_TYPE_DEFAULT.
     */
    private int mPartType;
    private List<SemanticElementItem<?>> semanticElementItems;
    private String d;
    /**
     * isLocal and localOperation are set independently, and nothing here ties one to the other.
     */
    private boolean isLocal;
    private String localOperation;
    /**
     * Colours are kept as plain strings, and their format is not checked here.
     */
    private String backgroundColor;
    private String toolbarTextColor;
    private String toolbarBackgroundColor;
    /**
     * Null until set; the getter returns this same map, so changes made through it are seen by
     * every holder.
     */
    private HashMap<Update, List<SemanticElementItem<?>>> updatesMap;

    public int getPartType() {
        return mPartType;
    }

    public void setPartType(int partType) {
        mPartType = partType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SemanticElementItem<?>> getSemanticElementItems() {
        return semanticElementItems;
    }

    public void setSemanticElementItems(List<SemanticElementItem<?>> semanticElementItems) {
        this.semanticElementItems = semanticElementItems;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getLocalOperation() {
        return localOperation;
    }

    public void setLocalOperation(String localOperation) {
        this.localOperation = localOperation;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getToolbarTextColor() {
        return toolbarTextColor;
    }

    public void setToolbarTextColor(String toolbarTextColor) {
        this.toolbarTextColor = toolbarTextColor;
    }

    public String getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    public void setToolbarBackgroundColor(String toolbarBackgroundColor) {
        this.toolbarBackgroundColor = toolbarBackgroundColor;
    }

    public HashMap<Update, List<SemanticElementItem<?>>> getUpdatesMap() {
        return updatesMap;
    }

    public void setUpdatesMap(HashMap<Update, List<SemanticElementItem<?>>> updatesMap) {
        this.updatesMap = updatesMap;
    }
}
