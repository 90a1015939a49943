/*
 * Rebuilds a work query from a Parcel and writes it back in the same layout. Ids and states are
 * each stored as a count followed by that many entries, and unique names and tags are stored as
 * string lists.
 */
package app.work.parcel

import app.service.AppPreferenceAccess
import android.os.Parcel
import android.os.Parcelable
import creator.WorkParcelCreator
import data.collections.ArrayUtilsKt
import app.work.WorkState
import java.util.UUID

class WorkQuery(parcel: Parcel) : Parcelable {
    val querySpec: AppPreferenceAccess

    init {
        val readInt = parcel.readInt()
        // A count of zero or less gives an empty list and reads no ids; for example, a count of 2
        // reads two id strings.
        val ids = if (readInt > 0) ArrayList<UUID>(readInt).apply {
            repeat(readInt) {
                add(UUID.fromString(parcel.readString()))
            }
        } else emptyList<UUID>()

        // Both string lists must be present, since a null list fails the non-null assertion.
        val uniqueWorkNames = parcel.createStringArrayList()!!
        val tags = parcel.createStringArrayList()!!

        val readInt1 = parcel.readInt()
        val states = if (readInt1 > 0) ArrayList<WorkState>(readInt1).apply {
            repeat(readInt1) {
                add(ArrayUtilsKt.intToState(parcel.readInt()))
            }
        } else emptyList<WorkState>()

        val idList = ArrayList<UUID>()
        idList.addAll(ids)
        val uniqueList = ArrayList<String>()
        uniqueList.addAll(uniqueWorkNames)
        val tagList = ArrayList<String>()
        tagList.addAll(tags)
        val stateList = ArrayList<WorkState>()
        stateList.addAll(states)

        // A query with all four lists empty is rejected with IllegalArgumentException, so every
        // constructed instance selects by at least one criterion.
        querySpec = if (idList.isEmpty() && uniqueList.isEmpty() && tagList.isEmpty() && stateList.isEmpty()) {
            throw IllegalArgumentException("Must specify ids, uniqueNames, tags or states when building a WorkQuery")
        } else {
            AppPreferenceAccess(
                idList,
                uniqueList,
                tagList,
                stateList,
                4
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The writes mirror the init reads: a count and then the ids, the two string lists, and then a
     * count and the state ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val ids = querySpec.ids
        dest.writeInt(ids.size)
        if (ids.isNotEmpty()) {
            for (id in ids) {
                dest.writeString(id.toString())
            }
        }
        dest.writeStringList(querySpec.uniqueWorkNames)
        dest.writeStringList(querySpec.tags)
        val states = querySpec.states
        dest.writeInt(states.size)
        if (states.isNotEmpty()) {
            for (state in states) {
                dest.writeInt(ArrayUtilsKt.stateToInt(state))
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = WorkParcelCreator(19)
    }
}
