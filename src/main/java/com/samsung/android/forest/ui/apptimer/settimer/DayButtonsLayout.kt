/*
 * Builds a row of seven day toggle buttons, one per weekday in the order
 * AppUtils.getAllDaysOfWeek() returns, each paired with a circle view that marks it as selected.
 * Selection is exchanged as a bit mask where bit (DayOfWeek.value % 7) stands for a day, so Sunday
 * is bit 0 and Saturday is bit 6. setCheckedButtonStates turns a mask into checked buttons, and
 * getCheckedButtonStates reads the mask back from the buttons. dispatchTouchEvent maps each touch
 * to a column and calls performClick on every button a drag crosses, so one swipe toggles a run of
 * days. Clicks go to DayButtonClickHandler, which receives this layout and the index, and
 * startSelectionMarkAnimation plays the circle show or hide for one index. The swipe fields are
 * shared across the events of one gesture: isSwiping is reset on ACTION_DOWN and ACTION_UP, and
 * dragDirection only on ACTION_UP.
 */
package com.samsung.android.forest.ui.apptimer.settimer

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.RelativeLayout
import android.widget.ToggleButton
import com.samsung.android.forest.R
import app.forest.util2.CircleAnimationUpdateListener
import app.forest.util2.CircleAnimatorListener
import app.forest.util2.DayButtonClickHandler
import app.daybuttons.ScheduleDayClickListener
import app.ui.click.isRtlLocale
import app.logging2.LogHelper
import app.utils.AppUtils
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil

class DayButtonsLayout : RelativeLayout {
    private val logTag = "DayButtonsLayout"

    companion object {
        const val defaultState = 0
    }

    val contentView: View

    lateinit var dayButtons: Array<ToggleButton?>
    lateinit var circleAnimationViews: Array<DayButtonsCircleView?>
    /**
     * Per-index selection decoded from the last mask given to setCheckedButtonStates;
     * getCheckedButtonStates reads the buttons rather than this array.
     */
    private val selectedDays = BooleanArray(7)
    /**
     * Index-to-checked map, filled alongside selectedDays in setCheckedButtonStates.
     */
    private val checkedStates = SparseBooleanArray()
    @set:JvmName("putOnDayButtonClickListener") var onDayButtonClickListener: ScheduleDayClickListener? = null

    /**
     * Column handled last in the current gesture; it is -1 until the first ACTION_DOWN.
     */
    private var lastTouchedIndex = -1
    /**
     * 0 while no drag direction is known, otherwise forwardDirection or backwardDirection; it is
     * set back to 0 on ACTION_UP.
     */
    private var dragDirection = 0
    private val backwardDirection = -1
    private val forwardDirection = 1
    /**
     * True once a drag has clicked its starting column, so later column changes in the same
     * direction don't click that column again; it is cleared on a reversal, on ACTION_DOWN and on
     * ACTION_UP.
     */
    private var isSwiping = false
    var selectedIndex: Int? = null
    /**
     * Resting text style per index, either Sunday's holiday style or the normal day style; it is
     * restored whenever a day is unselected.
     */
    var dayTextAppearances = IntArray(7)
    private val interpolator =
        PathInterpolator(0.33f, 0f, 0.4f, 1f)
    /**
     * Start and end values of the last selection animation, overwritten on every
     * startSelectionMarkAnimation call: 0 to 1 to show, 1 to 0 to hide.
     */
    var animationFrom: Float = 0f
    var animationTo: Float = 1f

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    init {
        // ViewGroups skip their own drawing by default, and this turns it back on.
        setWillNotDraw(false)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, so addView places it as the first child, before the circle
        // views that initViews adds.
        contentView = inflater.inflate(R.layout.day_buttons_layout, this, false)
        addView(contentView)
        initViews(context)
        invalidate()
    }

    private fun initViews(context: Context) {
        // Buttons are looked up as day_0 plus an offset, which requires the seven ids to be
        // consecutive integers.
        val buttonIds = R.id.day_0
        val daysOfWeek = AppUtils.getAllDaysOfWeek()
        dayTextAppearances = daysOfWeek
            .map {
                if (it == DayOfWeek.SUNDAY) R.style.DwTextScheduleHoliday else R.style.DwTextScheduleDay
            }.toIntArray()
        dayButtons = Array(7) {
            findViewById(buttonIds + it)
        }
        circleAnimationViews = Array(7) {
            DayButtonsCircleView(context)
        }
        // Initialize day buttons
        dayButtons.forEachIndexed { index, toggle ->
            toggle ?: return
            toggle.tag = index
            toggle.isChecked = false
            toggle.isEnabled = true
            selectedDays[index] = false
            // Every button starts unchecked and enabled, so its accessibility state reads as not
            // selected.
            updateStateDescription(index, isSelected = false, isEnabled = true)
            val dayNarrowName = daysOfWeek[index]
                .getDisplayName(TextStyle.NARROW_STANDALONE, Locale.getDefault())
            val dayFullName = daysOfWeek[index]
                .getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
            val narrowNameSpScaled = SpannableString(dayNarrowName)
            toggle.setTextAppearance(dayTextAppearances[index])
            toggle.text = narrowNameSpScaled
            toggle.textOn = narrowNameSpScaled
            toggle.textOff = narrowNameSpScaled
            toggle.contentDescription = dayFullName

            val origen = resources.getDimensionPixelSize(R.dimen.schedule_toggle_btn_text_size)
            val fontScale = context.resources.configuration.fontScale
            // Divides out the font scale and multiplies back at most 1.2, capping text growth:
            // with origen 40 px and fontScale 1.5 this gives ceil(40 / 1.5 * 1.2) = 32 px, while
            // with fontScale 0.9 it stays at 40 px.
            val scale = ceil(origen / fontScale * Math.min(fontScale, 1.2f))
            toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale)

            toggle.setOnClickListener(DayButtonClickHandler(toggle, this, index))
        }

        // Each circle view fills the width of this layout and is as tall as the toggle-width
        // dimension.
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.day_buttons_layout_toggle_width)
        )
        var index = 0
        for (circleView in circleAnimationViews) {
            // Circle view i is bound to button i, so the index used in animations and in
            // setCheckedButtonStates matches both arrays.
            circleView?.setToggleButton(dayButtons[index])
            addView(circleView, lp)
            // Hidden until setCheckedButtonStates or an animation shows it.
            circleView?.visibility = View.GONE
            index++
        }
    }

    /**
     * Picks the accessibility state text, and disabled takes precedence: a disabled button gets
     * the disabled text whatever isSelected is.
     */
    private fun updateStateDescription(
        index: Int,
        isSelected: Boolean,
        isEnabled: Boolean
    ) {
        if (!isEnabled) {
            val state: String = resources.getString(R.string.disabled_description)
            dayButtons[index]?.stateDescription = state
        } else {
            if (isSelected) {
                val state: String = resources.getString(R.string.selected_description)
                dayButtons[index]?.stateDescription = state
            } else {
                val state: String = resources.getString(R.string.not_selected_description)
                dayButtons[index]?.stateDescription = state
            }
        }
    }


    // Set selection mark animator
    fun startSelectionMarkAnimation(index: Int, isShowAnim: Boolean) {
        LogHelper.debugTagged(
            logTag,
            "setSelectionMarkAnimator = $index , isShowAnim = $isShowAnim"
        )
        val toggleButton = dayButtons[index] ?: return
        val circleView = circleAnimationViews[index] ?: return
        // The description is updated before the enabled check, so a disabled button still gets the
        // disabled text while its animation is skipped.
        updateStateDescription(index, isSelected = isShowAnim, toggleButton.isEnabled)
        if (!toggleButton.isEnabled) {
            return
        }

        // Showing runs for 300 ms from 0 to 1, and hiding runs for 200 ms from 1 to 0.
        var animDuration = 300
        if (!isShowAnim) {
            animDuration = 200
            animationFrom = 1.0f
            animationTo = 0.0f
        } else {
            animationFrom = 0.0f
            animationTo = 1.0f
            animDuration = 300
        }

        // The two animators share range, duration and interpolator and differ only in the final 0
        // or 1 passed to CircleAnimationUpdateListener. Only the first carries
        // CircleAnimatorListener, and the AnimatorSet starts both together.
        val valueAnimator = ValueAnimator.ofFloat(animationFrom, animationTo)
        valueAnimator.setDuration(animDuration.toLong())
        valueAnimator.setInterpolator(interpolator)
        valueAnimator.addUpdateListener(
            CircleAnimationUpdateListener(
                toggleButton,
                isShowAnim,
                circleView,
                0
            )
        )
        valueAnimator.addListener(CircleAnimatorListener(circleView, this, toggleButton))
        val valueAnimator2 = ValueAnimator.ofFloat(animationFrom, animationTo)
        valueAnimator2.setDuration(animDuration.toLong())
        valueAnimator2.setInterpolator(interpolator)
        valueAnimator2.addUpdateListener(
            CircleAnimationUpdateListener(
                toggleButton,
                isShowAnim,
                circleView,
                1
            )
        )
        val mAnimatorSet = AnimatorSet()
        mAnimatorSet.playTogether(valueAnimator, valueAnimator2)
        mAnimatorSet.start()
    }

    /**
     * Example: days = 65 has bits 0 and 6 set, so it checks Sunday and Saturday at whatever
     * indices getAllDaysOfWeek gives them.
     */
    fun setCheckedButtonStates(days: Int) {
        val dayButtonCheckedStates = checkedStates
        val dayOfWeekList = AppUtils.getAllDaysOfWeek()
        dayOfWeekList.forEachIndexed { index, dayOfWeek ->
            val dayBit = 1 shl (dayOfWeek.value % 7)
            selectedDays[index] = (days and dayBit) == dayBit
        }
        selectedDays.forEachIndexed { index, isSelected ->
            val toggleButton = dayButtons[index] ?: return
            dayButtonCheckedStates.put(index, isSelected)
            toggleButton.isChecked = isSelected
            // A selected but disabled day stays checked, yet it shows no circle and keeps its
            // resting style.
            if (isSelected && toggleButton.isEnabled) {
                val circleView = circleAnimationViews[index]
                circleView?.visibility = View.VISIBLE
                toggleButton.setTextAppearance(R.style.DwTextScheduleSelected)
            } else {
                circleAnimationViews[index]?.visibility = View.GONE
                toggleButton.setTextAppearance(dayTextAppearances[index])
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!this.isEnabled) {
            // A disabled layout consumes every event without passing it on to the buttons.
            return true
        } else {
            val touchX = event.x.toInt()
            val eventAction = event.actionMasked

            // Example: a width of 700 gives 100 px columns, so touchX 250 is column 2, or 6 - 2 =
            // 4 in a right-to-left locale, which keeps index 0 at the start in reading order.
            var traversalOrder: Int = touchX / (this.width / 7)
            if (isRtlLocale()) {
                traversalOrder = 6 - traversalOrder
            }
            // Clamps touches that fall outside the view while dragging, such as a negative x or an
            // x past the right edge.
            traversalOrder = traversalOrder.coerceIn(0, 6)

            when (eventAction) {
                MotionEvent.ACTION_DOWN -> {
                    isSwiping = false
                    lastTouchedIndex = traversalOrder
                }

                MotionEvent.ACTION_MOVE -> {

                    if (lastTouchedIndex != traversalOrder) {
                        if (lastTouchedIndex < traversalOrder) {
                            // Reversing direction clears isSwiping, so the column the finger
                            // leaves is clicked again and its earlier toggle is undone.
                            if (dragDirection == backwardDirection) {
                                isSwiping = false
                            }
                            dragDirection = forwardDirection
                        } else {
                            if (dragDirection == forwardDirection) {
                                isSwiping = false
                            }
                            dragDirection = backwardDirection
                        }

                        // Example: a down on column 1 followed by a move to 3 clicks 1, 2 and 3.
                        // Moving back to 2 then clicks 3 and 2 again, so only column 1 stays
                        // toggled.
                        when (isSwiping) {
                            true -> {
                            }

                            false -> {
                                dayButtons[lastTouchedIndex]?.performClick()
                            }
                        }
                        // A fast move can skip columns, so the columns strictly between the old
                        // column and the new one are clicked and none is missed.
                        if (abs(lastTouchedIndex - traversalOrder) > 1) {
                            if (dragDirection == forwardDirection) {
                                for (i in (lastTouchedIndex + 1)..<traversalOrder) {
                                    dayButtons[i]?.performClick()
                                }
                            } else {
                                for (i in (lastTouchedIndex - 1) downTo traversalOrder + 1) {
                                    dayButtons[i]?.performClick()
                                }
                            }
                        }
                        dayButtons[traversalOrder]?.performClick()
                        lastTouchedIndex = traversalOrder
                        isSwiping = true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // If the finger lifts in another column than the last handled one, the columns
                    // from the next one through the lift column are toggled.
                    if (abs(lastTouchedIndex - traversalOrder) >= 1) {
                        // Example: with lastTouchedIndex 2 and a forward drag, lifting on column 4
                        // clicks 3 and 4. With dragDirection 0, meaning no move changed column,
                        // nothing is clicked.
                        if (dragDirection == forwardDirection) {
                            for (i in lastTouchedIndex + 1..traversalOrder) {
                                dayButtons[i]?.performClick()
                            }
                        } else if (dragDirection == backwardDirection) {
                            for (i in (lastTouchedIndex - 1) downTo traversalOrder) {
                                dayButtons[i]?.performClick()
                            }
                        }
                    }
                    isSwiping = false
                    dragDirection = 0
                }

                else -> {
                }
            }
            // The event still goes through normal dispatch to the buttons, so a tap with no column
            // change is handled by the button under the finger.
            return super.dispatchTouchEvent(event)
        }
    }

    /** The checked days as a bit mask (see [getCheckedButtonStates]). */
    @get:JvmName("checkedButtonStatesMask")
    val checkedButtonStates: Int
        get() = getCheckedButtonStates()

    /** Checks the days of the bit mask [days] (see [setCheckedButtonStates]). */
    fun applyButtonStates(days: Int) = setCheckedButtonStates(days)

    /**
     * Builds the mask from the buttons themselves, counting only buttons that are both checked and
     * enabled, so a checked but disabled day is dropped. Example: Monday and Wednesday checked
     * give 2 or 8 = 10.
     */
    fun getCheckedButtonStates(): Int {
        var dayButtonStateBitmap = 0
        val dayOfWeekList = AppUtils.getAllDaysOfWeek()

        dayButtons.forEachIndexed { index, toggleButton ->
            toggleButton ?: return@forEachIndexed
            if (toggleButton.isChecked && toggleButton.isEnabled) {
                val selectedDay = dayOfWeekList[index].value % 7
                dayButtonStateBitmap = dayButtonStateBitmap or (1 shl selectedDay)
            }
        }
        return dayButtonStateBitmap
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any view animation still set on the circle views when the layout leaves the
        // window.
        circleAnimationViews.filterNotNull().forEach { circleView ->
            circleView.animation?.cancel()
        }
    }

    fun setOnDayButtonClickListener(listener: ScheduleDayClickListener?) {
        onDayButtonClickListener = listener
    }
}
