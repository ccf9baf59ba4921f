/*
 * A FrameLayout subclass with no behaviour of its own. Its three constructors pass straight
 * through to FrameLayout, so it can be created in code or inflated from XML, with or without a
 * default style attribute.
 */
package com.ws.divyabharat.PopupMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container layout of the fit popup window.
 */
public class FitPopupWindowLayout extends FrameLayout {

    public FitPopupWindowLayout(Context context) {
        super(context);
    }

    public FitPopupWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitPopupWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
