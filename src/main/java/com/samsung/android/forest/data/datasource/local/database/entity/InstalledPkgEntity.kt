/*
 * Room table of installed apps, holding each app's label, a suspendable flag stored as an Int, its
 * install timestamp and an icon URL. The database assigns the id on insert when it is left null.
 * The unique index allows at most one row for each pair of package name and device serial. The
 * serial defaults to 0 when a row is built without one.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The uniqueness covers the pair, not the package alone: ("x", 0) and ("x", 10) can both be
 * stored, but a second ("x", 0) violates the index.
 */
@Entity(
    tableName = InstalledPkgEntity.TABLE_NAME,
    indices = [
        Index(
            value = [InstalledPkgEntity.PKG_NAME, InstalledPkgEntity.DEVICE_SERIAL],
            name = InstalledPkgEntity.INDEX_ON_PKG_ID_AND_DEVICE_SERIAL,
            unique = true
        )
    ]
)
data class InstalledPkgEntity(
    @PrimaryKey(
        autoGenerate = true
    )
    @ColumnInfo(
        name = ID
    )
    val id: Int? = null,

    @ColumnInfo(
        name = PKG_NAME
    )
    val pkgName: String,

    @ColumnInfo(
        name = APP_LABEL
    )
    val label: String,

    @ColumnInfo(
        name = DEVICE_SERIAL
    )
    val deviceSerial: Int = 0,

    @ColumnInfo(
        name = IS_SUSPENDABLE
    )
    val isSuspendable: Int,

    @ColumnInfo(
        name = INSTALL_TIMESTAMP
    )
    val installTimeStamp: Long,

    @ColumnInfo(
        name = ICON_URL,
        defaultValue = DEFAULT_ICON_URL
    )
    val iconUrl: String = DEFAULT_ICON_URL
) {
    companion object {
        // Name of the room database table for app info
        const val TABLE_NAME = "installedPkgs"

        // Column information
        /**
         *       0. id                   "id"
         *       1. pkgName              "pkgName"
         *       2. label                "label"
         *       3. deviceSerial         "serial"
         *       4. isSuspendable        "isSuspendable"
         *       5. installTimeStamp     "installTimestamp"
         *       6. iconUrl              "iconUrl"            DEFAULT about:blank
         */
        const val ID = "id"
        const val PKG_ID = "pkgId"
        const val PKG_NAME = "pkgName"
        const val APP_LABEL = "label"
        const val DEVICE_SERIAL: String = "serial"
        const val INSTALL_TIMESTAMP: String = "installTimestamp"
        const val IS_SUSPENDABLE: String = "isSuspendable"
        const val ICON_URL = "iconUrl"
        /**
         * Used both as the Kotlin default and as the column's SQL DEFAULT, so a row written
         * without an iconUrl reads back about:blank.
         */
        const val DEFAULT_ICON_URL = "about:blank"

        /**
         * Names the unique index that the Entity annotation builds over the pkgName and serial
         * columns.
         */
        const val INDEX_ON_PKG_ID_AND_DEVICE_SERIAL = "indexOnPkgIdAndDeviceSerial"
    }
}
