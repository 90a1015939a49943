/*
 * Identifies what a usage figure refers to: the whole device, one package category, or one app.
 */
package com.samsung.android.forest.domain.type

sealed class UsageTarget {
    data object Device : UsageTarget() {
        override fun toString(): String {
            return "Device"
        }
    }

    data class Category(val categoryType: PkgCategoryType) : UsageTarget() {
    }

    /**
     * toString returns the bare package name, so an App prints the same as its pkgName string.
     */
    data class App(val pkgName: String) : UsageTarget() {
        override fun toString(): String {
            return pkgName
        }
    }
}
