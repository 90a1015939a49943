/*
 * Collects six SingleItemWidgetSetting handlers, which share one repository adapter and restore
 * handler and differ only by index, behind a single BackupSource. targets joins every handler's
 * targets in list order. fetchSource and restoreData pick the handler by key and delegate the work
 * to it. prepareBackup runs once on the shared restore handler rather than per handler.
 */
package app.bnr

import app.restore.WidgetSettingRestoreDataHandler
import app.report.RepositoryAdapter
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.forest.domain.model.bnr.RestoreResData

class BnrGroupItem(
    dao: RepositoryAdapter,
    val restoreDataHandler: WidgetSettingRestoreDataHandler
) : BackupSource {

    /**
     * List order sets the order of the combined targets, and it decides which handler wins if two
     * handlers report the same key, because the lookups use first.
     */
    val handlers: List<BnrItem> = listOf(
        SingleItemWidgetSetting(dao, restoreDataHandler, 5),
        SingleItemWidgetSetting(dao, restoreDataHandler, 2),
        SingleItemWidgetSetting(dao, restoreDataHandler, 1),
        SingleItemWidgetSetting(dao, restoreDataHandler, 0),
        SingleItemWidgetSetting(dao, restoreDataHandler, 3),
        SingleItemWidgetSetting(dao, restoreDataHandler, 4),
    )

    override val defaultValue: String = ""

    override val targets: List<BackUpTestDataModel>
        get() = handlers.flatMap { it.targets }

    override suspend fun prepareBackup() {
        restoreDataHandler.prepareBackup()
    }

    override suspend fun fetchSource(
        key: String,
        sourceInfoHelper: BnrSourceInfoHelper
    ): BackUpDataModel {
        LogHelper.debug("BnrGroupItem", "key = $key backup")
        // first throws NoSuchElementException when no handler has this key, so an unknown key
        // fails the call instead of producing an empty model; restoreData behaves the same way.
        return handlers.first { it.key == key }
            .createBackUpDataModel(sourceInfoHelper)
    }

    override suspend fun restoreData(
        model: BackUpDataModel,
        sourceInfoHelper: BnrSourceInfoHelper
    ): RestoreResData? {

        LogHelper.debug("BnrGroupItem", "key = ${model.key} restore")
        return handlers.first { it.key == model.key }
            .restoreData(model, sourceInfoHelper)
    }

    override val needCompress: Boolean = false
}
