/*
 * Room table of string settings, where each value is addressed by a feature and a name. The
 * companion constants supply the table, column and index names to the annotations.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index means no two rows can share the same feature plus name pair, though rows may
 * share either part alone.
 */
@Entity(
    tableName = PersistenceEntity.TABLE_NAME,
    indices = [Index(PersistenceEntity.FEATURE, PersistenceEntity.NAME, unique = true, name = PersistenceEntity.INDEX_NAME)]
)
data class PersistenceEntity(
    @PrimaryKey
    @ColumnInfo(name = ID) val id: Long,
    @ColumnInfo(name = FEATURE) val feature: String,
    @ColumnInfo(name = NAME) val name: String,
    @ColumnInfo(name = VALUE) val value: String
) {
    companion object {
        const val TABLE_NAME = "persistence"

        const val ID = "id"
        const val FEATURE = "feature"
        const val NAME = "name"
        const val VALUE = "value"

        /**
         * Passing this name to Index overrides the name Room would otherwise generate.
         */
        const val INDEX_NAME = "persIndex"
    }
}
