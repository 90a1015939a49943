package widgets

import android.app.AppOpsManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.glance.appwidget.ExperimentalGlanceRemoteViewsApi
import androidx.glance.appwidget.GlanceRemoteViews
import app.widget.data.AppTimerDataSerializer
import app.widget.data.AppTimerWidgetData
import app.widget.data.ScreenTimeUsageSerializer
import app.widget5.AppTimerGlanceWidget
import app.widget5.GlanceWidgetLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeAppItem
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel
import com.samsung.android.forest.domain.type.AppTimerStateType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The screen time widget and the app timer widget draw their content through Glance: the state a
 * widget update stores (what the serializers write) is composed into RemoteViews, and the views
 * those inflate show the widget's data (or, without usage access, the welcome page).
 *
 *     mvn -B -q test -Dtest=GlanceWidgetRenderTest
 */
@RunWith(RobolectricTestRunner::class)
// Drawing needs no app start-up (the widgets read their stored state only), so a plain Application.
@Config(application = Application::class)
@OptIn(ExperimentalGlanceRemoteViewsApi::class)
class GlanceWidgetRenderTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantUsageAccess() = setUsageAccess(AppOpsManager.MODE_ALLOWED)

    @Test
    fun screenTimeWidgetShowsTheMostUsedApps() {
        val usage = WidgetScreenTimeUsageModel(
            totalScreenTime = 95 * MINUTE,
            graphTotalScreenTime = 95 * MINUTE,
            detailList = listOf(
                WidgetScreenTimeAppItem("com.example.mail", 50 * MINUTE, "Mail"),
                WidgetScreenTimeAppItem("com.example.maps", 30 * MINUTE, "Maps"),
                WidgetScreenTimeAppItem("com.example.music", 15 * MINUTE, "Music"),
            ),
        )
        val state = mutablePreferencesOf().also { ScreenTimeUsageSerializer().write(it, usage) }

        val texts = render(ScreenTimeWidgetUpdater(), state)

        for (app in listOf("Mail", "Maps", "Music")) {
            assertTrue("$app not in $texts", texts.any { app in it })
        }
    }

    @Test
    fun appTimerWidgetShowsItsTimer() {
        val timer = AppTimerWidgetData(
            valid = true,
            state = AppTimerStateType.PROGRESSING,
            title = "Social",
            statusString = "20 min left",
            remainedTimeInMilli = 20 * MINUTE,
            totalLimitTimeForTodayInMilli = 60 * MINUTE,
            iconData = IconData(color = 0xFF3E91FF.toInt(), key = "app_timer_icon_00"),
        )
        val state = mutablePreferencesOf().also { AppTimerDataSerializer().write(it, timer) }

        val texts = render(AppTimerGlanceWidget(), state)

        assertTrue("timer title not in $texts", texts.any { "Social" in it })
    }

    @Test
    fun screenTimeWidgetShowsTheWelcomePageWithoutUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_IGNORED)

        val texts = render(ScreenTimeWidgetUpdater(), mutablePreferencesOf())

        val welcome = context.getString(R.string.widget_app_timer_welcome_page_title_start)
        assertTrue("'$welcome' not in $texts", texts.any { welcome in it })
    }

    /** Composes [widget] from [state] at a 4x2 cell size and returns the texts its views show. */
    private fun render(widget: GlanceWidgetLayout, state: Preferences): List<String> = runBlocking {
        val result = GlanceRemoteViews().compose(context, DpSize(320.dp, 170.dp)) {
            widget.Render(context, AppWidgetManager.INVALID_APPWIDGET_ID, state)
        }
        texts(result.remoteViews.apply(context, FrameLayout(context)))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun setUsageAccess(mode: Int) {
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, mode)
    }

    private companion object {
        const val MINUTE = 60_000
    }
}
