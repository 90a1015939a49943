package repository

import com.samsung.android.forest.domain.model.pkg.ScpmCategoryModel

import common.Result as ScpmResult

/**
 * Each call suspends and returns an SCPM result.
 */
interface ScpmCategoryManager {
    suspend fun getScpmCategory(): ScpmResult<List<ScpmCategoryModel>?>
    suspend fun initialize(): ScpmResult<Unit>

    suspend fun register(): ScpmResult<String>

    suspend fun unregister(): ScpmResult<Unit>
}
