package app.support

import android.telephony.TelephonyManager

/**
 * Small helpers shared by the data sources.
 */
object CommonHelpers {
    /**
     * The mobile country code of the SIM: the first three digits of its operator (MCC+MNC), or ""
     * without a SIM operator.
     */
    @JvmStatic
    fun getSimMcc(telephonyManager: TelephonyManager): String {
        val operator = telephonyManager.simOperator ?: return ""
        return if (operator.length >= 3) operator.substring(0, 3) else ""
    }
}
