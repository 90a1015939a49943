/*
 * Drives the home screen's options menu. onCreateMenu inflates it and fetches the activity-scoped
 * HomeViewModel and UsageViewModel under the default keys ViewModelProvider uses, so anything
 * asking the activity's store gets the same instances. onPrepareMenu applies visibilityMap, and
 * onMenuItemSelected logs each action and launches the matching screen. The menu reference is kept
 * from both create and prepare so setAboutBadge can reach the settings item later, and a badge
 * requested before the menu exists is replayed from badgePending. Handlers that touch
 * homeViewModel must only run after onCreateMenu.
 */
package app.home2

import android.content.Intent
import android.os.UserHandle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.home.HomeViewModel
import insight.UsageViewModel
import app.logging2.LogHelper
import app.forest.queries.BaseLicenseActivity
import app.screens.AppSelectConstants
import app.screens.HomeScreen
import app.util2.SharedState
import app.util3.ReflectionHelper
import app.util3.MethodInvoker
import com.samsung.android.forest.R
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.setBadgeText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import android.view.View
import app.forest.queries.PermissionRequestDialog
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class HomeMenuProvider(private val activity: FragmentActivity) : MenuProvider {

    /**
     * Set in onCreateMenu; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var homeViewModel: HomeViewModel
    private var appViewModel: UsageViewModel? = null
    private var menu: Menu? = null
    /**
     * Maps a menu item id to its visibility and is applied on each onPrepareMenu; while it is
     * empty the inflated visibilities stay as they are, search included.
     */
    var visibilityMap: Map<Int, Boolean> = emptyMap()
    /**
     * Null means no badge request; otherwise onCreateMenu passes the value to setAboutBadge once
     * the menu exists.
     */
    var badgePending: Boolean? = null

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_home, menu)
        val homeProvider = SharedState(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )
        val homeModelClass = HomeViewModel::class
        val homeModelName = homeModelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key is the same one ViewModelProvider.get(Class) builds, so this returns the
        // instance HomeParentFragment obtains through the activity's store.
        homeViewModel = homeProvider.getViewModel(
            homeModelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$homeModelName"
        ) as HomeViewModel
        val appProvider = SharedState(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )
        val appModelClass = UsageViewModel::class
        val appModelName = appModelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        appViewModel = appProvider.getViewModel(
            appModelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$appModelName"
        ) as UsageViewModel
        this.menu = menu
        badgePending?.let { setAboutBadge(it) }
    }

    override fun onPrepareMenu(menu: Menu) {
        this.menu = menu
        if (visibilityMap.isNotEmpty()) {
            for ((id, visible) in visibilityMap) {
                menu.findItem(id).setVisible(visible)
                LogHelper.infoTagged(TAG, "menu : ${activity.resources.getResourceEntryName(id)} and visibility $visible")
            }
            // After the loop the search item is recomputed: it shows only when the map (or its
            // current state) says visible, search is not restricted, and the activity was started
            // with from_settings set to true; a true map entry without that extra still hides it.
            val searchItem = menu.findItem(R.id.action_home_search)
            if (searchItem != null) {
                val existingVisibility = visibilityMap[R.id.action_home_search] ?: searchItem.isVisible
                searchItem.setVisible(
                    existingVisibility &&
                            !(activity as BaseLicenseActivity).isSearchRestricted() &&
                            activity.getIntent().getBooleanExtra("from_settings", false)
                )
                LogHelper.infoTagged(TAG, "menu : ${activity.getResources().getResourceEntryName(R.id.action_home_search)} and visibility ${searchItem.isVisible}")
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        // Every id reports the item as handled, including unmatched ones and the home button,
        // which is only logged.
        when {
            id == android.R.id.home -> {
                HomeScreen.instance.insertLog(AppSelectConstants.upKeyEvent)
            }
            id == R.id.action_home_search -> {
                HomeScreen.instance.insertLog(HomeScreen.searchEvent)
                val intent = Intent("android.settings.APP_SEARCH_SETTINGS")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            id == R.id.action_weekly_report -> {
                HomeScreen.instance.insertLog(HomeScreen.weeklyReportEvent)
                // openWeeklyReport suspends for the usage-access check, so it runs in the
                // activity's lifecycle scope.
                activity.lifecycleScope.launch { openWeeklyReport() }
            }
            id == R.id.switch_to_work_profile -> {
                HomeScreen.instance.insertLog(HomeScreen.switchToWorkEvent)
                switchToUser(homeViewModel.userProfileInfo.workProfileUserId)
            }
            id == R.id.switch_to_secure_folder -> {
                HomeScreen.instance.insertLog(HomeScreen.switchToWorkEvent)
                switchToUser(homeViewModel.userProfileInfo.secureFolderUserId)
            }
            id == R.id.switch_to_personal_profile -> {
                HomeScreen.instance.insertLog(HomeScreen.switchToPersonalEvent)
                switchToUser(0)
            }
            id == R.id.show_a_different_device -> {
                activity.lifecycleScope.launch {
                    // first() takes the current device list once rather than observing it.
                    val fragment = UsageDialogFragment.newInstance(homeViewModel.deviceRepository.getAllAsFlow().first())
                    fragment.show(activity.getSupportFragmentManager(), UsageDialogFragment.TAG)
                }
            }
            id == R.id.action_settings -> {
                activity.startActivity(Intent("com.samsung.android.forest.OPEN_SETTING").setPackage(activity.getPackageName()))
            }
        }
        return true
    }

    /**
     * Does nothing while no menu has been created or prepared yet.
     */
    fun setAboutBadge(enabled: Boolean) {
        val settingsItem = menu?.findItem(R.id.action_settings) as MenuItemImpl?
        if (enabled) {
            settingsItem?.setBadgeText(activity.resources.getString(R.string.about_page_badge_string))
        } else {
            settingsItem?.setBadgeText(null)
        }
    }

    fun switchToUser(userId: Int) {
        // Nothing to switch to without a valid user id
        if (userId == -10000) return
        // Creates the shared ReflectionHelper on first use and reuses it afterwards.
        if (ReflectionHelper.instance == null) {
            ReflectionHelper.instance = ReflectionHelper(0)
        }
        val invoker: MethodInvoker = ReflectionHelper.instance!!
        val intent = Intent("com.samsung.android.forest.OPEN_WELLBEING")
        // Android gives each user a uid range of 100000, so user 10 becomes uid 1000000, which
        // maps back to the handle of user 10.
        val handle = UserHandle.getUserHandleForUid(userId * 100000)
        // Calls the activity's startActivityAsUser by name, with the parameter types listed so the
        // two-argument overload is matched.
        invoker.invoke(
            activity,
            "startActivityAsUser",
            arrayOf(Intent::class.java, UserHandle::class.java),
            arrayOf(intent, handle)
        )
    }

    /**
     * The weekly report menu action: without usage access the permission dialog is shown,
     * anchored to the menu action when it is on screen; with it the weekly report opens (the
     * report screen itself closes with a note when the report is disabled).
     */
    private suspend fun openWeeklyReport() {
        // A null appViewModel (menu not yet created) also takes the permission-dialog path.
        if (appViewModel?.fetchOnce() != true) {
            val dialog = PermissionRequestDialog(activity, "android.permission.PACKAGE_USAGE_STATS", "002", false)
            activity.window?.decorView?.findViewById<View>(R.id.action_weekly_report)?.let {
                dialog.setAnchorWithLayoutListener(it, 6)
            }
            dialog.show()
            return
        }
        // setPackage keeps the action inside this app.
        activity.startActivity(Intent("com.samsung.android.forest.OPEN_WEEKLY_REPORT").setPackage(activity.packageName))
    }

    private companion object {
        const val TAG = "HomeMenuProvider"
    }
}
