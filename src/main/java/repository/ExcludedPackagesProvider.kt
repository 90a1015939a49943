package repository

import kotlinx.coroutines.flow.Flow

import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel

interface ExcludedPackagesProvider {
    /**
     * Same operations as ExcludedPkgsRepository, but without the restore-data methods.
     */
    fun getExcludedPackages(): Flow<List<String>>

    suspend fun setExcludedPackages(excludedGroup: ExcludedPkgsModel)
}
