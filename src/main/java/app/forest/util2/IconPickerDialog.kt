/*
 * Lets the user pick a color and an icon in one alert dialog with a live preview, and returns the
 * pair as IconData when Done is pressed. The dialog inflates its layout and binds four views. It
 * then builds a color grid and an icon grid, each backed by an adapter whose callback writes the
 * dialog's color or iconKey and redraws the preview. The adapters and the preview's accessibility
 * delegate read these two fields, so the fields are the dialog's one shared selection state.
 */
package app.forest.util2

import android.content.Context
import android.content.DialogInterface
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.ColorPalette
import app.ui.support.SupportUtils
import app.ui.click.AppTimerIcons
import app.utils.AppUtils
import androidx.viewbinding.ViewBindings
import android.view.View
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.IconData
import androidx.appcompat.app.AlertDialog
import ui.actionmenu.adapter.IconPickerBinding

class IconPickerDialog(context: Context, iconData: IconData, private val onPositiveClick: (IconData) -> Unit) : AlertDialog(context, R.style.AppTheme_Dialog_Alert) {
    /**
     * Runs while the dialog is built. Each missing child leaves id at that child's ID, so the
     * thrown message names it.
     */
    private val binding: IconPickerBinding = run {
        val view = layoutInflater.inflate(R.layout.app_timer_icon_picker_dialog, null, false)
        // Binds the dialog views by hand; a missing child fails like generated view binding
        var id = R.id.icon_picker_color
        val colorList = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
        if (colorList != null) {
            id = R.id.icon_picker_icon
            val iconList = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
            if (iconList != null) {
                id = R.id.icon_picker_preview_background
                val previewBackground = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                if (previewBackground != null) {
                    id = R.id.icon_picker_preview_icon
                    val previewIcon = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                    if (previewIcon != null) {
                        return@run IconPickerBinding(view as LinearLayout, colorList, iconList, previewBackground, previewIcon)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    internal val colors: IntArray = ColorPalette.colors.clone()
    internal val colorDescriptions: Array<String> = context.resources.getStringArray(R.array.app_timer_icon_color_descriptions)
    /**
     * Declared before init, so these values exist when init sets up the grids and preview. Kotlin
     * runs property initializers and init blocks in source order.
     */
    internal var color = iconData.getColorOrRandom()
    internal var iconKey = iconData.getKeyOrDefault()

    init {
        // The view must be set before the dialog is shown. Buttons are added through setButton
        // before that point.
        setView(binding.root)

        setupRecyclerViews()
        updatePreview()

        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.done)) { dialog, which -> onClickPositive(dialog, which) }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel)) { dialog, which -> onClickNegative(dialog, which) }
    }

    private fun onClickPositive(dialog: DialogInterface, which: Int) {
        // Sends the current selection, which includes any taps made since the dialog opened. The
        // alert dialog then dismisses itself.
        onPositiveClick(IconData(color, iconKey))
    }

    private fun onClickNegative(dialog: DialogInterface, which: Int) {
    }

    /**
     * The fragment calls this again on configuration change. New adapters start from the current
     * color and iconKey, so the selection survives while the columns are recomputed.
     */
    internal fun setupRecyclerViews() {
        val b = binding

        b.colorList.apply {
            val windowWidth = SupportUtils.getWindowWidth(context)
            val margin = resources.getDimensionPixelSize(R.dimen.app_timer_icon_picker_dialog_color_margin_horizontal)
            val itemSize = resources.getDimensionPixelSize(R.dimen.app_timer_icon_picker_dialog_color_item_size)
            val maxColumn = 7
            // Example: a window 1080 px wide, a 24 px margin and 120 px items give (1080 − 48) /
            // 120 = 8, which is capped at 7. A window narrower than both margins gives zero or
            // less, which is raised to 1.
            val numColumns = ((windowWidth - margin * 2) / itemSize).coerceIn(1, maxColumn)
            layoutManager = GridLayoutManager(context, numColumns)
            adapter = ColorListAdapter(context, color) { color ->
                this@IconPickerDialog.color = color
                updatePreview()
            }
        }

        b.iconList.apply {
            val windowWidth = SupportUtils.getWindowWidth(context)
            val margin = resources.getDimensionPixelSize(R.dimen.app_timer_icon_picker_dialog_icon_margin_horizontal)
            val itemSize = resources.getDimensionPixelSize(R.dimen.app_timer_icon_picker_dialog_icon_item_size)
            val maxColumn = 6
            // The icon grid uses its own margin and item size dimensions and is capped at 6
            // columns.
            val numColumns = ((windowWidth - margin * 2) / itemSize).coerceIn(1, maxColumn)
            layoutManager = GridLayoutManager(context, numColumns)
            adapter = IconListAdapter(context, iconKey) { iconKey ->
                this@IconPickerDialog.iconKey = iconKey
                updatePreview()
            }
        }
    }

    private fun updatePreview() {
        val b = binding
        b.previewBackground.apply {
            // The background takes the chosen color through SRC_IN tinting, and the icon drawable
            // is drawn on top of it.
            colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
            // The delegate reads color and iconKey from the dialog when the node is built, so the
            // preview's spoken description follows the current selection.
            accessibilityDelegate = IconAccessibilityDelegate(0, this@IconPickerDialog)
        }
        b.previewIcon.setImageDrawable(context.resources.getDrawable(AppTimerIcons.findIconByKey(iconKey).iconRes, context.theme))
    }
}
