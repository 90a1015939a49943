/*
 * Holds resource ids for the custom XML attributes, one public static int per attribute. Each
 * value here also appears as an entry in one of the R$styleable arrays, and its position in that
 * array is what code uses to read the attribute back from a TypedArray. The fields are not final,
 * so they are not compile-time constants: javac reads them at run time instead of inlining them,
 * and they cannot be used as switch case labels.
 */
package androidx.picker;

public final class R$attr {
    /**
     * Sorts first because in character order an uppercase letter comes before any lowercase one.
     * It also holds the lowest value in the class and sits at index 0 of
     * R$styleable.seslCircularSeekBar.
     */
    public static int CircleStyle = 2130968576;
    public static int appPickerContextClass = 2130968641;
    public static int buttonTintColor = 2130968747;
    /**
     * The cs attributes from here through csUseCustomRadii hold consecutive values, 2130968953 to
     * 2130968980. They fill indices 1 to 28 of R$styleable.seslCircularSeekBar in this same order.
     */
    public static int csCircleColor = 2130968953;
    public static int csCircleFill = 2130968954;
    public static int csCircleGridMediumColor = 2130968955;
    public static int csCircleGridSmallColor = 2130968956;
    public static int csCircleProgressColor = 2130968957;
    public static int csCircleStrokeWidth = 2130968958;
    public static int csCircleXRadius = 2130968959;
    public static int csCircleYRadius = 2130968960;
    public static int csEndAngle = 2130968961;
    public static int csFirstPointerColor = 2130968962;
    public static int csFirstPointerHaloColor = 2130968963;
    public static int csHideProgressWhenEmpty = 2130968964;
    public static int csIconWidth = 2130968965;
    public static int csLockEnabled = 2130968966;
    public static int csMaintainEqualCircle = 2130968967;
    public static int csMax = 2130968968;
    public static int csMiddleColor = 2130968969;
    public static int csMoveOutsideCircle = 2130968970;
    public static int csPointerAlphaOnTouch = 2130968971;
    public static int csPointerAngle = 2130968972;
    public static int csPointerHaloBorderWidth = 2130968973;
    public static int csPointerHaloWidth = 2130968974;
    public static int csPointerStrokeWidth = 2130968975;
    public static int csProgress = 2130968976;
    public static int csSecondPointerColor = 2130968977;
    public static int csSecondPointerHaloColor = 2130968978;
    public static int csStartAngle = 2130968979;
    public static int csUseCustomRadii = 2130968980;
    public static int customStrategyClass = 2130968994;
    public static int dateTimeMode = 2130968996;
    public static int dayNumberDisabledAlpha = 2130968998;
    public static int dayNumberTextColor = 2130968999;
    public static int dayTextColor = 2130969002;
    public static int headerTextColor = 2130969202;
    public static int internalMaxHeight = 2130969264;
    public static int internalMaxWidth = 2130969265;
    public static int internalMinHeight = 2130969266;
    public static int internalMinWidth = 2130969267;
    public static int layoutType = 2130969322;
    public static int maxHeight = 2130969476;
    public static int pickerApp_subHeaderType = 2130969603;
    public static int pickerLayoutMode = 2130969604;
    public static int selectedDayNumberTextColor = 2130969709;
    public static int seslRoundedCorner = 2130969742;
    public static int sleepPicker_horizontalPadding = 2130969826;
    public static int strategy = 2130969877;
    public static int sundayTextColor = 2130969898;
    public static int timeLayoutMode = 2130970046;
}
