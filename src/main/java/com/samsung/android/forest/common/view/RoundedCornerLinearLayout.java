/*
 * A LinearLayout that paints rounded corners over its content. The corner object is created once
 * in the constructor and painted after the children are drawn. applyRoundedCorner passes the given
 * corner and colour argument on with a fixed value of 15.
 */
package com.samsung.android.forest.common.view;

import analytics.Analytics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.util.SeslRoundedCorner;

import com.bumptech.glide.f_2;

import corner.RoundedCornerCallback;

public final class RoundedCornerLinearLayout extends LinearLayout implements RoundedCornerCallback {
    /**
     * Set once at construction; dispatchDraw still checks it for null before use.
     */
    public final SeslRoundedCorner corners;

    public RoundedCornerLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Analytics.checkNotNullParameter(context, "context");
        this.corners = f_2.q(this, context);
    }

    public final SeslRoundedCorner getCorners() {
        return this.corners;
    }

    @Override
    public final void applyRoundedCorner(Context context, SeslRoundedCorner seslRoundedCorner, int i) {
        f_2.y(context, seslRoundedCorner, 15, i);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Analytics.checkNotNullParameter(canvas, "canvas");
        // Children draw first so the corners are painted on top of them, not hidden beneath.
        super.dispatchDraw(canvas);
        SeslRoundedCorner seslRoundedCorner = this.corners;
        // With no corner object, the layout draws like a plain LinearLayout.
        if (seslRoundedCorner != null) {
            seslRoundedCorner.drawRoundedCorner(canvas);
        }
    }
}
