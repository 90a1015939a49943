package platform

import android.os.SemSystemProperties

/**
 * Version of the vendor platform layer the device runs, as an integer such as 110100 for 11.1;
 * 0 on a device without it.
 */
object SepVersion {
    @JvmStatic
    fun current(): Int = SemSystemProperties.get("ro.build.version.sep", "0").toIntOrNull() ?: 0
}
