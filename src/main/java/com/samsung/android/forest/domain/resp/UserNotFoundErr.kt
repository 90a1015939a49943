/*
 * Error response whose post-processing logs itself, then clears all remote data through the
 * injected use case, and reports true once that call returns. map builds a new instance from the
 * throwable's message and passes along the same use case, so the mapped error still clears data.
 */
package com.samsung.android.forest.domain.resp

import android.content.Context
import app.devicesync.ClearRemoteDataUseCase

class UserNotFoundErr<T>(
    msg: String,
    private val clearRemoteDataUseCase: ClearRemoteDataUseCase,
) : WErrResp<T>(msg) {

    override suspend fun onPostProcess(ctx: Context): Boolean {
        log()
        clearRemoteDataUseCase.clearAllRemoteData()
        return true
    }

    override fun <E> map(ex: Throwable): UserNotFoundErr<E> {
        return UserNotFoundErr(ex.message ?: "", clearRemoteDataUseCase)
    }
}
