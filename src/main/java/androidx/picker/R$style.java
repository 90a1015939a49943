/*
 * Holds ids for style and theme resources, one public static int each, for use with setTheme,
 * ContextThemeWrapper or a defStyleRes argument. A dot in an XML style name becomes an underscore
 * in the field name, so Theme_AppCompat_PickerDialog can stand for Theme.AppCompat.PickerDialog.
 * The fields are not final, so they cannot be switch case labels.
 */
package androidx.picker;

public final class R$style {
    public static int BedTimePicker_AMPM = 2131886509;
    public static int BedTimeWakeUpTimeText = 2131886510;
    public static int CalendarHeaderText = 2131886511;
    public static int DateTimePicker = 2131886515;
    public static int DateTimePickerInputEditTextStyle = 2131886516;
    public static int SeslLinearLayoutListSeparator = 2131886719;
    public static int SleepDurationText = 2131886863;
    public static int SleepDurationTextColorDialog = 2131886864;
    public static int SleepTimePickerInsideClockNumbers = 2131886865;
    public static int TextAppearance_SeslListSeparator = 2131887106;
    /**
     * The DatePicker and TimePicker themes each come in plain, Light and DayNight forms, giving
     * three separate ids per picker.
     */
    public static int Theme_AppCompat_DayNight_PickerDialog_DatePicker = 2131887121;
    public static int Theme_AppCompat_DayNight_PickerDialog_TimePicker = 2131887122;
    public static int Theme_AppCompat_Light_PickerDialog = 2131887135;
    public static int Theme_AppCompat_Light_PickerDialog_DatePicker = 2131887136;
    public static int Theme_AppCompat_Light_PickerDialog_TimePicker = 2131887137;
    public static int Theme_AppCompat_PickerDialog = 2131887139;
    public static int Theme_AppCompat_PickerDialog_DatePicker = 2131887140;
    public static int Theme_AppCompat_PickerDialog_TimePicker = 2131887141;
    public static int WakeUpTimePicker_AMPM = 2131887350;
    public static int Widget_AppCompat_DatePicker = 2131887379;
    public static int Widget_AppCompat_Light_DatePicker = 2131887414;
}
