/*
 * Plain column shape that is not itself a Room table, pairing a package name with a category id
 * under foundPackages column names.
 */
package com.samsung.android.forest.data.datasource.local.database.entity

import androidx.room.ColumnInfo

data class PkgCategoryEntity(
    @ColumnInfo(name = NAME) val name: String,
    @ColumnInfo(name = CATEGORY_ID) val categoryId: Int = -2
) {
    /**
     * ID and IS_CATEGORY_FIXED name columns that this class has no field for.
     */
    companion object {
        const val TABLE_NAME = "foundPackages"
        const val ID = "pkgId"
        const val NAME = "name"
        const val CATEGORY_ID = "categoryId"
        const val IS_CATEGORY_FIXED = "isCategoryFixed"
    }
}
