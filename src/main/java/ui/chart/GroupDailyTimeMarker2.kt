/*
 * ChartState preset with fixed bar, mode, label and marker styles. It is exposed as one shared
 * defaultInstance and parcelled as a single int tag, 1.
 */
package ui.chart

import android.os.Parcel
import android.os.Parcelable

class GroupDailyTimeMarker2(
    key: BarStyle,
    type: ChartMode,
    queryContinuation: LabelMode,
    payload: MarkerStyle,
) : ChartState(
    key,
    type,
    queryContinuation,
    payload,
) {
    companion object {
        val defaultInstance = GroupDailyTimeMarker2(
            key = BarStyle.GROUP_ALL_STATUS_BAD,
            type = ChartMode.DAILY,
            queryContinuation = LabelMode.TIME,
            payload = MarkerStyle.SOUND_RANGE,
        )

        /**
         * Creator code 1 makes unparcelling return defaultInstance.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GroupDailyTimeMarker2> = ChartMarkerCreator(1)
            as Parcelable.Creator<GroupDailyTimeMarker2>
    }

   final override fun describeContents() = 0

   /**
    * Any two instances compare equal, which matches the constant hashCode.
    */
   final override fun equals(other: Any?) = this === other || other is GroupDailyTimeMarker2

   final override fun hashCode() = -1958881709

   final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    final override fun toString() = "GroupDailyTimeMarker2"
}
