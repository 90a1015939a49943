/*
 * Renders the screen time and app timer widgets from stored state and checks what they show. Each
 * test writes widget data into a Preferences object with the serializer a widget update uses,
 * composes it with GlanceRemoteViews at a fixed size, inflates the RemoteViews into a FrameLayout
 * and collects texts or content descriptions from the view tree. Usage access is granted before
 * every test; the welcome-page test revokes it and draws from empty state. The settings preview
 * path instead hosts the widget's Compose content in an activity and reads texts from the
 * semantics tree.
 */
package widgets

import android.app.AppOpsManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Process
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.permission.WidgetDisplayMode
import app.widget.compose.WidgetComposables
import app.widget.data.WidgetLayoutData
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import org.robolectric.Robolectric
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
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import org.junit.After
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

    /**
     * Fetched on each read, so every test uses its own application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    /**
     * Usage access granted by default, so widgets draw their data rather than the welcome page; a
     * test that needs the other case overrides it.
     */
    @Before
    fun grantUsageAccess() = setUsageAccess(AppOpsManager.MODE_ALLOWED)

    /** A day of 40 minutes, all in one app. */
    private val newsUsage = WidgetScreenTimeUsageModel(
        totalScreenTime = 40 * MINUTE,
        graphTotalScreenTime = 40 * MINUTE,
        detailList = listOf(WidgetScreenTimeAppItem("com.example.news", 40 * MINUTE, "News")),
    )

    @Test
    fun screenTimeWidgetShowsTheMostUsedApps() {
        // Three apps, 50 + 30 + 15 = 95 minutes, matching the total.
        val usage = WidgetScreenTimeUsageModel(
            totalScreenTime = 95 * MINUTE,
            graphTotalScreenTime = 95 * MINUTE,
            detailList = listOf(
                WidgetScreenTimeAppItem("com.example.mail", 50 * MINUTE, "Mail"),
                WidgetScreenTimeAppItem("com.example.maps", 30 * MINUTE, "Maps"),
                WidgetScreenTimeAppItem("com.example.music", 15 * MINUTE, "Music"),
            ),
        )
        // The serializer writes the model into preferences, the state the widget reads when it
        // renders.
        val state = mutablePreferencesOf().also { ScreenTimeUsageSerializer().write(it, usage) }

        val texts = render(ScreenTimeWidgetUpdater(), state)

        for (app in listOf("Mail", "Maps", "Music")) {
            // Each app label must appear inside some text, not necessarily as a whole text.
            assertTrue("$app not in $texts", texts.any { app in it })
        }
    }

    /** On the home screen, the widget's frame reads out the usage that it shows, not its title. */
    @Test
    fun screenTimeWidgetReadsOutItsUsage() {
        val state = mutablePreferencesOf().also { ScreenTimeUsageSerializer().write(it, newsUsage) }

        // Draws the widget and collects content descriptions from every view, so the app label
        // must reach some description.
        val descriptions = descriptions(draw(ScreenTimeWidgetUpdater(), state))

        assertTrue("News not in $descriptions", descriptions.any { "News" in it })
    }

    @Test
    fun appTimerWidgetShowsItsTimer() {
        // A timer in progress with 20 of 60 minutes left today.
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

        // The title passed in must appear among the rendered texts.
        val texts = render(AppTimerGlanceWidget(), state)

        assertTrue("timer title not in $texts", texts.any { "Social" in it })
    }

    @Test
    fun screenTimeWidgetShowsTheWelcomePageWithoutUsageAccess() {
        // With usage access revoked and empty state, the welcome page title is expected; it is
        // read from resources, so the check follows the current locale.
        setUsageAccess(AppOpsManager.MODE_IGNORED)

        val texts = render(ScreenTimeWidgetUpdater(), mutablePreferencesOf())

        val welcome = context.getString(R.string.widget_app_timer_welcome_page_title_start)
        assertTrue("'$welcome' not in $texts", texts.any { welcome in it })
    }

    @Test
    fun settingsPreviewDrawsBothWidgetsThroughCompose() {
        // statusString and iconData are left at their defaults.
        val timer = AppTimerWidgetData(valid = true, state = AppTimerStateType.PROGRESSING, title = "Games",
            remainedTimeInMilli = 5 * MINUTE, totalLimitTimeForTodayInMilli = 30 * MINUTE)

        assertTrue(preview(ScreenTimeWidgetUpdater(), newsUsage).any { "News" in it })
        assertTrue(preview(AppTimerGlanceWidget(), timer).any { "Games" in it })
    }

    /**
     * Draws [widget] with [data] as the widget settings screens preview it (Compose, not Glance)
     * and returns the texts on screen.
     */
    private fun preview(widget: GlanceWidgetLayout, data: Any): List<String> {
        // A plain activity hosts the preview; with no widget bound, INVALID_APPWIDGET_ID fills
        // both the id and the setting model's uniqueId.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val layoutData = WidgetLayoutData(
            activity, AppWidgetManager.INVALID_APPWIDGET_ID, data,
            WidgetSettingModel(uniqueId = AppWidgetManager.INVALID_APPWIDGET_ID),
            WidgetDisplayMode.SETTING_PREVIEW, permissionGranted = true,
        )
        // The content is wrapped in the same box and modifier the widget code builds.
        activity.setContent {
            WidgetComposables.renderBox(WidgetComposables.buildModifier()) { widget.Content(layoutData) }
        }
        // Idling the main looper lets composition and layout run before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The first child of the content frame is the view setContent added; its own first child
        // is the Compose root, cast to ViewRootForTest to reach the semantics.
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The unmerged tree keeps each text on its own node instead of folding it into a parent.
        val root = (content.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        return semanticsTexts(root)
    }

    /**
     * Depth-first: a node's texts come before its children's; nodes without a Text property add
     * nothing.
     */
    private fun semanticsTexts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
            node.children.flatMap { semanticsTexts(it) }

    /** Composes [widget] from [state] at a 4x2 cell size and returns the texts its views show. */
    private fun render(widget: GlanceWidgetLayout, state: Preferences): List<String> = texts(draw(widget, state))

    /** Composes [widget] from [state] at a 4x2 cell size and returns the views it inflates. */
    private fun draw(widget: GlanceWidgetLayout, state: Preferences): View = runBlocking {
        // 320 by 170 dp is used as the 4x2 cell size; Render gets the stored state and
        // INVALID_APPWIDGET_ID, since no widget is bound.
        val result = GlanceRemoteViews().compose(context, DpSize(320.dp, 170.dp)) {
            widget.Render(context, AppWidgetManager.INVALID_APPWIDGET_ID, state)
        }
        // apply inflates the RemoteViews into real views, with the FrameLayout as parent for
        // layout params.
        result.remoteViews.apply(context, FrameLayout(context))
    }

    /**
     * Depth-first, a parent's description before its children's, nulls skipped.
     */
    private fun descriptions(view: View): List<String> = listOfNotNull(view.contentDescription?.toString()) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { descriptions(view.getChildAt(it)) } else emptyList()

    /**
     * Only TextViews and their subclasses contribute text; other leaf views give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Sets the usage stats app op for this process's uid and package in the shadow AppOpsManager.
     */
    private fun setUsageAccess(mode: Int) {
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, mode)
    }

    private companion object {
        /**
         * Milliseconds in a minute, so 40 * MINUTE is 2,400,000.
         */
        const val MINUTE = 60_000
    }
}
