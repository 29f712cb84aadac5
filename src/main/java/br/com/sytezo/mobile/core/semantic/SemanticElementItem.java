/*
 * Wraps a semantic object with an optional Element and binding list, a view reference and a parent
 * link. The constructor and accessors make sure that only an object of class MElement carries an
 * element and bindings.
 */
package br.com.sytezo.mobile.core.semantic;

import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.MElement;

import java.util.List;
import java.util.Locale;

public class SemanticElementItem<T> {

    private final T semanticObject;
    private final Element element;
    private final List<SemanticElementItem<?>> elementBindingList;
    /**
     * Holds whatever view object the UI attaches; its type is not checked.
     */
    private Object viewElement;
    /**
     * The parent must wrap the same type T.
     */
    private SemanticElementItem<T> parent;

    /**
     * For objects other than MElement; passing an MElement this way throws, because element is
     * null.
     */
    public SemanticElementItem(T semanticObject) {
        this(semanticObject, null, null);
    }

    public SemanticElementItem(T semanticObject, Element element, List<SemanticElementItem<?>> elementBindingList) {
        if(semanticObject == null) {
            throw new IllegalArgumentException("semanticObject must not be null");
        }

        // The check uses the exact class, so a subclass of MElement counts as another object and
        // may not have an element.
        if(semanticObject.getClass() == MElement.class && element == null) {
            throw new IllegalArgumentException("element must not be null for melement");
        } else if (semanticObject.getClass() != MElement.class && (element != null || elementBindingList != null)){
            throw new IllegalArgumentException("element and element binding must be null for object other than melement");
        }

        this.semanticObject = semanticObject;
        this.element = element;
        this.elementBindingList = elementBindingList;
    }

    public T getSemanticObject() {
        return semanticObject;
    }

    public Element getElement() {
        // Reading the element of an object that is not an MElement throws instead of returning
        // null; getElementBinding below does the same.
        if(semanticObject.getClass() != MElement.class) {
            throw new IllegalStateException(String.format(Locale.getDefault(), "%1$s should not access element", semanticObject.getClass().getSimpleName()));
        }

        return element;
    }

    public List<SemanticElementItem<?>> getElementBinding() {
        if(semanticObject.getClass() != MElement.class) {
            throw new IllegalStateException(String.format(Locale.getDefault(), "%1$s should not access element binding", semanticObject.getClass().getSimpleName()));
        }

        return elementBindingList;
    }

    public void setElementView(Object viewElement) {
        this.viewElement = viewElement;
    }

    public Object getViewElement() {
        return viewElement;
    }

    public SemanticElementItem<T> getParent() {
        return parent;
    }

    public void setParent(SemanticElementItem<T> parent) {
        this.parent = parent;
    }
}
