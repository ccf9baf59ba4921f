// Stand-in for daimajia's SwipeLayout (com.daimajia.swipe:library, not served here): its last child (the surface) is shown; a drag toward an edge given by addDrag, or open(), reveals that edge's bottom view.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    private final Map<DragEdge, View> bottomViews = new LinkedHashMap<>();
    private ShowMode showMode = ShowMode.PullOut;
    // the edge whose bottom view is (partly) shown, null when closed, and how far the surface moved
    private DragEdge currentEdge;
    private int offset;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition;
    private boolean downHorizontal;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addDrag(DragEdge dragEdge, View child) {
        bottomViews.put(dragEdge, child);
        updateBottomViews();
        requestLayout();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Reveals the bottom view of the first edge added. */
    public void open() {
        for (DragEdge edge : bottomViews.keySet()) {
            setOffset(edge, size(edge));
            return;
        }
    }

    public void close() {
        setOffset(null, 0);
    }

    private static boolean horizontal(DragEdge edge) {
        return edge == DragEdge.Left || edge == DragEdge.Right;
    }

    private int size(DragEdge edge) {
        View v = bottomViews.get(edge);
        if (v == null) {
            return 0;
        }
        return horizontal(edge) ? v.getMeasuredWidth() : v.getMeasuredHeight();
    }

    private void setOffset(DragEdge edge, int newOffset) {
        currentEdge = newOffset == 0 ? null : edge;
        offset = currentEdge == null ? 0 : newOffset;
        updateBottomViews();
        requestLayout();
        invalidate();
    }

    private void updateBottomViews() {
        for (Map.Entry<DragEdge, View> e : bottomViews.entrySet()) {
            e.getValue().setVisibility(e.getKey() == currentEdge ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int sl = surface.getLeft();
        int st = surface.getTop();
        int sw = surface.getMeasuredWidth();
        int sh = surface.getMeasuredHeight();
        int dx = 0;
        int dy = 0;
        if (currentEdge == DragEdge.Right) dx = -offset;
        if (currentEdge == DragEdge.Left) dx = offset;
        if (currentEdge == DragEdge.Bottom) dy = -offset;
        if (currentEdge == DragEdge.Top) dy = offset;
        surface.layout(sl + dx, st + dy, sl + dx + sw, st + dy + sh);
        boolean pullOut = showMode == ShowMode.PullOut;
        for (Map.Entry<DragEdge, View> e : bottomViews.entrySet()) {
            View v = e.getValue();
            if (v.getParent() != this) {
                continue;
            }
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            int vl = sl;
            int vt = st;
            switch (e.getKey()) {
                case Right:
                    vl = pullOut ? sl + dx + sw : sl + sw - w;
                    break;
                case Left:
                    vl = pullOut ? sl + dx - w : sl;
                    break;
                case Bottom:
                    vt = pullOut ? st + dy + sh : st + sh - h;
                    break;
                case Top:
                    vt = pullOut ? st + dy - h : st;
                    break;
            }
            v.layout(vl, vt, vl + w, vt + h);
        }
    }

    // signed position of the surface along one axis: negative toward Left/Top
    private int position() {
        if (currentEdge == DragEdge.Right || currentEdge == DragEdge.Bottom) return -offset;
        return offset;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        boolean canH = bottomViews.containsKey(DragEdge.Left) || bottomViews.containsKey(DragEdge.Right);
        boolean canV = bottomViews.containsKey(DragEdge.Top) || bottomViews.containsKey(DragEdge.Bottom);
        if (canH && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            downHorizontal = true;
            return true;
        }
        if (canV && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            downHorizontal = false;
            return true;
        }
        return false;
    }

    private void drag(MotionEvent ev) {
        float moved = downHorizontal ? ev.getX() - downX : ev.getY() - downY;
        int pos = (int) (downPosition + moved);
        DragEdge negative = downHorizontal ? DragEdge.Right : DragEdge.Bottom;
        DragEdge positive = downHorizontal ? DragEdge.Left : DragEdge.Top;
        if (pos < 0 && bottomViews.containsKey(negative)) {
            setOffset(negative, Math.min(size(negative), -pos));
        } else if (pos > 0 && bottomViews.containsKey(positive)) {
            setOffset(positive, Math.min(size(positive), pos));
        } else {
            setOffset(null, 0);
        }
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downPosition = position();
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (bottomViews.isEmpty()) {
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
        if (bottomViews.isEmpty()) {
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
                    drag(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // past half of the bottom view it opens fully, otherwise it closes
                    if (currentEdge != null && offset * 2 >= size(currentEdge)) {
                        setOffset(currentEdge, size(currentEdge));
                    } else {
                        close();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
