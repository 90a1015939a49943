/*
 * Room table of package names, one row per entry, each keyed by an integer id that the database
 * assigns when the row is inserted with a null id.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = DrivingExcludedPkgEntity.TABLE_NAME
)
data class DrivingExcludedPkgEntity(
    @PrimaryKey(
        autoGenerate = true
    )
    @ColumnInfo(
        name = ID
    )
    val id : Int? = null,

    @ColumnInfo(
        name = APP_PKG_NAME
    )
    val packageName: String
) {
    companion object {
        const val TABLE_NAME: String = "drivingCustomizedApp"
        /**
         * The id column name follows the table name, not the property name id.
         */
        const val ID = "drivingCustomizedAppId"
        const val APP_PKG_NAME = "appPkgName"

    }
}
