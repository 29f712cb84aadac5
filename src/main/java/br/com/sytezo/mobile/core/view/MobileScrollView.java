/*
 * Lets the screen's vertical scroll give way to inner scrolling views: on each move,
 * MobileViewUtil.canScroll checks whether a descendant under the finger can still scroll by that
 * move, and only when none can does ScrollView's own interception decide.
 */
package br.com.sytezo.mobile.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import br.com.sytezo.mobile.core.util.MobileViewUtil;

/**
 * Main scroll of the screen, which yields touch moves while a child, such as a list or a map, can
 * still scroll.
 */
public class MobileScrollView extends ScrollView {

    private float lastMotionY;

    public MobileScrollView(Context context) {
        super(context);
    }

    public MobileScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        float x = event.getX();
        float y = event.getY();
        // Measured from the last recorded y, which ACTION_DOWN sets and each move kept by a child
        // advances.
        float dy = y - this.lastMotionY;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.lastMotionY = y;
            ret = super.onInterceptTouchEvent(event);
            break;
        case MotionEvent.ACTION_MOVE:
            // While a child can scroll, false is returned so that the child keeps receiving the
            // move.
            if (MobileViewUtil.canScroll(this, false, (int) dy, (int) x, (int) y)) {
                this.lastMotionY = y;
            } else {
                ret = super.onInterceptTouchEvent(event);
            }
            break;
        default:
            ret = super.onInterceptTouchEvent(event);
        }
        return ret;
    }
}
