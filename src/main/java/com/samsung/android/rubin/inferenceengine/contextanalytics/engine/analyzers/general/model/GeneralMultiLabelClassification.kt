/*
 * Groups a label with its GeneralLRLog entries for passing across a Parcel. The writer puts the
 * label and the log count, then writes each log inline through the log's own writeToParcel, so no
 * class name is written. The reader has to mirror this: it reads the count, then calls
 * GeneralLRLog.createFromParcel that many times.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable

data class GeneralMultiLabelClassification(val label: String, val logs: List<GeneralLRLog>) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeInt(logs.size)
        for (log: GeneralLRLog in logs) {
            log.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralMultiLabelClassification> {
        override fun createFromParcel(parcel: Parcel): GeneralMultiLabelClassification {
            val label = parcel.readString()
            val logsSize = parcel.readInt()
            // For example, a label with two logs is written as label, 2, log one, log two. The
            // reader sizes the list for 2 and reads the two logs in order. A negative count makes
            // the ArrayList constructor throw IllegalArgumentException.
            val logs = ArrayList<GeneralLRLog>(logsSize)
            for (i in 0 until logsSize) {
                logs.add(GeneralLRLog.createFromParcel(parcel))
            }
            // The label is checked only here, so a null label throws after all the logs have been
            // read.
            return GeneralMultiLabelClassification(label!!, logs)
        }

        override fun newArray(size: Int) =
            arrayOfNulls<GeneralMultiLabelClassification>(size)
    }
}
