/*
 * Parcels a fence's key, status code and expiration time, writing and reading them as string, int
 * and long in that fixed order.
 */
package com.samsung.android.rubin.fence.model

import android.os.Parcel
import android.os.Parcelable

data class ContextFenceStatus(
    val key: String,
    val status: Int,
    val expirationTime: Long
) : Parcelable {
    /**
     * Must read in the same order that writeToParcel writes; a null key is turned into an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeInt(status)
        writeLong(expirationTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContextFenceStatus> {
        override fun createFromParcel(parcel: Parcel): ContextFenceStatus = ContextFenceStatus(parcel)

        override fun newArray(size: Int): Array<ContextFenceStatus?> = arrayOfNulls(size)
    }
}
