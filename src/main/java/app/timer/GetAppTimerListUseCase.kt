package app.timer

import repository.AppTimerRepository
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow

class GetAppTimerListUseCase(val repository: AppTimerRepository) {
    /**
     * Lists only the timers stored under this device's serial.
     */
    fun getAppTimerList(): Flow<List<AppTimerGroupModel>> {
        return repository.getAppTimerList(DeviceSerial.MY_SERIAL)
    }

    /** This device's timers (see [getAppTimerList]). */
    operator fun invoke(): Flow<List<AppTimerGroupModel>> = getAppTimerList()

    companion object {
        /** [useCase]'s timers of this device, called in the static form. */
        @JvmStatic
        fun getAppTimerList(useCase: GetAppTimerListUseCase): Flow<List<AppTimerGroupModel>> = useCase.getAppTimerList()

        /** [useCase]'s timers of this device, followed as they change. */
        @JvmStatic
        fun observeAppTimerList(useCase: GetAppTimerListUseCase): Flow<List<AppTimerGroupModel>> = useCase.getAppTimerList()
    }
}
