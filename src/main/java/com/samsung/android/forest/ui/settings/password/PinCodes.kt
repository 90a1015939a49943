package com.samsung.android.forest.ui.settings.password

import app.forest.account.PinViewModel

/** The stored PIN, or "" when none is set. */
suspend fun PinViewModel.getPinCode(): String = getPin().orEmpty()
