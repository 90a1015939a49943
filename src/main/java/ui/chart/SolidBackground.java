/*
 * Single-color bar fill keyed by one resource id, equal to another SolidBackground exactly when
 * the ids match.
 */
package ui.chart;

import service.ServiceLauncher;

public final class SolidBackground extends BarFill {
    public final int colorRes;

    public SolidBackground(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolidBackground)) {
            return false;
        }
        SolidBackground background = (SolidBackground) other;
        return colorRes == background.colorRes;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the id itself, so equal ids hash alike, as equals requires.
        return Integer.hashCode(colorRes);
    }

    @Override
    public final java.lang.String toString() {
        return ServiceLauncher.format(colorRes, "Solid(colorRes=", ")");
    }
}
