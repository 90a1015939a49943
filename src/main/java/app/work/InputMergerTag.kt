/*
 * Holds the shared logging tag for InputMerger, built with WorkManager's tag prefix.
 */
package app.work

import androidx.work.Logger

abstract class InputMergerTag {
    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("InputMerger")
    }
}
