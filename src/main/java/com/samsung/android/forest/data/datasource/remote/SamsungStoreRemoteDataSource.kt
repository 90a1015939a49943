/*
 * Asks the store server whether an update exists for this app and returns its answer as an integer
 * code. getAppUpdateCheckResult collects the app's version code, device model, SIM MCC and MNC,
 * sales code, SDK level, boot time, ABI bitness and a marker-file flag, then passes them to
 * storeApi. Failures map to the two codes in the companion object. isPdEnabled picks which marker
 * file to test from the installed store version.
 */
package com.samsung.android.forest.data.datasource.remote

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import com.samsung.android.forest.data.datasource.remote.api.SamsungStoreApi
import app.support.CommonHelpers
import app.logging2.LogHelper
import app.pkgdata.PkgQueryHelper
import app.pkgdata.AppInfoProvider
import android.os.SemSystemProperties
import app.cache.SystemTimeSource
import store.StoreConstants
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class SamsungStoreRemoteDataSource(
    val context: Context,
    private val systemTimeProvider: SystemTimeSource,
    private val storeApi: SamsungStoreApi,
    private val pkgsLocalDataSource: AppInfoProvider,
) {

    suspend fun getAppUpdateCheckResult(countryCode: String, deviceId: String): Int {
        LogHelper.debug("++ getAppUpdateCheckResult(): cc = $countryCode")
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val pkgName = context.packageName
        return try {
            // The cast requires pkgsLocalDataSource to be a PkgQueryHelper; otherwise the catch
            // below returns RESPONSE_REQ_FAIL.
            val pkgVersionCode: Int = (pkgsLocalDataSource as PkgQueryHelper).getVersionCode(pkgName)
            val deviceModel: String = Build.MODEL.replace("SAMSUNG-", "")
            val mccCode = CommonHelpers.getSimMcc(telephonyManager)
            // The MNC is whatever follows the first three characters of the SIM operator, e.g.
            // "45005" gives "05"; a null operator or one of three characters or fewer gives an
            // empty string.
            val mncCode = telephonyManager.simOperator?.let { if (it.length > 3) it.substring(3) else "" } ?: ""
            val salesCode = SemSystemProperties.getSalesCode()
            val sdkInt = Build.VERSION.SDK_INT
            // Wall-clock time minus the time since boot gives the boot moment in epoch
            // milliseconds.
            val bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString()
            val bitType = when {
                Build.SUPPORTED_64_BIT_ABIS.isNotEmpty() -> "64"
                Build.SUPPORTED_32_BIT_ABIS.isNotEmpty() -> "32"
                else -> "ex"
            }
            val pdCheck = isPdEnabled()

            storeApi.checkAppUpdateAvailable(
                pkgName,
                pkgName,
                pkgVersionCode,
                deviceModel,
                mccCode,
                mncCode,
                salesCode,
                sdkInt,
                bootTime,
                bitType,
                deviceId,
                countryCode,
                pdCheck,
            ).resultCode.toInt()
        } catch (err: Throwable) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving a
            // result code.
            if (err is CancellationException) throw err
            LogHelper.error("getAppUpdateCheckResult(FAILED): reason = ${err.message}")
            // Only an error whose cause is a NumberFormatException maps to 1000; every other
            // failure maps to 3.
            if (err.cause is NumberFormatException) return RESPONSE_CHECK_UPDATE_UNKNOWN
            RESPONSE_REQ_FAIL
        }
    }

    companion object {
        private const val RESPONSE_REQ_FAIL: Int = 3
        private const val RESPONSE_CHECK_UPDATE_UNKNOWN: Int = 1000
    }

    private fun isPdEnabled(): Int {
        val minVersionCodeSamsungApps: Long = 454005000L
        var pdPath = StoreConstants.PD_FILE_PATH
        try {
            val pi = context.packageManager.getPackageInfo("com.sec.android.app.samsungapps", 0)
            // The marker file location depends on the installed store version.
            when {
                // Version 454005000 or higher keeps the current path, 453605000 up to 454004999
                // uses the older one, and anything lower the oldest, e.g. 453700000 selects
                // PD_FILE_PATH_PRE_454005000. If the store package is absent, the default
                // PD_FILE_PATH stays.
                pi.longVersionCode >= minVersionCodeSamsungApps -> {
                    pdPath = StoreConstants.PD_FILE_PATH
                }

                pi.longVersionCode >= 453605000L -> {
                    pdPath = StoreConstants.PD_FILE_PATH_PRE_454005000
                }

                else -> {
                    pdPath = StoreConstants.PD_FILE_PATH_PRE_453605000
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // no op
        }
        return if (File(pdPath).exists()) 1 else 0
    }
}
