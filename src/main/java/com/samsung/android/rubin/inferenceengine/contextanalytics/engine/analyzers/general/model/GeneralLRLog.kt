/*
 * Represents one labeled log entry with a list of feature strings and a timestamp, and makes it
 * Parcelable. The timestamp is also passed to BaseLog. The secondary constructor builds an entry
 * with an empty feature list. The parcel holds the label, then the string list, then the
 * timestamp, and the CREATOR reads them back in that order.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.logger.BaseLog

data class GeneralLRLog(val label: String, val featureList: List<String>, private val timestamp: Long) :
    BaseLog(timestamp), Parcelable {
    // without featureList
    constructor(label: String, timestamp: Long) : this(label, ArrayList<String>(), timestamp)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        // writeStringList writes the list size followed by each string, and createStringArrayList
        // reads the data back as a new ArrayList.
        out.writeStringList(featureList)
        out.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralLRLog> {
        /**
         * The non-null assertions throw if the parcel held a null label or a null list.
         */
        override fun createFromParcel(parcel: Parcel) =
            GeneralLRLog(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readLong()
            )

        override fun newArray(size: Int) = arrayOfNulls<GeneralLRLog>(size)
    }
}
