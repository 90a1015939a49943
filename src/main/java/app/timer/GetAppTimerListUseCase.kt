package app.timer

import repository.AppTimerRepository
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow

class GetAppTimerListUseCase(private val repository: AppTimerRepository) {
    /**
     * Lists only the timers stored under this device's serial.
     */
    fun getAppTimerList(): Flow<List<AppTimerGroupModel>> {
        return repository.getAppTimerList(DeviceSerial.MY_SERIAL)
    }
}
