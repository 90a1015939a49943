/*
 * Carries a work record across a Parcel. writeToParcel flattens its id, its tags and every
 * WorkSpec field into primitives, and the Parcel constructor rebuilds a WorkInfoRecord through
 * readWorkInfo. States and policies pass through ArrayUtilsKt int conversions, while input and
 * output data pass through ByteArrayCodec byte arrays. Reading must follow the exact order of
 * writing, because Parcel values carry no names.
 */
package app.work.parcel

import app.work.impl.WorkInfoRecord
import app.work.WorkSpecWithTags
import app.apptimer2.WorkSpec
import app.work.Data
import android.os.Parcel
import android.os.Parcelable
import creator.WorkInfoParcelCreator
import java.util.UUID
import java.util.HashSet
import java.util.ArrayList
import codec.ByteArrayCodec
import data.collections.ArrayUtilsKt

class WorkInfoParcel(val workInfo: WorkSpecWithTags) : Parcelable {

    //region Parcelable Implementation
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of fields here is the wire format, so adding or moving a write needs the same
     * change in readWorkInfo.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val workInfo = workInfo
        dest.writeString(workInfo.getStringId())
        dest.writeStringList(ArrayList(workInfo.tags))
        val spec = workInfo.workSpec
        dest.writeString(spec.workerClassName)
        dest.writeString(spec.inputMergerClassName)
        dest.writeInt(ArrayUtilsKt.stateToInt(spec.state))
        dest.writeByteArray(ByteArrayCodec.encode(spec.input))
        dest.writeByteArray(ByteArrayCodec.encode(spec.output))
        dest.writeLong(spec.initialDelay)
        dest.writeLong(spec.intervalDuration)
        dest.writeLong(spec.flexDuration)
        dest.writeInt(spec.runAttemptCount)
        // The constraints are wrapped in ParcelableContentTriggers and are read back through that
        // same type.
        dest.writeParcelable(ParcelableContentTriggers(spec.constraints), flags)
        dest.writeInt(ArrayUtilsKt.backoffPolicyToInt(spec.backoffPolicy))
        dest.writeLong(spec.backoffDelayDuration)
        dest.writeLong(spec.minimumRetentionDuration)
        dest.writeLong(spec.scheduleRequestedAt)
        // The flag is stored as an int, 1 for true and 0 for false, and readWorkInfo treats any
        // value other than 1 as false.
        dest.writeInt(if (spec.expedited) 1 else 0)
        dest.writeInt(ArrayUtilsKt.outOfQuotaPolicyToInt(spec.outOfQuotaPolicy))
        dest.writeString(spec.traceTag)
    }
    //endregion

    companion object {
        @JvmField
        val CREATOR = WorkInfoParcelCreator(20)

        private fun readWorkInfo(parcel: Parcel): WorkInfoRecord {
            // The id is required: a null string fails the non-null assertion, and a malformed one
            // makes UUID.fromString throw.
            val idStr = parcel.readString()!!
            val id = UUID.fromString(idStr)
            
            val tags = HashSet<String>(parcel.createStringArrayList()!!)
            
            val workerClassName = parcel.readString()!!
            // The WorkSpec keeps the id as its original string, while the record gets the parsed
            // UUID.
            val workSpec = WorkSpec(idStr, workerClassName)
            
            workSpec.inputMergerClassName = parcel.readString()
            workSpec.state = ArrayUtilsKt.intToState(parcel.readInt())
            
            // Missing or undecodable data falls back to the empty data object
            workSpec.input = parcel.createByteArray()?.let { ByteArrayCodec.decode(it) } ?: Data.EMPTY
            workSpec.output = parcel.createByteArray()?.let { ByteArrayCodec.decode(it) } ?: Data.EMPTY
            workSpec.initialDelay = parcel.readLong()
            workSpec.intervalDuration = parcel.readLong()
            workSpec.flexDuration = parcel.readLong()
            workSpec.runAttemptCount = parcel.readInt()
            
            // The class loader of WorkInfoParcel is passed so the nested parcelable can be
            // instantiated, and a null result fails the assertion.
            workSpec.constraints = parcel.readParcelable<ParcelableContentTriggers>(WorkInfoParcel::class.java.classLoader)!!.constraints

            workSpec.backoffPolicy = ArrayUtilsKt.intToBackoffPolicy(parcel.readInt())
            workSpec.backoffDelayDuration = parcel.readLong()
            workSpec.minimumRetentionDuration = parcel.readLong()
            workSpec.scheduleRequestedAt = parcel.readLong()
            workSpec.expedited = parcel.readInt() == 1
            workSpec.outOfQuotaPolicy = ArrayUtilsKt.intToOutOfQuotaPolicy(parcel.readInt())
            workSpec.traceTag = parcel.readString()

            return WorkInfoRecord(id, workSpec, tags)
        }
    }

    constructor(parcel: Parcel) : this(readWorkInfo(parcel))
}
