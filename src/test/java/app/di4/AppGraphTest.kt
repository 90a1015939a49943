package app.di4

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.RoomDatabase
import app.persistence.PersistenceCache
import app.dao.PersistenceDao
import app.persistence.SettingKey
import com.samsung.android.forest.DigitalWellbeingApplication
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.internal.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.After
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase

/**
 * The application starts as the manifest names it: its onCreate runs, its component is the app
 * component, the app database opens at the current schema version, a value written through the
 * app's persistence store reads back from the table, and every binding, every
 * factory method of the component and every bound view model can be built.
 */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    /** The app's database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    private val application get() = RuntimeEnvironment.getApplication()

    private val component: AppComponent
        get() = (application as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @Test
    fun applicationStartsAndPersistsAValue() {
        assertTrue(application is DigitalWellbeingApplication)
        val db = component.provider4.get() as RoomDatabase
        val sqlite = db.openHelper.writableDatabase
        assertTrue(sqlite.isOpen)
        assertEquals(26, sqlite.version)
        runBlocking {
            (component.persistenceDataSourceProvider.get() as PersistenceCache).write(SettingKey.INSIGHT_INDEX, 4)
            // A store without the app's cache reads the row from the persistence table.
            val fromTable = PersistenceCache(component.provider3.get() as PersistenceDao)
            assertEquals(4, fromTable.loadValue<Int>(SettingKey.INSIGHT_INDEX))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun everyBindingBuilds() {
        val failures = mutableListOf<String>()
        for (field in AppComponent::class.java.declaredFields) {
            if (!Provider::class.java.isAssignableFrom(field.type)) continue
            runCatching { (field.get(component) as Provider<*>).get() }
                .onFailure { failures += "${field.name}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun everyFactoryMethodBuilds() {
        val failures = mutableListOf<String>()
        for (method in AppComponent::class.java.declaredMethods) {
            if (method.parameterCount != 0 || !Modifier.isPublic(method.modifiers)) continue
            if (!method.name.startsWith("create")) continue
            try {
                method.invoke(component)
            } catch (e: InvocationTargetException) {
                failures += "${method.name}: ${e.targetException}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun everyViewModelBuilds() {
        val viewModels = ViewModelFactoryImpl(component, ScopedComponentImpl(component), SavedStateHandle())
            .getHiltViewModelMap()
        val failures = mutableListOf<String>()
        for (cls in SwitchingProvider.VIEW_MODELS) {
            runCatching { viewModels[cls]!!.get() }
                .onSuccess { assertTrue(cls.isInstance(it)) }
                .onFailure { failures += "${cls.name}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
