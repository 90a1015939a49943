/*
 * Text view that sets its text size as a fraction of its own content height, clamped between dp
 * bounds. setFont picks a RatioFont entry from two XML attributes and attaches a global layout
 * listener. On the second layout callback, the listener detaches itself and applies the size in
 * pixels. The companion also walks up the parent chain to find a view by id.
 */
package com.samsung.android.forest.widget.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.utils.Utils
import com.samsung.android.forest.R

open class RatioTextView : AppCompatTextView {
    /**
     * Counts layout callbacks since the listener was attached; it goes back to zero at two, so a
     * later setFont starts counting again.
     */
    private var layoutCount = 0

    // Sizes the text from the view height once layout has settled, then stops listening
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        layoutCount += 1
        // Worked example for DISPLAY_SMALL at density 2: height 200 with 20 px total vertical
        // padding gives 180 × 0.45 = 81 px, the 33 dp maximum is 66 px, the 12 dp minimum is 24
        // px, so the size is 66 px.
        if (layoutCount == 2) {
            layoutCount = 0
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            // The listener is already removed at this point, so a null font leaves the text size
            // untouched for good.
            val ratioFont = font ?: return@OnGlobalLayoutListener
            val displayMetrics = resources.displayMetrics
            var adjustedSize = ((height - compoundPaddingBottom - compoundPaddingTop) * ratioFont.ratio).toDouble()
            adjustedSize = adjustedSize.coerceAtMost(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratioFont.maxDp, displayMetrics).toDouble()
            )
            // The maximum is applied first and the minimum second, so if a minimum ever exceeded
            // its maximum, the minimum would win.
            adjustedSize = adjustedSize.coerceAtLeast(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratioFont.minDp, displayMetrics).toDouble()
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustedSize.toFloat())
        }
    }

    var font: RatioFont? = null

    /**
     * The non-null assertion throws NullPointerException when a null context is passed.
     */
    constructor(context: Context?) : super(context!!) {
        Utils.init(this.context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        Utils.init(this.context)
        setFont(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        Utils.init(this.context)
        setFont(attrs)
    }

    /**
     * Without attributes, nothing is read and no listener is added; each call with attributes adds
     * the listener again.
     */
    fun setFont(attrs: AttributeSet?) {
        if (attrs == null) return

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioTextViewStyleable)
        // use releases the TypedArray after reading; a missing attribute becomes an empty string,
        // which matches only UNKNOWN.
        typedArray.use {
            font = RatioFont.toFontType(
                typedArray.getString(R.styleable.RatioTextViewStyleable_fontType) ?: "",
                typedArray.getString(R.styleable.RatioTextViewStyleable_wellbeingWidgetSize) ?: ""
            )
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Each entry keys a font role and widget size to a height ratio and dp bounds for the
     * resulting text size.
     */
    enum class RatioFont(val fontType: String, val widgetSize: String, val ratio: Float, val maxDp: Float, val minDp: Float) {
        DISPLAY_SMALL("display", "small", 0.45f, 33f, 12f),
        DISPLAY_WIDE_SMALL("display", "wide_small", 0.47f, 33f, 12f),
        DISPLAY_MEDIUM("display", "medium", 0.20f, 33f, 12f),
        LABEL_SMALL("label", "small", 0.26f, 16f, 10f),
        LABEL_WIDE_SMALL("label", "wide_small", 0.26f, 16f, 10f),
        LABEL_MEDIUM("label", "medium", 0.1f, 16f, 10f),
        TITLE_SMALL("title", "small", 0.34f, 20f, 14f),
        TITLE_MEDIUM("title", "medium", 0.135f, 20f, 14f),
        APPTIMER_PROGRESS_BAR_MEDIUM("apptimer_progress_bar", "medium", 0.17f, 12f, 6.8f),
        UNKNOWN("", "", 0f, 0f, 0f);


        /**
         * Prints both keys, e.g. "title, medium"; UNKNOWN prints ", ".
         */
        override fun toString() = "$fontType, $widgetSize"

        companion object {
            @JvmStatic
            fun toFontType(fontType: String, widgetSize: String) =
                entries.find { it.fontType == fontType && it.widgetSize == widgetSize }
                    ?: UNKNOWN
        }
    }

    companion object {
        @JvmStatic
        fun findAncestorById(id: Int, view: View): View? {
            // Tests the view itself first, then recurses through each parent that is a View, and
            // returns null once a parent is null or is not a View.
            return when {
                view.id == id -> view
                view.parent is View -> findAncestorById(id, view.parent as View)
                else -> null
            }
        }

        const val DEFAULT_STYLE = 0
    }
}
