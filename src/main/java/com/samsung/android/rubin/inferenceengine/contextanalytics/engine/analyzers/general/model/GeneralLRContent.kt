/*
 * Carries one scored content value (text, a float confidence, an Int confident flag and an update
 * time) across a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: string, float, int, long. GeneralMultiLabelClassificationContent writes and reads lists
 * of these values inline through these two methods, so changing the order here also changes that
 * format.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable

data class GeneralLRContent(val content: String, val confidence: Float, val isConfident: Int, val updatedTime: Long) :
    Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeFloat(confidence)
        out.writeInt(isConfident)
        out.writeLong(updatedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralLRContent> {
        /**
         * The fields are read back in write order. The non-null assertion throws
         * NullPointerException if the parcel held a null string.
         */
        override fun createFromParcel(parcel: Parcel) = GeneralLRContent(
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<GeneralLRContent>(size)
    }
}
