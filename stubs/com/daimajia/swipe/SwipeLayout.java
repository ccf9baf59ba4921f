// Stand-in for daimajia's SwipeLayout (com.daimajia.swipe:library, not served here): its last child (the surface) is shown; a drag to the left reveals the bottom view given by addDrag for the right edge, pulled out beside the surface.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge {
        Right
    }

    public enum ShowMode {
        PullOut
    }

    private View bottomView;
    // how far the surface moved left, showing as much of the bottom view
    private int offset;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** PullOut, the one mode here, is how this layout always shows the bottom view. */
    public void setShowMode(ShowMode mode) {
    }

    /**
     * dragEdge is ignored and a later call replaces the bottom view, whereas the library keeps one
     * bottom view per edge and also offers Left, Top and Bottom.
     */
    public void addDrag(DragEdge dragEdge, View child) {
        bottomView = child;
        setOffset(0);
    }

    private int size() {
        return bottomView.getMeasuredWidth();
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        bottomView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bottomView == null || getChildCount() == 0) {
            return;
        }
        View surface = getChildAt(getChildCount() - 1);
        int sl = surface.getLeft() - offset;
        int st = surface.getTop();
        int sw = surface.getMeasuredWidth();
        surface.layout(sl, st, sl + sw, st + surface.getMeasuredHeight());
        if (bottomView.getParent() == this) {
            bottomView.layout(sl + sw, st, sl + sw + size(), st + bottomView.getMeasuredHeight());
        }
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downOffset = offset;
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (bottomView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(ev);
            if (dragging) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (bottomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(ev);
                }
                if (dragging) {
                    int moved = (int) (downOffset - (ev.getX() - downX));
                    setOffset(Math.max(0, Math.min(size(), moved)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // past half of the bottom view it opens fully, otherwise it closes
                    setOffset(offset * 2 >= size() ? size() : 0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
