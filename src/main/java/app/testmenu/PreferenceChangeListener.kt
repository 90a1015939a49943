/*
 * Relays both preference callbacks to D_2.y with the owner's lifecycleOwner as the first argument.
 * e passes a ForestSuspendLambda built with the new value and the owner, and m passes a
 * DispatchingSuspendLambda built with the owner.
 */
package app.testmenu

import androidx.preference.Preference
import app.apptimer.DispatchingSuspendLambda
import gc.D_2
import app.home2.ForestSuspendLambda

class PreferenceChangeListener(
    val owner: MonitorTestPreference,
) : androidx.preference.m_2, androidx.preference.l_2 {
    override fun e(preference: Preference?, newValue: Any): Boolean {
        val target = owner
        D_2.y(target.lifecycleOwner, null, null, ForestSuspendLambda(16, null, newValue, target), 3)
        // Always returns true, whatever the new value is and whatever the lambda later does.
        return true
    }

    override fun m(preference: Preference?) {
        val target = owner
        D_2.y(target.lifecycleOwner, null, null, DispatchingSuspendLambda(target, null, 27), 3)
    }
}
