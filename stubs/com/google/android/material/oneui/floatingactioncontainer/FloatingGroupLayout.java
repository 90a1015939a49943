/*
 * Stands in for the vendor material fork's FloatingGroupLayout (oneui floating action container),
 * which no registry serves: a container floating at the bottom of a screen, whose background shows
 * or hides with what it holds. Built on FrameLayout.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Floats views at the bottom edge. A FloatingAware party names the views the slots follow and hears
 * when the floating background starts to show or hide; with none of its views to float the
 * background stays hidden.
 */
public class FloatingGroupLayout extends FrameLayout {
    private FloatingAware floatingAware;
    private boolean backgroundShown;

    public FloatingGroupLayout(Context context) {
        this(context, null);
    }

    public FloatingGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    /**
     * Hands the container to another party (null: nobody). The previous party's background is
     * hidden first; the new one's shows if it has a view for any slot.
     */
    public void setFloatingAware(FloatingAware aware) {
        if (floatingAware == aware) {
            return;
        }
        hideFloatingBackground();
        floatingAware = aware;
        if (aware != null && hasReferenceView(aware)) {
            showFloatingBackground();
        }
    }

    public FloatingAware getFloatingAware() {
        return floatingAware;
    }

    public boolean isFloatingBackgroundShown() {
        return backgroundShown;
    }

    /** Shows the floating background and what it holds, telling the party first. */
    public void showFloatingBackground() {
        if (backgroundShown) {
            return;
        }
        backgroundShown = true;
        if (floatingAware != null) {
            floatingAware.onStartShowFloatingBackground();
        }
        setVisibility(VISIBLE);
    }

    /** Hides the floating background, telling the party first. */
    public void hideFloatingBackground() {
        if (!backgroundShown) {
            return;
        }
        backgroundShown = false;
        if (floatingAware != null) {
            floatingAware.onStartHideFloatingBackground();
        }
        setVisibility(GONE);
    }

    private static boolean hasReferenceView(FloatingAware aware) {
        for (FloatingAware.PositionType type : FloatingAware.PositionType.values()) {
            if (aware.getReferenceView(type) != null) {
                return true;
            }
        }
        return false;
    }
}
