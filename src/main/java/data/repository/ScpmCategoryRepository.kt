package data.repository

import android.content.pm.PackageManager
import app.category2.CategoryPath
import repository.ScpmCategoryManager
import app.persistence.PersistenceDataSource
import app.persistence.UsagePermissionType
import app.pkgdata.AppInfoProvider
import common.Result as ScpmResult
import com.samsung.android.forest.data.datasource.remote.ScpmRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ScpmCategoryRepository(
    private val scpmRemoteDataSource: ScpmRemoteDataSource,
    private val remoteDataSource: CategoryPath,
    private val localDataSource: PersistenceDataSource,
    private val pkgQueryHelper: AppInfoProvider,
    private val workDispatch: CoroutineDispatcher,
) : ScpmCategoryManager {
    /**
     * The remote category fetch runs on workDispatch instead of the caller's dispatcher.
     */
    override suspend fun getScpmCategory() = withContext(workDispatch) {
        remoteDataSource.getScpmCategory()
    }

    override suspend fun initialize(): ScpmResult<Unit> {
        // The stored token must be a String. An empty token returns a failed result holding
        // IllegalStateException with no remote call, and register() is what stores a token.
        return (localDataSource.loadValue(UsagePermissionType.SPC_TOKEN) as String).let {
            if (it.isEmpty()) {
                ScpmResult(IllegalStateException("token is empty"))
            } else {
                with(pkgQueryHelper) {
                    scpmRemoteDataSource.initialize(
                        SCPM_APP_ID,
                        getVersionName(null),
                        it,
                        ownPackage
                    )
                }
            }
        }
    }

    override suspend fun register(): ScpmResult<String> {
        val packageName = pkgQueryHelper.ownPackage

        val signature = try {
            pkgQueryHelper.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            ).signingInfo?.let { it.apkContentsSigners[0].toString() } ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        return scpmRemoteDataSource.register(
            packageName,
            SCPM_APP_ID,
            signature
        ).apply {
            // The token is saved only when the result carries a value, so a failed registration
            // leaves the stored token as it was.
            value?.let {
                localDataSource.setOrRemove(
                    UsagePermissionType.SPC_TOKEN,
                    it
                )
            }
        }
    }

    override suspend fun unregister(): ScpmResult<Unit> {
        return scpmRemoteDataSource.unregister(SCPM_APP_ID).apply {
            // The token is reset only when the unregister result carries a value.
            value?.let {
                // SPC token 초기화
                localDataSource.saveDefault(UsagePermissionType.SPC_TOKEN)
            }
        }
    }

    companion object {
        const val SCPM_APP_ID = "YOUR_SCPM_APP_ID"
    }
}
