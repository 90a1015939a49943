/*
 * Wraps an Android KeyEvent so that equality, hashing and text all follow the wrapped event.
 */
package app.input

import android.view.KeyEvent

class KeyEventWrapper(
    val nativeKeyEvent: KeyEvent,
) {
    override fun equals(other: Any?): Boolean {
        // Null and other types are never equal; two wrappers match when their wrapped events are
        // equal.
        if (other is KeyEventWrapper) {
            if (nativeKeyEvent == other.nativeKeyEvent) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
