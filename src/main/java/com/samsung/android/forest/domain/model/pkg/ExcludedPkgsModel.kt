/*
 * Holds excluded package names and supports the in operator for lookup.
 */
package com.samsung.android.forest.domain.model.pkg

data class ExcludedPkgsModel(
    val pkgNames: Set<String> = setOf()
) {
    operator fun contains(pkgName: String) = pkgNames.contains(pkgName)
}
