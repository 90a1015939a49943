package app.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow

/*
 * The queries of the `installedPkgs` table: the apps installed on each device (serial).
 */

/** The apps of [serial], by label; again after each change of the table. */
fun InstalledPkgDao.getPkgsBy(serial: DeviceSerial): Flow<List<InstalledPkgEntity>> =
    createFlow(database, false, arrayOf("installedPkgs")) { connection ->
        connection.rows("SELECT * FROM installedPkgs WHERE serial = ? ORDER BY label", serial.value) {
            InstalledPkgDao.fromCursor(it)
        }
    }

/** Deletes the apps of [deviceSerial]; answers how many. */
suspend fun InstalledPkgDao.deleteBy(deviceSerial: DeviceSerial): Int =
    performSuspending(database, false, true) {
        it.change("DELETE FROM installedPkgs WHERE serial = ?", deviceSerial.value)
    }

/** Whether apps of a device other than [mySerial] are stored. */
suspend fun InstalledPkgDao.hasRemoteData(mySerial: DeviceSerial): Boolean =
    performSuspending(database, true, false) {
        it.exists("SELECT 1 FROM installedPkgs WHERE serial != ?", mySerial.value)
    }

/** The icon URL stored for [pkgName] of [serial], null when it has none. */
fun InstalledPkgDao.getPkgIcon(serial: DeviceSerial, pkgName: String): Flow<String?> =
    createFlow(database, false, arrayOf("installedPkgs"), PkgLookupQuery(serial.value, pkgName, 0))
        as Flow<String?>

/** The label stored for [pkgName] of [serial]; the package name when none is stored. */
fun InstalledPkgDao.getPkgLabel(serial: DeviceSerial, pkgName: String): Flow<String> =
    createFlow(database, false, arrayOf("installedPkgs")) { connection ->
        PkgLookupQuery(serial.value, pkgName, 1).invoke(connection) as String? ?: pkgName
    }
