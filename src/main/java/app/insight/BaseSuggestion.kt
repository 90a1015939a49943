package app.insight

import com.samsung.android.forest.R

/**
 * An insight suggesting an app timer; its button leads to the app timers.
 */
abstract class BaseSuggestion : Insight {
    override val level: CardState = CardState.NORMAL
    override val buttonTextRes: Int? = R.string.insight_go_to_app_timer_btn_text
}

/**
 * The package list of the app timer screen for one package or category key (a category stands in
 * the list under its key).
 */
internal fun String.toPackageList(): List<String> = listOf(this)
