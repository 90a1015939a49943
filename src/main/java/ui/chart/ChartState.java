package ui.chart;

import android.os.Parcelable;

/**
 * Parcelable chart configuration. All four fields are final, so they are fixed at construction.
 */
public abstract class ChartState implements Parcelable {
    public final BarStyle key;
    public final ChartMode type;
    public final LabelMode queryContinuation;
    public final MarkerStyle payload;

    public ChartState(BarStyle key, ChartMode type, LabelMode queryContinuation, MarkerStyle payload) {
        this.key = key;
        this.type = type;
        this.queryContinuation = queryContinuation;
        this.payload = payload;
    }

    /**
     * How the y axis is labelled and its maximum rounded. DwChart and YAxisValueFormatter match on
     * the declaration order: 1 = durations in hours or minutes, 2 = counts rounded to a tidy even
     * maximum, 3 = hours of the day (0..24); anything else plain numbers. {@link #getFlags()} is one bit per
     * constant (1 shl ordinal), so COUNT is 4.
     */
    public enum LabelMode {
        VALUE,
        TIME,
        COUNT,
        PEAK_TIME;

        public int getFlags() {
            return 1 << ordinal();
        }
    }
}
