/*
 * Builds the About screen: it shows the app's version, a licence button and a feedback button, and
 * sizes both buttons from the root view's width and the screen orientation. Once the view exists,
 * it checks for a network and for consent to use data. When both pass, it asks the view model to
 * refresh the update state, and it renders each state the model emits under the version. The rest
 * is Hilt plumbing: a context wrapper built once, a lazily created component manager, and a flag
 * so the component is looked up once across both onAttach overloads.
 */
package about

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.screens.ScreenId
import app.forest.account.AccountViewModel
import app.forest.account.ExcludedAppsViewModel
import app.util3.AppUtils
import app.about.AboutFragmentInjector
import android.content.ContextWrapper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.ui.support.SupportUtils
import app.timer.ui.CheckingUpdate
import app.timer.ui.NeedToInstallUpdate
import app.timer.ui.NeedUpdate
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.cache.DeviceInfo
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.events.ConnectionUnavailableEvent
import dagger.hilt.android.flags.FragmentGetContextFix
import app.utils.AppUtils as ScreenLogger
import smp.upload.SmpTaskHelper
import viewutil.ViewUtils
import com.samsung.android.forest.R
import app.binding.AboutPageBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AboutFragment : Fragment(), GeneratedComponentManagerHolder {
    /**
     * Non-null only between onCreateView and onDestroyView; showUpdateState returns early when it
     * is null.
     */
    var binding: AboutPageBinding? = null
    private var toast: Toast? = null
    /**
     * Holds the consent dialog from checkDataConnection, so a later check or onDestroy can dismiss
     * it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Both view models come from viewModels(), which uses the Hilt factory returned by
     * defaultViewModelProviderFactory below.
     */
    val aboutViewModel: AccountViewModel by viewModels()
    val settingsViewModel: ExcludedAppsViewModel by viewModels()
    /**
     * The safe call skips the action when a click arrives while the fragment has no context.
     */
    private val openSourceButtonListener =
        View.OnClickListener { context?.let { AppUtils.openOpenSourceLicenseActivity(it) } }
    private val feedbackButtonListener = View.OnClickListener { context?.let(SupportUtils::startFeedback) }

    /**
     * Shares the injected guard with onAttach(Activity), so the component lookup runs only once
     * whichever overload the framework calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as AboutFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AboutPageBinding.inflate(inflater, container, false).apply {
            // The version name is read for this app's own package name and formatted into the
            // version string resource.
            appName.text = getString(
                R.string.about_page_version_name,
                aboutViewModel.deviceInfo.pkgInfoRepository.getVersionName(requireContext().packageName)
            )
            openSourceButton.setOnClickListener(openSourceButtonListener)
            leftButton.isFocusable = true
            leftButton.setOnClickListener(feedbackButtonListener)
        }
        adjustLayoutHeights()
        // The root's size drives the button widths below, so the spacer heights are set before it
        // is read.
        val size: Size = ViewUtils.getSize(binding!!.root)
        // In landscape, the buttons are sized against half the root width; for example, a 2000 px
        // root gives 1000.
        val expectedWidth = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            size.width / 2
        } else {
            size.width
        }
        // Converts pixels to dp; under 600 dp counts as narrow. For example, 1080 px at density 3
        // is 360 dp, so the button takes the dimension-resource width and a max of 0.8 ×
        // expectedWidth. At 2000 px landscape and density 2 (1000 dp), the width is 600 and the
        // max is 750.
        val isNarrowWidth = size.width / resources.displayMetrics.density < 600
        binding!!.run {
            listOf(openSourceButton, leftButton).forEach { button ->
                button.width = (if (isNarrowWidth) {
                    resources.getDimension(R.dimen.dw_winset_sep10_about_page_button_width)
                } else {
                    expectedWidth * 0.6f
                }).toInt()
                button.maxWidth = (expectedWidth * (if (isNarrowWidth) 0.8f else 0.75f)).toInt()
            }
        }

        return binding!!.root
    }

    // In portrait, each spacer view takes 5% of the screen height.
    private fun adjustLayoutHeights() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val padding = (resources.displayMetrics.heightPixels * 0.05f).toInt()
            // Each spacer may be absent from the inflated layout, so the safe call skips missing
            // ones; the cast requires a LinearLayout parent.
            binding!!.bottomEmptyView?.run { (layoutParams as LinearLayout.LayoutParams).height = padding }
            binding!!.middleEmptyView?.run { (layoutParams as LinearLayout.LayoutParams).height = padding }
            binding!!.topEmptyView?.run { (layoutParams as LinearLayout.LayoutParams).height = padding }
        }
    }

    /**
     * The dialog is dismissed here rather than in onDestroyView because checkDataConnection runs
     * in the fragment's own lifecycle scope, not the view's.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The title's listener is cleared before the binding reference is dropped.
        binding!!.title.setOnClickListener(null)
        binding = null
    }

    /**
     * Volatile, so the unlocked first check in componentManager sees a fully built manager.
     */
    @Volatile
    private var _componentManager: FragmentComponentManager? = null
    private var _context: ContextWrapper? = null
    private var disableGetContextFix = false
    private val componentManagerLock = Any()

    /**
     * Set on the first onAttach, so the generated component is requested only once per instance.
     */
    private var injected = false

    override fun generatedComponent(): Any? {
        return componentManager().generatedComponent()
    }

    override fun getContext(): Context? {
        // With the fix enabled, a detached fragment reports no context instead of the cached
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }

        initContextWrapper()
        return _context
    }

    override fun componentManager(): FragmentComponentManager {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
        if (_componentManager == null) {
            synchronized(componentManagerLock) {
                if (_componentManager == null) {
                    _componentManager = FragmentComponentManager(this)
                }
            }
        }
        return _componentManager!!
    }

    // Creates the wrapped context once and reads whether the getContext() fix is disabled.
    fun initContextWrapper() {
        if (_context == null) {
            // Reads super.getContext(), because the overridden getContext returns this wrapper and
            // would recurse.
            _context = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    @CallSuper
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = _context
        // Fails when a cached wrapper belongs to a different activity, which happens if the
        // fragment instance is reattached elsewhere.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )

        initContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as AboutFragmentInjector
        }
    }

    @CallSuper
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this fragment get an inflater whose context is the Hilt wrapper.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                inflater,
                this
            )
        )
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun onResume() {
        super.onResume()
        // Logs the screen on every resume, not just the first.
        ScreenLogger.insertScreenPageLog(ScreenId.SCREEN_ABOUT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The connection check uses the fragment's scope, so a rotation does not cancel it. The
        // state collection below uses the view's scope, so it stops once the binding is gone.
        lifecycleScope.launch {
            checkDataConnection()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            aboutViewModel.stateFlow.collect { showUpdateState(it) }
        }
    }

    /**
     * Shows the store's answer to the update check under the version: a spinner (and no licence
     * button) while the check runs, then whether a newer version is available, ready to install,
     * or the installed one is the latest.
     */
    private fun showUpdateState(state: Any) {
        val binding = binding ?: return
        // The spinner and the licence button are opposites: only one is visible at a time.
        binding.setLoading(state == CheckingUpdate)
        binding.setOpenSourceVisible(state != CheckingUpdate)
        binding.version.setText(
            when (state) {
                NeedUpdate -> R.string.about_page_update_available
                NeedToInstallUpdate -> R.string.about_page_update_ready
                else -> R.string.about_page_latest_version
            }
        )
        // Applies the data-binding changes now instead of on the next frame.
        binding.executePendingBindings()
    }

    // Without a network, or when the user refuses data use, the view model's event flow is notified;
    // otherwise data connection is allowed and the state is refreshed.
    suspend fun checkDataConnection() {
        // Any earlier consent dialog is closed first, so repeated checks never stack dialogs.
        dialog?.dismiss()
        dialog = null

        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no network, only the event is emitted; the stored consent is left unchanged.
        if (!SmpTaskHelper.isNetworkAvailable(connectivityManager)) {
            aboutViewModel.eventFlow.emit(ConnectionUnavailableEvent)
            return
        }

        // Outside the region matched by isCountryCode, consent is stored as granted without
        // asking.
        if (!DeviceInfo.isCountryCode("CHINA")) {
            aboutViewModel.featureFlags.settingsRepository.setDataConnectionAllowed(true)
            aboutViewModel.refreshState(false)
            return
        }

        // first() reads the stored consent once rather than collecting changes.
        if (aboutViewModel.featureFlags.settingsRepository.getDataConnectionAllowed().first()) {
            aboutViewModel.featureFlags.settingsRepository.setDataConnectionAllowed(true)
            aboutViewModel.refreshState(false)
            return
        }

        // Uses the nullable context getter, unlike the requireContext call above.
        val dialogBuilder = AlertDialog.Builder(context)
        val used: Pair<AlertDialog, Boolean> =
            AppUtils.showBackgroundPermissionDialog(dialogBuilder)
        val newDialog = used.first
        this.dialog = newDialog
        val result: Boolean = used.second
        if (result) {
            aboutViewModel.featureFlags.settingsRepository.setDataConnectionAllowed(true)
            aboutViewModel.refreshState(false)
        } else {
            aboutViewModel.featureFlags.settingsRepository.setDataConnectionAllowed(false)
            aboutViewModel.eventFlow.emit(ConnectionUnavailableEvent)
        }
    }
}
