/*
 * Parcelable creator shared by the chart preset types, chosen by an integer type code.
 * Unparcelling never builds a new object: it reads the single int the type wrote and returns that
 * type's shared preset, so a parcelled preset comes back as that same instance. newArray makes an
 * empty array of the class that matches the same code.
 */
package ui.chart

import android.os.Parcel
import android.os.Parcelable

class ChartMarkerCreator(
    private val type: Int,
) : Parcelable.Creator<Any> {
    /**
     * Each branch reads exactly one int and discards it, which keeps the parcel's read position in
     * line with the single int written by writeToParcel. Any code outside 0 to 11 yields the
     * StackWeeklyTime preset.
     */
    override fun createFromParcel(parcel: Parcel): Any = when(type) {
        0 -> GroupDailyTimeMarker.preset.apply {
            parcel.readInt()
        }
        1 -> GroupDailyTimeMarker2.defaultInstance.apply {
            parcel.readInt()
        }
        2 -> GroupWeeklyTimeMarker.preset.apply {
            parcel.readInt()
        }
        3 -> GroupWeeklyTimeMarker2.preset.apply {
            parcel.readInt()
        }
        4 -> HorizontalWeeklyPeaktime.preset.apply {
            parcel.readInt()
        }
        5 -> SingleDailyCountMarker.preset.apply {
            parcel.readInt()
        }
        6 -> SingleDailyTimeMarker.preset.apply {
            parcel.readInt()
        }
        7 -> SingleDiffColorWeeklyTimeMarker.preset.apply{
            parcel.readInt()
        }
        8 -> SingleWeeklyCount.preset.apply {
            parcel.readInt()
        }
        9 -> SingleWeeklyCountMarker.preset.apply {
            parcel.readInt()
        }
        10 -> SingleWeeklyTimeMarker.preset.apply {
            parcel.readInt()
        }
        11 -> StackWeeklyCount.preset.apply {
            parcel.readInt()
        }
        else -> StackWeeklyTime.preset.apply {
            parcel.readInt()
        }
    }

    /**
     * Uses the same code table as createFromParcel, including the same fallback for unknown codes.
     */
    override fun newArray(size: Int): Array<out Any?> = when(type) {
        0 -> arrayOfNulls<GroupDailyTimeMarker>(size)
        1 -> arrayOfNulls<GroupDailyTimeMarker2>(size)
        2 -> arrayOfNulls<GroupWeeklyTimeMarker>(size)
        3 -> arrayOfNulls<GroupWeeklyTimeMarker2>(size)
        4 -> arrayOfNulls<HorizontalWeeklyPeaktime>(size)
        5 -> arrayOfNulls<SingleDailyCountMarker>(size)
        6 -> arrayOfNulls<SingleDailyTimeMarker>(size)
        7 -> arrayOfNulls<SingleDiffColorWeeklyTimeMarker>(size)
        8 -> arrayOfNulls<SingleWeeklyCount>(size)
        9 -> arrayOfNulls<SingleWeeklyCountMarker>(size)
        10 -> arrayOfNulls<SingleWeeklyTimeMarker>(size)
        11 -> arrayOfNulls<StackWeeklyCount>(size)
        else -> arrayOfNulls<StackWeeklyTime>(size)
    }
}
