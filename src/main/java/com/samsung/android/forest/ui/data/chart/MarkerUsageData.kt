/*
 * Holds one chart marker: a point in time, a usage amount that defaults to 0 and optional label
 * text. It can be passed through a Parcel: the fields are written in a fixed order, and the nested
 * Creator reads them back in that same order.
 */
package com.samsung.android.forest.ui.data.chart

import android.os.Parcel
import android.os.Parcelable
import app.datetime.Moment

data class MarkerUsageData(val index: Moment?, val infoUsage: Long = 0, val markerText: String? = null) :
    Parcelable {
    override fun describeContents(): Int  = 0

    /**
     * Write order must match the read order in createFromParcel, since a Parcel holds no field
     * names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(index, flags)
            writeLong(infoUsage)
            writeString(markerText)
        }
    }

    class Creator : Parcelable.Creator<MarkerUsageData> {
        override fun createFromParcel(parcel: Parcel): MarkerUsageData {
            // The class loader of this class lets the Moment be rebuilt, and an index written as
            // null comes back null.
            val index = parcel.readParcelable<Moment?>(MarkerUsageData::class.java.classLoader)
            val infoUsage = parcel.readLong()
            val markerText = parcel.readString()
            return MarkerUsageData(index, infoUsage, markerText)
        }

        override fun newArray(size: Int): Array<MarkerUsageData?> {
            return arrayOfNulls<MarkerUsageData>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarkerUsageData> = Creator()
    }
}
