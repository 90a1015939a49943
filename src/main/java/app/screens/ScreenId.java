package app.screens;

/**
 * Analytics ids of the app's screens. Each Screen logs its views and events under one of these;
 * the page name sent with a log is the constant's name.
 */
public enum ScreenId {
    SCREEN_ABOUT,
    SCREEN_APPTIMERS,
    SCREEN_APPTIMERS_ADD,
    SCREEN_APPTIMERS_ADD_SEARCHING,
    SCREEN_APPTIMERS_END_OF_APP_USAGETIME,
    SCREEN_APPTIMER_WARNING,
    SCREEN_GOAL_ONGOING,
    SCREEN_GOAL_SET_GOAL,
    SCREEN_VOLUMEMONITOR_DAILY,
    SCREEN_VOLUMEMONITOR_FTU,
    SCREEN_VOLUMEMONITOR_SETTINGS,
    SCREEN_WELLBEING_APP_DETAILS,
    SCREEN_WELLBEING_DASHBOARD,
    SCREEN_WELLBEING_HOME,
    SCREEN_WELLBEING_SETTINGS,
    SCREEN_WELLBEING_WEEKLY_REPORT,
    SCREEN_WIDGET,
    SCREEN_WIDGET_SETTINGS,
    SCREEN_ZENRATIA_EXCLUDED_APPS;

    /**
     * The page name a log carries for this screen.
     */
    public final String getValue() {
        return name();
    }
}
