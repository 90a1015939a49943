/*
 * Gives SCREEN_TIME the case number 1 and NOTIFICATION the case number 2; every other constant
 * keeps 0.
 */
package app.dashboard;

import com.samsung.android.forest.domain.type.UsageType;

// Ordinal lookup table for switching over UsageType.
public abstract class UsageTypeWhenMappings {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$UsageType;

    static {
        // Sized by values().length, so each ordinal is in range.
        int[] iArr = new int[UsageType.values().length];
        try {
            iArr[UsageType.SCREEN_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[UsageType.NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$samsung$android$forest$domain$type$UsageType = iArr;
    }
}
