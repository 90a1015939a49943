/*
 * Groups a label with its GeneralLRContent values for passing across a Parcel. The writer puts the
 * label and the content count, then writes each content inline through that object's own
 * writeToParcel. The reader must follow the same order, calling GeneralLRContent.createFromParcel
 * once for each counted entry. If the count and the entries do not match, every read that follows
 * them shifts.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable

data class GeneralMultiLabelClassificationContent(val label: String, val contents: List<GeneralLRContent>) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeInt(contents.size)
        for (content: GeneralLRContent in contents) {
            content.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralMultiLabelClassificationContent> {
        override fun createFromParcel(parcel: Parcel): GeneralMultiLabelClassificationContent {
            val label = parcel.readString()
            val contentsSize = parcel.readInt()
            // With a count of 3, the list is sized for 3 and three contents are read, each as
            // string, float, int, long. A negative count throws IllegalArgumentException.
            val contents = ArrayList<GeneralLRContent>(contentsSize)
            for (i in 0 until contentsSize) {
                contents.add(GeneralLRContent.createFromParcel(parcel))
            }
            // A null label in the parcel throws here, after all the contents have been read.
            return GeneralMultiLabelClassificationContent(label!!, contents)
        }

        override fun newArray(size: Int) =
            arrayOfNulls<GeneralMultiLabelClassificationContent>(size)
    }
}
