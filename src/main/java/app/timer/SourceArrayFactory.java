/*
 * Supplies a fresh array filled with nulls and holding one slot per Flow in sources. kind 1 gives
 * an Integer array, and every other kind gives a DailyDeviceUsageModel array.
 */
package app.timer;

import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel;
import app.continuation.Flow;
import functions.Function0;

// Creates an array sized to the number of sources.
public final class SourceArrayFactory implements Function0 {
    /**
     * Chooses only the element type; the length always follows sources, so an empty sources array
     * yields an empty array.
     */
    public final int kind;
    public final Flow[] sources;

    public SourceArrayFactory(Flow[] sources, int kind) {
        this.kind = kind;
        this.sources = sources;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new DailyDeviceUsageModel[this.sources.length];
            case 1:
                return new Integer[this.sources.length];
            case 2:
                return new DailyDeviceUsageModel[this.sources.length];
            default:
                return new DailyDeviceUsageModel[this.sources.length];
        }
    }
}
