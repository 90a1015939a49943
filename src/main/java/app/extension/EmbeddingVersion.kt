/*
 * Reads the window extensions' vendor API level through WindowExtensionsProvider and falls back to
 * 0 when the extensions library is missing, is a stub, or throws a null pointer.
 */
package app.extension

import android.util.Log
import androidx.window.extensions.WindowExtensionsProvider

abstract class EmbeddingVersion {
    companion object {
        @JvmField
        val TAG: String? = EmbeddingVersion::class.simpleName

        @JvmStatic
        fun vendorApiLevel(): Int {
            val tag = TAG
            // Each catch returns 0, so callers cannot tell the three failures apart by the result,
            // and the debug line is logged only when LoggingConfig.mode is LOG.
            return try {
                WindowExtensionsProvider.getWindowExtensions().vendorApiLevel
            } catch (e: NoClassDefFoundError) {
                if (LoggingConfig.mode == ValidationMode.LOG) {
                    Log.d(tag, "Embedding extension version not found")
                }
                0
            } catch (e: UnsupportedOperationException) {
                if (LoggingConfig.mode == ValidationMode.LOG) {
                    Log.d(tag, "Stub Extension")
                }
                0
            } catch (e: NullPointerException) {
                if (LoggingConfig.mode == ValidationMode.LOG) {
                    Log.d(tag, "Error with Extension implementation")
                }
                0
            }
        }
    }
}
