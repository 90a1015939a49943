/*
 * Checks single behaviours of app classes under Robolectric, each by calling it directly. The
 * checks cover the new database's first rows, how push request failures turn into result codes,
 * the screen-on display window and the calendar grid. They also cover small text and id helpers,
 * making a Glide module from its class name, and rebuilding a push task from its Bundle. The tests
 * share nothing but the application context.
 */
package rt

import android.content.Context
import android.os.Bundle
import app.apptimer2.DataHolder
import app.core2.MessageHelper
import app.datetime.Moment
import app.device.MarketingTimeRange
import app.forest.coroutine.PushEventType
import app.forest.coroutine.WidgetHelper
import app.receiver2.ScreenOnScheduler
import app.registry.ContentUtils
import app.registry.getWeekDaysOrdered
import app.utils.AppUtils
import com.android.volley.NoConnectionError
import com.bumptech.glide.d_2
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import net.rentarex.RequestUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import smp.upload.SystemTaskType
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

/** The app roles rt keeps out of the R8 merges behave as their callers expect. */
@RunWith(RobolectricTestRunner::class)
class RtRuntimeTest {

    /**
     * Read afresh on every use, since each test runs with its own application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun newDatabaseHasThisDeviceAndTheDefaultSettings() {
        val db = DwbDatabase.getInstance(context)
        val helper = db.openHelper.readableDatabase
        // DbCallback(1) on create: this device is serial 0, and every registry key has its row.
        helper.query("SELECT serial, id FROM device").use { c ->
            assertTrue(c.moveToFirst())
            assertEquals(0, c.getInt(0))
        }
        // The entries reported missing for an empty map; the persistence table must hold exactly
        // one row per entry.
        val missing = d_2.missingDataEntries(emptyMap())
        helper.query("SELECT COUNT(*) FROM persistence").use { c ->
            assertTrue(c.moveToFirst())
            assertEquals(missing.size, c.getInt(0))
        }
    }

    @Test
    fun pushRequestFailuresMapToTheSdkCodes() {
        // Interrupted, timed-out and no-connection failures each map to their own code; any other
        // exception gives 1100 with success false.
        assertEquals(1014, WidgetHelper.toErrorResult(InterruptedException()).code)
        assertEquals(1003, WidgetHelper.toErrorResult(TimeoutException()).code)
        // NoConnectionError is recognised as the cause wrapped in the ExecutionException.
        assertEquals(1002, WidgetHelper.toErrorResult(ExecutionException(NoConnectionError())).code)
        val other = WidgetHelper.toErrorResult(IllegalStateException("x"))
        assertEquals(1100, other.code)
        assertFalse(other.success)
        // No context: nothing is sent.
        assertEquals(1008, WidgetHelper.sendRequest(null, app.marketing.FeedbackUrlRequest("KR", 1), 1).code)
    }

    @Test
    fun screenOnDisplayWindow() {
        // A range of -1 to -1 marks a window as off, and 0 to 0 marks the whole day.
        val off = MarketingTimeRange(-1, -1)
        val allDay = MarketingTimeRange(0, 0)
        // A display window that is off never displays; the whole day without do-not-disturb does.
        assertFalse(ScreenOnScheduler.isDisplayTime(off, off, off, off))
        assertTrue(ScreenOnScheduler.isDisplayTime(allDay, allDay, off, off))
        // Do-not-disturb over the whole day wins.
        assertFalse(ScreenOnScheduler.isDisplayTime(allDay, allDay, allDay, allDay))
    }

    @Test
    fun calendarGridHoldsTheKeptDaysInWeeks() {
        // Each week row holds seven cells, so days outside the kept ones fill the rows as disabled
        // cells.
        val pages = RequestUtils(2).loadUsages(Moment.now(null))
        assertTrue(pages.all { it.size == 7 })
        // The 28 kept days are the enabled cells.
        assertEquals(28, pages.flatten().count { !it.isDisabled })
    }

    @Test
    fun smallHelpers() {
        assertEquals(7, AppUtils.getAllDaysOfWeek().size)
        assertEquals(7, getWeekDaysOrdered().toSet().size)
        assertEquals(PushEventType.PUSH_TOKEN_CHANGED, PushEventType.valueOf("PUSH_TOKEN_CHANGED"))
        // For fcm the id is cut to smp-ab12-345, dropping the trailing xyz; for spp everything
        // from the last @ is dropped, so tok@a@b becomes tok@a.
        assertEquals("smp-ab12-345", MessageHelper.normalizeRegId("fcm", "smp-ab12-345xyz"))
        assertEquals("tok@a", MessageHelper.normalizeRegId("spp", "tok@a@b"))
        // With false, each line is prefixed with U+200E, the left-to-right mark, so a\nb gains two
        // marks.
        assertEquals("\u200Ea\n\u200Eb", ContentUtils.wrapWithDirectionMark("a\nb", false))
    }

    @Test
    fun glideModuleNamedByItsClassIsMade() {
        // The object built from the name must be an instance of that very class.
        assertTrue(AppUtils.instantiateGlideModule(NoOpGlideModule::class.java.name) is NoOpGlideModule)
    }

    /** A Glide module as a manifest names one: public, with a no-argument constructor. */
    class NoOpGlideModule : com.bumptech.glide.module.GlideModule {
        /**
         * Both hooks are left empty, since only construction is under test.
         */
        override fun applyOptions(context: Context, builder: com.bumptech.glide.GlideBuilder) {}
        override fun registerComponents(context: Context, glide: com.bumptech.glide.Glide, registry: com.bumptech.glide.Registry) {}
    }

    @Test
    fun pushTaskSurvivesItsBundle() {
        val extras = Bundle().apply { putString("k", "v") }
        // The task goes out through buildTaskBundle and back through fromBundle; primary and
        // secondary must survive, and the task id computed from the rebuilt task must match the
        // original's.
        val task = DataHolder(6, SystemTaskType.INITIALIZE, extras)
        val back = DataHolder.fromBundle(task.buildTaskBundle(context))
        assertEquals(SystemTaskType.INITIALIZE, back.primary)
        assertEquals("v", (back.secondary as Bundle).getString("k"))
        assertEquals(task.computeTaskId(context), back.computeTaskId(context))
    }
}
