package app.zenratia

/* Setter forms of the card's resource ids, as the card subclasses call them. */

fun MonitorCardView.setTitleResId(id: Int) {
    titleResId = id
}

fun MonitorCardView.setIconResId(id: Int) {
    iconResId = id
}

fun MonitorCardView.setContentMsgId(id: Int) {
    contentMsgId = id
}

fun MonitorCardView.setFtuMsgId(id: Int) {
    ftuMsgId = id
}

/** The card's activity-scoped view model of [modelClass] under [key] (get or create). */
@Suppress("UNCHECKED_CAST")
fun <T : androidx.lifecycle.ViewModel> app.util2.SharedState.getViewModel(modelClass: kotlin.reflect.KClass<T>, key: String): T =
    createViewModel(modelClass, key) as T

/** The package state lookup of the monitors' package use case (is the context engine app enabled). */
val app.pkg.usecase.GetPkgInfoUseCase.packageManager: repository.PackageStateManager
    get() = pkgInfoRepository

/** The span from this moment to [to], in the infix form the cards write periods in. */
infix fun app.datetime.Moment.until(to: app.datetime.Moment): app.datetime.TimeSpan = app.datetime.TimeSpan(this, to)
