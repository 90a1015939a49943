package app.bnr

import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.forest.domain.model.bnr.RestoreResData

/**
 * One backup entry (or a group of entries) of the backup and restore provider. The suspending
 * members may finish later, after the work they start.
 */
interface BackupSource {
    suspend fun fetchSource(key: String, bnrSourceInfoHelper: BnrSourceInfoHelper): BackUpDataModel?

    /** Values for the provider's test scenes. */
    val targets: List<BackUpTestDataModel>

    /** Whether the backed-up value is stored compressed. */
    val needCompress: Boolean

    suspend fun prepareBackup()

    suspend fun restoreData(backUpDataModel: BackUpDataModel, bnrSourceInfoHelper: BnrSourceInfoHelper): RestoreResData?

    /** The value the entry holds when nothing was ever set. */
    val defaultValue: String
}
