package app.home2

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

import app.binding.DashboardCardBinding
import app.insight.ColorResPair
import app.insight.CardState
import app.insight.GradientColors
import app.insight.InsightUiState
import androidx.core.view.OneShotPreDrawListener
import app.logging2.LogHelper
import app.ui.outline.RoundOutlineProvider
import insight.InsightViewModel
import kotlinx.coroutines.flow.collectLatest
import com.samsung.android.forest.BR
import com.samsung.android.forest.R

class InsightFragment : HiltComponentFragment() {

    /**
     * ViewModelLazy takes store, factory and extras in that order, hence indices 0, 2, 1; the
     * activity's store makes this view model shared with the activity.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: InsightViewModel by ViewModelLazy(
        InsightViewModel::class,
        InsightViewModelProvider(this, 0) as () -> ViewModelStore,
        InsightViewModelProvider(this, 2) as () -> ViewModelProvider.Factory,
        InsightViewModelProvider(this, 1) as () -> CreationExtras,
    )

    var binding: DashboardCardBinding? = null

    /** Whether the home layout is horizontal; selects the banner drawable. */
    var isHorizontal: kotlin.Boolean = false

    var layoutListener: CardMarginSyncListener? = null

    /** Tag of the shadow view added behind the card. */
    val shadowViewTag = "insight_shadow_view_tag"

    val shadowAlpha = 0.18f

    override suspend fun collectState() {
        // collectLatest cancels a bind still running for an older state as soon as a newer state
        // arrives.
        viewModel.uiState.collectLatest { uiState ->
            bindInsight(uiState)
        }
    }

    /**
     * Shows a default NORMAL insight; a later state bound through bindInsight replaces it.
     */
    override fun setupView() {
        val uiState = InsightUiState(
            title = resources.getString(R.string.insight_default_1_title),
            description = resources.getString(R.string.insight_default_1_description),
            viewType = CardState.NORMAL,
        )
        LogHelper.infoTagged("HomeInsightFragment", uiState.toString())
        bindInsight(uiState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // binding.viewModel holds the last bound state; rebinding resolves the colours and banner
        // again under the new configuration. Nothing is rebound while no state has been bound.
        val uiState = binding?.viewModel ?: return
        bindInsight(uiState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = DashboardCardBinding.inflate(
        inflater,
        container,
        false,
    ).also { binding = it }.root

    override fun onDestroyView() {
        // The listener and shadow view are removed while binding is still set, because both are
        // reached through it.
        layoutListener?.let { binding!!.card.removeOnLayoutChangeListener(it) }
        layoutListener = null
        binding!!.container.findViewWithTag<View>(shadowViewTag)
            ?.let { binding!!.container.removeView(it) }
        parentFragmentManager.clearFragmentResultListener("home_layout_mode")
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in the vertical layout; the "home_layout_mode" result can switch it later.
        setCompactLayout(false)

        binding!!.container.let { container ->
            // Allow the child shadow view to draw beyond the container's padded boundary.
            container.clipChildren = false
            container.clipToPadding = false

            val popupColor = container.context.resources.getColor(
                R.color.insight_card_bg_color,
                container.context.theme,
            )
            binding!!.card.apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = this@InsightFragment.getCornerRadius()
                    setColor(popupColor)
                }
                elevation = 0f
                stateListAnimator = null
                // The outline clips the card's content to the rounded shape.
                clipToOutline = true
                outlineProvider = RoundOutlineProvider(2, this@InsightFragment)
            }

            // Remove any stale shadow view from a previous inflation.
            container.findViewWithTag<android.view.View>(shadowViewTag)?.let { container.removeView(it) }

            // Shadow view behind the card, outset by the elevation on every side.
            // Placed at index 0 so the card draws on top.
            val shadow = CardShadowView(this, container.context)
            val elevationPx = getCardElevationPx()
            val hlLp = binding!!.card.layoutParams as ConstraintLayout.LayoutParams
            // A size of 0 with both sides constrained makes the shadow match the card's
            // constrained box.
            val shadowLp = ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = hlLp.topToTop
                bottomToBottom = hlLp.bottomToBottom
                startToStart = hlLp.startToStart
                endToEnd = hlLp.endToEnd
                // Each margin is the card's margin minus the outset, so the shadow extends
                // elevationPx beyond every card edge. Card margin 16 with elevation 5 gives 11; a
                // margin smaller than the outset goes negative.
                marginStart = hlLp.marginStart - elevationPx
                marginEnd = hlLp.marginEnd - elevationPx
                topMargin = hlLp.topMargin - elevationPx
                bottomMargin = hlLp.bottomMargin - elevationPx
            }
            container.addView(shadow, 0, shadowLp)
            // bringToFront moves the card to the last child index, so it draws after the shadow.
            binding!!.card.bringToFront()

            val card = binding!!.card
            layoutListener = CardMarginSyncListener(this, card, shadow)
            // Kept in a field so onDestroyView can remove the same instance.
            card.addOnLayoutChangeListener(layoutListener!!)
        }

        // Tied to viewLifecycleOwner, so results stop once the view is destroyed; onDestroyView
        // also clears it.
        parentFragmentManager.setFragmentResultListener(
            "home_layout_mode",
            viewLifecycleOwner,
            { _, result -> onLayoutModeResult(result) },
        )
    }

    /**
     * Returns the corner radius in pixels for the insight card.
     * Reads the "sesl_rounded_corner_radius" dimension from the app package,
     * falling back to 26 dp.
     */
    @SuppressLint("DiscouragedApi")
    fun getCornerRadius(): kotlin.Float {
        val resources = resources
        val platformResId = resources.getIdentifier(
            "sesl_rounded_corner_radius",
            "dimen",
            requireContext().packageName,
        )
        // getIdentifier returns 0 when no such dimension exists in the package.
        return if (platformResId != 0) {
            resources.getDimension(platformResId)
        } else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                26f,
                resources.displayMetrics,
            )
        }
    }

    /** Elevation value in pixels used for the insight card shadow. */
    fun getCardElevationPx(): Int {
        // The elevation dimension plus 1.2 dp, rounded up to whole pixels. For example, 4 px plus
        // 1.2 × 3.0 density gives 7.6, which becomes 8.
        return kotlin.math.ceil(
            resources.getDimension(R.dimen.home_insight_card_elevation) + 1.2f * resources.displayMetrics.density,
        ).toInt()
    }

    fun bindInsight(uiState: InsightUiState) {
        binding!!.setVariable(BR.viewModel, uiState)
        binding!!.run {
            // Gradient colours for the card's state.
            val colorRes = when (uiState.viewType) {
                CardState.CHECKING ->
                    ColorResPair(R.color.insight_checking_start_color, R.color.insight_checking_end_color)
                CardState.NORMAL ->
                    ColorResPair(R.color.insight_normal_start_color, R.color.insight_normal_end_color)
                CardState.WARNING ->
                    ColorResPair(R.color.insight_warning_start_color, R.color.insight_warning_end_color)
            }
            val colors = GradientColors(
                start = requireContext().resources.getColor(colorRes.start, requireContext().theme),
                end = requireContext().resources.getColor(colorRes.end, requireContext().theme),
            )
            // The title gets the colours while checking, the footer otherwise.
            val targetView: TextView =
                if (uiState.viewType == CardState.CHECKING) binding!!.titleView
                else binding!!.footerView
            OneShotPreDrawListener.add(targetView,
                MultiTaskRunnable(targetView, this@InsightFragment, targetView, colors)
            )

            // Banner drawable by state and layout; none while checking.
            val mode = isHorizontal
            // Here mode is true for the horizontal layout and picks the horizontal drawable.
            val imageRes: Int? = when (uiState.viewType) {
                CardState.CHECKING -> null
                CardState.NORMAL -> if (mode) R.drawable.insight_normal_bg_horizontal else R.drawable.insight_normal_bg_vertical
                CardState.WARNING -> if (mode) R.drawable.insight_warning_bg_horizontal else R.drawable.insight_warning_bg_vertical
            }
            // A null resource clears the banner, so no image remains from an earlier state.
            background.setImageResourceOrNull(imageRes)
        }
    }

    /**
     * Sets the card's bottom margin, the banner's constraints and the container's padding
     * for the horizontal or vertical home layout.
     */
    fun setCompactLayout(isHorizontal: kotlin.Boolean) {
        // The horizontal layout drops the card's bottom margin; the same value becomes the
        // banner's top margin.
        val bottomSpacePx = if (isHorizontal) 0 else resources.getDimensionPixelSize(
            R.dimen.home_insight_card_margin_bottom,
        )

        binding!!.card.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = bottomSpacePx
        }

        // Place the banner below the card and stretch it to the bottom of the parent.
        binding!!.background.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = bottomSpacePx
            params.topToBottom = binding!!.card.id
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // Height 0 lets the constraints size the banner from the card's bottom to the parent's
            // bottom.
            params.height = 0
            // Reassigning layoutParams requests a layout; mutating the object alone would not.
            layoutParams = params
        }

        // Pad the container by the shadow outset so the shadow view fits around the card.
        val elevationPx = getCardElevationPx()
        val container = binding!!.container
        // Side padding always equals the shadow outset, and only the horizontal layout also pads
        // the bottom.
        container.setPadding(
            elevationPx, 0, elevationPx,
            if (isHorizontal) elevationPx else 0,
        )
        container.requestLayout()
    }

    /**
     * The parent's "home_layout_mode" result: the card switches between the vertical layout and
     * the horizontal (two-column) one, and the banner of the bound state is picked again.
     */
    fun onLayoutModeResult(result: Bundle) {
        isHorizontal = result.getBoolean("horizontal")
        setCompactLayout(isHorizontal)
        binding?.viewModel?.let { bindInsight(it) }
    }
}
