package app.di4

import android.app.AlarmManager
import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import com.samsung.android.forest.service.InitService
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import repository.PermissionRepository
import repository.SettingsRepository
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.junit.After
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase

/**
 * Boot as the system sends it: the boot broadcast reaches the app's receiver, which starts the
 * start-up service; the service schedules the app's alarms and its weekly job.
 */
@RunWith(RobolectricTestRunner::class)
class BootTest {

    /** The app's database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    private val application: Application get() = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun bootSchedulesTheAppsWorkAndAlarms() {
        // A set-up device: the privileged permissions the system grants this app (exact alarms among
        // them), usage access, and the app's features switched on (as its first start leaves them).
        shadowOf(application).grantPermissions("android.permission.SUSPEND_APPS", "android.permission.PACKAGE_USAGE_STATS")
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val component = (application as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
        runBlocking {
            (component.settingsRepositoryProvider.get() as SettingsRepository).setEnabledAllInternalFeatures(true)
            (component.permissionRepositoryProvider.get() as PermissionRepository).getUsagePermissionAllow(true).first()
        }
        application.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        var started: Intent? = null
        waitFor { shadowOf(application).nextStartedService?.also { started = it } != null }
        assertEquals("com.samsung.android.forest.service.action.INIT_SERVICE", started?.action)

        Robolectric.buildService(InitService::class.java, started).create().startCommand(0, 1)
        val jobs = application.getSystemService(JobScheduler::class.java)
        val alarms = shadowOf(application.getSystemService(AlarmManager::class.java))
        waitFor { jobs.allPendingJobs.isNotEmpty() }

        // The weekly status job (id 2000), and the app's alarms (midnight, weekly report, MDE daily).
        assertEquals(listOf(2000), jobs.allPendingJobs.map { it.id })
        assertTrue(alarms.scheduledAlarms.size >= 2)
    }
}
