/*
 * Builds a full-screen frame around one inflated scroll layout and exposes its header area,
 * content area, bottom view and inner NestedScrollView. Init inflates the layout and stores the
 * looked-up views in contentViews before it reads styled attributes and enables the fading edge,
 * because every accessor casts a field of that holder. Callers then fill the content area with
 * setContent or addDefaultContent, add headers with addHeader, and may call applyHorizontalPadding
 * to set the side padding and its fill.
 */
package com.samsung.android.forest.ui.view

import viewutil.ViewUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.seslSetFadingEdgeColor
import androidx.core.widget.seslSetFadingEdgeEnabled
import androidx.core.widget.seslSetFillHorizontalPaddingEnabled
import androidx.core.widget.seslSetGoToTopEnabled
import androidx.fragment.app.FragmentContainerView
import app.binding.ViewPairBinding
import app.util2.SharedState
import app.utils.AppUtils
import com.samsung.android.forest.R

class ResponsivePaddingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    roundedCorner: Boolean = true,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set once by initializeView. Each accessor below casts one of its fields back to a view type,
     * so the accessors fail if they are used before that call.
     */
    private lateinit var contentViews: SharedState
    private var drawRoundedCorner: Boolean = roundedCorner

    @get:JvmName("rootScrollViewValue")
    val rootScrollView: NestedScrollView
        get() = contentViews.permissionCache as NestedScrollView

    /** The inner scroll view the content scrolls in. */
    fun getRootScrollView(): NestedScrollView = rootScrollView

    /** Replaces the content with [contentView]; see the companion's setContent. */
    fun setContent(contentView: View) = setContent(this, contentView)

    /** Puts an empty main content pane in the content container for a fragment to fill. */
    fun addDefaultContent() = addDefaultContent(this)

    /** Turns the vertical fading edge of the inner scroll view on or off. */
    fun setFadingEdge(enabled: Boolean) = setFadingEdge(this, enabled, 0)

    val bottomView: ViewPairBinding
        get() = contentViews.layoutCoordinates as ViewPairBinding

    val headerContainer: FrameLayout
        get() = contentViews.extra as FrameLayout

    val contentContainer: FrameLayout
        get() = contentViews.dispatchState as FrameLayout

    init {
        // This must run first because contentViews is lateinit and the setFadingEdge call at the
        // end of init reads rootScrollView from it.
        initializeView(context)

        id = R.id.responsive_scroll_container
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ResponsivePaddingScrollView, 0, 0)
        // The attribute overrides the roundedCorner constructor argument only when the XML sets
        // it. Otherwise the constructor value, true by default, is kept.
        if (a.hasValue(R.styleable.ResponsivePaddingScrollView_drawRoundedCorner)) {
            drawRoundedCorner = a.getBoolean(R.styleable.ResponsivePaddingScrollView_drawRoundedCorner, true)
        }
        a.recycle()

        // Flags 6 include mask 2, so (6 and 2) is 2, isVertical is false and the single-argument
        // form is used. The member setFadingEdge passes 0 instead and gets the two-argument form.
        setFadingEdge(this, true, 6)
    }

    fun setGoToTopEnabled(enabled: Boolean) {
        rootScrollView.seslSetGoToTopEnabled(enabled)
    }

    private fun initializeView(context: Context) {
        // Inflated without attaching so that the layout's own root is returned. It is then added
        // as this frame's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.responsive_padding_with_scroll_view, this, false)
        addView(view)

        // Each required view is looked up under the inflated root. A missing one throws a
        // NullPointerException that names the resource, instead of failing later in a cast.
        val bottomView = AppUtils.findViewByIdRecursive(R.id.bottom_view, view) as View?
            ?: throw missingViewException(view, R.id.bottom_view)
        val bottomViewBinding = ViewPairBinding(bottomView, bottomView)

        val contentContainer = AppUtils.findViewByIdRecursive(R.id.content_container, view) as FrameLayout?
            ?: throw missingViewException(view, R.id.content_container)
        // The layout's root must itself be a NestedScrollView, or this cast throws.
        val rootScrollView = view as NestedScrollView
        val headerContainer = AppUtils.findViewByIdRecursive(R.id.header_container, view) as FrameLayout?
            ?: throw missingViewException(view, R.id.header_container)

        contentViews = SharedState(
            bottomViewBinding,
            contentContainer,
            rootScrollView,
            headerContainer
        )
    }

    private fun missingViewException(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        @JvmStatic
        fun setContent(view: ResponsivePaddingScrollView, contentView: View) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Old content is removed
            // first, so afterwards the container holds only contentView.
            val layoutParams = ViewGroup.LayoutParams(-1, -2)
            view.contentContainer.removeAllViews()
            view.contentContainer.addView(contentView, layoutParams)
        }

        @JvmStatic
        fun addDefaultContent(view: ResponsivePaddingScrollView) {
            val layoutParams = LayoutParams(-1, -2)
            view.addMainContentPane(layoutParams)
        }

        @JvmStatic
        fun addHeader(view: ResponsivePaddingScrollView, headerView: View) {
            // Unlike setContent, this does not clear the header container, so repeated calls stack
            // headers in call order.
            val layoutParams = ViewGroup.LayoutParams(-1, -2)
            view.headerContainer.addView(headerView, layoutParams)
        }

        @JvmStatic
        fun setFadingEdge(self: ResponsivePaddingScrollView, enabled: Boolean, flags: Int) {
            // With bit 2 set, only the single-argument fading edge form is used
            val isVertical = (flags and 2) == 0
            val edgeColor = self.resources.getColor(R.color.round_and_bgcolor, self.context.theme)

            val scrollView = self.rootScrollView
            if (enabled) {
                if (isVertical) {
                    scrollView.seslSetFadingEdgeEnabled(true, true)
                } else {
                    scrollView.seslSetFadingEdgeEnabled(true)
                }
                scrollView.seslSetFadingEdgeColor(edgeColor)
            } else {
                scrollView.seslSetFadingEdgeEnabled(false)
            }
        }

        @JvmStatic
        fun applyHorizontalPadding(view: ResponsivePaddingScrollView) {
            val padding = ViewUtils.getHorizontalPadding(view as View)
            view.rootScrollView.setPadding(padding, view.rootScrollView.paddingTop, padding, view.rootScrollView.paddingBottom)

            view.rootScrollView.seslSetFillHorizontalPaddingEnabled(
                view.drawRoundedCorner,
                ViewUtils.getBackgroundColor(view)
            )
        }
    }

    /**
     * Clears the content container and adds a FragmentContainerView with the main_content_pane ID
     * so a fragment can be placed by that ID. Calling it again replaces the pane with a new, empty
     * one.
     */
    fun addMainContentPane(layoutParams: LayoutParams) {
        this.contentContainer.removeAllViews()
        val mainContentPane = FragmentContainerView(this.context).apply {
            this.id = R.id.main_content_pane
        }
        this.contentContainer.addView(mainContentPane, layoutParams)
    }
}
