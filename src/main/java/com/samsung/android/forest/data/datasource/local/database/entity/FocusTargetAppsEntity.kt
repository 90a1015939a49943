/*
 * Room table pairing a package name with a modeId. The database assigns the row id on insert when
 * it is left null, and both other columns may be null.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = FocusTargetAppsEntity.TABLE_NAME
)
data class FocusTargetAppsEntity(

    @PrimaryKey(
        autoGenerate = true
    )
    @ColumnInfo(
        name = ID
    )
    val id: Long?,

    @ColumnInfo(
        name = MODE_ID
    )
    val modeId: Long?,

    @ColumnInfo(
        name = APP_PKG_NAME
    )
    val appPkgName: String?
) {
    companion object {
        const val TABLE_NAME = "FocusTargetApps"

        const val ID = "TargetAppId"


        /**
         * No unique index is declared, so many rows may share one modeId.
         */
        const val MODE_ID = "modeId"

        const val APP_PKG_NAME = "appPkgName"
    }
}
