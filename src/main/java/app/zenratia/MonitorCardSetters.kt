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
