package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.apptimer.BackgroundTaskContinuation
import app.core2.MessageHelper
import app.picker.lambda.SwitchLambda
import app.core3.CommonUtils
import app.pkg.usecase.GetUsagePkgFlowUseCase
import app.coroutine2.ArityLambda
import java.util.ArrayDeque
import java.util.LinkedHashMap

/**
 * Each constructor gives the untyped fields its own meaning, so a method only works on an instance
 * built by the matching constructor; otherwise its casts throw ClassCastException.
 */
class SharedState {
    companion object {
        @JvmField
        var instance: SharedState? = null

        /**
         * Synchronized so that concurrent first calls create a single instance; it is built with
         * the no-argument constructor.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SharedState? {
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
        // The first result is cached in permissionCache, so later calls do not check again, even
        // with a different context.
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
        // Same caching as above, stored in dispatchState.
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


    fun observeChanges(): jc.g_2 {
        return jc.j_2.j(jc.j_2.v(
            GetUsagePkgFlowUseCase.usagePkgFlow(layoutCoordinates as GetUsagePkgFlowUseCase),
            BackgroundTaskContinuation(null, this, 6)
        ))
    }


    // Pointer dispatch
    fun dispatchPointerEvent(pointerEvent: G0.a_2, consumeChanges: Boolean) {
        val filter = extra as s0.p_2
        val changes = pointerEvent.c as List<s0.k_2>
        // If any change reports b(), only finishDispatch runs and no offset dispatch happens.
        for (i in 0 until changes.size) {
            if (changes[i].b()) {
                finishDispatch(pointerEvent)
                return
            }
        }
        // Throws if layoutCoordinates was never assigned, which is the case with the filter-only
        // constructor.
        val coordinates = layoutCoordinates as w0.n_2? ?: throw IllegalStateException("layoutCoordinates not set")
        val rootPosition = coordinates.A(0L)
        CommonUtils.offsetPointerEvent(pointerEvent, rootPosition, SwitchLambda(20, this, filter), false)
        // The state is read again after the dispatch, and changes are consumed only while it is
        // still Dispatching.
        if ((dispatchState as s0.n_2?) == s0.n_2.Dispatching) {
            if (consumeChanges) {
                val size = changes.size
                for (i in 0 until size) {
                    changes[i].a()
                }
            }
            val event = pointerEvent.d as F4.r_2?
            event?.n = !filter.c
        }
    }

    fun finishDispatch(pointerEvent: G0.a_2) {
        // Forwards only while Dispatching, but the state always ends as NotDispatching, including
        // from Unknown.
        if ((dispatchState as s0.n_2?) == s0.n_2.Dispatching) {
            val coordinates = layoutCoordinates as w0.n_2? ?: throw IllegalStateException("layoutCoordinates not set")
            val rootPosition = coordinates.A(0L)
            CommonUtils.offsetPointerEvent(
                pointerEvent,
                rootPosition,
                s0.o_2(extra as s0.p_2, 1),
                true
            )
        }
        dispatchState = s0.n_2.NotDispatching
    }


    constructor(layoutCoordinates: Any?, dispatchState: Any?, permissionCache: Any?, extra: Any?) {
        this.layoutCoordinates = layoutCoordinates
        this.dispatchState = dispatchState
        this.permissionCache = permissionCache
        this.extra = extra
    }

    constructor(storageManager: Sb.l_2, module: db.z_2) {
        layoutCoordinates = storageManager
        dispatchState = module
        permissionCache = storageManager.b(db.D_2(this, 1))
        extra = storageManager.b(db.D_2(this, 0))
    }

    /**
     * Starts as Unknown, so neither dispatch branch forwards anything until the state becomes
     * Dispatching.
     */
    constructor(filter: s0.p_2) {
        extra = filter
        dispatchState = s0.n_2.Unknown
    }

    /**
     * Used by getInstance; extra holds an empty deque.
     */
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
        defaultExtras: G2.b_2
    ) {
        layoutCoordinates = store
        dispatchState = factory
        permissionCache = defaultExtras
        extra = MessageHelper(5, false)
    }

    constructor(classDescriptor: Rb.j_2) {
        extra = classDescriptor
        val entries: Iterable<*> = classDescriptor.p.E
        // The capacity is never below 16.
        val capacity = Ba.F_2.Q(Ba.s_2.Z(entries, 10)).coerceAtLeast(16)
        // enum entries keyed by their resolved name
        val entriesByName = LinkedHashMap<Any?, Any?>(capacity)
        // Entries that resolve to the same name overwrite earlier ones, and insertion order is
        // kept.
        for (entry in entries) {
            val enumEntry = entry as xb.s_2
            entriesByName.put(CommonUtils.getName(classDescriptor.w.b as zb.e_2, enumEntry.o), entry)
        }
        layoutCoordinates = entriesByName

        val descriptor = extra as Rb.j_2
        dispatchState = (descriptor.w.a as Pb.i).a.c(SwitchLambda(8, this, descriptor))

        val storageManager = ((extra as Rb.j_2).w.a as Pb.i).a
        val lambda = ArityLambda(15, this)
        permissionCache = Sb.i(storageManager, lambda)
    }

    fun loadClass(classId: Cb.b_2, arguments: List<*>): db.e_2 {
        val fn = extra as Sb.e_2
        return fn.invoke(db.B_2(classId, arguments)) as db.e_2
    }

    fun createViewModel(modelClass: Ua.d_2, key: String): ViewModel {
        // Locking on the helper held in extra serializes get-or-create, so two callers with one
        // key cannot both create a model.
        synchronized(extra as MessageHelper) {
            val existing = (layoutCoordinates as ViewModelStore).a.get(key) as ViewModel?
            if (modelClass.k(existing)) {
                val factory = dispatchState as ViewModelProvider.Factory
                if (factory is androidx.lifecycle.U_2) {
                    val lifecycle = factory.d
                    if (lifecycle != null) {
                        androidx.lifecycle.Q_2.a(existing!!, factory.e!!, lifecycle)
                    }
                }
                return existing as ViewModel
            } else {
                // The defaults are copied first, so adding the key does not change the shared
                // defaults.
                val extras = G2.c_2(permissionCache as G2.b_2)
                extras.a.put(androidx.lifecycle.b0_2.b, key)
                val factory = dispatchState as ViewModelProvider.Factory
                // An AbstractMethodError means the factory lacks that overload, so the next older
                // overload is tried.
                val viewModel: ViewModel = try {
                    factory.b(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.c(r.c_2.C(modelClass), extras)
                    } catch (e2: AbstractMethodError) {
                        factory.a(r.c_2.C(modelClass))
                    }
                }
                // A model already under this key is replaced, and b() is then called on it.
                val old = (layoutCoordinates as ViewModelStore).a.put(key, viewModel) as ViewModel?
                old?.b()
                return viewModel
            }
        }
    }
}
