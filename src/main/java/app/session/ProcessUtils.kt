package app.session

import android.app.Application
import android.content.Context

/**
 * This is read once, when the file is first loaded. It names that thread, not the current caller's
 * thread.
 */
internal val threadName: String = Thread.currentThread().name

/**
 * Determines whether or not the calling process is the main process based on its package name.
 *
 * @return true if the process is main process; false otherwise
 */
internal fun Context.isMainProcess(): Boolean {
    return packageName == Application.getProcessName()
}
