/*
 * Callback interface that hands one value of type T to its implementer.
 */
package br.com.sytezo.mobile.core.widget;

public interface AlertDialogCallback<T> {
    void alertDialogCallback(T t);
}
