/*
 * Wraps PopupWindow with a fixed size, a transparent background, outside-touch dismissal, focus
 * and an animation style. It returns the owning activity's window to full opacity whenever it is
 * dismissed.
 */
package app.popupmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ws.divyabharat.PopupMenu.FitPopupWindowLayout;
import com.ws.divyabharat.R;

public class FitPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    public FitPopupWindowLayout fitLayout;
    public Activity activity;
    public int animDuration = 250;
    public int popupWidth;
    public int[] location;
    public View anchorView;
    public int offsetX;
    public int offsetY;

    public FitPopupWindow(Activity activity, int width, int height) {
        this.popupWidth = width;
        this.activity = activity;
        setWidth(popupWidth);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);
        setAnimationStyle(R.style.popp_anim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onDismiss() {
        // Runs on every dismissal, including outside touches, because the constructor registers
        // this object as its own dismiss listener. It sets alpha back to 1 through getAttributes
        // and setAttributes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }

}
