package app.bnr

import app.bnrsource.BackupSourceRegistry
import app.logging2.LogHelper
import app.mapper.RestoreResultMapper
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.RestoreErrorType
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import com.samsung.android.forest.domain.model.bnr.RestoreResultType
import com.samsung.android.lib.episode.Scene
import com.samsung.android.lib.episode.SceneResult
import com.samsung.android.lib.episode.SourceInfo

/**
 * Restores scenes into their backup entries and reports one result per scene.
 */
class SetSettingsItemUseCase(private val registry: BackupSourceRegistry) {

    /**
     * [scenes] must all have a source in [backups]; [initialResults] (the scenes that had none)
     * come first in the returned list, followed by one result per scene in input order.
     */
    suspend fun setSettingsItem(
        scenes: List<Scene>,
        backups: Map<String, BackupSource>,
        srcInfo: SourceInfo,
        initialResults: List<SceneResult>,
    ): List<SceneResult> {
        val helper = srcInfo.toBnrSourceInfoHelper()
        // Each source clears what an earlier restore left behind once, before its first scene.
        scenes.mapNotNull { backups[it.key] }.distinct().forEach { it.prepareBackup() }
        val results = scenes.map { scene ->
            val source = backups[scene.key] ?: registry.sources[scene.key]
            LogHelper.infoTagged(TAG, "setSettingsItem(): key = ${scene.key}")
            source?.restoreData(BackUpDataModel(scene.key, scene.value ?: ""), helper)
                ?: RestoreResData(scene.key, RestoreResultType.RESULT_FAIL, RestoreErrorType.NOT_SUPPORTED)
        }
        return initialResults + with(RestoreResultMapper) { results.toSceneResults() }
    }

    private companion object {
        const val TAG = "SetSettingsItemUseCase"
    }
}
