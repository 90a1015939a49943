package app.delegate

// The app's part of the R8-merged DelegateWrapper: DelegateWrapper.kt, kept out of the build, also carried library
// code no caller reaches here.

import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ScreenInfoProvider
import app.bnr.BackupSource
import app.bnrsource.BackupSourceRegistry
import net.rentarex.RequestUtils
import app.util4.MiscHelper
import app.logging2.LogHelper
import app.core2.MessageHelper
import repository.SamsungAccountRepository
import repository.WeeklyReportNotificationRepository
import app.di4.AppComponent
import app.push.PushManager
import com.samsung.android.forest.DigitalWellbeingApplication
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import dagger.hilt.android.internal.managers.ComponentSupplier

/**
 * Each method casts wrapped to the one type it needs, so a method may only be called on a wrapper
 * built around that type; any other call throws ClassCastException.
 */
class DelegateWrapper(@JvmField var wrapped: Any?) : ListUpdateCallback, ComponentSupplier {

    /**
     * Volatile so that a value written on one thread is seen by readers on other threads.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: DelegateWrapper? = null
    }

    /**
     * The application's component supplier: builds the app component around the application
     * held in wrapped, with the module instances it takes.
     */
    override fun get(): Any = createSettings()

    fun createSettings(): AppComponent = AppComponent(
        ScreenInfoProvider((wrapped as DigitalWellbeingApplication), 4),
        MiscHelper(6),
        PushManager(7),
        MessageHelper(7, false),
        RequestUtils(7),
        MiscHelper(7),
        PushManager(8),
        MessageHelper(8, false),
        RequestUtils(8),
        MiscHelper(8),
        PushManager(9)
    )

    /**
     * Returns exactly one model per key, in key order; a key with no registered source, or whose
     * source returns null, gets a default BackUpDataModel(key).
     */
    suspend fun backupItems(keys: List<String>, info: BnrSourceInfoHelper): List<BackUpDataModel> {
        // Copies the registry's map once, so every key is looked up in the same snapshot.
        val map = ((wrapped as BackupSourceRegistry).sources as LinkedHashMap<String, BackupSource>).toMap()
        return keys.map { key ->
            LogHelper.info("GetBackUpDataUseCase", "backup(): key = $key")
            (map[key]?.fetchSource(key, info) as BackUpDataModel?) ?: BackUpDataModel(key)
        }
    }

    /**
     * Any non-empty account id counts as valid; no other check is made.
     */
    suspend fun isValidAccount(): Boolean {
        val id = (wrapped as SamsungAccountRepository).getSamsungAccountId()
        if (id.isNotEmpty()){
            return true
        } else {
            return false
        }
    }

    /** The account check under the name the account sync screen calls it by. */
    suspend fun hasSamsungAccount(): Boolean = isValidAccount()

    /** The wrapped object, for use cases that read it as their delegate. */
    val delegate: Any?
        get() = wrapped

    /** The wrapped object, for use cases that read it as their repository. */
    val repository: Any?
        get() = wrapped

    override fun onInserted(position: Int, count: Int) {
        val adapter = wrapped as RecyclerView.Adapter<*>
        adapter.notifyItemRangeInserted(position, count)
        val itemCount = adapter.itemCount
        // Only an insert at the last position rebinds the item before it; with 5 items and
        // position 4, item 3 gets payload 1.
        if (itemCount - 1 != position) {
            return
        }
        val previous = itemCount - 2
        // A list of one item has no earlier item to rebind.
        if (previous < 0) {
            return
        }
        adapter.notifyItemChanged(previous, 1)
    }

    override fun onRemoved(position: Int, count: Int) {
        val adapter = wrapped as RecyclerView.Adapter<*>
        adapter.notifyItemRangeRemoved(position, count)
        val itemCount = adapter.itemCount
        // Only a removal at the end rebinds the new last item; itemCount 2 and position 2 rebind
        // item 1.
        if (itemCount != position) {
            return
        }
        val previous = itemCount - 1
        if (previous < 0) {
            return
        }
        adapter.notifyItemChanged(previous, 1)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (wrapped as RecyclerView.Adapter<*>).notifyItemRangeChanged(position, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (wrapped as RecyclerView.Adapter<*>).notifyItemMoved(fromPosition, toPosition)
    }

    constructor(accountRepository: SamsungAccountRepository) : this(accountRepository as Any?)

    constructor(weeklyReportRepository: WeeklyReportNotificationRepository) : this(weeklyReportRepository as Any?)

    /**
     * Kind 2 holds a Compose state starting at false, 28 a HashMap, and every other kind a
     * HashSet.
     */
    constructor(kind: Int) : this(null as Any?) {
        when (kind) {
            2 -> wrapped = mutableStateOf(false)
            28 -> {
                wrapped = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            else -> wrapped = HashSet<Any?>()
        }
    }

    constructor() : this(null as Any?)
}
