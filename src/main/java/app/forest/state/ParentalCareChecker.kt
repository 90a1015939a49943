/*
 * Answers four yes/no questions about the device by querying other apps' content providers and the
 * package manager: whether a parental-care passcode is set, whether the user counts as a minor,
 * whether a supported-feature list has a given entry, and whether a store provider reports a given
 * client type. Each suspend method runs its query inside suspendCancellableCoroutine under a
 * 30-second withTimeout. Each is wrapped in runCatching, so any exception or timeout is logged and
 * becomes false. No state is kept between calls, so they can be called in any order.
 */
package app.forest.state

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import app.cache.DeviceInfo
import app.logging2.LogHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class ParentalCareChecker(
    private val context: Context,
)
{

    suspend fun isPasscodeSetUp(): Boolean =
        runCatching {
            // A timeout throws a cancellation exception that runCatching also catches, so the
            // caller gets false instead of being cancelled.
            withTimeout(30000)
            {
                suspendCancellableCoroutine { continuation ->
                    var bundle = context.contentResolver.call(
                        Uri.parse("content://com.samsung.android.app.parentalcare.provider/caresettings/*"), "GetIsPasscodeSetUp", null, null)
                    if(bundle != null)
                    {
                        // Bundle.getInt returns 0 when the key is missing, so a bundle without
                        // result_code reads as success here, unlike isMinor, which defaults to 1.
                        val resultcode = bundle.getInt("result_code")
                        val message = bundle.getString("result_message", "")
                        LogHelper.info("isAvailableSpcPin(): code = $resultcode, message = $message")
                        // Only result code 0 counts as a set-up passcode; any other code gives
                        // false.
                        continuation.resume(resultcode == 0)
                    }else{
                        continuation.resume(false)
                    }
                }
            }
        }.onFailure {
            LogHelper.error("block is failed")
            LogHelper.error(it.message)
        }.getOrDefault(false)

    suspend fun isMinor(): Boolean {
        // Outside the US country code this returns false without touching the package manager or
        // provider.
        if (!DeviceInfo.isCountryCode("US")) return false

        return runCatching {
            withTimeout(30_000) {
                suspendCancellableCoroutine { continuation ->
                    val packageInfo: ApplicationInfo? = try {
                        context.packageManager.getApplicationInfo(
                            "com.osp.app.signin",
                            PackageManager.GET_META_DATA
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        LogHelper.error("MinorInfoProvider is not supported.")
                        null
                    }

                    // The provider is queried only if the sign-in package declares a positive
                    // float under this meta-data key. A missing package, missing meta-data or a
                    // value of 0 all become 0f and so give false.
                    val version = packageInfo?.metaData?.getFloat("MinorInfoProvider", 0f) ?: 0f

                    if (version > 0f) {
                        val bundle = context.contentResolver.call(
                            Uri.parse("content://com.samsung.android.samsungaccount.minorinfoprovider"),
                            "isMinor",
                            null,
                            null
                        )

                        if (bundle != null) {
                            // The default of 1 makes a missing result code count as failure.
                            val resultCode = bundle.getInt("result_code", 1)
                            val message = bundle.getString("result_message", "")
                            LogHelper.info(
                                "isMinor without account: " +
                                    "code = $resultCode, message = $message"
                            )
                            // With code 0, result_value must equal "true" ignoring case, so "TRUE"
                            // gives true. A missing value is null, and equals on a null receiver
                            // returns false here.
                            continuation.resume(
                                if (resultCode == 0) bundle.getString("result_value").equals("true", true)
                                else false
                            )
                        } else {
                            continuation.resume(false)
                        }
                    } else {
                        continuation.resume(false)
                    }
                }
            }
        }.onFailure {
            LogHelper.error("block is failed")
            LogHelper.error(it.message)
        }.getOrDefault(false)
    }

    suspend fun hasDwbFeature(): Boolean =
        runCatching {
            withTimeout(30000) {
                suspendCancellableCoroutine { continuation ->
                    var bundle = context.contentResolver.call(
                        Uri.parse("content://com.samsung.android.app.parentalcare.provider/caresettings/*"),
                        "GetSupportedFeatureList", null, null
                    )
                    if (bundle != null) {
                        val list = bundle.getStringArrayList("pc_feature")
                        // The early return stops the code below from resuming the continuation a
                        // second time.
                        if (list == null) {
                            continuation.resume(false)
                            return@suspendCancellableCoroutine
                        }
                        // Membership is an exact, case-sensitive match against the list entries.
                        if ("dwb_global_settings" in list) {
                            LogHelper.info("spc feature has dwb_global_settings")
                            continuation.resume(true)
                        } else {
                            continuation.resume(false)
                        }
                    } else {
                        LogHelper.info("spc feature bundle is null")
                        continuation.resume(false)
                    }
                }
            }
        }.onFailure {
            LogHelper.error("block is failed")
            LogHelper.error(it.message)
        }.getOrDefault(false)

    suspend fun isOdcStore(): Boolean =
        runCatching {
            withTimeout(30000) {
                suspendCancellableCoroutine { continuation ->
                    val uri = Uri.parse("content://com.sec.android.app.samsungapps.provider/settings")
                    // The MIME type the provider reports is reused as the method name passed to
                    // call; if the provider reports none, no call is made.
                    val type = context.contentResolver.getType(uri)

                    if (type != null) {
                        val bundle = context.contentResolver.call(uri, type, null, null)

                        if (bundle != null) {
                            val clientType = bundle.getString("clientType")
                            LogHelper.info("StoreType result string is $clientType")
                            // The comparison is case-sensitive, so "odc" gives false, and a
                            // missing clientType (null) also gives false.
                            continuation.resume(clientType == "ODC")
                        } else {
                            LogHelper.error("StoreType bundle is null")
                            continuation.resume(false)
                        }
                    } else {
                        LogHelper.error("StoreType method is null")
                        continuation.resume(false)
                    }
                }
            }
        }.onFailure {
            LogHelper.error("block is failed")
            LogHelper.error(it.message)
        }.getOrDefault(false)

}
