package app.loader

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import app.testmenu.MdeTestPreference
import data.repository.ServerConfigurer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The test menu's MDE switch, launched by MdeTestPreference.addPreference: the switch shows the
 * stored MDE flag, a change writes the flag, and the switch is added to [category]
 * only once the flag has been read. The preference's data source must be the ServerConfigurer.
 */
class ResumableCoroutine(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val preference: MdeTestPreference,
    private val category: PreferenceCategory,
    private val switch: SwitchPreference,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val configurer = (preference.serverConfigurer as Any) as ServerConfigurer
        switch.title = preference.title
        switch.isChecked = configurer.isMdeEnabled()
        // This coroutine ends once the switch is added, so the writes run in a scope of their own.
        val writeScope = CoroutineScope(scope.coroutineContext.minusKey(Job))
        switch.setOnPreferenceChangeListener { _, newValue ->
            writeScope.launch { configurer.setMdeEnabled(newValue as Boolean) }
            true
        }
        category.addPreference(switch)
    }
}
