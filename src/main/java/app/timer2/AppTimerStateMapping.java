/*
 * Builds a lookup from AppTimerStateType ordinal to a small case number, once, when the class is
 * initialised.
 */
package app.timer2;

import com.samsung.android.forest.domain.type.AppTimerStateType;

// Maps AppTimerStateType ordinals to switch case numbers
public abstract class AppTimerStateMapping {
    public static final int[] appTimerStateTypeCases;

    static {
        // The array is sized to all constants, so unlisted ones read 0, while OVER reads 3.
        int[] cases = new int[AppTimerStateType.values().length];
        try {
            // A missing constant raises NoSuchFieldError, which is caught so its slot stays 0.
            cases[AppTimerStateType.TIMER_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[AppTimerStateType.NO_LIMIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[AppTimerStateType.OVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        appTimerStateTypeCases = cases;
    }
}
