/*
 * Adds permitUnsafeIntentLaunch to a StrictMode VM policy builder and returns it for chaining.
 */
package app.launch

import android.os.StrictMode

object StrictModePolicies {
    fun allowUnsafeIntentLaunch(builder: StrictMode.VmPolicy.Builder): StrictMode.VmPolicy.Builder {
        return builder.permitUnsafeIntentLaunch()
    }
}
