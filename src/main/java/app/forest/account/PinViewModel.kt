package app.forest.account

import androidx.lifecycle.ViewModel
import app.forest.usecase.PinUseCase

/**
 * The app PIN's view model: the stored PIN (read, set, cleared) and its state (an app PIN or an
 * SPC PIN guards the settings).
 */
class PinViewModel(
    /** The settings the PIN and its back-up answer are stored in. */
    val pinUseCase: PinUseCase,
    /** Whether an app PIN or an SPC PIN is set. */
    val pinPreferences: PinStateUseCase,
) : ViewModel() {

    /** [pinPreferences], as the lock check reads it. */
    val pinLock: PinStateUseCase get() = pinPreferences

    /** The stored PIN; "" when none is set. */
    suspend fun getPin(): String = pinUseCase.pinRepository.getPin().orEmpty()

    /** Stores [pin]; null or "" removes the PIN. */
    suspend fun setPin2(pin: String?) {
        pinUseCase.pinRepository.setPin(pin.orEmpty())
    }

    /** Removes the stored PIN (the device's minor mode guards the app instead). */
    suspend fun clearPin() = setPin2("")
}
