/*
 * Hosts the test menu. onCreate inflates testmenu_option, shows the app version, then builds the
 * list of test items and gives each enabled one its own PreferenceCategory on the screen. Every
 * item shares the fragment's DummyEventsViewModel and lifecycleScope, so their coroutines are
 * cancelled when the fragment's lifecycle is destroyed.
 */
package app.testmenu

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import app.forest.account.DummyEventsViewModel
import com.samsung.android.forest.R

class TestMenuFragment : InjectablePreferenceFragment(), Preference.OnPreferenceChangeListener {

    private val viewModel: DummyEventsViewModel by viewModels()
    private val items = ArrayList<TestMenuItem>()
    lateinit var testMde: MdeTestPreference


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.testmenu_option)
        val packageName = requireContext().packageName
        val appVersion: String = viewModel.packageInfo.getVersionName(packageName)
        val appCode = viewModel.packageInfo.getVersionCode(packageName)

        // The summary shows the version code first, then the version name, separated by " / "; if
        // the XML has no key_version preference, nothing is set.
        findPreference<Preference>("key_version")?.let {
            it.summary = "$appCode / $appVersion";
        }



        // Categories are added in list order: usage stats, test goal, driving monitor, walking
        // monitor, volume monitor, then testMde.
        items.add(TestItemPreference(
            viewModel = viewModel,
            lifecycleOwner = lifecycleScope,
            type = 1
        ))
        items.add(TestItemPreference(
            viewModel = viewModel,
            lifecycleOwner = lifecycleScope,
            type = 0
        ))
        items.add(MonitorTestPreference(
            viewModel = viewModel,
            lifecycleOwner = lifecycleScope,
            type = 0
        ))
        items.add(MonitorTestPreference(
            viewModel = viewModel,
            lifecycleOwner = lifecycleScope,
            type = 1,
        ))
        items.add(VolumeMonitorPreference("VolumeMonitorTest", "Volume monitor"))
        items.add(testMde)

        items.forEach { test ->
            if (test.isEnabled()) {
                val group: PreferenceGroup = preferenceScreen
                val context = requireContext()
                // An item whose key is already on the screen, from testmenu_option or from an
                // earlier item, is skipped, and its addPreference is never called.
                if (group.findPreference<Preference>(test.key) == null) {
                    PreferenceCategory(context).apply {
                        title = test.title
                        key = test.key
                        // The category joins the screen before the item fills it, so the rows it
                        // adds attach to the screen's preference manager.
                        group.addPreference(this)
                        test.addPreference(context, this)
                    }
                }
            }
        }
    }

    /** The preferences are added in onCreate (from testmenu_option and the test items). */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    /**
     * Returning false rejects every change passed to this listener, so the preference keeps its
     * old value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        return false
    }

    fun onPreferenceScreenChanged(key: String?) {

    }
}
