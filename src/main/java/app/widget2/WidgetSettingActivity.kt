/*
 * Base activity for a widget settings screen: subclasses supply the view model, the settings
 * fragment and the composable preview, and this class builds the two-pane layout around them.
 * onCreate reads the widget id, picks a theme, binds the setting layout and a separately inflated
 * preview layout, attaches the preview, installs the fragment and back callback, and starts
 * loading the widget's stored Glance state for the preview. onPostCreate adds a blurred keyguard
 * wallpaper background for the SEM widget style and chooses a bottom menu or an options menu by
 * orientation. applyWindowInsets sizes the paddings, the preview footer height and the guideline.
 * Save and cancel finish the activity, save first broadcasting an update, and up asks about
 * unsaved changes first.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.res.Configuration
import android.graphics.ImageDecoder
import android.graphics.Insets
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.DisableAppBarLayoutBehavior
import com.samsung.android.forest.ui.view.ResponsivePaddingFrameLayout
import com.samsung.android.forest.ui.view.RoundedCornerRelativeLayout
import app.screens.AppSelectConstants
import app.screens.WidgetSettingsScreen
import app.blur.BlurHelper
import app.common.WidgetPreviewBinding
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import app.forest.queries.BaseLicenseActivity
import app.forest.util2.MultiMenuProvider
import app.logging2.LogHelper
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.fragment.app.Fragment
import app.navigation.BackPressCallback
import app.ui.PaddingUtils
import app.ui.click.DialogButtonListener
import app.ui.click.isLargeScreen
import bindingutil.ViewBindingUtils
import kotlinx.coroutines.launch
import java.io.IOException
import kotlin.math.max

abstract class WidgetSettingActivity : BaseLicenseActivity() {

    /**
     * Both bindings are lateinit and assigned only in onCreate once every required view is found;
     * a missing view throws before either is used.
     */
    lateinit var widgetSettingBinding: WidgetSettingBinding
    lateinit var widgetPreviewBinding: WidgetPreviewBinding
    /**
     * Kept so onDestroy can dismiss a confirmation dialog that is still showing.
     */
    private var dialog: AlertDialog? = null
    /**
     * Remembered so a later applyWindowInsets call removes the previous listener before adding a
     * new one, and listeners do not pile up.
     */
    private var appBarOffsetListener: AppBarOffsetListener? = null
    /**
     * Read from the launching intent at the start of onCreate, defaulting to -1 when the extra is
     * absent.
     */
    var appWidgetId: Int = -1
    final override val isEdgeToEdgeEnabled: Boolean = true

    final override val isCustomWindow: Boolean
        get() = false

    // region Abstract methods
    abstract val viewModel: WidgetSettingsViewModel
    @Composable
    abstract fun setupPreview(prefs: Preferences)
    /**
     * Installed into widget_setting_fragment_container with replace during onCreate.
     */
    abstract val fragment: Fragment
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extracting appWidgetId before super.onCreate so that isSemWidgetStyle() works properly
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        // The theme has to be set before super.onCreate to apply to the window and the views
        // inflated afterwards.
        if (isSemWidgetStyle()) {
            setTheme(R.style.WidgetSettings)
        }
        super.onCreate(savedInstanceState)
        title = getString(R.string.widget_setting)

        // Inflated without a parent; its root must be a ConstraintLayout, as the cast below
        // requires.
        val view = layoutInflater.inflate(R.layout.activity_dw_widget_setting, null, false)
        val guideline = ViewBindingUtils.findChildView(R.id.guideline, view) as Guideline?
        val settingRoot = view as ConstraintLayout
        // missingId always names the view being looked up, so the final throw reports the first
        // required view absent from the setting layout.
        var missingId = R.id.widget_setting_fragment_container
        val fragmentContainer = ViewBindingUtils.findChildView(missingId, view) as FragmentContainerView?
        if (fragmentContainer != null) {
            missingId = R.id.widget_setting_preview_area
            val previewArea = ViewBindingUtils.findChildView(missingId, view) as ResponsivePaddingFrameLayout?
            if (previewArea != null) {
                widgetSettingBinding = WidgetSettingBinding(settingRoot, fragmentContainer, previewArea)
                val previewView = layoutInflater.inflate(R.layout.widget_setting_preview_layout, null, false)
                // Same scheme for the preview layout: previewMissingId follows each lookup, e.g. a
                // missing footer reports widget_preview_footer.
                var previewMissingId = R.id.widget_preview_container
                // The preview container is only checked for presence; it is not kept in the
                // binding.
                if (ViewBindingUtils.findChildView(previewMissingId, previewView) as RoundedCornerRelativeLayout? != null) {
                    previewMissingId = R.id.widget_preview_footer
                    val footer = ViewBindingUtils.findChildView(previewMissingId, previewView) as LinearLayout?
                    if (footer != null) {
                        previewMissingId = R.id.widget_setting_bg
                        val background = ViewBindingUtils.findChildView(previewMissingId, previewView) as ImageView?
                        if (background != null) {
                            previewMissingId = R.id.widget_setting_preview
                            val composeView = ViewBindingUtils.findChildView(previewMissingId, previewView) as ComposeView?
                            if (composeView != null) {
                                widgetPreviewBinding = WidgetPreviewBinding(
                                    previewView as ConstraintLayout,
                                    footer,
                                    background,
                                    composeView
                                )

                                // Set only after both bindings are complete, so a half-bound
                                // layout is never shown.
                                setContentView(widgetSettingBinding.root as ConstraintLayout)

                                // Places the preview root inside the preview area of the setting
                                // layout.
                                ResponsivePaddingFrameLayout.attachPreview(
                                    widgetSettingBinding.previewArea as ResponsivePaddingFrameLayout,
                                    widgetPreviewBinding.root as ConstraintLayout
                                )

                                // replace also takes the place of any fragment restored into that
                                // container after recreation.
                                supportFragmentManager.beginTransaction()
                                    .replace(R.id.widget_setting_fragment_container, fragment)
                                    .commit()

                                // Registered with this activity as lifecycle owner, so it is
                                // removed when the activity is destroyed.
                                onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

                                // The state read suspends, so the preview is drawn after onCreate
                                // has returned.
                                lifecycleScope.launch {
                                    showPreview()
                                }

                                // Logged only on a fresh start, not when the activity is recreated
                                // from saved state.
                                if (savedInstanceState == null) {
                                    WidgetSettingsScreen.widgetSettings.insertScreenLog()
                                }
                                return
                            }
                        }
                    }
                }
                // Reached only when a preview-layout view is missing; previewMissingId holds that
                // view's id.
                val resourceName = previewView.resources.getResourceName(previewMissingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
        // Reached when the fragment container or the preview area is missing from the setting
        // layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Same style check as in onCreate; only that style draws the blurred wallpaper into
        // widget_setting_bg.
        if (isSemWidgetStyle()) {
            applyKeyguardWallpaperBlur(findViewById(R.id.widget_setting_bg))
        }

        // Portrait uses the floating bottom menu; otherwise it is hidden and a menu provider is added.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Bottom menu selections are routed to handleMenuItem.
            setupBottomMenu(R.menu.menu_widget_setting) { handleMenuItem(it) }
        } else {
            floatingBottomMenu.visibility = View.GONE
            // The provider is tied to this activity's lifecycle; invalidateOptionsMenu rebuilds
            // the menu with it in place.
            addMenuProvider(MultiMenuProvider(2, this), this)
            invalidateOptionsMenu()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; nothing happens when no dialog was ever created.
        dialog?.dismiss()
    }

    final override fun applyWindowInsets(systemBars: Insets) {
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Width in pixels of the current window bounds.
        val screenWidth = Rect(windowManager.currentWindowMetrics.bounds).width()
        // padPx is the page side padding: large portrait uses 7% of the width per side, e.g. 2000
        // * 0.14 / 2 = 140 px; landscape uses a dimension resource; small portrait takes
        // PaddingUtils' value for the preview area.
        val padPx = if (isLargeScreen(this)) {
            if (isPortrait) {
                (screenWidth * 0.14 / 2).toInt()
            } else {
                resources.getDimensionPixelSize(R.dimen.widget_setting_page_tablet_horizontal_padding)
            }
        } else {
            if (isPortrait) {
                PaddingUtils.getSidePadding(getPreviewPaddingSource())
            } else {
                resources.getDimensionPixelSize(R.dimen.widget_setting_page_horizontal_padding)
            }
        }
        // The list's own horizontal padding is subtracted so the total matches padPx, e.g. padPx
        // 140 and list padding 24 give 116.
        val settingsPadLeftRight = (padPx - resources.getDimensionPixelSize(androidx.preference.R.dimen.sesl_preference_padding_horizontal))
        // Clamped at zero, so a padPx smaller than the list padding never yields negative padding.
        val prefGapsPadEnd = max(settingsPadLeftRight, 0)

        val settingsResponsivePanelLayout = widgetSettingBinding.previewArea as ResponsivePaddingFrameLayout
        val widgetPreviewLayout = widgetPreviewBinding.footer as LinearLayout

        if (!isPortrait) {
            // The preview's minimum height covers both system bar insets and the bottom padding.
            settingsResponsivePanelLayout.applyPanelPadding(PaddingUtils.getPanelPadding(settingsResponsivePanelLayout))
            // Example: top inset 60, bottom inset 40, bottom padding 24 and extra height 10 give a
            // minimum of 134 px.
            widgetPreviewLayout.minimumHeight = systemBars.top + systemBars.bottom + resources.getDimensionPixelSize(R.dimen.widget_setting_bottom_padding) + PaddingUtils.getExtraHeight(widgetPreviewLayout)

            val minimumHeaderHeight = widgetPreviewLayout.minimumHeight
            val expandState = findViewById<AppBarLayout>(R.id.app_bar)
            // Removes the listener added by an earlier call, since insets can be applied more than
            // once.
            appBarOffsetListener?.let { expandState?.removeOnOffsetChangedListener(it) }
            // Built from the footer and the minimum height just computed.
            val offsetListener = AppBarOffsetListener(minimumHeaderHeight, widgetPreviewLayout)
            appBarOffsetListener = offsetListener
            expandState?.addOnOffsetChangedListener(offsetListener)

            // In large screens the guideline places the preview at 38% of the width plus the tablet padding.
            if (isLargeScreen(this)) {
                val verticalGuideline = (widgetSettingBinding.root as ConstraintLayout).findViewById<Guideline>(R.id.guideline)
                verticalGuideline?.let {
                    // Example: tablet padding 48 px in a 2000 px window gives (48 + 760) / 2000 =
                    // 0.404.
                    val percent =
                        (resources.getDimensionPixelSize(R.dimen.widget_setting_page_tablet_horizontal_padding) + screenWidth * 0.38f) / screenWidth
                    // The params are assigned back so the new guide percent takes effect.
                    val layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams)
                    layoutParams.guidePercent = percent
                    it.layoutParams = layoutParams
                }
                // Large landscape passes padPx and 0; other landscape screens pass padPx for both
                // sides.
                settingsResponsivePanelLayout.setSidePadding(padPx, 0)
            } else {
                settingsResponsivePanelLayout.setSidePadding(padPx, padPx)
            }
        } else {
            // Reset to 0 in portrait so a minimum height set for landscape does not carry over.
            widgetPreviewLayout.minimumHeight = 0
            settingsResponsivePanelLayout.setSidePadding(padPx, padPx)
        }

        // Portrait puts the bottom system bar inset under the fragment; landscape uses the fixed
        // bottom padding dimension.
        val bottomSpacing = if (isPortrait) {
            systemBars.bottom
        } else {
            resources.getDimensionPixelSize(R.dimen.widget_setting_bottom_padding)
        }
        (widgetSettingBinding.fragmentContainer as FragmentContainerView).setPadding(
            prefGapsPadEnd,
            0,
            prefGapsPadEnd,
            bottomSpacing
        )
    }

    /**
     * - Returns true if configuration is not portrait, false otherwise.
     *
     * - In portrait, disables the app bar behavior.
     */
    final override fun isLandscapeMode(): Boolean {
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            val layoutParams = findViewById<AppBarLayout>(R.id.app_bar)?.layoutParams
            // Either cast yields null when the app bar is absent or uses another behavior, and
            // then nothing is disabled.
            val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? DisableAppBarLayoutBehavior
            behavior?.enabled = false
        }
        return !isPortrait
    }

    /**
     * Checks whether the widget style is a SEM widget style.
     * Fetches the semHostType and semWidgetStyle from the AppWidgetManager options.
     */
    /**
     * Draws the preview of the widget being set up from its stored Glance state (the data the
     * widget shows); a widget that has no state yet is previewed with empty data.
     */
    private suspend fun showPreview() {
        // Only an id equal to INVALID_APPWIDGET_ID skips the lookup and previews empty
        // preferences.
        val prefs = if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            emptyPreferences()
        } else {
            // Glance refuses an id the host has not bound (yet): that widget has no state either.
            try {
                val glanceId = GlanceAppWidgetManager(this).getGlanceIdBy(appWidgetId)
                getAppWidgetState(this, PreferencesGlanceStateDefinition, glanceId)
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is caught; other failures leave the coroutine
                // without a preview.
                LogHelper.d("AbsDwWidgetSettingActivity", "showPreview: ${e.message}")
                emptyPreferences()
            }
        }
        // Assigned before setContent, so previewState already holds the loaded state when the
        // content is set.
        previewState = prefs
        widgetPreviewBinding.composeView.setContent { WidgetSettingScreen(this, null) }
    }

    /**
     * The stored state of the widget being set up, read when the screen opens (see showPreview);
     * empty until then.
     */
    var previewState: Preferences = emptyPreferences()

    /** The preview views, under the name the preview's collectors use. */
    val binding: WidgetPreviewBinding
        get() = widgetPreviewBinding

    /**
     * The view whose window the preview's responsive side padding is measured against.
     */
    private fun getPreviewPaddingSource(): ResponsivePaddingFrameLayout = widgetSettingBinding.previewArea

    /**
     * Reads the host options for appWidgetId; both keys default to -1 when absent, so only an
     * exact match of both values returns true. onCreate calls it before super.onCreate, so
     * appWidgetId must already be read.
     */
    fun isSemWidgetStyle(): Boolean {
        val manager = AppWidgetManager.getInstance(this)
        val options = manager.getAppWidgetOptions(appWidgetId)
        val semHostType = options.getInt("semHostType", -1)
        val semWidgetStyle = options.getInt("semWidgetStyle", -1)
        return semHostType == 4 && semWidgetStyle == 1
    }

    // region Option menu methods
    fun handleMenuItem(menuItem: MenuItem): Boolean {
        // Cancel finishes without saving, save saves first, up asks about unsaved changes; each
        // logs its event after acting and returns true, and any other id returns false.
        when (menuItem.itemId) {
            R.id.widget_setting_cancel -> {
                finishActivity()
                WidgetSettingsScreen.widgetSettings.insertLog(WidgetSettingsScreen.cancelEvent)
                return true
            }

            R.id.widget_setting_save -> {
                saveAndFinish()
                WidgetSettingsScreen.widgetSettings.insertLog(WidgetSettingsScreen.saveEvent)
                return true
            }

            android.R.id.home -> {
                confirmDiscardOrFinish()
                WidgetSettingsScreen.widgetSettings.insertLog(AppSelectConstants.upKeyEvent)
                return true
            }
        }
        return false
    }

    fun saveAndFinish() {
        val viewModel = this.viewModel

        // The broadcast is skipped when the view model holds -1; finishActivity runs right after
        // the launch, without waiting for the broadcast.
        if (viewModel.appWidgetId != -1) {
            viewModel.viewModelScope.launch {
                viewModel.broadcastUpdate()
            }
        }

        finishActivity()
    }

    /**
     * Loads the keyguard wallpaper into the given ImageView and applies
     * a blur render effect obtained via reflection.
     */
    fun applyKeyguardWallpaperBlur(keyguardWallpaperImage: ImageView) {
        // A null reflection handle skips its call through ?.invoke; exceptions from the radius
        // call are printed and then ignored.
        val blurHelper = BlurHelper(6)
        val instance = blurHelper.instance
        val radiusResult = runCatching {
            blurHelper.radiusMethod?.invoke(instance, 100.0f)
        }
        radiusResult.exceptionOrNull()?.printStackTrace()

        // A failed wallpaper read yields null, and setImageDrawable(null) then leaves the view
        // without an image.
        val keyguardBlurBitmap = try {
            val keyguardImageUri = Uri.parse("content://com.android.systemui.keyguard.image/portrait?type=cover_wallpaper")
            val keyguardImageSource = ImageDecoder.createSource(contentResolver, keyguardImageUri)
            val keyguardImageBitmap = ImageDecoder.decodeBitmap(keyguardImageSource, HeaderDecodedListener())
            BitmapDrawable(resources, keyguardImageBitmap)
        } catch (e: IOException) {
            LogHelper.d("AbsDwWidgetSettingActivity", "getKeyguardImageWallpaperBitmap: " + e.message)
            null
        }

        keyguardWallpaperImage.setImageDrawable(keyguardBlurBitmap)
        keyguardWallpaperImage.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The view's current size in pixels; before the first layout both are 0.
        val blurWidth = keyguardWallpaperImage.width
        val blurHeight = keyguardWallpaperImage.height
        // Size and effect calls share one runCatching, so a failure in either gives a null effect,
        // and setRenderEffect(null) leaves the view unblurred.
        val blurEffectResult = runCatching {
            blurHelper.sizeMethod?.invoke(instance, blurWidth, blurHeight)
            blurHelper.effectMethod?.invoke(instance) as? RenderEffect
        }
        blurEffectResult.exceptionOrNull()?.printStackTrace()
        keyguardWallpaperImage.setRenderEffect(blurEffectResult.getOrNull())
        keyguardWallpaperImage.invalidate()
    }

    /**
     * Shows a confirmation dialog if there are unsaved changes,
     * otherwise finishes the activity.
     */
    fun confirmDiscardOrFinish() {
        val viewModel = this.viewModel

        // Save and discard share DialogClickListener, told apart by 0 and 1; the neutral cancel
        // button gets DialogButtonListener(8). The dialog is stored so onDestroy can dismiss it.
        if (viewModel.hasUnsavedChanges()) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.widget_settings_confirm_dialog_body)
            builder.setPositiveButton(R.string.save, DialogClickListener(this, 0))
            builder.setNegativeButton(R.string.widget_settings_confirm_dialog_discard, DialogClickListener(this, 1))
            builder.setNeutralButton(R.string.cancel, DialogButtonListener(8))
            dialog = builder.create()
            dialog?.show()
        } else {
            finishActivity()
        }
    }

    fun finishActivity() {
        // finish comes first; the transition override then applies to this finish.
        finish()
        // in widget configuration mode, there is no out animation
        if (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE != intent.action) {
            // An enter animation of 0 means none, so only the exit fades.
            overridePendingTransition(0, R.anim.widget_setting_fade_out)
        }
    }
    // endregion

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Logs up presses, then passes every item to super unchanged.
        if (item.itemId == android.R.id.home) {
            WidgetSettingsScreen.widgetSettings.insertLog(AppSelectConstants.upKeyEvent)
        }
        return super.onOptionsItemSelected(item)
    }
}
