package com.samsung.android.rubin.sdk.module.state.model

/**
 * How Velmelin runs on this device: the full engine, or the lite one of low-memory devices.
 */
enum class RunestoneOperationMode {
    FULL,
    LITE
}
