/*
 * ListView that listens to its own scroll events to fire EndOfListListener once each time the last
 * row comes into view, and resets after scrolling away. Its height is limited to its layout-params
 * height, and during a move it leaves the touch to a child when MobileViewUtil.canScroll returns
 * true. The footer view is only stored and returned here.
 */
package br.com.sytezo.mobile.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import br.com.sytezo.mobile.core.util.MobileViewUtil;

public class MobileListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Stays true while the last row is visible, so the listener is not called again until the list
     * scrolls back up.
     */
    private boolean isEndOfList;
    private int lastVisibleItem;
    private int totalItemCount;
    private EndOfListListener mListener;
    private View footerView;
    private float lastMotionY;

    public MobileListView(Context context) {
        super(context);
        setOnScrollListener(this);
        // Not focusable, so the list does not take focus away from other views around it.
        setFocusable(false);
    }

    public MobileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        setFocusable(false);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height from the layout params becomes an AT_MOST limit, so the list is never
        // measured taller than that value; getLayoutParams must already be set.
        int expandSpec = MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean ret = false;
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// dy is measured from the y saved on the last DOWN or on a move that was passed to a
		// child.
		float dy = y - this.lastMotionY;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.lastMotionY = y;
			ret = super.onInterceptTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// When canScroll returns true for this move, ret stays false so the gesture goes on to
			// the child, and the reference y moves forward.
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
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // Example: firstVisibleItem 5 and visibleItemCount 4 give lastVisibleItem 8, which is the
        // end when totalItemCount is 9.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // A list whose rows all fit on screen never reports the end of the list.
        if (totalItemCount > visibleItemCount) {
            checkEndOfList();
        }
    }
    
    private synchronized void checkEndOfList() {
        if (this.lastVisibleItem >= this.totalItemCount - 1) {
            // The listener fires only on the change from not-at-end to at-end, and a null listener
            // just updates the flag.
            if (!this.isEndOfList && this.mListener != null) {
                this.mListener.onEndOfList();
            }
            this.isEndOfList = true;
        } else {
            this.isEndOfList = false;
        }
    }

    public interface EndOfListListener {
        void onEndOfList();
    }

    public void setEndOfListListener(EndOfListListener onBottomReachedListener) {
        this.mListener = onBottomReachedListener;
    }

	public View getFooterView() {
		return this.footerView;
	}

	public void setFooterView(View view) {
		this.footerView = view;
	}
}
