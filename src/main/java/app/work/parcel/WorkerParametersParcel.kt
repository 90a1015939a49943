/*
 * Moves a worker's parameters across a Parcel. One constructor copies them from WorkerParameters,
 * and the other reads them back from a Parcel in the order writeToParcel writes them. Input data
 * travels as a ByteArrayCodec byte array, and the runtime extras are rebuilt from three optional
 * values.
 */
package app.work.parcel

import android.net.Network
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.work.WorkerParameters
import app.work.RuntimeExtras
import creator.WorkParcelCreator
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID
import app.work.Data
import codec.ByteArrayCodec

class WorkerParametersParcel : Parcelable {
    val id: UUID
    val input: Data
    val tags: HashSet<String>
    val runtimeOptions: RuntimeExtras
    val runAttemptCount: Int
    val generation: Int

    constructor(params: WorkerParameters) {
        this.id = params.a
        this.input = params.b
        this.tags = params.c
        this.runtimeOptions = params.d
        this.runAttemptCount = params.e
        this.generation = params.i
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id.toString())
        dest.writeByteArray(ByteArrayCodec.encode(input))
        dest.writeStringList(ArrayList(tags))
        // The runtime extras are written inline, not as a nested parcelable
        GenerationHolder().apply { runtimeExtras = runtimeOptions }.writeToParcel(dest, flags)
        dest.writeInt(runAttemptCount)
        dest.writeInt(generation)
    }

    constructor(parcel: Parcel) {
        this.id = UUID.fromString(parcel.readString())
        // A null byte array gives Data.EMPTY instead of a decoded value.
        this.input = parcel.createByteArray()?.let { ByteArrayCodec.decode(it) } ?: Data.EMPTY
        this.tags = HashSet(parcel.createStringArrayList())
        
        val loader = GenerationHolder::class.java.classLoader
        
        // Each optional runtime extra is preceded by an int; only 1 means a value follows, and any
        // other value leaves it null.
        val network = if (parcel.readInt() == 1) parcel.readParcelable<Network>(loader) else null
        
        // Each array element is cast to Uri, so an element that is not a Uri throws
        // ClassCastException.
        val triggeredContentUris = if (parcel.readInt() == 1) {
            parcel.readParcelableArray(loader)!!
                .map { it as Uri }
        } else null
        
        val triggeredContentAuthorities = if (parcel.readInt() == 1) parcel.createStringArrayList() else null
        
        // The uris and authorities are assigned only when present and otherwise keep the defaults
        // of RuntimeExtras, while the network is always assigned, even when it is null.
        this.runtimeOptions = RuntimeExtras(13).apply {
            this.network = network
            if (triggeredContentUris != null) {
                this.triggeredContentUris = triggeredContentUris
            }
            if (triggeredContentAuthorities != null) {
                this.triggeredContentAuthorities = triggeredContentAuthorities
            }
        }
        
        // These two ints come last, after the runtime-extras block, which matches the order in
        // writeToParcel.
        this.runAttemptCount = parcel.readInt()
        this.generation = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR = WorkParcelCreator(20)
    }
}
