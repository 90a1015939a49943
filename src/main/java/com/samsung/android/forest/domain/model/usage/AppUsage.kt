/*
 * Adds a pkgName property to the SubUsage contract.
 */
package com.samsung.android.forest.domain.model.usage

interface AppUsage : SubUsage {
    val pkgName: String
}
