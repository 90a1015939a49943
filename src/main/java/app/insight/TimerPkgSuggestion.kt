package app.insight

import android.content.Context
import android.content.Intent
import app.bundle.BundleUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.usage.InsightComparisonResult
import java.util.ArrayList

/**
 * action caches its result in body properties, which the data-class equals and hashCode ignore.
 */
data class TimerPkgSuggestion(
    private val run: suspend () -> InsightComparisonResult,
    private val resolveLabel: suspend (String) -> String?
) : BaseSuggestion() {
    override val key: String = "timer.pkgSuggestion"
    override val titleRes: Int = R.string.insight_timer_suggestion_title_pkg
    override val descriptionRes: Int = R.string.insight_timer_suggestion_description_pkg

    /**
     * Stays null until action has run, so launch() then falls back to the general app-timer screen.
     */
    private var suggestedPkg: String? = null
    private var pkgDescriptionArg: String? = null

    // Keeps the suggested package for launch() and its resolved label for the description.
    override val action: (suspend () -> Any?)? = {
        val result = run()
        val pkg = (result as? InsightComparisonResult.PkgLabel)?.pkgLabel

        suggestedPkg = pkg
        pkgDescriptionArg = pkg?.let { resolveLabel(it) } ?: ""

        result
    }

    override fun isApplicable(result: Any?): Boolean = result is InsightComparisonResult.PkgLabel

    /**
     * The argument is whatever action cached, or null before it has run.
     */
    override fun getText(context: Context, result: Any?): String =
        context.getString(descriptionRes, pkgDescriptionArg)

    override fun launch(context: Context) {
        // With a package, opens timer setup for that one package; otherwise the app-timer screen.
        val intent = suggestedPkg?.let { pkg ->
            Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").apply {
                putExtra("packages", ArrayList(BundleUtils.singletonListOf(pkg)))
            }
        } ?: Intent("com.samsung.android.forest.OPEN_APPTIMER").setPackage(context.packageName)

        context.startActivity(intent)
    }
}
