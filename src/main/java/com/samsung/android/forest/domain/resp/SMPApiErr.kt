/*
 * Error that extends push-token recovery. Its onPostProcess first reruns the parent's
 * initialization and then uploads the device. Its result depends only on the upload.
 */
package com.samsung.android.forest.domain.resp

import android.content.Context
import app.forest.usecase.SmpInitUseCase
import device.sync.UploadDeviceUseCase

class SMPApiErr<T>(
    msg: String,
    smpInitializeUseCase: SmpInitUseCase,
    private val uploadDeviceUseCase: UploadDeviceUseCase,
) : SMPPushTokenInvalidated<T>(msg = msg, smpInitializeUseCase) {

    override suspend fun onPostProcess(ctx: Context): Boolean {
        // the result of the base post-processing is ignored
        super.onPostProcess(ctx)
        // True only when logIfErr reports no error on the upload result.
        return !uploadDeviceUseCase.uploadDevice().logIfErr()

    }

    override fun <E> map(ex: Throwable): SMPApiErr<E> =
        SMPApiErr(ex.message ?: "", smpInitializeUseCase, uploadDeviceUseCase)
}
