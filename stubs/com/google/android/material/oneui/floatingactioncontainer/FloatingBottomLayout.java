/*
 * Stands in for the vendor material fork's FloatingBottomLayout (oneui floating action container),
 * which no registry serves: a container that floats its children at the bottom of the window, above
 * the navigation bar. Only the members the app calls, built on FrameLayout.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the floating bottom content of a screen (its bottom menu or its search field). The window's
 * bottom inset lifts it above the system bars and the IME.
 */
public class FloatingBottomLayout extends FrameLayout {

    private int windowBottomInset;

    public FloatingBottomLayout(Context context) {
        this(context, null);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the bottom inset of the window. When the layout is hidden it is moved below the window
     * by its own height plus this inset, so nothing of it stays visible above the system bars.
     */
    public void setWindowBottomInset(int inset) {
        if (windowBottomInset != inset) {
            windowBottomInset = inset;
            if (getVisibility() != VISIBLE) {
                setTranslationY(getHeight() + inset);
            }
            requestLayout();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setTranslationY(visibility == VISIBLE ? 0f : getHeight() + windowBottomInset);
    }
}
