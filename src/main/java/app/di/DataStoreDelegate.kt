/*
 * Property delegate that creates one data store per delegate instance on first read. It uses
 * double-checked locking on lock so that concurrent first reads build the store only once.
 */
package app.di

import android.content.Context
import kotlin.reflect.KProperty

class DataStoreDelegate(
    @JvmField val fileName: String,
    @JvmField val handler: H1.a_2,
    @JvmField val produceMigrations: (Context) -> List<*>,
    @JvmField val scope: gc.B_2
) {

    @JvmField
    val lock = Any()

    @Volatile
    @JvmField
    var dataStore: J1.c_2? = null

    operator fun getValue(thisRef: Any, property: KProperty<*>): Any {
        val context = thisRef as Context
        // Fast path: the volatile read returns an existing store without taking the lock.
        val instance = dataStore
        if (instance != null) {
            return instance
        }
        synchronized(lock) {
            // Checked again under the lock because another thread may have built the store since
            // the first check.
            if (dataStore == null) {
                val applicationContext = context.applicationContext
                val migrations = produceMigrations.invoke(applicationContext)
                // Selector 0 makes the file producer use this delegate's fileName with the
                // application context.
                val produceFile = ComputeBlock(0, applicationContext, this)
                val serializer = J1.e_2.a
                val fileProducer = J1.d_2(0, produceFile)
                val initTasks = listOf(A3.c_2(migrations, null, 8))
                dataStore = J1.c_2(G1.A_2(fileProducer, serializer, initTasks, handler, scope))
            }
            return dataStore!!
        }
    }
}
