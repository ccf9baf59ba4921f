package com.ws.divyabharat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that types its text out one character at a time, waiting the character delay
 * between characters.
 */
public class TypeWriter extends AppCompatTextView {

    public CharSequence text = "";
    public int index;
    public long delay = 150;
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // index is used first and then increased, so the first run shows an empty text. For
            // "abc" the runs show "", "a", "ab", "abc", which is four runs and four delays.
            setText(text.subSequence(0, index++));
            // After the full text is shown, index is length + 1 and posting stops. An empty text
            // takes one run.
            if (index <= text.length()) {
                handler.postDelayed(characterAdder, delay);
            }
        }
    };

    public TypeWriter(Context context) {
        super(context);
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        // text must not be null, because run() calls length() on it.
        this.text = text;
        index = 0;
        setText("");
        // A new text replaces one still being typed.
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, delay);
    }

    /**
     * Takes effect from the next posted character, including during an animation already under
     * way.
     */
    public void setCharacterDelay(long millis) {
        delay = millis;
    }
}
