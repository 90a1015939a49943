/*
 * Gives two groups of bundle keys, one for log server tests and one for server tests, as string
 * constants whose values repeat their own names; there is no behaviour here.
 */
package com.samsung.android.rubin.debugmode.runner

class RunnerConstants {
    object LogServerTest {
        const val KEY_LOG_CONFIG = "KEY_LOG_CONFIG"
        const val KEY_LOG_POLICY = "KEY_LOG_POLICY"
        const val KEY_LOG_UPLOAD = "KEY_LOG_UPLOAD"

        /**
         * These three mirror the keys above, with DCS added to each name.
         */
        const val KEY_LOG_DCS_CONFIG = "KEY_LOG_DCS_CONFIG"
        const val KEY_LOG_DCS_POLICY = "KEY_LOG_DCS_POLICY"
        const val KEY_LOG_DCS_UPLOAD = "KEY_LOG_DCS_UPLOAD"
    }

    object RubinServerTest {
        const val KEY_REGISTER_USER = "KEY_REGISTER_USER"
        const val KEY_STATUS = "KEY_STATUS"
        const val KEY_POLICY = "KEY_POLICY"
        const val KEY_MODEL_INFO = "KEY_MODEL_INFO"
        const val KEY_MODEL_DOWNLOAD = "KEY_MODEL_DOWNLOAD"
    }
}
