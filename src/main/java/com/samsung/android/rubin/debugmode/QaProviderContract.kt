/*
 * Holds names shared by a QA content provider and its callers. The companion parses the authority
 * into a base content URI, and TestApp appends a path to that URI for logging. The other constants
 * are plain method names and bundle keys with no logic.
 */
package com.samsung.android.rubin.debugmode

import android.net.Uri

class QaProviderContract {
    companion object {
        const val AUTHORITY = "com.samsung.android.rubin.qa"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    }

    object UnitTest {
        const val LOG_TEST_FINISHED = "Test Finished"
        const val METHOD_LOG_SERVER_TEST = "METHOD_LOG_SERVER_TEST"
        const val METHOD_RUBIN_SERVER_TEST = "METHOD_RUBIN_SERVER_TEST"
    }

    object TestApp {
        const val METHOD_TEST_ODM = "METHOD_TEST_ODM"

        const val PATH_LOGGING = "path_logging"

        val AUTHORITY_LOGGING_URI: Uri = Uri.withAppendedPath(AUTHORITY_URI, PATH_LOGGING)

        const val KEY_LOG = "key_log"
        const val METHOD_TEST_ENHANCED_SLEEP = "METHOD_TEST_ENHANCED_SLEEP"

        const val METHOD_EXPORT_DATABASE = "METHOD_EXPORT_DATABASE"
        const val KEY_DB_FILE_PFD = "KEY_DB_FILE_PFD"
        const val KEY_DB_FILE_NAME = "KEY_FILE_NAME"
        const val VELMELIN_DATABASE_FOLDER_NAME = "Velmelin_Databases"
    }
}
