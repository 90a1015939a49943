package datasource

import repository.WidgetSettingRepository

/**
 * Gives restore code the widget-setting store under the name it reads it by.
 */
class WidgetSettingDataSource(val repository: WidgetSettingRepository)
