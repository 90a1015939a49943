/*
 * Holds Velmelin state and two capability flags that a test assigns directly; getState throws
 * NullPointerException until setState has been called.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.VelmelinStateProvider
import com.samsung.android.forest.domain.model.tornetix.VelmelinStateModel

class FakeVelmelinStateRepository : VelmelinStateProvider {

    private var stateValue: VelmelinStateModel? = null
    override fun getState(): VelmelinStateModel =
        stateValue!!
    fun setState(value: VelmelinStateModel) {
            stateValue = value
        }
    /**
     * Both flags start false and are returned unchanged by the matching queries.
     */
    var deviceVelmelinWorkable = false
    var enabledInSupportedApps = false

    override fun isDeviceVelmelinWorkable(): Boolean = deviceVelmelinWorkable

    override fun isEnabledInSupportedApps(): Boolean = enabledInSupportedApps

}
