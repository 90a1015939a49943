/*
 * A NestedScrollView that paints rounded corners over its scrolled content. The corner object is
 * built once in the constructor. dispatchDraw paints it after the children, and applyRoundedCorner
 * passes arguments on with a fixed value of 15. The two-argument constructor reaches the
 * three-argument one, so the setup runs in one place.
 */
package com.samsung.android.forest.common.view;

import analytics.Analytics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.util.SeslRoundedCorner;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.f_2;

import corner.RoundedCornerCallback;

public final class RoundedCornerNestedScrollView extends NestedScrollView implements RoundedCornerCallback {
    /**
     * Final and assigned only in the three-argument constructor, so it is in place before any
     * draw.
     */
    public final SeslRoundedCorner corners;

    public RoundedCornerNestedScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        Analytics.checkNotNullParameter(context, "context");
        this.corners = f_2.q(this, context);
    }

    public RoundedCornerNestedScrollView(Context context, AttributeSet attributeSet) {
        // Delegation means the corner object is created by the other constructor and never twice.
        this(context, attributeSet, 0);
        Analytics.checkNotNullParameter(context, "context");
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
        // Drawing the corners after super keeps them above the scrolled child.
        super.dispatchDraw(canvas);
        SeslRoundedCorner seslRoundedCorner = this.corners;
        // When the corner object is null, only the normal scroll view drawing happens.
        if (seslRoundedCorner != null) {
            seslRoundedCorner.drawRoundedCorner(canvas);
        }
    }
}
