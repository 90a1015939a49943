/*
 * Stand-in (stubs/) for androidx.appcompat.util.SeslRoundedCorner of the vendor's androidx fork
 * (served by no registry): paints rounded corners over a view's content by filling, in the corner
 * colour, the part of each chosen corner square that lies outside a quarter circle.
 */
package androidx.appcompat.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_NONE = 0;
    public static final int ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int ROUNDED_CORNER_TOP_RIGHT = 2;
    public static final int ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int ROUNDED_CORNER_BOTTOM_RIGHT = 8;
    public static final int ROUNDED_CORNER_ALL = 15;

    /** The area the corners are drawn in; drawRoundedCorner sets it to the canvas clip bounds. */
    public final Rect bounds = new Rect();
    private final Paint[] paints = new Paint[4];
    private final Path path = new Path();
    private final RectF oval = new RectF();
    private int roundedCorners = ROUNDED_CORNER_ALL;
    private int radius;

    public SeslRoundedCorner(Context context) {
        radius = context.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.sesl_rounded_corner_radius);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                new int[] {androidx.appcompat.R.attr.roundedCornerColor, android.R.attr.colorBackground});
        int color = a.getColor(0, a.getColor(1, 0));
        a.recycle();
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[i].setColor(color);
        }
    }

    /** Chooses the corners to round, as a mask of the ROUNDED_CORNER_* flags. */
    public void setRoundedCorners(int corners) {
        if ((corners & ~ROUNDED_CORNER_ALL) != 0) {
            throw new IllegalArgumentException("Use wrong rounded corners to the param, corners = " + corners);
        }
        roundedCorners = corners;
    }

    public int getRoundedCorners() {
        return roundedCorners;
    }

    /** Sets the fill colour of the chosen corners (a mask of ROUNDED_CORNER_* flags). */
    public void setRoundedCornerColor(int corners, int color) {
        if (corners == ROUNDED_CORNER_NONE || (corners & ~ROUNDED_CORNER_ALL) != 0) {
            throw new IllegalArgumentException("Use wrong rounded corners to the param, corners = " + corners);
        }
        for (int i = 0; i < paints.length; i++) {
            if ((corners & (1 << i)) != 0) {
                paints[i].setColor(color);
            }
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRoundedCornerRadius() {
        return radius;
    }

    /** Draws the chosen corners over what the canvas holds, within its clip bounds. */
    public void drawRoundedCorner(Canvas canvas) {
        canvas.getClipBounds(bounds);
        int r = Math.min(radius, Math.min(bounds.width(), bounds.height()) / 2);
        if (r <= 0) {
            return;
        }
        if ((roundedCorners & ROUNDED_CORNER_TOP_LEFT) != 0) {
            drawCorner(canvas, bounds.left, bounds.top, r, 180f, paints[0]);
        }
        if ((roundedCorners & ROUNDED_CORNER_TOP_RIGHT) != 0) {
            drawCorner(canvas, bounds.right - 2 * r, bounds.top, r, 270f, paints[1]);
        }
        if ((roundedCorners & ROUNDED_CORNER_BOTTOM_LEFT) != 0) {
            drawCorner(canvas, bounds.left, bounds.bottom - 2 * r, r, 90f, paints[2]);
        }
        if ((roundedCorners & ROUNDED_CORNER_BOTTOM_RIGHT) != 0) {
            drawCorner(canvas, bounds.right - 2 * r, bounds.bottom - 2 * r, r, 0f, paints[3]);
        }
    }

    // Fills the region between the corner of the 2r square at (left, top) and its quarter arc.
    private void drawCorner(Canvas canvas, int left, int top, int r, float startAngle, Paint paint) {
        oval.set(left, top, left + 2 * r, top + 2 * r);
        float cornerX = startAngle == 180f || startAngle == 90f ? oval.left : oval.right;
        float cornerY = startAngle == 180f || startAngle == 270f ? oval.top : oval.bottom;
        path.reset();
        path.moveTo(cornerX, cornerY);
        path.arcTo(oval, startAngle, 90f, false);
        path.close();
        canvas.drawPath(path, paint);
    }
}
