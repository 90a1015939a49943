package locale

import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * Locale checks for layouts that mirror their panes.
 */
object LocaleUtils {
    /** True when the default locale is written right to left. */
    @JvmStatic
    fun isRtlLocale(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
