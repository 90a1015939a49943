/*
 * Holds one int id per style or theme resource, used wherever Android takes a style id, such as
 * Activity.setTheme, a ContextThemeWrapper or the defStyleRes argument of obtainStyledAttributes.
 * An underscore in a field name stands for a dot in the style's resource name, so
 * AppTheme_Dialog_Alert names AppTheme.Dialog.Alert. Fields are public, static and not final, so
 * their values are read at runtime rather than fixed into the code that uses them.
 */
package com.samsung.android.forest;

/**
 * Fields are listed in name order, but their values do not ascend in that order, so neither order
 * tells anything about the other.
 */
public final class R$style {
    public static int AppPreferenceTheme = 2131886091;
    public static int AppTheme = 2131886092;
    public static int AppThemeFullScreen = 2131886096;
    public static int AppThemeTransparent = 2131886097;
    /**
     * AppTheme_ActionMode, AppTheme_Dialog and AppTheme_Dialog_Alert take 2131886093 to
     * 2131886095, the values between AppTheme at 2131886092 and AppThemeFullScreen at 2131886096,
     * although they are listed after AppThemeTransparent.
     */
    public static int AppTheme_ActionMode = 2131886093;
    public static int AppTheme_Dialog = 2131886094;
    public static int AppTheme_Dialog_Alert = 2131886095;
    public static int AppTimerBadgeTextStyle = 2131886098;
    public static int AppTimerLeftTextStyle = 2131886099;
    public static int AppTimerMinuteTextStyle = 2131886100;
    /**
     * Jump from AppTimerMinuteTextStyle at 2131886100 to 2131886518 here, a rise of 418, so names
     * close in the list can be far apart in value.
     */
    public static int DwAppList = 2131886518;
    public static int DwAppList_Container = 2131886519;
    public static int DwAppList_IndexDot = 2131886520;
    public static int DwTextButtonSmall = 2131886521;
    public static int DwTextCardDescription = 2131886522;
    public static int DwTextCardTitle = 2131886523;
    public static int DwTextContentMessage = 2131886524;
    public static int DwTextDataCalWeekDay = 2131886525;
    public static int DwTextDataIndex = 2131886526;
    public static int DwTextDataMarkerIndex = 2131886527;
    public static int DwTextDataMarkerInfo = 2131886528;
    public static int DwTextHeaderDate = 2131886529;
    public static int DwTextHeaderMessage = 2131886530;
    public static int DwTextHeaderRight = 2131886531;
    public static int DwTextHomeButtonLabel = 2131886532;
    public static int DwTextListCardTime = 2131886533;
    public static int DwTextPeakCategoryTime = 2131886534;
    public static int DwTextPeakInfoTime = 2131886535;
    public static int DwTextScheduleDay = 2131886536;
    public static int DwTextScheduleHoliday = 2131886537;
    public static int DwTextScheduleSelected = 2131886538;
    public static int DwTextValueInfoTime = 2131886539;
    public static int DwTextValueInfoTime_dashboard = 2131886540;
    public static int DwTextValueInfoTime_goal = 2131886541;
    public static int DwTextValueLargeTime = 2131886542;
    public static int DwTextValueMedium = 2131886543;
    /**
     * This field and the 37 below it that start with DwWinset_ cover every value from 2131886544
     * to 2131886581, each exactly once.
     */
    public static int DwWinset = 2131886544;
    public static int DwWinset_AboutPageAppNameStyle = 2131886545;
    public static int DwWinset_AboutPageAppVersionConfigTextStyle = 2131886546;
    public static int DwWinset_AboutPageAppVersionStyle = 2131886547;
    public static int DwWinset_AboutPageOpenSourceButtonStyle = 2131886548;
    public static int DwWinset_AboutPageUpdateButtonStyle = 2131886549;
    public static int DwWinset_AppToolBarStyle = 2131886550;
    public static int DwWinset_AppToolBarSubTitleStyle = 2131886551;
    public static int DwWinset_BottomBarStyle = 2131886552;
    public static int DwWinset_Button = 2131886553;
    public static int DwWinset_Button_Body = 2131886554;
    public static int DwWinset_Button_Colored = 2131886555;
    public static int DwWinset_Button_List = 2131886556;
    public static int DwWinset_Description = 2131886557;
    public static int DwWinset_Dialog = 2131886558;
    public static int DwWinset_Dialog_Body = 2131886559;
    public static int DwWinset_Dialog_Button = 2131886560;
    public static int DwWinset_Dialog_Button_Divider = 2131886561;
    public static int DwWinset_Dialog_Title = 2131886562;
    public static int DwWinset_Divider = 2131886563;
    public static int DwWinset_Divider_Basic = 2131886564;
    public static int DwWinset_ExpandedAppBarStyle = 2131886565;
    public static int DwWinset_Font = 2131886566;
    public static int DwWinset_Font_Roboto = 2131886567;
    public static int DwWinset_Font_Roboto_Bold = 2131886568;
    public static int DwWinset_Font_Roboto_Light = 2131886569;
    public static int DwWinset_Font_Roboto_Medium = 2131886570;
    public static int DwWinset_List = 2131886571;
    public static int DwWinset_List_Container = 2131886572;
    public static int DwWinset_List_Icon = 2131886573;
    public static int DwWinset_List_Text = 2131886574;
    /**
     * Listed before DwWinset_List_Text_Secondary and DwWinset_List_Text_Secondary_Value, yet its
     * value 2131886577 is above theirs at 2131886575 and 2131886576.
     */
    public static int DwWinset_List_TextContainer = 2131886577;
    public static int DwWinset_List_Text_Secondary = 2131886575;
    public static int DwWinset_List_Text_Secondary_Value = 2131886576;
    public static int DwWinset_NoItemText = 2131886578;
    public static int DwWinset_NoItemText_sub = 2131886579;
    public static int DwWinset_SubHeader = 2131886580;
    public static int DwWinset_SubHeaderNoItem = 2131886581;
    public static int GoalCalendarRangeTitle = 2131886619;
    public static int GoalSelectedDateTextStyle = 2131886620;
    public static int ListSubHeaderDotDivider = 2131886623;
    public static int NoCloseButton = 2131886644;
    public static int NoCloseMode = 2131886645;
    public static int RelativeLinkDesc = 2131886696;
    public static int RelativeLinkTitle = 2131886697;
    public static int SelectActionModeStyle = 2131886716;
    /**
     * Jump from SelectActionModeStyle at 2131886716 to 2131887344 here, a rise of 628.
     */
    public static int TimerAlarm_CheckBox = 2131887344;
    public static int TimerScheduleText = 2131887345;
    public static int TimerScheduleText_RepeatDays = 2131887346;
    public static int TimerScheduleText_RepeatDaysSelected = 2131887347;
    public static int TimerScheduleText_RepeatDotDays = 2131887348;
    public static int TimerScheduleText_Time = 2131887349;
    /**
     * From TimerScheduleText_Time at 2131887349 to this field the value rises by 503.
     */
    public static int WidgetMonoPreview = 2131887852;
    public static int WidgetPreview = 2131887853;
    public static int WidgetPreview_LargeView = 2131887854;
    public static int WidgetPreview_MediumView = 2131887855;
    public static int WidgetPreview_SmallView = 2131887856;
    public static int WidgetPreview_WideSmallView = 2131887857;
    public static int WidgetRobotoLight = 2131887858;
    public static int WidgetRobotoMedium = 2131887859;
    public static int WidgetRobotoRegular = 2131887860;
    public static int WidgetSettings = 2131887861;
    public static int WidgetSettingsShowWallpaper = 2131887862;
    /**
     * This is 2131887863 and weekday_repeat_toggle_style is 2131887865; no field here holds
     * 2131887864, so the two are not adjacent ids.
     */
    public static int holiday_repeat_toggle_style = 2131887863;
    public static int weekday_repeat_toggle_style = 2131887865;
}
