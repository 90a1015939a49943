package ui.chart

/**
 * The chart configuration a DwChart is set up with. It is a [ChartState]; these are the names
 * DwChart reads its fields by.
 */
typealias ChartConfig = ChartState

/** The time layout: daily or one of the weekly modes. */
val ChartState.mode: ChartMode
    get() = type

/** The bar style. */
val ChartState.group: BarStyle
    get() = key

/** How the y labels are formatted and the axis maximum rounded. */
val ChartState.labelMode: LabelMode
    get() = queryContinuation

/** The marker shown for a touched bar; null shows none. */
val ChartState.maxMarker: MarkerStyle?
    get() = payload

/** The preset configuration itself (the presets are singletons). */
val <T : ChartState> T.preset: T
    get() = this

/** [GroupDailyTimeMarker2]'s preset is its shared default instance. */
val GroupDailyTimeMarker2.Companion.preset: GroupDailyTimeMarker2
    get() = defaultInstance
