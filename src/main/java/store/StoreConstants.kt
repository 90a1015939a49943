package store

import android.content.Context
import android.os.Environment
import android.provider.Settings

/**
 * Constants of the app store's update check. The store switches to its test (PD) server while a
 * marker file exists; where it keeps that file depends on the store's version.
 */
object StoreConstants {
    /** Base URL of the store's update server. */
    const val BASE_URL = "https://store.api.example/"

    /**
     * The global setting that points the update check at another server than [BASE_URL] (a test
     * server); a device without it asks the store's own server.
     */
    const val SERVER_SETTING = "store_update_server"

    /** The update server the check asks: the [SERVER_SETTING] when set, else [BASE_URL]. */
    fun baseUrl(context: Context): String =
        Settings.Global.getString(context.contentResolver, SERVER_SETTING)?.takeIf { it.isNotEmpty() } ?: BASE_URL

    /** Path of the update check on [BASE_URL]. */
    const val UPDATE_CHECK_PATH = "stub/updateCheck"

    private val storeFiles = "${Environment.getExternalStorageDirectory()}/Android/data/com.sec.android.app.samsungapps/files"

    /** Marker file of store versions from 454005000 on. */
    val PD_FILE_PATH = "$storeFiles/pd.test"

    /** Marker file of store versions 453605000 to 454004999. */
    val PD_FILE_PATH_PRE_454005000 = "${Environment.getExternalStorageDirectory()}/Android/data/com.sec.android.app.samsungapps/pd.test"

    /** Marker file of store versions before 453605000. */
    val PD_FILE_PATH_PRE_453605000 = "${Environment.getExternalStorageDirectory()}/pd.test"
}
