/*
 * Holds a semantic element as an id item, a list of typed parts and a geo flag. The lookups scan
 * the list for the first part of the default or alert type, and cleanAlertPart removes the first
 * alert part from that same list.
 */
package br.com.sytezo.mobile.core.semantic;

import java.util.List;

public class SemanticElement {

    private SemanticElementItem<?> idHandler;
    private List<SemanticElementPart> semanticElementPartList;

    private boolean hasGeoType;

    public SemanticElementItem<?> getIdHandler() {
        return idHandler;
    }

    public void setIdHandler(SemanticElementItem<?> idHandler) {
        this.idHandler = idHandler;
    }

    public List<SemanticElementPart> getSemanticElementPartList() {
        return semanticElementPartList;
    }

    public void setSemanticElementPartList(List<SemanticElementPart> semanticElementPartList) {
        this.semanticElementPartList = semanticElementPartList;
    }

    /**
     * Returns the first part whose type is PART_TYPE_DEFAULT, or null when the list is null or has
     * no such part.
     */
    public SemanticElementPart getDefaultPart() {
        SemanticElementPart semanticElementPart = null;

        if (semanticElementPartList != null) {
            for (SemanticElementPart tmpSemanticElementPart : semanticElementPartList) {
                if (tmpSemanticElementPart.getPartType() == SemanticElementPart.PART_TYPE_DEFAULT) {
                    semanticElementPart = tmpSemanticElementPart;
                    break;
                }
            }
        }

        return semanticElementPart;
    }

    /**
     * Same scan for PART_TYPE_ALERT; if several alert parts exist, only the first is returned.
     */
    public SemanticElementPart getAlertPart() {
        SemanticElementPart semanticElementPart = null;

        if (semanticElementPartList != null) {
            for (SemanticElementPart tmpSemanticElementPart : semanticElementPartList) {
                if (tmpSemanticElementPart.getPartType() == SemanticElementPart.PART_TYPE_ALERT) {
                    semanticElementPart = tmpSemanticElementPart;
                    break;
                }
            }
        }

        return semanticElementPart;
    }

    /**
     * Changes the list given to setSemanticElementPartList itself, so that list must allow
     * removal; only the first alert part is removed.
     */
    public void cleanAlertPart() {
        if (semanticElementPartList != null) {
            for (int i = 0; i < semanticElementPartList.size(); i++) {
                SemanticElementPart semanticElementPart = semanticElementPartList.get(i);
                if (semanticElementPart.getPartType() == SemanticElementPart.PART_TYPE_ALERT) {
                    // Breaking right after remove avoids the index shift that would skip the next
                    // element.
                    semanticElementPartList.remove(i);
                    break;
                }
            }
        }
    }

    public boolean hasGeoType() {
        return hasGeoType;
    }

    public void setHasGeoType(boolean hasGeoType) {
        this.hasGeoType = hasGeoType;
    }
}
