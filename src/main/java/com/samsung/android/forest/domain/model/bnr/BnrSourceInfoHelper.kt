/*
 * Holds a source version and functions mapping package indexes to names and back.
 */
package com.samsung.android.forest.domain.model.bnr

data class BnrSourceInfoHelper(
    val srcVersion: String?,
    val pkgIdxToName: (String) -> String,
    val pkgNameToIdx: (String) -> String,
)
