package usecase

import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import javax.inject.Inject
import repository.WidgetSettingRepository

/**
 * Saves the settings of a widget (opacity, color mode, shape, and for app timer widgets the
 * component it belongs to) through the widget-setting repository.
 */
class SetWidgetAppTimerIdUseCase @Inject constructor(val source: WidgetSettingRepository) {

    /**
     * The same repository; restore code reaches it under this name.
     */
    val repository: WidgetSettingRepository
        get() = source

    suspend operator fun invoke(setting: WidgetSettingModel) {
        source.upsertWidgetSetting(setting)
    }
}
