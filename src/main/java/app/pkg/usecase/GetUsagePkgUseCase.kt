package app.pkg.usecase

/**
 * The packages whose usage is shown (this device's apps without the excluded ones): the app's
 * GetUsagePkgUseCase is the visible-packages use case; `invoke()` gives this device's set.
 */
typealias GetUsagePkgUseCase = VisiblePkgFlowUseCase
