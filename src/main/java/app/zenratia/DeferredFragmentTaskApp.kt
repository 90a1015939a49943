package app.zenratia

import androidx.fragment.app.Fragment

/**
 * The Hilt base of the usage monitor cards (driving, walking): checks once, when the card is
 * created, that the view component is the cards' injector. The decompiled Java
 * (DeferredFragmentTask.java, out of the build) did the same against scrambled names.
 * [finished] also serves the cards as the "nothing to show" flag.
 */
abstract class DeferredFragmentTask(fragment: Fragment) : MonitorCardView(fragment) {
    @JvmField
    var finished: Boolean = false

    /** Runs once per instance; the cast throws if the component is not the cards' injector. */
    fun setupView() {
        if (finished) {
            return
        }
        finished = true
        generatedComponent() as ZenraTiaInjector
    }
}
