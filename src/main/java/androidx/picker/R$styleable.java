/*
 * Pairs arrays of attribute ids with index constants so that a view's XML attributes can be read
 * together. The array is passed as the attrs argument of Context.obtainStyledAttributes, and each
 * index constant named Array_attribute gives that attribute's position in its array, for use with
 * getters on the returned TypedArray. Every index here matches its array position, and every array
 * lists its ids in ascending numeric order, so adding or reordering entries means renumbering the
 * indices. The fields are not final, so none of them can be switch case labels.
 */
package androidx.picker;

public final class R$styleable {
    /**
     * Index 5, DatePicker_dayNumberTextColor, reads 2130968999, the value of
     * R$attr.dayNumberTextColor. The first three entries do not come from R$attr, and their index
     * constants carry an android_ prefix. Because the array is in numeric order, they take
     * positions 0 to 2 ahead of the custom attributes, which is why startYear is 0 and endYear is
     * 1 rather than following alphabetical order.
     */
    public static int[] DatePicker = new int[]{16843132, 16843133, 16843581, 2130968747, 2130968998, 2130968999, 2130969002, 2130969202, 2130969604, 2130969709, 2130969898};
    public static int DatePicker_android_endYear = 1;
    public static int DatePicker_android_firstDayOfWeek = 2;
    public static int DatePicker_android_startYear = 0;
    public static int DatePicker_buttonTintColor = 3;
    public static int DatePicker_dayNumberDisabledAlpha = 4;
    public static int DatePicker_dayNumberTextColor = 5;
    public static int DatePicker_dayTextColor = 6;
    public static int DatePicker_headerTextColor = 7;
    public static int DatePicker_pickerLayoutMode = 8;
    public static int DatePicker_selectedDayNumberTextColor = 9;
    public static int DatePicker_sundayTextColor = 10;
    /**
     * The four ids, 2130969264 to 2130969267, are in the same order as the internal fields of
     * R$attr, so NumberPicker_internalMaxHeight is 0 and NumberPicker_internalMinWidth is 3.
     */
    public static int[] NumberPicker = new int[]{2130969264, 2130969265, 2130969266, 2130969267};
    public static int NumberPicker_internalMaxHeight = 0;
    public static int NumberPicker_internalMaxWidth = 1;
    public static int NumberPicker_internalMinHeight = 2;
    public static int NumberPicker_internalMinWidth = 3;
    public static int[] SeslAppPickerListView = new int[]{2130968994};
    public static int SeslAppPickerListView_customStrategyClass = 0;
    public static int[] SeslAppPickerSelectLayout = new int[]{2130969322};
    public static int SeslAppPickerSelectLayout_layoutType = 0;
    /**
     * The order follows the numeric ids, not any grouping by meaning: appPickerContextClass at 0
     * has the smallest value, 2130968641, and strategy at 3 has the largest, 2130969877.
     */
    public static int[] SeslAppPickerView = new int[]{2130968641, 2130969603, 2130969742, 2130969877};
    public static int SeslAppPickerView_appPickerContextClass = 0;
    public static int SeslAppPickerView_pickerApp_subHeaderType = 1;
    public static int SeslAppPickerView_seslRoundedCorner = 2;
    public static int SeslAppPickerView_strategy = 3;
    public static int[] SeslPeoplePickerView = new int[]{2130969476};
    public static int SeslPeoplePickerView_maxHeight = 0;
    public static int[] SeslSleepTimePicker = new int[]{2130969826};
    public static int SeslSleepTimePicker_sleepPicker_horizontalPadding = 0;
    public static int[] TimePicker = new int[]{2130968996, 2130970046};
    public static int TimePicker_dateTimeMode = 0;
    public static int TimePicker_timeLayoutMode = 1;
    /**
     * Holds 29 entries: CircleStyle at 0, then the cs attributes at 1 through 28 in the same order
     * as their consecutive R$attr values. seslCircularSeekBar_csProgress, at index 24, therefore
     * points at 2130968976.
     */
    public static int[] seslCircularSeekBar = new int[]{2130968576, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980};
    public static int seslCircularSeekBar_CircleStyle = 0;
    public static int seslCircularSeekBar_csCircleColor = 1;
    public static int seslCircularSeekBar_csCircleFill = 2;
    public static int seslCircularSeekBar_csCircleGridMediumColor = 3;
    public static int seslCircularSeekBar_csCircleGridSmallColor = 4;
    public static int seslCircularSeekBar_csCircleProgressColor = 5;
    public static int seslCircularSeekBar_csCircleStrokeWidth = 6;
    public static int seslCircularSeekBar_csCircleXRadius = 7;
    public static int seslCircularSeekBar_csCircleYRadius = 8;
    public static int seslCircularSeekBar_csEndAngle = 9;
    public static int seslCircularSeekBar_csFirstPointerColor = 10;
    public static int seslCircularSeekBar_csFirstPointerHaloColor = 11;
    public static int seslCircularSeekBar_csHideProgressWhenEmpty = 12;
    public static int seslCircularSeekBar_csIconWidth = 13;
    public static int seslCircularSeekBar_csLockEnabled = 14;
    public static int seslCircularSeekBar_csMaintainEqualCircle = 15;
    public static int seslCircularSeekBar_csMax = 16;
    public static int seslCircularSeekBar_csMiddleColor = 17;
    public static int seslCircularSeekBar_csMoveOutsideCircle = 18;
    public static int seslCircularSeekBar_csPointerAlphaOnTouch = 19;
    public static int seslCircularSeekBar_csPointerAngle = 20;
    public static int seslCircularSeekBar_csPointerHaloBorderWidth = 21;
    public static int seslCircularSeekBar_csPointerHaloWidth = 22;
    public static int seslCircularSeekBar_csPointerStrokeWidth = 23;
    public static int seslCircularSeekBar_csProgress = 24;
    public static int seslCircularSeekBar_csSecondPointerColor = 25;
    public static int seslCircularSeekBar_csSecondPointerHaloColor = 26;
    public static int seslCircularSeekBar_csStartAngle = 27;
    public static int seslCircularSeekBar_csUseCustomRadii = 28;
}
