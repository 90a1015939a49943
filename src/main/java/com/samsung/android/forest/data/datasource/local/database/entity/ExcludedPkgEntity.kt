package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = ExcludedPkgEntity.TABLE_NAME,
)
/**
 * Nothing makes pkgName unique, so the same package can be stored twice under different ids.
 */
data class ExcludedPkgEntity(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    val id: Long? = null,

    @ColumnInfo(name = PKG_NAME)
    val pkgName: String
) {
    companion object {
        // Name of the room database table for the excluded apps
        const val TABLE_NAME = "settingsExcludedApp"

        // Column information
        /**
         *       0. id             "settingsExcludedAppId"
         *       1. pkgName        "appPkgName"
         */
        const val ID = "settingsExcludedAppId"
        /**
         * Same column name as in DrivingExcludedPkgEntity; the two tables stay separate.
         */
        const val PKG_NAME = "appPkgName"

    }
}
