package app.usage.flow

/**
 * A device's usage history: by day from [source], and by week when [app.category.MappingFlow]
 * groups it (the source handed to [TransformCollector]).
 */
class DeviceState(val source: DailyUsageHistory)

/** Name of [DeviceState] as the source [TransformCollector] groups into weeks. */
typealias TransformSource = DeviceState

/** Name of [DeviceState] where [TransformCollector] is made for it. */
typealias WeeklyUsageFlow = DeviceState
