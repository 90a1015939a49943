/*
 * Maps SleepingType ordinals to switch case numbers: WAKEUP 1, BEFORE_WAKEUP_TIME 2,
 * PROBABLY_ASLEEP 3, anything else 0.
 */
package app.tornetix.usecase;

import com.samsung.android.forest.domain.type.VelmelinType;

public abstract class SleepingTypeMapping {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$VelmelinType$SleepingType;

    static {
        // Sized to the enum's constant count at runtime, so every ordinal indexes within bounds.
        int[] is = new int[VelmelinType.SleepingType.values().length];
        // A constant missing at runtime raises NoSuchFieldError, which is caught so its slot stays
        // 0.
        try {
            is[VelmelinType.SleepingType.WAKEUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VelmelinType.SleepingType.BEFORE_WAKEUP_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[VelmelinType.SleepingType.PROBABLY_ASLEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$android$forest$domain$type$VelmelinType$SleepingType = is;
    }
}
