/*
 * Builds the widget settings preference screen in code and keeps it in step with the view model's
 * configFlow. Preference edits travel through SettingChangeListener into configFlow. While the
 * fragment is resumed, each new config value is written back into the opacity, color and shape
 * preferences. Where the preferences go depends on orientation, widget type and shape support, and
 * the widget id must be read from the activity intent before onCreatePreferences runs.
 */
package app.widget2

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import app.forest.queries.BaseLicenseActivity
import app.permission.WidgetType
import com.samsung.android.forest.R
import com.samsung.android.forest.widget.setting.BackgroundShapePreference
import com.samsung.android.forest.widget.setting.ColorDropDownPreference
import com.samsung.android.forest.widget.setting.EmptyPreference
import com.samsung.android.forest.widget.setting.OpacitySeekBarPreference
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.widget.render.WidgetRenderUtils
import app.forest.coroutine.WidgetHelper
import androidx.recyclerview.widget.seslSetFadingEdgeEnabled

open class WidgetSettingsFragment : PreferenceFragmentCompat() {

    /**
     * This property is read on each access from the host activity, which must be a
     * WidgetSettingActivity. Subclasses may override it.
     */
    open val viewModel: WidgetSettingsViewModel get() = (requireActivity() as WidgetSettingActivity).viewModel

    private lateinit var colorPreferenceCategory: PreferenceCategory

    private lateinit var colorDropDownPreference: ColorDropDownPreference

    private lateinit var opacitySeekBarPreference: OpacitySeekBarPreference

    private lateinit var shapePreferenceCategory: PreferenceCategory

    private lateinit var shapePreference: BackgroundShapePreference

    /**
     * Stays -1 until onCreate reads the intent extra.
     */
    protected var widgetId = -1

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // When the fragment is not attached, no screen is built.
        val context = context ?: return

        val screen = preferenceManager.createPreferenceScreen(context)

        colorPreferenceCategory = PreferenceCategory(context).apply {
            key = "key_color_category"
        }

        opacitySeekBarPreference = OpacitySeekBarPreference(context).apply {
            key = "key_widget_opacity"
            title = context.getString(R.string.widget_settings_opacity_seek_bar)
            setIcon(R.drawable.widget_ic_opacity)
            // Code 0 makes the listener treat the value as an opacity index.
            onPreferenceChangeListener = SettingChangeListener(this@WidgetSettingsFragment, 0)
        }

        colorDropDownPreference = ColorDropDownPreference(context).apply {
            key = "key_widget_background_color"
            title = context.getString(R.string.widget_settings_color)
            // Setting the entries also refills the drop-down adapter.
            entries = resources.getStringArray(R.array.widget_background_color_entries)

            entryValues = resources.getStringArray(R.array.widget_background_color_values)
            // Code 1 makes the listener parse the entry value string as the color mode.
            onPreferenceChangeListener = SettingChangeListener(this@WidgetSettingsFragment, 1)
        }

        shapePreferenceCategory = PreferenceCategory(context).apply {
            key = "key_shape_category"
            title = context.getString(R.string.widget_settings_background_shape)
        }

        shapePreference = BackgroundShapePreference(context).apply {
            key = "key_widget_background_shape"
            // Code 2 falls into the listener's default branch, which stores a shape index.
            onPreferenceChangeListener = SettingChangeListener(this@WidgetSettingsFragment, 2)
        }

        // In portrait, and for both app-timer widget types, opacity and color are grouped under a
        // category. For other widget types in landscape, they are added straight to the screen.
        val targetParent = if (
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT ||
            viewModel.getWidgetType() == WidgetType.WIDGET_COMPONENT_APP_TIMER ||
            viewModel.getWidgetType() == WidgetType.GLANCE_WIDGET_APP_TIMER
        ) {
            screen.addPreference(colorPreferenceCategory)
            colorPreferenceCategory
        } else {
            screen
        }

        targetParent.addPreference(opacitySeekBarPreference)
        targetParent.addPreference(colorDropDownPreference)

        // The shape section is added only when the widget with this id supports shapes, so
        // widgetId has to be set before this runs.
        if (WidgetRenderUtils.supportsShape(context, widgetId)) {
            screen.addPreference(shapePreferenceCategory)
            shapePreferenceCategory.addPreference(shapePreference)
        }

        // In portrait, a trailing empty preference adds space at the end of the list.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            PreferenceCategory(context).also { spacerCategory ->
                screen.addPreference(spacerCategory)
                spacerCategory.addPreference(EmptyPreference(context))
            }
        }

        preferenceScreen = screen
    }

    /**
     * A rotation changes which fading-edge form applies, so it is set again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFadingEdge()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = requireActivity().intent
        // This read comes before super.onCreate because PreferenceFragmentCompat calls
        // onCreatePreferences from its onCreate, and that method uses widgetId.
        widgetId = intent.getIntExtra("appWidgetId", -1)
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection runs only while the fragment is resumed and restarts on each resume.
            // Because collectLatest is used, a newer config cancels work on an older one.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.configFlow.asStateFlow().collectLatest { config ->
                    // The preferences show the setting being edited, e.g. once it has loaded.
                    opacitySeekBarPreference.value = WidgetHelper.resolveOpacity(requireContext(), config).index
                    colorDropDownPreference.value = config.colorMode.toString()
                    shapePreference.selectedShape = config.shapeIndex
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateFadingEdge()

        (activity as BaseLicenseActivity?)?.setListView(getListView())
        listView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * In portrait, the fading edge gets extra bottom height taken from a dimension resource. In
     * landscape, the default fading edge is used.
     */
    private fun updateFadingEdge() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            listView.seslSetFadingEdgeEnabled(
                true,
                0,
                resources.getDimensionPixelSize(R.dimen.fading_edge_extra_bottom_height)
            )
        } else {
            listView.seslSetFadingEdgeEnabled(true)
        }
    }
}
