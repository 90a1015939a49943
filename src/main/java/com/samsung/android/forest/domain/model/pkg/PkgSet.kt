/*
 * Collection of PkgModel keyed by package name, offering lookups and category queries.
 */
package com.samsung.android.forest.domain.model.pkg

import com.samsung.android.forest.domain.type.PkgCategoryType

data class PkgSet(val pkgs: Map<String, PkgModel>) {
    /**
     * associateBy keeps the last model when names repeat, so duplicates collapse to a single
     * entry.
     */
    constructor(vararg pkgs: PkgModel) : this(pkgs.associateBy { it.pkgName })

    constructor(pkgs: List<PkgModel>) : this(pkgs.associateBy { it.pkgName })

    fun contains(pkgName: String): Boolean = pkgs.containsKey(pkgName)

    /**
     * Returns a new set and leaves the original untouched.
     */
    fun filter(block: (PkgModel) -> Boolean) = PkgSet(pkgs.filter { block(it.value) })

    fun get(pkgName: String): PkgModel? = pkgs[pkgName]

    /**
     * Gives the distinct categories across all packages, or an empty set when there are no
     * packages.
     */
    fun getCategories(): Set<PkgCategoryType> = pkgs.values.map { it.categoryType }.toSet()

    fun getCategory(pkgName: String): PkgCategoryType? = pkgs[pkgName]?.categoryType

    fun getPkgNames(): Set<String> = pkgs.keys

    fun getPkgNamesByCategory(categoryType: PkgCategoryType): List<String> =
        pkgs.filter { it.value.categoryType == categoryType }.keys.toList()

    val size
        get() = pkgs.size
}
