// Stand-in for the rambler swipe-layout library (not served): a row that lays its children side by side, no swiping.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeLayout extends LinearLayout {
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftSwipeEnabled(boolean enabled) {
    }

    public void setRightSwipeEnabled(boolean enabled) {
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
    }

    /** Closes the row; with every child shown, there is nothing to close. */
    public void reset() {
    }

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }
}
