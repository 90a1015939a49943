/*
 * Stand-in (stubs/) for the vendor platform class android.view.SemBlurInfo, which android-all
 * lacks: the parameters of a real-time background blur (type, radius, colour curve, corner radii).
 * It only carries them; a view can draw a plain blur from getRadius() with
 * View.setRenderEffect(RenderEffect.createBlurEffect(...)).
 */
package android.view;

public final class SemBlurInfo {
    private final int blurMode;
    private final int radius;
    private final float[] colorCurve;
    private final float[] cornerRadii;

    private SemBlurInfo(Builder builder) {
        blurMode = builder.blurMode;
        radius = builder.radius;
        colorCurve = builder.colorCurve.clone();
        cornerRadii = builder.cornerRadii.clone();
    }

    public int getBlurMode() {
        return blurMode;
    }

    public int getRadius() {
        return radius;
    }

    /** saturation, curve, min X, max X, min Y, max Y as given to setColorCurve. */
    public float[] getColorCurve() {
        return colorCurve.clone();
    }

    /** top-left, top-right, bottom-right, bottom-left. */
    public float[] getBackgroundCornerRadii() {
        return cornerRadii.clone();
    }

    public static final class Builder {
        private final int blurMode;
        private int radius;
        private float[] colorCurve = new float[6];
        private float[] cornerRadii = new float[4];

        public Builder(int blurMode) {
            this.blurMode = blurMode;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setColorCurve(float saturation, float curve, float minX, float maxX, float minY, float maxY) {
            colorCurve = new float[] {saturation, curve, minX, maxX, minY, maxY};
            return this;
        }

        public Builder setBackgroundCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            cornerRadii = new float[] {topLeft, topRight, bottomRight, bottomLeft};
            return this;
        }

        public SemBlurInfo build() {
            return new SemBlurInfo(this);
        }
    }
}
