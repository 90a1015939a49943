/*
 * Shows an editable grid of package names and, when the start menu item is tapped, saves them as
 * the excluded-package set and opens the driving view through an intent. targetPackages is the
 * shared working list: loadTargetPackages fills it from saved state or the view model,
 * onAppsPicked replaces it with a picker result, onSaveInstanceState stores it under "targetList",
 * and handleMenuStart persists it. populateGrid turns that list into currentGridData, which holds
 * an add tile followed by one removable tile per package, and hands it to the grid. _binding
 * exists only between onCreateView and onDestroyView, so initMenuAndGrid and populateGrid must run
 * while the view is alive.
 */
package ui.monitor

import android.content.Intent
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.picker.model.AppData
import androidx.picker.model.AppData.GridAppDataBuilder
import androidx.picker.model.AppData.GridRemoveAppDataBuilder
import androidx.picker.widget.SeslAppPickerGridView
import base.BaseActivity
import binding.ViewBindingHolder
import app.chart.ExcludedPkgsViewModel
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.domain.type.ChartRangeType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.logging2.LogHelper
import app.logging2.Logger2
import androidx.picker.model.AppInfo
import app.screens.AppSelectConstants
import app.screens.ExcludedAppsScreen
import app.sync.DeviceTimeProvider
import app.utils.AppUtils

class DrivingAppConfirmFragment : Fragment() {

    /**
     * Set in onCreate and read only to label the add tile.
     */
    private var hostActivity: FragmentActivity? = null
    internal var _binding: ViewBindingHolder? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so anything that touches the grid
     * has to run in the view's lifecycle scope.
     */
    internal val binding get() = _binding!!
    internal val logTag = this::class.java.simpleName

    private val excludedPkgsViewModel: ExcludedPkgsViewModel by activityViewModels()
    /**
     * List order is tile order. A duplicate name gets two tiles, but the toSet call in
     * handleMenuStart saves it once.
     */
    internal val targetPackages = arrayListOf<String>()
    /**
     * This one list is reused and cleared on every populateGrid, and gridItems exposes it.
     */
    private val currentGridData = arrayListOf<AppData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = activity
        ExcludedAppsScreen.instance.insertScreenLog()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogHelper.debug(logTag, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // When the activity handles the change itself, the grid is rebuilt so the add icon's
        // drawable, tint and label are reloaded from the current resources and theme.
        viewLifecycleOwner.lifecycleScope.launch {
            initMenuAndGrid()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_driving_app_confirm, container, false)

        // Both views must be present, so a layout without them fails when it is inflated. descriptionText
        // is looked up only for this check and is not kept.
        val appPickerView: SeslAppPickerGridView =
            AppUtils.findViewByIdRecursive(R.id.app_picker_view, view) as SeslAppPickerGridView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.app_picker_view)}"
                )

        val descriptionText: TextView =
            AppUtils.findViewByIdRecursive(R.id.description_text, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.description_text)}"
                )

        // The root goes in as primary and the grid as secondary. Later code casts secondary back
        // to SeslAppPickerGridView.
        _binding = ViewBindingHolder(8, view as ConstraintLayout, appPickerView)

        setHasOptionsMenu(true)

        return binding.primary as ConstraintLayout
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewLifecycleOwner.lifecycleScope.launch {
            // A saved "targetList" takes precedence, so unsaved edits survive recreation. On first
            // creation, or if the key is missing, the list comes from loadExcludedPackageNames.
            loadTargetPackages(bundle?.getStringArrayList("targetList"))
            // Runs after loading finishes in the same coroutine, so populateGrid sees the filled
            // list.
            initMenuAndGrid()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        LogHelper.debug(logTag, "onSaveInstanceState")
        super.onSaveInstanceState(outState)
        // Saves the list as it stands, including picks that have not been persisted yet.
        outState.putStringArrayList("targetList", targetPackages)
    }

    private suspend fun loadTargetPackages(inputFromArgs: ArrayList<String>?) {
        // Clearing first means a repeated call replaces the list instead of appending to it.
        targetPackages.clear()
        val inputList = inputFromArgs
            ?: excludedPkgsViewModel.loadExcludedPackageNames()
        targetPackages.addAll(inputList)
    }

    internal suspend fun initMenuAndGrid() {
        (activity as BaseActivity?)?.let {
            it.setupMenu(R.menu.menu_start, ::handleMenuStart)
            it.getToolbar().menu.findItem(R.id.menu_start)?.isVisible = true

            (binding.secondary as SeslAppPickerGridView).seslSetFillBottomEnabled(false)

            (binding.secondary as SeslAppPickerGridView)
                .setOnItemClickEventListener(AppPickerCallback(this@DrivingAppConfirmFragment))
        }
        populateGrid()
    }

    private suspend fun handleMenuStart(item: MenuItem): Boolean {
        // Any other item returns false and is left unhandled here.
        if (item.itemId != R.id.menu_start) return false

        // The list is copied and persisted before navigating, because openZenraTia finishes
        // the activity.
        excludedPkgsViewModel.updateExcludedPkgsUseCase.repository.setExcludedPackages(
            ExcludedPkgsModel(targetPackages.toSet())
        )

        openZenraTia()
        // Runs after openZenraTia returns, since finish() only requests the activity's end and
        // does not stop this coroutine.
        ExcludedAppsScreen.instance.insertLog(AppSelectConstants.appConfirmStartEvent)
        return true
    }

    private suspend fun populateGrid() {
        // data is currentGridData itself, so the changes below are visible through gridItems.
        val data = currentGridData

        with(
            GridAppDataBuilder(
                AppInfo(0, "", "")
            ).build()
        ) {
            label = hostActivity?.getString(R.string.add) ?: ""
            val addIcon =
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    R.drawable.picker_add_layer,
                    requireContext().theme
                )
            // The cast requires picker_add_layer to be a LayerDrawable. Only its foreground layer
            // is tinted, and SRC_IN keeps that layer's shape while replacing its colour.
            val addIconLayers = addIcon as LayerDrawable
            val addForeground = addIconLayers
                .getDrawable(addIconLayers.findIndexByLayerId(R.id.picker_add_foreground))
            addForeground.colorFilter = BlendModeColorFilter(
                requireContext().resources.getColor(R.color.dw_add_icon_color, requireContext().theme),
                BlendMode.SRC_IN
            )
            icon = addIconLayers
            // The clear happens inside this block, so the add tile always ends up at index 0.
            data.clear()
            data.add(this)
        }

        // Labels are fetched one package at a time, each a suspending call. For [a, b] the grid
        // gets three tiles: add, a, b.
        for (targetPackage in targetPackages) {
            with(
                GridRemoveAppDataBuilder(
                    AppInfo(0, targetPackage, "")
                )
            ) {
                val label = excludedPkgsViewModel.pkgLabelUseCase.getPkgLabel(targetPackage)
                data.add(setLabel(label).build())
            }
        }
        (binding.secondary as SeslAppPickerGridView).Q(data)
    }

    private suspend fun openZenraTia() {
        Logger2.debug(logTag, "Start Driving Monitor")
        val context = requireContext()

        // Takes only the first value from the device-time flow, so the start time is fixed at the
        // moment Start is tapped.
        val startTime = excludedPkgsViewModel.run {
            excludedPkgsUseCase.getCurrentTimeForMyDevice().first().toEpochMillisInstant()
        }
        // The tab is passed as the enum's position, so the receiver has to use the same
        // ChartRangeType order.
        val startTab = ChartRangeType.DAILY.ordinal

        // setPackage keeps the intent inside this app. CLEAR_TOP drops any activities above an
        // existing instance of the target.
        val intent = Intent("com.samsung.android.forest.OPEN_DRIVING").apply {
            putExtra("selected_time_key", startTime)
            putExtra("selected_tab_key", startTab)
            setPackage(context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)

        // Finishing the activity means Back does not return to this confirm screen after the
        // driving view opens.
        activity?.finish()
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is started. Each result is handled by a new AppPickerCallback.
     */
    internal val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { AppPickerCallback(this).onResult(it) }

    /** The grid's tiles: the "add" tile, then one removable tile per left-out app. */
    internal val gridItems: ArrayList<AppData>
        get() = currentGridData

    /** The apps picked in the app picker replace the list; the grid is redrawn. */
    internal suspend fun onAppsPicked(data: Intent?) {
        // A missing result, or one without the key, leaves the list unchanged.
        val picked = data?.getStringArrayListExtra("key_selected_entities") ?: return
        // The list is replaced, not merged. With [a, b] and a pick of [b, c], the result is [b,
        // c].
        targetPackages.clear()
        targetPackages.addAll(picked)
        populateGrid()
    }
}
