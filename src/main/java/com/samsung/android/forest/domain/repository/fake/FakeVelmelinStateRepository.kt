package com.samsung.android.forest.domain.repository.fake

import repository.VelmelinStateProvider
import com.samsung.android.forest.domain.model.tornetix.VelmelinStateModel

class FakeVelmelinStateRepository : VelmelinStateProvider {

    private var stateValue: VelmelinStateModel? = null
    override var state
        get() = stateValue!!
        set(value) {
            stateValue = value
        }
    override var isDeviceVelmelinWorkable = false
    override var isEnabledInSupportedApps = false

}
