/*
 * A parcelable schedule entry with a time limit, an enabled flag, a day bitmask and a view type.
 * Equality and hashing use only the first three fields. The parcel form writes all four values as
 * ints in declaration order and reads them back in that same order.
 */
package app.timer.ui

import android.os.Parcel
import android.os.Parcelable

data class AppTimerScheduleItem constructor(
    val timeLimit: Int = 0,
    val enabled: Boolean = true,
    // 127 sets all seven day bits
    val enabledDays: Int = 127,
    var viewType: Int = 0,
) : Parcelable {
    /**
     * viewType is left out, so two items that differ only in view type compare equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other !is AppTimerScheduleItem) {
            false
        } else {
            val otherTimeLimit = other.timeLimit
            val otherEnabled = other.enabled
            val otherEnabledDays = other.enabledDays
            this.timeLimit == otherTimeLimit && this.enabled == otherEnabled && this.enabledDays == otherEnabledDays
        }

    /**
     * Folds in the same three fields that equals compares, so equal items always hash alike. For
     * example, (10, true, 127) gives (31*10 + 1231)*31 + 127 = 47898.
     */
    override fun hashCode(): Int {
        var result = timeLimit
        result = 31 * result + enabled.hashCode()
        result = 31 * result + enabledDays
        return result
    }

    override fun toString(): String =
        "AppTimerScheduleItem(timeLimit=" +
            this.timeLimit +
            ", enabled=" +
            this.enabled +
            ", enabledDays=" +
            this.enabledDays +
            ", viewType=" +
            this.viewType +
            ")"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AppTimerScheduleItem> =
            object : Parcelable.Creator<AppTimerScheduleItem> {
                // The reads must follow writeToParcel's order: timeLimit, enabled as 0 or 1,
                // enabledDays, viewType. Any non-zero enabled value reads back as true.
                override fun createFromParcel(source: Parcel): AppTimerScheduleItem =
                    AppTimerScheduleItem(source.readInt(), source.readInt() != 0, source.readInt(), source.readInt())

                override fun newArray(size: Int): Array<AppTimerScheduleItem?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(timeLimit)
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(enabledDays)
        dest.writeInt(viewType)
    }
}
