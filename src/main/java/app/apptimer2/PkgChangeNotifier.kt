package app.apptimer2

import com.samsung.android.forest.domain.model.pkg.PkgCategoryChange
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the parts of the app that depend on package categories (app timers set on a category)
 * which packages changed category. One batch is one write of the category table.
 */
class PkgChangeNotifier {
    private val _changes = MutableSharedFlow<List<PkgCategoryChange>>(extraBufferCapacity = 16)

    /** Batches of changes, in write order; a collector sees only batches sent while it collects. */
    val changes: SharedFlow<List<PkgCategoryChange>> = _changes.asSharedFlow()

    /**
     * Suspends only when a collector is slower than 16 batches behind.
     */
    suspend fun notifyChanges(changes: List<PkgCategoryChange>) {
        _changes.emit(changes)
    }
}
