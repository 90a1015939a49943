/*
 * SharedState holds four untyped slots whose meaning depends on the constructor that built it, and
 * each method casts the slots it reads to the types it expects. The no-argument constructor, which
 * the lazy singleton uses, leaves the slots null, so the two permission checks can compute their
 * booleans and cache them in permissionCache and dispatchState. The single-source constructor puts
 * an AppTimerSuggestionSource in layoutCoordinates for observeChanges. The ViewModel constructor
 * stores a store, a factory, default extras and a MessageHelper that createViewModel locks on, so
 * calling a method on an instance built for another role throws a ClassCastException.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.timer.AppTimerSuggestionSource
import app.core2.MessageHelper
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel
import java.util.ArrayDeque
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class SharedState {
    companion object {
        @JvmField
        var instance: SharedState? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SharedState? {
            // The companion's @Synchronized runs this null check under one lock, so callers that
            // arrive at the same time on first use share a single instance.
            if (instance == null) {
                instance = SharedState()
            }
            return instance
        }
    }

    @JvmField
    var layoutCoordinates: Any? = null

    @JvmField
    var dispatchState: Any? = null

    @JvmField
    val extra: Any?

    @JvmField
    var permissionCache: Any? = null

    // Permissions
    fun hasNetworkStatePermission(context: Context): Boolean {
        // The first call checks the permission and stores the Boolean, and later calls reuse it,
        // so a change made after that first call is not seen.
        if ((permissionCache as Boolean?) == null) {
            permissionCache = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED
        }
        if (!(permissionCache as Boolean)) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
            }
        }
        return permissionCache as Boolean
    }

    fun hasWakeLockPermission(context: Context): Boolean {
        // This is the same lazy caching as the network check, but it keeps its result in
        // dispatchState, so that slot must start null or hold a Boolean.
        if ((dispatchState as Boolean?) == null) {
            dispatchState = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED
        }
        if (!(dispatchState as Boolean)) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
            }
        }
        return dispatchState as Boolean
    }


    /** The app timer suggestion (the SharedState(AppTimerSuggestionSource) role). */
    fun observeChanges(): Flow<AppTimerSuggestionModel?> =
        (layoutCoordinates as AppTimerSuggestionSource).observeChanges()

    constructor(suggestionSource: AppTimerSuggestionSource) : this(suggestionSource, null, null, null)


    constructor(layoutCoordinates: Any?, dispatchState: Any?, permissionCache: Any?, extra: Any?) {
        this.layoutCoordinates = layoutCoordinates
        this.dispatchState = dispatchState
        this.permissionCache = permissionCache
        this.extra = extra
    }

    constructor() {
        layoutCoordinates = null
        dispatchState = null
        permissionCache = null
        extra = ArrayDeque<Any>()
    }

    // ViewModel creation
    constructor(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultExtras: CreationExtras
    ) {
        layoutCoordinates = store
        dispatchState = factory
        permissionCache = defaultExtras
        extra = MessageHelper(5, false)
    }

    fun <T : ViewModel> createViewModel(modelClass: KClass<T>, key: String): ViewModel {
        // Locking on extra makes the lookup and insert one step for this instance, so two threads
        // asking for the same key get a single model.
        synchronized(extra as MessageHelper) {
            val existing = (layoutCoordinates as ViewModelStore).get(key)
            // isInstance is false for null, so both a missing key and a key holding another class
            // go to the create branch.
            if (modelClass.isInstance(existing)) {
                val factory = dispatchState as ViewModelProvider.Factory
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(existing!!)
                }
                return existing as ViewModel
            } else {
                // The default extras are copied before the key is added, so the factory learns the
                // key and the shared defaults stay unchanged.
                val extras = MutableCreationExtras(permissionCache as CreationExtras)
                extras[ViewModelProvider.VIEW_MODEL_KEY] = key
                val factory = dispatchState as ViewModelProvider.Factory
                val viewModel: ViewModel = try {
                    factory.create(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.create(modelClass.java, extras)
                    } catch (e2: AbstractMethodError) {
                        factory.create(modelClass.java)
                    }
                }
                // A model already under this key is replaced, and the store clears it.
                (layoutCoordinates as ViewModelStore).put(key, viewModel)
                return viewModel
            }
        }
    }
}
