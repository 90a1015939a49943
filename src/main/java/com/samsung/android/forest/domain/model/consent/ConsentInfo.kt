package com.samsung.android.forest.domain.model.consent

/** The consent notices the user is asked to agree to. */
typealias ConsentInfo = List<ConsentModel>
