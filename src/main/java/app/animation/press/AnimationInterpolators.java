/*
 * Shared cubic Bezier PathInterpolator constants; each takes control points (x1, y1, x2, y2) on a
 * curve fixed at (0,0) and (1,1), so a smaller x2 with y2 of 1.0 reaches the end value sooner.
 */
package app.animation.press;

import android.view.animation.PathInterpolator;

public abstract class AnimationInterpolators {
    public static final PathInterpolator accelerateFast = new PathInterpolator(0.17f, 0.17f, 0.2f, 1.0f);
    public static final PathInterpolator accelerateMedium = new PathInterpolator(0.17f, 0.17f, 0.67f, 1.0f);
    public static final PathInterpolator decelerateFast = new PathInterpolator(0.33f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator decelerateMedium = new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f);
    public static final PathInterpolator decelerateSlow = new PathInterpolator(0.33f, 0.0f, 0.3f, 1.0f);

    static {
        new PathInterpolator(0.17f, 0.17f, 0.3f, 1.0f);
    }
}
