/*
 * Stand-in (stubs/) for androidx.appcompat.widget.SeslLinearLayoutCompat of the vendor's androidx
 * fork (served by no registry): a LinearLayoutCompat that carries a SeslRoundedCorner for
 * subclasses to draw rounded corners with.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.util.SeslRoundedCorner;

public class SeslLinearLayoutCompat extends LinearLayoutCompat {
    private final SeslRoundedCorner roundedCorner;

    public SeslLinearLayoutCompat(Context context) {
        this(context, null);
    }

    public SeslLinearLayoutCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslLinearLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundedCorner = new SeslRoundedCorner(context);
    }

    /** The corners a subclass draws over its children in dispatchDraw. */
    public SeslRoundedCorner getRoundedCorner() {
        return roundedCorner;
    }
}
