package com.samsung.android.forest.domain.resp

import result.Result

/**
 * Base class of success responses.
 */
sealed class WSuccessResp<T>(value: T?) : Result<T>(null, value) {
}
