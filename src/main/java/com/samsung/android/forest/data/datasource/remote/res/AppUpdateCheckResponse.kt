/*
 * Holds the eight string fields of an app update check result, one constructor argument each.
 */
package com.samsung.android.forest.data.datasource.remote.res

data class AppUpdateCheckResponse (
    val appId: String,
    val resultCode: String,
    val resultMsg: String,
    val versionCode: String,
    val versionName: String,
    val contentSize: String,
    val productId: String,
    val productName: String,
) {
    /**
     * Leaves out contentSize, productId and productName.
     */
    override fun toString(): String =
        "$appId : code = $resultCode, msg = $resultMsg, vCode = $versionCode, vName = $versionName"
}
