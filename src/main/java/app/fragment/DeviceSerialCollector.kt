/*
 * Runs one of three long-lived collections for the fragment, chosen by clicklisteners. 1 stores
 * each device serial in the timer view model, 2 renders each UI state through UiStateHandler, and
 * any other value runs both whenever the fragment is RESUMED. Each run call keeps suspending while
 * it collects.
 */
package app.fragment

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal class DeviceSerialCollector(private val fragment: HomeAppTimerFragment, val clicklisteners: Int) {
        suspend fun collectSerial(mySerial: DeviceSerial) {
        // Each serial hides the card before it is stored; binding must be non-null.
        fragment.binding!!.root.visibility = View.GONE
        fragment.timerViewModel.deviceSerialFlow.update { mySerial }
        }

        suspend fun run() {
                when (this.clicklisteners) {
                        1 -> {
                                // collectLatest cancels a handler that is still running when a
                                // newer value arrives.
                                fragment.homeViewModel.mySerialState.collectLatest { collectSerial(it) }
                        }
                        2 -> {
                                fragment.timerViewModel.uiState.collectLatest { UiStateHandler(fragment, 0).handleState(it) }
                        }
                        else -> {
                                val heroCard: Lifecycle.State = Lifecycle.State.RESUMED
                                // repeatOnLifecycle cancels the block when the fragment falls
                                // below RESUMED and starts it again on the next resume.
                                fragment.repeatOnLifecycle(heroCard) {
                                        UiStateHandler(fragment, 1).launchCollectors(this)
                                }
                        }
                }
        }

}
