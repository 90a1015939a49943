/*
 * Stands in for the vendor material fork's FloatingToolbarLayout (oneui floating action container),
 * which no registry serves: the floating group that holds a screen's floating toolbar (a date tab,
 * a selection title). See FloatingGroupLayout.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingToolbarLayout extends FloatingGroupLayout {
    public FloatingToolbarLayout(Context context) {
        this(context, null);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
