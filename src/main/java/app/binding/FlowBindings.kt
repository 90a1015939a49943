package app.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.StateFlow
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * StateFlow-backed binding variables: a binding registers the flow's LiveData
 * (ViewDataBinding.updateLiveDataRegistration), so a new value marks the binding dirty while its
 * lifecycle owner is started. One LiveData per flow is kept while in use, so re-registering the same flow on
 * each rebind keeps the same observation.
 */
object FlowBindings {
    private val liveDataByFlow = WeakHashMap<StateFlow<*>, WeakReference<LiveData<*>>>()

    @JvmStatic
    fun liveData(flow: StateFlow<*>?): LiveData<*>? {
        flow ?: return null
        return synchronized(liveDataByFlow) {
            liveDataByFlow[flow]?.get() ?: flow.asLiveData().also { liveDataByFlow[flow] = WeakReference(it) }
        }
    }
}
