/*
 * Pairs a package category with a display name and description; toString prints the category, then
 * ": ", then the name.
 */
package app.timer.ui

import com.samsung.android.forest.domain.type.PkgCategoryType

data class CategoryInfo(
    val name: String,
    val description: String,
    val category: PkgCategoryType,
) {
    override fun toString(): String = category.toString() + ": " + name
}
