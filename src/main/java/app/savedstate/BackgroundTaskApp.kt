package app.savedstate

import com.samsung.android.forest.ui.apppicker.AppPickerSelectLayout
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity

/**
 * The app's branches of the R8-merged BackgroundTask group. The merged class (BackgroundTask.kt,
 * kept out of the build) also held savedstate, SQLite open-helper, Compose recomposer and tooling,
 * WorkManager, window embedding, lifecycle and Room lambdas that only library copies created.
 *
 * Dispatches on op, and initial is cast to the type that op expects, so a mismatched pair throws
 * ClassCastException. Action-only ops return Unit.
 */
class BackgroundTask(val op: Int, val initial: Any?) : () -> Any? {
    override operator fun invoke(): Any? {
        when (op) {
            5 -> {
                (initial as AppPickerSelectLayout).updateTitle()
                return Unit
            }
            else -> {
                (initial as AppTimerSuspendActivity).resumed = false
                return Unit
            }
        }
    }
}
