/*
 * Builds a lookup from AppTimerStateType ordinals to the case numbers 1 to 4 once, at class
 * initialization, for switch statements over that enum.
 */
package app.ui.click;

import com.samsung.android.forest.domain.type.AppTimerStateType;

/**
 * Switch table mapping {@link AppTimerStateType} ordinals to case numbers.
 */
public abstract class AppTimerStateMap {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$AppTimerStateType;

    static {
        // There is one slot per enum constant, so every ordinal is in range, and a slot that is
        // not assigned below keeps the default 0.
        int[] table = new int[AppTimerStateType.values().length];
        try {
            // Each assignment has its own try, so a constant missing at run time
            // (NoSuchFieldError) skips only its own slot.
            table[AppTimerStateType.TIMER_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[AppTimerStateType.NO_LIMIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[AppTimerStateType.OVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[AppTimerStateType.PROGRESSING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$android$forest$domain$type$AppTimerStateType = table;
    }
}
