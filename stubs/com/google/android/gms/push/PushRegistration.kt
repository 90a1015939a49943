// Stands in for Google Play services' push registration: the service that registers this app with
// the push service (FCM) and hands the Firebase Messaging library the app's registration token.
// The library takes it through its instance-id hook (FirebaseInstanceIdInternal, a component of the
// app's FirebaseApp, added by Registrar): the first request registers the app and issues a token,
// which stays the app's token until it is deleted; a token issued after a deleted one is reported
// to the library's token listeners, as a refreshed token. The host launcher adds Registrar to the
// app's Firebase components for a run (-Dhost.push).
package com.google.android.gms.push

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class PushRegistration : FirebaseInstanceIdInternal {

    private val instanceId = UUID.randomUUID().toString().replace("-", "").take(22)
    private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()
    private var token: String? = null
    private var deleted = false

    override fun getId(): String = instanceId

    @Synchronized
    override fun getToken(): String? = token

    override fun getTokenTask(): Task<String> = Tasks.forResult(register())

    @Synchronized
    override fun deleteToken(senderId: String, scope: String) {
        token = null
        deleted = true
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners += listener
    }

    /** The app's token: issued on the first request (and again after a deletion). */
    private fun register(): String {
        val (issued, refreshed) = synchronized(this) {
            token?.let { return it }
            val issued = "$instanceId:" + UUID.randomUUID().toString().replace("-", "")
            token = issued
            issued to deleted.also { deleted = false }
        }
        if (refreshed) listeners.forEach { it.onNewToken(issued) }
        return issued
    }

    /** Adds the registration to the app's Firebase components. */
    class Registrar : ComponentRegistrar {
        override fun getComponents(): List<Component<*>> = listOf(
            Component.builder(FirebaseInstanceIdInternal::class.java).factory { PushRegistration() }.build()
        )
    }
}
