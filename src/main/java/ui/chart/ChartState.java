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
}
