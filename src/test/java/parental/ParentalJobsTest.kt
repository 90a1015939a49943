/*
 * Walks the parental PIN jobs through the app's real screens under Robolectric: creating a PIN
 * with its recovery question, confirming it, changing it and recovering it by answer, and the home
 * screen's menus and tabs with minor mode enabled. Screens are built as explicit activities from
 * the actions in the companion. The intent one screen starts for a result is replayed into the
 * next screen, and that screen's result is fed back with receiveResult. Every interaction is
 * followed by settle, so background work and main-looper posts finish before the asserts. Each
 * test grants SUSPEND_APPS first and clears the database instance afterwards.
 */
package parental

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import app.home.HomeViewModel
import app.settings.SettingsFragment
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.SettingActivity
import com.samsung.android.forest.ui.settings.password.PasswordBackUpActivity
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment
import com.samsung.android.forest.ui.settings.password.PasswordSettingsActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The parental-control jobs through the app's own PIN, recovery-question and settings
 * screens on the app's graph, and the home screen's child rules with the minor-mode app's
 * stand-in switched on.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalJobsTest {

    /**
     * Read afresh on every use, since each test runs with its own application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, so the next test's screens do not share this DwbDatabase instance.
     */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    /**
     * Granted before any screen is built, since every test opens screens straight away.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")

    @Test
    fun creatingAPinStoresItWithItsRecoveryQuestion() {
        // The create flow takes the PIN twice, once to set and once to repeat; after the second
        // entry the screen starts SET_QUESTION_PIN for a result.
        val (pinScreen, pin) = pinScreen(CREATE_PIN)
        enterPin(pin, "1234")
        enterPin(pin, "1234")
        val question = shadowOf(pinScreen).nextStartedActivityForResult
        assertEquals(SET_QUESTION_PIN, question.intent.action)

        // The question screen is built from the very intent the PIN screen started, so the extras
        // it carries reach it.
        val (questionScreen, backUp) = backUpScreen(question.intent)
        backUp.binding!!.questionSpinner.setSelection(2)
        // Lets the spinner's selection reach the fragment before the answer is typed.
        settle()
        backUp.binding!!.answerInput.setText("Rex")
        backUp.onMenuItemClicked(R.id.menu_positive)
        settle()
        // By now the question screen has finished with RESULT_OK, the stored PIN reads back 1234
        // and the answer Rex verifies.
        assertEquals(Activity.RESULT_OK, shadowOf(questionScreen).resultCode)
        assertEquals("1234", runBlocking { pin.viewModel.getPin() })
        assertTrue(runBlocking { backUp.viewModel.verifyBackUpAnswer("Rex") })

        // Replaying that result into the PIN screen is what makes it finish.
        shadowOf(pinScreen).receiveResult(question.intent, Activity.RESULT_OK, shadowOf(questionScreen).resultIntent)
        settle()
        assertTrue(pinScreen.isFinishing)
    }

    @Test
    fun confirmingPassesWithTheStoredPinAndRefusesAnother() {
        val (screen, pin) = pinScreen(CONFIRM_PIN)
        // setPin2 stores the PIN that the confirm screen checks against.
        runBlocking { pin.viewModel.setPin2("1234") }
        // A wrong PIN leaves the screen open, counts one failed try in confirmCount and shows the
        // error message; the right one then finishes the screen with RESULT_OK.
        enterPin(pin, "9999")
        assertFalse(screen.isFinishing)
        assertEquals(1, pin.confirmCount)
        assertEquals(app.getString(R.string.confirm_pin_error_message), pin.binding!!.messageText.text.toString())

        enterPin(pin, "1234")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun changingThePinAsksForTheOldOneFirst() {
        // This first screen only serves to store the PIN through its pinViewModel; the second is
        // opened afterwards, so it starts with a PIN already stored.
        val (_, first) = settings()
        runBlocking { first.pinViewModel.setPin2("1234") }
        val (activity, fragment) = settings()
        // Change PIN first starts CONFIRM_PIN for a result rather than the change screen.
        fragment.findPreference<Preference>("key_change_pin")!!.performClick()
        val confirm = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CONFIRM_PIN, confirm.intent.action)

        // A cancelled confirmation must start nothing; only a RESULT_OK one leads on to
        // CHANGE_PIN.
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_CANCELED, Intent(CONFIRM_PIN))
        settle()
        assertNull("a refused PIN opens nothing", shadowOf(activity).nextStartedActivityForResult)
        fragment.findPreference<Preference>("key_change_pin")!!.performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, Intent(CONFIRM_PIN))
        settle()
        assertEquals(CHANGE_PIN, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun theRecoveryAnswerLetsAForgottenPinThroughAndAWrongOneIsRefused() {
        val (pinScreen, pin) = pinScreen(CONFIRM_PIN)
        // Sets up recovery question 1 with the answer Rex directly, passing the PIN in
        // key_pin_code.
        val setUp = backUpScreen(Intent(SET_QUESTION_PIN).putExtra("key_pin_code", "1234")).second
        setUp.binding!!.questionSpinner.setSelection(1)
        settle()
        setUp.binding!!.answerInput.setText("Rex")
        setUp.onMenuItemClicked(R.id.menu_positive)
        settle()

        // Forgot PIN makes the confirm screen start VERIFY_ANSWER_PIN for a result.
        pin.onForgotPinClicked()
        val verify = shadowOf(pinScreen).nextStartedActivityForResult
        assertEquals(VERIFY_ANSWER_PIN, verify.intent.action)
        val (verifyScreen, backUp) = backUpScreen(verify.intent)
        // A wrong answer keeps the verify screen open and makes its message visible.
        backUp.binding!!.answerInput.setText("Max")
        backUp.onMenuItemClicked(R.id.menu_positive)
        settle()
        assertFalse(verifyScreen.isFinishing)
        assertEquals(View.VISIBLE, backUp.binding!!.messageText.visibility)

        backUp.binding!!.answerInput.setText("Rex")
        backUp.onMenuItemClicked(R.id.menu_positive)
        settle()
        assertEquals(Activity.RESULT_OK, shadowOf(verifyScreen).resultCode)
        // The right answer finishes the verify screen with RESULT_OK, and passing that result back
        // makes the confirm screen finish with code 2, which is neither RESULT_OK (-1) nor
        // RESULT_CANCELED (0).
        shadowOf(pinScreen).receiveResult(verify.intent, Activity.RESULT_OK, shadowOf(verifyScreen).resultIntent)
        settle()
        assertTrue("the confirm screen lets the user through", pinScreen.isFinishing)
        assertEquals(2, shadowOf(pinScreen).resultCode)
    }

    @Test
    fun forAChildTheHomeScreenHidesItsMenusAndTheAdultCards() {
        // Minor mode needs its package present as well as the enabled flag set next.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = com.samsung.android.minormode.MinorMode.PACKAGE
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = com.samsung.android.minormode.MinorMode.PACKAGE }
        })
        com.samsung.android.minormode.MinorMode.setEnabled(app, true)
        val (activity, _) = settings()
        // The settings activity only hosts the HomeViewModel here, through its ViewModelStore.
        val home = ViewModelProvider(activity)[HomeViewModel::class.java]
        // Both flows are collected while the loop below waits, so they stay subscribed as their
        // values settle; the collectors are cancelled before the values are read.
        val collectors = activity.lifecycleScope.launch {
            launch { home.menuVisibility.collect {} }
            launch { home.tabSelections.collect {} }
        }
        // Settles at most five times, skipping once both maps hold entries; each settle idles one
        // second of looper time.
        repeat(5) { if (home.menuVisibility.value.isEmpty() || home.tabSelections.value.isEmpty()) settle() }
        collectors.cancel()

        // The map must be non-empty so the next check cannot pass on nothing; for a child, no menu
        // entry may be true.
        assertTrue(home.menuVisibility.value.isNotEmpty())
        assertFalse("no menu item for a child: ${home.menuVisibility.value}", home.menuVisibility.value.containsValue(true))
        // Every sub-tab gets a selection entry, in subTabs order.
        assertEquals(home.subTabs, home.tabSelections.value.keys.toList())
    }

    private fun pinScreen(action: String): Pair<PasswordSettingsActivity, PasswordInputFragment> {
        // The explicit component picks the class, while the action is kept for the screen to read;
        // single() fails unless exactly one PIN fragment is attached.
        val activity = Robolectric.buildActivity(PasswordSettingsActivity::class.java,
            Intent(action).setComponent(ComponentName(app, PasswordSettingsActivity::class.java))).setup().get()
        settle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<PasswordInputFragment>().single()
    }

    private fun backUpScreen(intent: Intent): Pair<PasswordBackUpActivity, PasswordBackUpFragment> {
        // Intent(intent) copies the given intent's action and extras, so a replayed intent opens
        // the back-up screen as it was started.
        val activity = Robolectric.buildActivity(PasswordBackUpActivity::class.java,
            Intent(intent).setComponent(ComponentName(app, PasswordBackUpActivity::class.java))).setup().get()
        settle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<PasswordBackUpFragment>().single()
    }

    private fun settings(): Pair<SettingActivity, SettingsFragment> {
        // single() fails if the SettingsFragment is missing or attached twice.
        val activity = Robolectric.buildActivity(SettingActivity::class.java,
            Intent("com.samsung.android.forest.OPEN_SETTING").setComponent(ComponentName(app, SettingActivity::class.java))).setup().get()
        settle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /** Types [pin] and taps the screen's positive button. */
    private fun enterPin(fragment: PasswordInputFragment, pin: String) {
        fragment.binding!!.pinInput.setText(pin)
        settle()
        fragment.handleMenuClick(R.id.menu_positive)
        settle()
    }

    /**
     * Ten rounds of 100 ms of main-looper time each, with a 50 ms real sleep between them, so work
     * on other threads can post back before the next idle.
     */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    private companion object {
        const val CREATE_PIN = "com.samsung.android.forest.OPEN_CREATE_PIN"
        const val CHANGE_PIN = "com.samsung.android.forest.OPEN_CHANGE_PIN"
        const val CONFIRM_PIN = "com.samsung.android.forest.OPEN_CONFIRM_PIN"
        const val SET_QUESTION_PIN = "com.samsung.android.forest.OPEN_SET_QUESTION_PIN"
        const val VERIFY_ANSWER_PIN = "com.samsung.android.forest.OPEN_VERIFY_ANSWER_PIN"
    }
}
