package com.samsung.android.forest.data.datasource.remote

import com.samsung.android.forest.data.datasource.remote.res.ConsentRes

/** The consent server's answer: the notices of the requested type, parents before children. */
typealias GetConsentInfoResponse = List<ConsentRes>
