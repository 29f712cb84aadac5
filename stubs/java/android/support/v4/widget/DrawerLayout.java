// Stand-in for the support library's DrawerLayout: children with a left/right layout_gravity are drawers, visible when open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private DrawerListener listener;
    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) {
            child.setVisibility(INVISIBLE);
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(int gravity) {
        setOpen(drawer(gravity), true);
    }

    public void closeDrawer(int gravity) {
        setOpen(drawer(gravity), false);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (lockMode != LOCK_MODE_UNLOCKED && side(child) != 0) {
                setOpen(child, lockMode == LOCK_MODE_LOCKED_OPEN);
            }
        }
    }

    public int getDrawerLockMode(int gravity) {
        // Ignores gravity: one lock mode covers every drawer, unlike the support DrawerLayout,
        // which keeps one per edge.
        return lockMode;
    }

    // Absolute LEFT or RIGHT for a drawer's gravity, else 0.
    private int side(int gravity) {
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int h = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return h == Gravity.LEFT || h == Gravity.RIGHT ? h : 0;
    }

    private int side(View child) {
        return side(((LayoutParams) child.getLayoutParams()).gravity);
    }

    private View findDrawer(int gravity) {
        int side = side(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side != 0 && side(child) == side) {
                return child;
            }
        }
        return null;
    }

    private View drawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        return drawer;
    }

    private void setOpen(View drawer, boolean open) {
        if ((drawer.getVisibility() == VISIBLE) == open) {
            return;
        }
        // Opens or closes at once by visibility, without the support DrawerLayout's sliding
        // animation.
        drawer.setVisibility(open ? VISIBLE : INVISIBLE);
        if (listener != null) {
            listener.onDrawerSlide(drawer, open ? 1f : 0f);
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
            // Reports only state 0 (idle); the support DrawerLayout also reports dragging and
            // settling.
            listener.onDrawerStateChanged(0);
        }
    }
}
