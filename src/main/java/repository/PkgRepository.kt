/*
 * Declares the installed-package store for each device: reading and inserting packages by serial,
 * downloading them by device id, and uploading them with a sync time. It inherits the dirty flag
 * and remote cleanup of SyncableDao along with ChangeTrackable.
 */
package repository

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.res.DownloadPkgsRes
import kotlinx.coroutines.flow.Flow
import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel
import result.Result
import com.samsung.android.forest.domain.res.UploadPkgsRes

import com.samsung.android.forest.domain.model.device.DeviceModel
import app.datetime.Moment

interface PkgRepository : SyncableDao, ChangeTrackable {
    suspend fun downloadPkgsOnly(deviceId: String): Result<DownloadPkgsRes>

    fun getPkgsBy(serial: DeviceSerial): Flow<List<InstalledPkgModel>>

    suspend fun insertPkgs(serial: DeviceSerial, newPkgs: List<InstalledPkgModel>)

    /**
     * Uploads pkgs for deviceModel together with a Moment, while downloads go by String id.
     */
    suspend fun uploadPkgs(device: DeviceModel, syncTime: Moment, newPkgs: List<InstalledPkgModel>): Result<UploadPkgsRes>
}
