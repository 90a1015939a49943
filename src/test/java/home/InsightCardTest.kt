package home

import android.app.Application
import android.content.Intent
import app.di4.AppComponent
import app.home2.HomeFragment
import app.home2.InsightFragment
import app.insight.CardState
import com.samsung.android.forest.DigitalWellbeingApplication
import com.samsung.android.forest.R
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.ui.home.DefaultActivity
import dash.DashUsage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home screen's insight card shows the first insight of the rotation that the usage makes
 * apply, and the next start of the home screen goes on with the insight after it.
 */
@RunWith(RobolectricTestRunner::class)
class InsightCardTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    @Test
    fun cardShowsUsageInsightThenTheNextOneOnTheNextStart() {
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        // Mail was the past week's most used app (4 h three days ago); the only timer is the game's.
        DashUsage(app).used(MAIL, 3, 8, 240).used(GAME, 10, 8, 30)
        val component = (app as DigitalWellbeingApplication).generatedComponent() as AppComponent
        runBlocking {
            component.createCatalogLoader().saveAppTimerGroup(
                AppTimerGroupModel(AppTimerModel(pkgs = listOf(GAME), timerName = "Game"), listOf(AppTimerScheduleModel(timeLimit = 60))),
            )
        }

        assertEquals(
            listOf(app.getString(R.string.insight_timer_suggestion_title_pkg), app.getString(R.string.insight_timer_suggestion_description_pkg, "Mail")),
            cardOfNextStart(),
        )
        // The rotation goes on after the timer suggestion: the category one has no category, so the first default card.
        assertEquals(
            listOf(app.getString(R.string.insight_default_1_title), app.getString(R.string.insight_default_1_description)),
            cardOfNextStart(),
        )
    }

    /** Starts the home screen, waits for its insight card and answers the card's title and text. */
    private fun cardOfNextStart(): List<String> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val controller = Robolectric.buildActivity(DefaultActivity::class.java, intent).setup()
        val home = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        fun card() = home.childFragmentManager.fragments.filterIsInstance<InsightFragment>().singleOrNull()
        // The card is computed in the background and shows CHECKING until then.
        repeat(10) { if (card()?.viewModel?.uiState?.value?.viewType in listOf(null, CardState.CHECKING)) DashUsage.settle() }
        DashUsage.settle()
        val binding = card()!!.binding!!
        val shown = listOf(binding.footerView.text.toString(), binding.countView.text.toString())
        // The screen is closed as the user leaves it.
        controller.pause().stop().destroy()
        DashUsage.settle()
        return shown
    }

    private companion object {
        const val MAIL = "com.example.mail"
        const val GAME = "com.example.game"
    }
}
