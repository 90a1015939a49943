/*
 * Builds and controls a floating app timer warning card that is drawn as an application overlay
 * window. The constructor inflates and binds the card, fills in the title, icon, summary and
 * buttons, and computes the window parameters through updateLayoutParams. The caller adds the view
 * to windowManager, sets showing and sets controlService. dismiss removes the view only while
 * showing is true and clears binding; through the service behind controlService it can then
 * request a timer extension and stop that service.
 */
package app.service.timer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.R
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.forest.R as ForestR
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.ui.view.UpToLargeTextView
import app.ui.click.AppTimerIcons
import app.ui.click.isCoverDisplay
import app.ui.click.isLargeScreen
import app.cache.DeviceInfo
import app.bridge.AppBridge
import app.binding.DwWarningCardViewBinding
import androidx.viewbinding.ViewBindings
import android.app.Service
import kotlin.math.max
import kotlin.math.min

internal class WarningPopup(
    private val application: Application,
    private val observerId: Int,
    data: IconData,
    title: String,
    summary: String,
    showAddButton: Boolean,
) {
    /**
     * Holds the bound card views from construction until dismiss sets it to null, so every !! read
     * must happen before dismiss.
     */
    internal var binding: DwWarningCardViewBinding? = null

    internal val windowManager: WindowManager
    private val yCoordinate: Float
    internal val tag = javaClass.simpleName
    /**
     * Whoever adds the view must set this to true, because dismiss does nothing while it is false;
     * this also makes a second dismiss call a no-op.
     */
    var showing = false
    var layoutParams: WindowManager.LayoutParams? = null
        private set
    /**
     * When this is null, dismiss still removes the view but neither extends the timer nor stops
     * any service.
     */
    var controlService: AppBridge? = null

    init {
        // The theme is set on the application before inflating so that the card's views take their
        // attributes from the AppCompat DayNight alert dialog theme.
        application.setTheme(R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        val inflater = LayoutInflater.from(application)
        val dialogView = inflater.inflate(ForestR.layout.dw_warning_card_view, null as ViewGroup?, false)
        // Looks up every view of the card; the id of the first missing one is reported.
        var missingId = ForestR.id.warning_popup_button_constraint
        binding =
            run bind@{
                // Lookups whose result is not kept only check that the view exists.
                ViewBindings.findChildViewById<LinearLayout>(dialogView, missingId) ?: return@bind null
                missingId = ForestR.id.warning_popup_button_divider
                val divider =
                    ViewBindings.findChildViewById<View>(dialogView, missingId) ?: return@bind null
                missingId = ForestR.id.warning_popup_container
                ViewBindings.findChildViewById<LinearLayout>(dialogView, missingId) ?: return@bind null
                missingId = ForestR.id.warning_popup_content_constraint
                ViewBindings.findChildViewById<ConstraintLayout>(dialogView, missingId) ?: return@bind null
                missingId = ForestR.id.warning_popup_content_icon
                val icon =
                    ViewBindings.findChildViewById<ImageView>(dialogView, missingId) ?: return@bind null
                missingId = ForestR.id.warning_popup_content_summary
                val summaryView =
                    ViewBindings.findChildViewById<UpToLargeTextView>(dialogView, missingId)
                        ?: return@bind null
                missingId = ForestR.id.warning_popup_content_title
                val titleView =
                    ViewBindings.findChildViewById<UpToLargeTextView>(dialogView, missingId)
                        ?: return@bind null
                missingId = ForestR.id.warning_popup_dismiss_button
                val dismissButton =
                    ViewBindings.findChildViewById<UpToLargeTextView>(dialogView, missingId)
                        ?: return@bind null
                missingId = ForestR.id.warning_popup_extend_button
                val extendButton =
                    ViewBindings.findChildViewById<UpToLargeTextView>(dialogView, missingId)
                        ?: return@bind null
                DwWarningCardViewBinding(
                    dialogView as LinearLayout,
                    divider,
                    icon,
                    summaryView,
                    titleView,
                    dismissButton,
                    extendButton,
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(missingId),
            )
        val systemService = application.getSystemService("window")
        windowManager = systemService as WindowManager
        binding!!.fourth.text = title
        binding!!
            .second
            .setImageBitmap(
                AppTimerIcons.createIconBitmap(application, data, false),
            )
        binding!!.third.text = summary
        binding!!.fifth.text =
            application.resources.getString(ForestR.string.app_timer_warning_popup_dismiss_button)
        // Both buttons use ButtonClickListener and are told apart by its second argument: 0 here,
        // 1 for seventh.
        binding!!.fifth.setOnClickListener(
            ButtonClickListener(this, 0),
        )
        // When showAddButton is false, first and seventh are both hidden with GONE, so they take
        // no space in the card.
        binding!!.first.visibility = if (showAddButton) View.VISIBLE else View.GONE
        binding!!.seventh.apply {
            visibility = if (showAddButton) View.VISIBLE else View.GONE
            setOnClickListener(ButtonClickListener(this@WarningPopup, 1))
        }
        binding!!.fourth.setTextColor(
            application.getColor(ForestR.color.dw_warning_popup_title_text_color),
        )
        binding!!.third.setTextColor(
            application.getColor(ForestR.color.dw_warning_popup_secondary_text_color),
        )
        binding!!.first.setBackgroundColor(
            application.getColor(ForestR.color.dw_warning_popup_button_divider_color),
        )
        // yCoordinate has to be assigned before updateLayoutParams runs, because that call reads
        // it as the window's y offset.
        yCoordinate = application.resources.getDimension(ForestR.dimen.dw_warning_y_coordinate)
        updateLayoutParams(application)
    }

    /**
     * result decides what follows the removal; the timeout in WarningPopupLambda passes -2, which
     * stops the service without an extension.
     */
    fun dismiss(result: Int) {
        if (showing) {
            windowManager.removeView(binding!!.sixth)
            binding = null
            showing = false
            // bridge.delegate must be an Android Service, or the cast throws.
            controlService?.let { bridge ->
                val service = bridge.delegate as Service
                // -1 extends the timer; -3 closes the popup without stopping the service.
                if (result == -1) {
                    // The intent is addressed explicitly to the AppTimerService component, carries
                    // observerId under the usage observer id extra, and sets the PIN check flag to
                    // false.
                    val intent =
                        Intent().apply {
                            component =
                                ComponentName(
                                    service,
                                    "com.samsung.android.forest.service.apptimer.AppTimerService",
                                )
                            action = "com.samsung.android.forest.APPTIMER_EXTEND_TIME"
                            putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                            putExtra(
                                "extend_apptimer_pin_check",
                                false,
                            )
                        }
                    service.startService(intent)
                }
                // Every result except -3 ends with stopSelf on the delegate service, and that
                // includes -1 after its extend request.
                if (result != -3) {
                    service.stopSelf()
                }
            }
        }
    }

    /**
     * Recomputes layoutParams from the current display and configuration; the caller passes the
     * result to addView, so this must run before the view is shown.
     */
    internal fun updateLayoutParams(application: Application) {
        val widthPx: Int
        val windowDisplay = windowManager.getDefaultDisplay()
        val windowSize = Point()
        windowDisplay?.getSize(windowSize)
        val display = windowManager.getDefaultDisplay()
        val displaySize = Point()
        display.getSize(displaySize)
        var isPortrait =
            application.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // The first matching case wins, in the order large screen, foldable main display,
        // portrait, landscape. For example, on a 1080 by 2340 display in portrait with a 24 px
        // inset the width is 1080 - 48 = 1032, while in landscape on a non-foldable device it is
        // 2340 * 0.7 = 1638.
        widthPx =
            when {
                isLargeScreen(application) -> {
                    application.resources.getDimensionPixelOffset(
                        ForestR.dimen.dw_warning_dialog_width_tablet,
                    )
                }
                // On a foldable's main display the width is 70 percent of the shorter side in
                // either orientation.
                DeviceInfo.isFoldable &&
                    !isCoverDisplay(application.resources.configuration) -> {
                    (min(displaySize.x, displaySize.y) * 0.7f).toInt()
                }
                isPortrait -> {
                    val offset =
                        application.resources.getDimensionPixelOffset(ForestR.dimen.dw_warning_dialog_inset)
                    min(displaySize.x, displaySize.y) - offset * 2
                }
                else -> {
                    (max(displaySize.x, displaySize.y) * 0.7f).toInt()
                }
            }
        // The window is a non-focusable application overlay, so key input keeps going to the
        // windows behind it, and its height wraps the card content.
        layoutParams =
            WindowManager.LayoutParams(
                widthPx,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT,
            )
        layoutParams?.windowAnimations = android.R.style.Animation_Toast
        // The card sits at the top, centred horizontally, and is moved down by yCoordinate pixels,
        // with the fraction truncated by toInt.
        layoutParams?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        layoutParams?.y = yCoordinate.toInt()
    }
}
