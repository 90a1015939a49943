/*
 * Room table of per-widget display settings found by uniqueId, with shape, color mode, alpha and
 * an optional component name.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = WidgetSettingEntity.TABLE_NAME,
    indices = [Index(WidgetSettingEntity.UNIQUE_ID)]
)
/**
 * When these fields are omitted, a row gets shape 0, color mode 2, alpha 75 and a null component
 * name.
 */
data class WidgetSettingEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID) val id: Int?,
    @ColumnInfo(name = UNIQUE_ID) val uniqueId: Int,
    @ColumnInfo(name = SHAPE) val shapeIndex: Int = 0,
    @ColumnInfo(name = COLOR_MODE) val colorMode: Int = 2,
    @ColumnInfo(name = ALPHA) val alpha: Int = 75,
    @ColumnInfo(name = COMPONENT_NAME) val componentName: String? = null
) {
    companion object {
        const val TABLE_NAME = "widgetsSetting"
        const val ID = "widgetId"
        const val UNIQUE_ID = "uniqueId"
        const val SHAPE = "shape"
        const val ALPHA = "alpha"
        const val COLOR_MODE = "colorMode"
        /**
         * IS_NIGHT_MODE and INDEX_ON_UNIQUE_ID are not bound to any field or index in this class.
         */
        const val IS_NIGHT_MODE = "isNightMode"
        const val INDEX_ON_UNIQUE_ID = "indexOnUniqueId"
        const val COMPONENT_NAME = "compoName"
    }
}
