package com.ws.divyabharat.view;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that justifies its text (stretches the spaces so every full line meets both edges).
 */
public class JustifyTextView extends AppCompatTextView {

    /**
     * Every constructor applies justification, so the mode holds whether the view is built in code
     * or inflated from a layout.
     */
    public JustifyTextView(Context context) {
        super(context);
        justify();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        justify();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        justify();
    }

    // Inter-word justification exists from API 26; older platforms keep the normal alignment.
    private void justify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
