/*
 * A ListView that stretches a header view as the user drags down and springs it back on release.
 * dispatchTouchEvent records where the touch started and the header's bottom edge, resizes the
 * header during moves, and on up or cancel starts a Scroller back to the starting bottom.
 * computeScroll then lays out the header for each animation frame. addHeaderView must be given a
 * view that contains head_view before any touch arrives, since every touch path uses headerView.
 */
package com.calvera.child.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.calvera.child.R;

public class HeaderListView extends ListView {

    private float downY;
    private int initialBottom;
    private Scroller scroller;
    private View headerView;
    /**
     * Limits how far a single move may push the bottom below its current position.
     */
    private int maxPullDistance = 50;
    /**
     * Set on release and cleared while dragging, so computeScroll commits layout params only
     * during the spring-back.
     */
    private boolean released = false;

    public HeaderListView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public HeaderListView(Context context, AttributeSet attr) {
        super(context, attr);
        scroller = new Scroller(context);
    }

    public HeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headerView = v.findViewById(R.id.head_view);
        super.addHeaderView(v, data, isSelectable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float curY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = curY;
                initialBottom = headerView.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                if (headerView.isShown() && headerView.getTop() >= 0) {
                    // The drag is damped by 2.5: a 100 px pull from a bottom of 200 gives 240.
                    int newbottom = (int) ((curY - downY) / 2.5f + initialBottom);
                    // Growth in one move must stay under 50 px beyond the current bottom. Dragging
                    // above the starting bottom is ignored.
                    if (newbottom < headerView.getBottom() + maxPullDistance
                            && newbottom >= initialBottom) {
                        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                                (ViewGroup.MarginLayoutParams) new FrameLayout.LayoutParams(headerView.getWidth(), newbottom));
                        headerView.setLayoutParams(p);
                    }
                    released = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                released = true;
                int l = headerView.getLeft();
                // Animates from the current left and bottom back to x 0 and the initial bottom
                // over 200 ms.
                scroller.startScroll(headerView.getLeft(), headerView.getBottom(), 0 - l, initialBottom - headerView.getBottom(), 200);

                invalidate();
                break;
        }
        // Events are always passed on, so the list keeps scrolling and clicking normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int l = scroller.getCurrX();
            int b = scroller.getCurrY();
            // Moves the header to the animated bottom edge at each frame, before any layout params
            // are committed.
            headerView.layout(0, 0, l
                    + headerView.getWidth(), b);
            // Layout params are updated only while the release animation runs, including its final
            // frame, and the bottom is not below its starting value.
            if (released && b >= initialBottom) {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(headerView.getWidth(), b);
                headerView.setLayoutParams(p);
            }
            invalidate();
        }
    }
}
