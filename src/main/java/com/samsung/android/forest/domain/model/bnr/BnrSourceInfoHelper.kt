package com.samsung.android.forest.domain.model.bnr

import Oa.k_2

/**
 * srcVersion may be null, which BnrVersion reads as the earliest version.
 */
data class BnrSourceInfoHelper(
    val srcVersion: String?,
    val pkgIdxToName: k_2,
    val pkgNameToIdx: k_2,
)
