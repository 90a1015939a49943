package app.dao

import com.samsung.android.forest.data.datasource.local.database.entity.ExcludedPkgEntity
import kotlinx.coroutines.flow.Flow

/** The apps excluded in settings, again after each change. */
fun SettingsExcludedAppDao.getPkgNames(): Flow<List<ExcludedPkgEntity>> = getAllAsFlow()
