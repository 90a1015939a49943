/*
 * Maps each UsageType ordinal to a switch case number: SCREEN_TIME gets 1 and every other constant
 * stays 0.
 */
package app.summary.preload;

import com.samsung.android.forest.domain.type.UsageType;

public abstract class UsageTypeSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$UsageType;

    static {
        int[] iArr = new int[UsageType.values().length];
        // Catching NoSuchFieldError lets class initialization finish if SCREEN_TIME is missing at
        // run time, leaving every entry at 0.
        try {
            iArr[UsageType.SCREEN_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$samsung$android$forest$domain$type$UsageType = iArr;
    }
}
