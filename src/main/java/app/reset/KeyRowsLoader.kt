/*
 * Fills the given MatrixCursor with either one row per search model or the non-indexable keys,
 * switching to the context in provider.provider.userInfo, then returns that same cursor.
 */
package app.reset

import android.database.MatrixCursor
import com.samsung.android.forest.receiver.search.CustomIndexableSearchProvider
import kotlinx.coroutines.withContext

class KeyRowsLoader(private val provider: CustomIndexableSearchProvider, private val cursor: MatrixCursor) {

    suspend fun loadAll(): MatrixCursor {
        withContext(provider.provider.userInfo) { addSearchRows() }
        return cursor
    }

    suspend fun loadNonIndexableKeys(): MatrixCursor {
        withContext(provider.provider.userInfo) {
            NonIndexableKeysQuery(provider, cursor).run()
        }
        return cursor
    }

    private suspend fun addSearchRows() {
        provider.provider.buildSearchModels().forEach { t ->
            cursor.addRow(
                arrayOf(
                    null, t.titleResId.toString(), null, null, null, t.keyword, t.title, t.rawClassName,
                    t.iconResId, t.intentAction, t.intentTargetPackage, t.intentTargetClass, t.key,
                    null, null, null
                )
            )
        }
    }
}
