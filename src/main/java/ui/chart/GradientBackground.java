/*
 * Bar fill described by two resource ids, top and bottom, with value equality, so fills with the
 * same pair compare and hash equal.
 */
package ui.chart;


public final class GradientBackground extends BarFill {
    public final int topRes;
    public final int bottomRes;

    public GradientBackground(int topRes, int bottomRes) {
        this.topRes = topRes;
        this.bottomRes = bottomRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GradientBackground)) {
            return false;
        }
        GradientBackground background = (GradientBackground) other;
        if (topRes != background.topRes) {
            return false;
        }
        return bottomRes == background.bottomRes;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * top + bottom: topRes 2 and bottomRes 5 hash to 67, while 5 and 2 give 157,
        // so order matters.
        int result = Integer.hashCode(topRes) * 31;
        return Integer.hashCode(bottomRes) + result;
    }

    @Override
    public final java.lang.String toString() {
        return "Gradient(topRes=" + topRes + ", bottomRes=" + bottomRes + ")";
    }
}
