package app.bnr

import app.bnrsource.BackupSourceRegistry
import app.delegate.DelegateWrapper
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.lib.episode.Scene
import com.samsung.android.lib.episode.SourceInfo

/**
 * Backs up the requested keys: one scene per key, in key order.
 */
class GetSettingsItemUseCase(private val registry: BackupSourceRegistry) {

    suspend fun getSettingsItem(keys: List<String>, srcInfo: SourceInfo): List<Scene> {
        val helper = srcInfo.toBnrSourceInfoHelper()
        // A key no source knows still gets a scene, with an empty value.
        return DelegateWrapper(registry).backupItems(keys, helper).map { model ->
            Scene.Builder(model.key)
                .setValue(model.value)
                .setDefault(model.value == model.defaultValue)
                .build()
        }
    }
}

/**
 * The source version plus the package index/name translation of the device the backup comes from
 * (or goes to).
 */
fun SourceInfo.toBnrSourceInfoHelper(): BnrSourceInfoHelper = BnrSourceInfoHelper(
    version,
    { index: String -> getPackageName(index) },
    { name: String -> getPackageIndex(name) },
)
