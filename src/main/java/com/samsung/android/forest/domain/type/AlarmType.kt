/*
 * Alarm kinds, each tied to a string id; getById maps an id back to its kind by exact comparison.
 */
package com.samsung.android.forest.domain.type

enum class AlarmType(val id: String) {
    MIDNIGHT("midnightAlarm"),
    MDE("MdeAlarm"),
    WEEKLY_REPORT("com.samsung.android.forest.promovence.NOTIFY_WEEKLY_REPORT");

    companion object {
        fun getById(typeName: String): AlarmType? {
            for (type in entries) {
                if (type.id == typeName) {
                    return type
                }
            }
            // An unknown id, or one that differs only in letter case, yields null rather than a
            // default.
            return null
        }
    }
}
