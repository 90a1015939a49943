/*
 * Checks the goal repository against the real Room database: goals set for two days, one replaced,
 * then read, deleted up to a date and moved by a clock shift. The database singleton is cleared
 * before and after each test, so every run starts with an empty store.
 */
package data.repository

import android.content.Context
import app.datetime.Moment
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The daily screen-time goals stored per day in `promovenceScreenTime`. */
@RunWith(RobolectricTestRunner::class)
class GoalRepositoryTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * One day in milliseconds, 86_400_000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    @Test
    fun storesGoalsPerDay() = runBlocking {
        val repository = GoalRepositoryImpl(DwbDatabase.getInstance(context).promovenceScreenTimeDao())
        // Midnight two days ago, so both days lie in the past.
        val monday = Moment.now().withTime(0, 0).plusDays(-2)
        val tuesday = monday.plusDays(1)

        // Goals are in milliseconds: 60_000 is one minute.
        repository.setGoal(monday, 60_000L)
        repository.setGoal(tuesday, 120_000L)
        // A second goal for a day replaces the first.
        repository.setGoal(tuesday, 90_000L)

        // Two rows, not three, since Tuesday's second goal replaced its first.
        assertEquals(2, repository.getAllGoals().first().size)
        // The latest goal is Tuesday's 90_000, the value that replaced 120_000.
        assertEquals(90_000L, repository.getLatestGoal().first()!!.targetTime)
        assertEquals(60_000L, repository.getGoal(monday).first()!!.targetTime)

        // Deleting up to Monday removes Monday's goal and leaves Tuesday's.
        repository.deleteGoalsToDate(monday)
        assertNull(repository.getGoal(monday).first())
        assertEquals(1, repository.getAllGoals().first().size)

        // A clock change moves the stored days.
        repository.shiftTimeStamp(day)
        // After a shift of one day, nothing is stored under Tuesday's midnight any longer.
        assertNull(repository.getGoal(tuesday).first())
        // The goal now sits one day later, at Tuesday's epoch millis plus 86_400_000.
        assertEquals(90_000L, repository.getGoal(Moment.fromEpochMillis(tuesday.toEpochMillisInstant() + day)).first()!!.targetTime)
    }
}
