package br.com.sytezo.mobile.core.view;

/**
 * Listener for views that react when they become visible, as when the tab that holds them is
 * selected.
 */
public interface MobileView {

    void notifyVisibilityChange(int visibility);
}
