/*
 * Builds a lookup table from ChartRangeType ordinals to case numbers for a switch, with WEEKLY as
 * 1 and DAILY as 2; any other constant keeps 0.
 */
package app.chart4;

import com.samsung.android.forest.domain.type.ChartRangeType;

public abstract class ChartRangeMapping {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$ChartRangeType;

    static {
        // Sized by values() so every ordinal has a slot, and each slot defaults to 0.
        int[] mapping = new int[ChartRangeType.values().length];
        try {
            mapping[ChartRangeType.WEEKLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime, leave unmapped
        }
        try {
            mapping[ChartRangeType.DAILY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime, leave unmapped
        }
        $SwitchMap$com$samsung$android$forest$domain$type$ChartRangeType = mapping;
    }
}
