package br.com.sytezo.mobile.core.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Utility methods for the mobile views.
 */
public class MobileViewUtil {

    // As this class is not meant to be instantiated, its constructor is made private
    private MobileViewUtil() {
    }

    /**
     * Tells whether a view under the point can still scroll vertically by dy.
     *
     * @param v      the view to test
     * @param checkV whether v itself is tested, or only its descendants
     * @param dy     the vertical move, positive when the finger moves down
     * @param x      the x of the point, in v's coordinates
     * @param y      the y of the point, in v's coordinates
     * @return true if v (when checkV is true) or a descendant under the point can scroll by dy
     */
    public static boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        // Only groups are searched; a plain view is tested only itself.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            // Children drawn last are on top, so they are tested first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // The point is shifted by this view's scroll into content coordinates, then taken
                // to the child's own coordinates for the recursive call.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    // The first child that can scroll decides; children under it are not tested.
                    return true;
                }
            }
        }
        // A finger moving down (dy > 0) scrolls the content up, hence the negated direction.
        return checkV && v.canScrollVertically(-dy);
    }
}
