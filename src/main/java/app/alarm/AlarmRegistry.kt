package app.alarm

/**
 * The app's alarms: the component builds one registry over every [Alarm] it knows, and the alarm
 * worker, the alarm reset and the alarm cancel paths look alarms up here by type.
 */
class AlarmRegistry(vararg alarms: Alarm) {
    val alarms: Set<Alarm> = linkedSetOf(*alarms)
}
