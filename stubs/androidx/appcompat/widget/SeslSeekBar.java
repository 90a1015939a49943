/*
 * Stand-in (stubs/) for androidx.appcompat.widget.SeslSeekBar of the vendor's androidx fork (served
 * by no registry): an AppCompatSeekBar with the fork's display modes. The mode is kept; this
 * replacement draws every mode as the standard seek bar.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslSeekBar extends AppCompatSeekBar {
    private int mode;

    public SeslSeekBar(Context context) {
        super(context);
    }

    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }
}
