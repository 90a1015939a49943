/*
 * Holds the shared logging tag for Data, built with WorkManager's tag prefix.
 */
package app.work

import androidx.work.Logger

abstract class DataTag {
    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("Data")
    }
}
