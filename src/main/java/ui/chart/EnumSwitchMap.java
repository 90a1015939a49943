/*
 * Table from ChartMode ordinal to switch case: DAILY is 1, WEEKLY_ICON 2, every other constant 0.
 */
package ui.chart;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$ui$chart$ChartMode;

    static {
        int[] ordinals = new int[ChartMode.values().length];
        // A constant missing at run time is skipped rather than failing class setup.
        try {
            ordinals[ChartMode.DAILY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ChartMode.WEEKLY_ICON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ui$chart$ChartMode = ordinals;
    }
}
