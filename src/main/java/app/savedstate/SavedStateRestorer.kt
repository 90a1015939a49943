/*
 * Restores and saves a SavedStateHolder's state as one nested Bundle stored under a fixed key.
 * restoreState must run once, before the owner reaches STARTED, and attaches the holder first if
 * needed. saveState writes back the restored state together with each registered component's fresh
 * state.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.support.ViewUtils

class SavedStateRestorer(val registry: SavedStateHolder) {

    val legacyHandler = LegacyStateHandler(registry)

    fun restoreState(savedState: Bundle?) {
        val owner: LifecycleOwner = this.registry.owner
        if (!this.registry.isAttached) {
            this.registry.performAttach()
        }
        val currentState = (owner.lifecycle as LifecycleRegistry).currentState
        // Restoring after STARTED, or a second time, throws IllegalStateException through check.
        check(!currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is $currentState"
        }
        check(!this.registry.restored) { "SavedStateRegistry was already restored." }
        // With no bundle or no key, savedState is reset to null rather than left as it was.
        this.registry.savedState = if ((savedState != null) && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
            ViewUtils.readBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState)
        } else {
            null
        }
        this.registry.restored = true
    }

    fun saveState(outState: Bundle) {
        val components: Bundle = BundleUtils.createBundle()
        val savedState: Bundle? = this.registry.savedState
        if (savedState != null) {
            components.putAll(savedState)
        }
        // Components are written after the restored state, so a component's fresh bundle replaces
        // a restored entry with the same key. The lock guards iteration over components.
        synchronized(this.registry.lock) {
            for ((key, value) in this.registry.components) {
                components.putBundle(key, value.saveState())
            }
        }
        // An empty result leaves outState untouched, so no key is written.
        if (components.isEmpty.not()) {
            outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components)
        }
    }
}
