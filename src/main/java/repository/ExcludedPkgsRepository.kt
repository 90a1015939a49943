/*
 * Exposes the excluded-packages model as a Flow that may emit null; setExcludedPkgs writes it.
 */
package repository

import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import kotlinx.coroutines.flow.Flow

interface ExcludedPkgsRepository : RestoreDataRepository {
    val excludedPkgs: Flow<ExcludedPkgsModel?>
    suspend fun setExcludedPkgs(excludedPkgsModel: ExcludedPkgsModel)
}
