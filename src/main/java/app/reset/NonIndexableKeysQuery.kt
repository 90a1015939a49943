/*
 * Writes the keys to hide from search into a one-column cursor, and separately streams the
 * animator duration scale while an observer is registered. run adds each key whose exclude check
 * returns true, then adds every InAppSettingsMenuKeyType key when updateChildFeature(false)
 * returns true.
 */
package app.reset

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.MatrixCursor
import android.net.Uri
import app.logging2.LogHelper
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import com.samsung.android.forest.receiver.search.CustomIndexableSearchProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

class NonIndexableKeysQuery(private val provider: CustomIndexableSearchProvider, private val cursor: MatrixCursor) {

    suspend fun run() {
        val settingsSearchModels = provider.provider.buildSearchModels()
        val inSettingsExcludeConditions = provider.provider.buildInAppSettingsItems()
        val inAppSettingsMenuKeyList = InAppSettingsMenuKeyType.entries.toList()

        LogHelper.d("CustomIndexableSearchProvider", "queryNonIndexableKeys()")
        // The checks run one after another; matching keys are added in list order, and duplicates
        // are kept.
        settingsSearchModels.filter { it.excludeCondition() }.forEach { addRow(it.key) }
        inSettingsExcludeConditions.filter { it.excludeCondition() }.forEach { addRow(it.key) }
        if (provider.provider.searchConfig.updateChildFeature(false)) {
            inAppSettingsMenuKeyList.forEach { addRow(it.keyName) }
        }
    }

    private fun addRow(keyName: String) = cursor.addRow(arrayOf(keyName))

    // Emits the current animator duration scale every time the observer signals a change.
    suspend fun observeAnimatorScale(cr: ContentResolver, uri: Uri, obs: ContentObserver, src: Channel<Unit>, app: Context, collector: FlowCollector<Float>) {
        cr.registerContentObserver(uri, false, obs)
        try {
            val w = src.iterator()
            while (w.hasNext()) {
                w.next()
                // Each signal from src triggers one fresh read, which falls back to 1.0 when the
                // setting is absent.
                collector.emit(android.provider.Settings.Global.getFloat(app.contentResolver, "animator_duration_scale", 1.0f))
            }
        } finally {
            // This runs whether the loop ends through channel close, cancellation or an exception,
            // so the observer does not stay registered.
            cr.unregisterContentObserver(obs)
        }
    }
}
