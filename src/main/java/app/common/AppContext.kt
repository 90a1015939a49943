package app.common

import android.os.SemSystemProperties
import java.util.Locale

/** The device's country for the push server's base-url request ("dcc"). */
object AppContext {
    /** The CSC country ISO code, or the locale's country on a device without one. */
    @JvmStatic
    fun get(): String =
        SemSystemProperties.get("ro.csc.countryiso_code", "").ifEmpty { Locale.getDefault().country }
}
