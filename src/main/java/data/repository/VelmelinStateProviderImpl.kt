/*
 * Reads the velmelin state from the source and reduces it to Booleans or to one of four states.
 * Each method makes its own call to the source, and any result code other than success counts as
 * false or DISABLED.
 */
package data.repository

import repository.VelmelinStateProvider
import app.logging2.LogHelper
import app.velmelin.VelmelinStateSource
import com.samsung.android.forest.domain.model.tornetix.VelmelinStateModel
import com.samsung.android.forest.domain.type.VelmelinType
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneEnableCondition

class VelmelinStateProviderImpl(private val api: VelmelinStateSource) :
    VelmelinStateProvider {

    override fun isEnabledInSupportedApps(): Boolean {
        val response = api.getVelmelinState()
        if (response.code == CommonCode.RESULT_SUCCESS) {
            // A successful response whose flag is null also yields false.
            return response.toSuccess().data.isEnabledInSupportedApps() ?: false
        }
        return false
    }

    override fun isDeviceVelmelinWorkable(): Boolean {
        val response = api.getVelmelinState()
        if (response.code == CommonCode.RESULT_SUCCESS) {
            return response.toSuccess().data.isDeviceVelmelinWorkable() ?: false
        }
        return false
    }

    override fun getState(): VelmelinStateModel {
        val response = api.getVelmelinState()
        val velmelinState = if (response.code == CommonCode.RESULT_SUCCESS) {
            val model = response.toSuccess().data
            LogHelper.info("$model")
            // The current condition picks the state. OK gives USING_ACCOUNT only when the
            // supported-apps flag is true, and PAUSED otherwise. The device switch being off gives
            // PAUSED. No signed-in account or no data consent gives UNUSED. Any other condition
            // gives DISABLED.
            when (model.currentRubinState) {
                RunestoneEnableCondition.OK -> {
                    if (model.isEnabledInSupportedApps() == true) {
                        VelmelinType.VelmelinState.USING_ACCOUNT
                    } else {
                        VelmelinType.VelmelinState.PAUSED
                    }
                }

                RunestoneEnableCondition.USER_NOT_ENABLE_RUBIN_IN_DEVICE -> {
                    VelmelinType.VelmelinState.PAUSED
                }

                RunestoneEnableCondition.ACCOUNT_NOT_SIGNED_IN,
                RunestoneEnableCondition.USER_NOT_CONSENT_TO_COLLECT_DATA -> {
                    VelmelinType.VelmelinState.UNUSED
                }

                else -> {
                    VelmelinType.VelmelinState.DISABLED
                }
            }
        } else {
            VelmelinType.VelmelinState.DISABLED
        }

        return VelmelinStateModel(velmelinState)
    }
}
