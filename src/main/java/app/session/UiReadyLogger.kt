/*
 * Serves as a flow predicate that returns ready unchanged and logs it only when tag is 1.
 */
package app.session

import android.util.Log
import app.widget4.WidgetUtilsKt

class UiReadyLogger(private val tag: Int) {

    suspend operator fun invoke(ready: Boolean): Boolean {
        when (tag) {
            1 -> Log.i("GWT:OneTimeUpdate", "get uiready $ready".let { WidgetUtilsKt.EMPTY_BRACKETS + " $it" })
        }
        return ready
    }
}
