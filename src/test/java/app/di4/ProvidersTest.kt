/*
 * Each test sets up one of the app's content providers through Robolectric under the authority it
 * answers to, drives it as a client would, and checks only that answers come back without an
 * exception. The database test runs its queries on a separate thread and collects each failing
 * path as text, so one bad path does not hide the others. The search provider is attached with a
 * hand-built ProviderInfo carrying the export and permission settings, not one resolved from the
 * manifest. The tests share no state, and the @After hook drops the database singleton between
 * them.
 */
package app.di4

import android.content.pm.ProviderInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import app.persistence.FeatureKey
import app.persistence.FocusModeKey
import app.persistence.ZenRuleId
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.data.provider.DwbContentProvider
import com.samsung.android.forest.receiver.LocaleChangeProvider
import com.samsung.android.forest.receiver.bnr.DwbEpisodeProvider
import com.samsung.android.forest.receiver.search.CustomIndexableSearchProvider
import com.samsung.android.forest.receiver.usage.UsageConstant
import com.samsung.android.forest.receiver.usage.UsageContentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's content providers answer as the manifest publishes them: the database provider's
 * tables and settings, the usage provider's call, the settings-search provider's cursors, the
 * locale provider's configuration change and the backup provider's keys and values.
 */
@RunWith(RobolectricTestRunner::class)
class ProvidersTest {

    /** The app's database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    /**
     * The path is appended as it stands after the authority, and that authority must match the one
     * given to setupContentProvider so the URIs resolve to that provider.
     */
    private fun dbUri(path: String) = Uri.parse("content://com.samsung.android.forest.db/$path")

    @Test
    fun databaseProviderAnswersItsTables() {
        val provider = Robolectric.setupContentProvider(DwbContentProvider::class.java, "com.samsung.android.forest.db")
        // Besides plain table names, the list has paths built from the first entry of two key
        // enums and a title/id pair, so the provider's routing for key-named rows is queried too.
        val paths = listOf(
            "apptimer_table", "foundPackages", "settingsExcludedApp", "focusMode", "FocusTargetApps",
            FocusModeKey.entries[0].title, ZenRuleId.entries[0].title,
            "${FeatureKey.PARENTAL_TEST.title}/${FeatureKey.PARENTAL_TEST.id}",
        )
        // Clients reach a provider on a binder thread; Room refuses queries on the main thread.
        val failures = mutableListOf<String>()
        // Reading count makes the cursor run its query. A null cursor is accepted, and only a
        // thrown exception is recorded as a failure.
        val worker = Thread {
            for (path in paths) {
                runCatching { provider.query(dbUri(path), null, null, null, null)?.use { it.count } }
                    .onFailure { failures += "$path: $it" }
            }
        }
        worker.start()
        // Joining before the assertion makes the worker's writes to the plain failures list
        // visible on this thread.
        worker.join()
        // Comparing with an empty list, rather than asserting emptiness, puts every failing path
        // and its exception into the assertion message.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun usageProviderAnswersItsCall() {
        val provider = Robolectric.setupContentProvider(UsageContentProvider::class.java, "com.samsung.android.forest.usage")
        // The screen-time call gets an empty Bundle as extras and must return a non-null Bundle.
        val reply = provider.call("com.samsung.android.forest.usage", UsageConstant.METHOD_GET_SCREEN_TIME, null, Bundle())
        assertNotNull(reply)
        // An unknown method with null extras must also return something, not null and not an
        // exception.
        val unsupported = provider.call("com.samsung.android.forest.usage", "nothing", null, null)
        assertNotNull(unsupported)
    }

    @Test
    fun searchProviderAnswersItsQueries() {
        // As the platform requires it: exported, granting URI permissions, read with READ_SEARCH_INDEXABLES.
        val info = ProviderInfo().apply {
            authority = "com.samsung.android.forest.search"
            exported = true
            grantUriPermissions = true
            readPermission = "android.permission.READ_SEARCH_INDEXABLES"
            writePermission = "android.permission.READ_SEARCH_INDEXABLES"
        }
        // create(info) attaches the provider with this ProviderInfo, so the authority and
        // permissions come from the fields above.
        val provider = Robolectric.buildContentProvider(CustomIndexableSearchProvider::class.java).create(info).get()
        // Each cursor is closed by use after it is checked for null.
        provider.queryXmlResources(null).use { assertNotNull(it) }
        provider.queryRawData(null).use { assertNotNull(it) }
        provider.queryNonIndexableKeys(null).use { assertNotNull(it) }
        assertNotNull(provider.secQueryGetFingerprint())
    }

    @Test
    fun localeProviderFollowsConfigurationChanges() {
        val provider = Robolectric.setupContentProvider(LocaleChangeProvider::class.java, "com.samsung.android.forest.locale")
        // The copy holds the current values, so the provider gets a change event with nothing
        // changed. Idling the main looper then runs any work it posted, and an exception thrown
        // there fails the test.
        provider.onConfigurationChanged(Configuration(provider.context!!.resources.configuration))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backupProviderListsAndReadsItsKeys() {
        val provider = Robolectric.setupContentProvider(DwbEpisodeProvider::class.java, "com.samsung.android.forest.episode")
        // The keys the provider lists are passed back unchanged to read their values.
        val keys = provider.getKeySet()
        assertTrue(keys.isNotEmpty())
        val values = provider.getValues(keys)
        assertNotNull(values)
    }
}
