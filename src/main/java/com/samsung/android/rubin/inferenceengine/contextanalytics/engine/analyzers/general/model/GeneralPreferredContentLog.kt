/*
 * Holds a label, a list of feature strings and a timestamp that is also passed up to BaseLog, and
 * lets the log travel through a Parcel. writeToParcel writes the label, the list and then the
 * timestamp, and CREATOR reads them back in that same order.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.logger.BaseLog

data class GeneralPreferredContentLog(
    val label: String,
    val featureList: List<String>,
    private val timestamp: Long
) : BaseLog(timestamp), Parcelable {

    constructor(
        label: String,
        time: Long
    ) : this(
        label,
        mutableListOf(),
        time
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeStringList(featureList)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads must follow the write order. The !! calls throw if the parcel holds a null label or
     * list.
     */
    companion object CREATOR : Parcelable.Creator<GeneralPreferredContentLog> {
        override fun createFromParcel(parcel: Parcel): GeneralPreferredContentLog {
            return GeneralPreferredContentLog(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GeneralPreferredContentLog?> {
            return arrayOfNulls<GeneralPreferredContentLog?>(size)
        }
    }
}
