/*
 * A frame layout that places its content between two side panes whose widths act as responsive
 * horizontal padding. The constructor inflates the pane layout and reads the optional heightType
 * attribute to choose a pane type. It then sizes the side panes and sets the background. Children
 * added afterwards, including those declared in XML, are sent into the content pane. HEADER panes
 * wrap their height and are filled with the background colour; other panes fill their height and
 * are clipped to a rounded outline.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import bindingutil.ViewBindingUtils
import com.samsung.android.forest.R
import app.binding.ResponsivePaddingLayoutBinding
import locale.LocaleUtils
import app.forest.queries.PaneType
import viewutil.ViewUtils

class ResponsivePaddingFrameLayout : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        // This addView call runs before binding is assigned. It reaches the frame only if the
        // inflated root's ID is root_content_pane, because addView checks that ID before it
        // touches binding.
        val view = LayoutInflater.from(context).inflate(R.layout.responsive_padding_layout, this, false).also { addView(it) }
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val contentPane = ViewBindingUtils.findChildViewById(R.id.content_pane, view) as LinearLayout?
            ?: missingView(R.id.content_pane)
        val endContentPane = ViewBindingUtils.findChildViewById(R.id.end_content_pane, view)
            ?: missingView(R.id.end_content_pane)
        val startContentPane = ViewBindingUtils.findChildViewById(R.id.start_content_pane, view)
            ?: missingView(R.id.start_content_pane)
        binding = ResponsivePaddingLayoutBinding(view, contentPane, endContentPane, startContentPane)
        // CONTENT stays in place when the attribute is absent or its value matches no ordinal.
        paneType = PaneType.CONTENT

        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ResponsivePaddingFrameLayout, 0, 0)

        if (array.hasValue(R.styleable.ResponsivePaddingFrameLayout_heightType)) {
            val heightType = array.getInt(R.styleable.ResponsivePaddingFrameLayout_heightType, 0)
            // Matching is by ordinal, so the attribute's values must follow PaneType's declaration
            // order; for example, 1 selects the second entry.
            paneType = PaneType.entries.firstOrNull { it.ordinal == heightType } ?: PaneType.CONTENT
        }

        // Both side panes start with the same width, taken from the view's resolved responsive
        // padding.
        val padding = ViewUtils.resolveResponsivePadding(this)
        updateWidths(padding, padding)
        // Passing null uses the resolved background colour and switches on the rounded clip for
        // non-header panes.
        updateBackground(null)

        array.recycle()
    }

    private val binding: ResponsivePaddingLayoutBinding
    private var paneType: PaneType

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Width always fills; headers wrap their height
     * and other panes fill it.
     */
    private val defaultLayoutParam: LinearLayout.LayoutParams
        get() = if (paneType == PaneType.HEADER) LinearLayout.LayoutParams(-1, -2) else LinearLayout.LayoutParams(-1, -1)

    /**
     * Any other child goes into the content pane, using the pane type's default params when none
     * are given; index is ignored in that case.
     */
    override fun addView(child: android.view.View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child != null && child.id != R.id.root_content_pane) {
            (binding.primary as LinearLayout).addView(child, params ?: defaultLayoutParam)
        } else {
            super.addView(child, index, params)
        }
    }

    /**
     * Both side panes always take the colour. A HEADER pane is filled with it as well. For other
     * panes, an explicit colour switches clipping off and leaves the pane's own background alone.
     */
    fun updateBackground(backgroundColor: Int?) {
        val color = backgroundColor ?: ViewUtils.resolveBackgroundColor(this)
        (binding.tertiary as View).setBackgroundColor(color)
        (binding.secondary as View).setBackgroundColor(color)
        val contentPane = binding.primary as LinearLayout
        if (paneType == PaneType.HEADER) {
            contentPane.setBackgroundColor(color)
        } else if (backgroundColor != null) {
            contentPane.clipToOutline = false
        } else {
            // All four corners are rounded by clipping the pane to a rounded outline; the side
            // panes around it show the color in the corners.
            contentPane.outlineProvider = RoundedOutlineProvider
            contentPane.clipToOutline = true
        }
    }

    /**
     * In left-to-right locales tertiary gets startWidth and secondary gets endWidth; right-to-left
     * swaps them. The content pane's height is also reset to match the pane type.
     */
    fun updateWidths(startWidth: Int, endWidth: Int) {
        with(binding.tertiary as View) {
            // Assigning layoutParams back after changing the width makes the view request a new
            // layout.
            layoutParams = layoutParams.also { layoutParams -> layoutParams.width = if (LocaleUtils.isRtlLocale()) endWidth else startWidth }
        }
        with(binding.secondary as View) {
            layoutParams = layoutParams.also { layoutParams -> layoutParams.width = if (LocaleUtils.isRtlLocale()) startWidth else endWidth }
        }
        with(binding.primary as LinearLayout) {
            // The cast requires the content pane's parent to be a ConstraintLayout; the height is
            // -2 (wrap) for headers and -1 (match parent) otherwise.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also { layoutParams -> layoutParams.height = if (paneType == PaneType.HEADER) -2 else -1 }
        }
    }

    /** Gives both side panes [width]; [width] is what app.ui.PaddingUtils.getPanelPadding gives. */
    fun applyPanelPadding(width: Int) = updateWidths(width, width)

    /** Sets the start and end side panes' widths. */
    fun setSidePadding(start: Int, end: Int) = updateWidths(start, end)

    /** Rounds the pane's outline with the list corner radius of the theme. */
    private object RoundedOutlineProvider : android.view.ViewOutlineProvider() {
        // The radius is read on every outline request, and the outline always spans the view's
        // full current size.
        override fun getOutline(view: View, outline: android.graphics.Outline) {
            val radius = view.resources.getDimension(R.dimen.sesl_rounded_corner_radius)
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    companion object {
        const val defaultValue = 0

        /** Shows [preview] as the content of [area]. */
        @JvmStatic
        fun attachPreview(area: ResponsivePaddingFrameLayout, preview: ConstraintLayout) = area.setContent(preview)

        /**
         * Removes everything in the content pane and adds layout with the pane type's default
         * params; a null layout leaves the current content untouched.
         */
        fun ResponsivePaddingFrameLayout.setContent(layout: ConstraintLayout?) {
            with(binding) {
                if (layout == null) return
                (primary as LinearLayout).removeAllViews()
                (primary as LinearLayout).addView(layout, defaultLayoutParam)
            }
        }
    }
}
