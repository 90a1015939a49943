/*
 * Carries a fence key and a mutable list of condition strings through a parcel, writing the key
 * and then the list and reading them back in that order. Only key is a constructor parameter, so
 * the data-class equals, hashCode and copy ignore the conditions.
 */
package com.samsung.android.rubin.fence

import android.os.Parcel
import android.os.Parcelable

data class ContextFenceRequest(
    val key: String
) : Parcelable {
    val contextConditions = ArrayList<String>()

    /**
     * The list already exists from its initializer when this body runs, so readStringList fills
     * it; a null key becomes an empty string.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        parcel.readStringList(contextConditions)
    }

    fun addContextCondition(tpoContext: String) {
        contextConditions.add(tpoContext)
    }

    /**
     * Replaces the contents in place, keeping the same list object.
     */
    fun setContextCondition(tpoContexts: Collection<String>) {
        with(contextConditions) {
            clear()
            addAll(tpoContexts)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        writeString(key)
        writeStringList(contextConditions)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ContextFenceRequest> {
        override fun createFromParcel(parcel: Parcel) = ContextFenceRequest(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ContextFenceRequest>(size)
    }
}
