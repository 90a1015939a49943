package app.category

/** The collectors of the app flows [MappingFlow] builds ([PickerSuspendBlock]'s cases). */
typealias DeleteStateContinuation = PickerSuspendBlock

/** The app picker's view model, as the picker's collector reads it. */
typealias AppPickerViewModel = PackageUsageViewModel

/** The category picker's view model, as the picker's collector reads it. */
typealias CategoryAppPickerViewModel = UsageSummaryViewModel
