/*
 * Open error whose onPostProcess logs and returns the initialization use case's result; SMPApiErr
 * reuses this step.
 */
package com.samsung.android.forest.domain.resp

import android.content.Context
import app.forest.usecase.SmpInitUseCase

open class SMPPushTokenInvalidated<T>(
    msg: String,
    val smpInitializeUseCase: SmpInitUseCase,
) : WErrResp<T>(msg = msg) {

    override suspend fun onPostProcess(ctx: Context): Boolean {
        log()
        return smpInitializeUseCase.initializeSmp()
    }

    override fun <E> map(ex: Throwable): SMPPushTokenInvalidated<E> =
        SMPPushTokenInvalidated(ex.message ?: "", smpInitializeUseCase)
}
