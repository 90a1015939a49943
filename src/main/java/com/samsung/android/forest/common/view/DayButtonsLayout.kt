/*
 * Builds a row of seven day-of-week toggle buttons, each paired with a circle view that marks
 * selection, and lets the user toggle days by tapping or by dragging across the row. The day order
 * comes from DateRangeFormatter.getDaysOfWeek(), and the indices of dayButtons,
 * circleAnimationViews, dayChecked and buttonTextAppearances all follow it. setCheckedStates and
 * getCheckedButtonStates convert between that order and a bitmask in which a day's bit is its
 * DayOfWeek value modulo 7, so Sunday is bit 0. dispatchTouchEvent maps each touch to a column and
 * calls performClick on the buttons a drag crosses. drawDirection, directionLocked and
 * lastTouchedIndex carry the drag state from one touch event to the next.
 */
package com.samsung.android.forest.common.view

import F5.DayClickListener
import J6.PackageIds
import O6.DateRangeFormatter
import O6.LayoutDirectionUtils
import Q6.Logger
import T6.CircleAnimationView
import T6.DayButtonClickListener
import T6.SelectionAnimatorListener
import T6.ValueUpdateListener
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
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

/**
 * Created from XML attributes; the init block inflates the row and wires every button before any
 * caller can set state.
 */
class DayButtonsLayout(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private val logTag = "DayButtonsLayout"

    /**
     * Direction of the current drag: 1 when the touched index grew, -1 when it shrank, and 0
     * before any move or after ACTION_UP resets it.
     */
    private var drawDirection = 0

    /**
     * Set after each column change in a drag. While it is set, the previous column is not clicked
     * again on the next step in the same direction. A reversal or a new ACTION_DOWN clears it, and
     * the column just left is then clicked again.
     */
    private var directionLocked: Boolean = false

    /**
     * Start and end fractions of the latest selection animation: 0 to 1 when showing, 1 to 0 when
     * hiding. Each startSelectionMarkAnimator call overwrites them.
     */
    private var animationStart: Float = 0.0f

    private var animationEnd: Float = 1.0f

    var dayButtonClickListener: DayButtonClickListener? = null

    var pendingIndex: Int? = null

    /**
     * Checked flag per display index; init sets every entry to false and setCheckedStates refills
     * it.
     */
    val dayChecked: BooleanArray = BooleanArray(VALUES_COUNT)

    /**
     * Column index from the previous touch event; -1 until the first ACTION_DOWN.
     */
    var lastTouchedIndex: Int = -1

    /**
     * Resting text style per index: the holiday style for Sunday, the regular day style otherwise.
     * It is restored when a day shows as unchecked.
     */
    private var buttonTextAppearances: IntArray = IntArray(VALUES_COUNT)

    private val inflatedView: View

    /**
     * Checked flags keyed by index; only setCheckedStates writes them.
     */
    private val checkedStates: SparseBooleanArray

    lateinit var dayButtons: Array<ToggleButton?>

    lateinit var circleAnimationViews: Array<CircleAnimationView?>

    private val interpolator: PathInterpolator

    init {
        // Lets this ViewGroup run its own drawing instead of skipping it, which is the default for
        // layouts.
        setWillNotDraw(false)

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated with attachToRoot false and added explicitly just below.
        inflatedView = inflater.inflate(R.layout.day_buttons_layout, this, false)
        checkedStates = SparseBooleanArray()

        addView(inflatedView)

        val buttonStartId: Int = R.id.day_0

        val dayOfWeekList: MutableList<DayOfWeek> = DateRangeFormatter.getDaysOfWeek()

        val buttonTextStyleList: MutableList<Int> = mutableListOf()

        // Sunday gets the holiday style wherever it falls in the locale's week order.
        dayOfWeekList.forEach { dayOfWeek ->
            val textStyle = if (dayOfWeek == DayOfWeek.SUNDAY)
                R.style.DwTextScheduleHoliday
            else
                R.style.DwTextScheduleDay

            buttonTextStyleList.add(textStyle)
        }

        buttonTextAppearances = buttonTextStyleList.toIntArray()

        // Button ids are read as consecutive integers starting at day_0, so day_0 through day_6
        // must have sequential ids for every lookup to succeed.
        dayButtons = Array(VALUES_COUNT) {
            findViewById<ToggleButton>(buttonStartId + it)
        }

        circleAnimationViews = Array(VALUES_COUNT) {
            CircleAnimationView(context)
        }
        // Set when a button id is missing. The loop stops there, and the circle views are then
        // never attached.
        var isDayOfWeekViewInflateFailed = false

        for ((index, btn) in dayButtons.withIndex()) {
            if (btn == null) {
                isDayOfWeekViewInflateFailed = true
                break
            }

            // The tag keeps the button's index so its position can be read back from the view
            // itself.
            btn.tag = index
            btn.isChecked = false
            btn.isEnabled = true
            dayChecked[index] = false
            // Buttons start unselected and enabled, so each starts with the not-selected
            // description.
            updateStateDescription(index, false, true)

            val narrowText: CharSequence

            val dayOfWeek = dayOfWeekList[index]

            val letterPart =
                dayOfWeek.getDisplayName(TextStyle.NARROW_STANDALONE, Locale.getDefault())

            val fullPart =
                dayOfWeek.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())

            // The narrow one-letter name is shown in every toggle state; the full name becomes the
            // accessibility content description.
            narrowText = SpannableString(letterPart)

            btn.setTextAppearance(buttonTextAppearances[index])

            btn.text = narrowText
            btn.textOn = narrowText
            btn.textOff = narrowText
            btn.contentDescription = fullPart

            val defaultSize =
                resources.getDimensionPixelSize(R.dimen.schedule_toggle_btn_text_size)

            val maxScale = MAX_TEXT_SCALE

            val originalTextSize = defaultSize.toFloat()

            val systemScale = context.resources.configuration.fontScale

            // Worked example: defaultSize 30 px at fontScale 1.5 gives 30 / 1.5 * 1.2 = 24. At
            // fontScale 0.9 the cap does not apply and the size stays 30.
            val limitedScale = min(systemScale, maxScale)

            // 시스템 글꼴 배율을 최대 1.2배까지만 반영
            val readjustedTextSize = (originalTextSize / systemScale) * limitedScale

            // Rounded up, so a fractional result never sets the text below the computed size.
            val ceilingValue = ceil(readjustedTextSize).toInt()

            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ceilingValue.toFloat())

            val dayIndex = index

            // Each button gets its own listener holding its index and this layout; the drag code
            // below reaches these listeners through performClick.
            btn.setOnClickListener(DayClickListener(dayIndex, 2, btn, this))
        }

        if (!isDayOfWeekViewInflateFailed) {
            // The toggle-width dimension sets the height of every circle view.
            val heightPadding: Int =
                context.resources.getDimensionPixelSize(R.dimen.day_buttons_layout_toggle_width)

            val circleAnimationViewLayoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, heightPadding)

            // Circle views are added after the inflated row, so they draw over it, and they start
            // hidden until a day is checked. All of them share one LayoutParams instance.
            for ((index, animationView) in circleAnimationViews.withIndex()) {
                animationView?.setToggleButton(dayButtons[index])
                addView(animationView, circleAnimationViewLayoutParams)
                animationView?.visibility = View.GONE
            }
        }

        invalidate()

        interpolator = PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels any view Animation still attached to a circle view when the layout leaves the
        // window.
        circleAnimationViews.filterNotNull().forEach { view ->
            val animator = view.animation

            if (animator != null) {
                animator.cancel()
            }
        }
    }

    /**
     * Sets the accessibility state text; disabled takes priority over selected. It reads
     * dayButtons, so it can run only after that array is built.
     */
    fun updateStateDescription(index: Int, selected: Boolean, enabled: Boolean) {

        val toggleButton: ToggleButton? = dayButtons[index]

        toggleButton?.stateDescription = when {
            !enabled -> resources.getString(R.string.disabled_description)
            selected -> resources.getString(R.string.selected_description)
            else -> resources.getString(R.string.not_selected_description)
        }
    }

    /**
     * Plays the show animation (300 ms, 0 to 1) or the hide animation (200 ms, 1 to 0) for one
     * day's circle, running scale and alpha animators together on the shared curve. It returns
     * early if either view at the index is null. A disabled button gets its state description
     * updated but no animation.
     */
    fun startSelectionMarkAnimator(index: Int, isShowAnim: Boolean) {
        Logger.debug(logTag, "setSelectionMarkAnimator = $index , isShowAnim = $isShowAnim")

        val toggleButton: ToggleButton = dayButtons[index] ?: return
        val circleAnimationView: CircleAnimationView = circleAnimationViews[index] ?: return

        updateStateDescription(index, isShowAnim, toggleButton.isEnabled)

        if (!toggleButton.isEnabled) return

        val animationDuration: Long

        if (isShowAnim) {
            animationStart = 0.0f
            animationEnd = 1.0f
            animationDuration = 300L
        } else {
            animationStart = 1.0f
            animationEnd = 0.0f
            animationDuration = 200L
        }

        val scaleAnimator: ValueAnimator = ValueAnimator.ofFloat(animationStart, animationEnd).apply {
            duration = animationDuration
            interpolator = this@DayButtonsLayout.interpolator
            addUpdateListener(ValueUpdateListener(toggleButton, isShowAnim, circleAnimationView, 0))
            // Only the scale animator has the end listener, so end handling runs once per
            // selection change, not twice.
            addListener(SelectionAnimatorListener(circleAnimationView, this@DayButtonsLayout, toggleButton))
        }

        val alphaAnimator: ValueAnimator = ValueAnimator.ofFloat(animationStart, animationEnd).apply {
            duration = animationDuration
            interpolator = this@DayButtonsLayout.interpolator
            addUpdateListener(ValueUpdateListener(toggleButton, isShowAnim, circleAnimationView, 1))
        }

        val animatorSet: AnimatorSet = AnimatorSet().apply {
            playTogether(scaleAnimator, alphaAnimator)
        }

        animatorSet.start()
    }

    /**
     * Inverse of getCheckedButtonStates. Example: days = 0b11 checks Sunday (bit 0) and Monday
     * (bit 1) at whatever indices they hold in the display order.
     */
    fun setCheckedStates(days: Int) {
        // 요일 값 % 7 (일요일 = 0) 위치의 비트로 선택 여부를 판단
        DateRangeFormatter.getDaysOfWeek().forEachIndexed { index, dayOfWeek ->
            dayChecked[index] = (days and (1 shl (dayOfWeek.value % DEFAULT_DAY_SHIFT))) == (1 shl (dayOfWeek.value % DEFAULT_DAY_SHIFT))
        }

        // The return inside this lambda leaves setCheckedStates itself at the first missing
        // button, so later indices are not updated.
        dayChecked.forEachIndexed { index, checked ->
            val dayBtn: ToggleButton = dayButtons[index] ?: return

            checkedStates.put(index, checked)
            dayBtn.isChecked = checked

            // A checked but disabled button looks unchecked, with a hidden circle and its resting
            // style, although isChecked stays true.
            if (checked && dayBtn.isEnabled) {
                circleAnimationViews[index]?.visibility = VISIBLE
                dayBtn.setTextAppearance(R.style.DwTextScheduleSelected)
            } else {
                circleAnimationViews[index]?.visibility = GONE
                dayBtn.setTextAppearance(buttonTextAppearances[index])
            }
        }
    }

    /**
     * Works out the touched column on every event and toggles buttons itself before passing the
     * event on. While the layout is disabled, it consumes every touch without dispatching it to
     * children.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return true
        }

        val actionMasked: Int = event.actionMasked

        // Columns are equal sevenths of the width. For example, width 700 gives 100 px columns, so
        // x = 250 is column 2, or column 4 in RTL.
        val widthPerChild = width / 7

        // 터치 X 좌표를 버튼 칸 너비로 나누어 칸 인덱스를 구함
        val logicalWeekdayIndex = event.x.toInt() / widthPerChild

        // RTL 레이아웃에서는 좌우가 반전되므로 인덱스를 뒤집음
        var touchedIndex = if (LayoutDirectionUtils.isRtl()) {
            (VALUES_COUNT - 1) - logicalWeekdayIndex
        } else {
            logicalWeekdayIndex
        }

        // 인덱스를 0~6 범위로 제한
        touchedIndex = PackageIds.clamp(touchedIndex, MINIMUM_DAY_INDEX, MAXIMUM_DAY_INDEX)
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 트래킹 세션 초기화
                directionLocked = false
                lastTouchedIndex = touchedIndex
            }

            MotionEvent.ACTION_MOVE -> {
                // Acts only when the finger enters a new column. LTR example: DOWN in 1, then MOVE
                // to 2 clicks 1 and 2. MOVE to 3 clicks only 3 because of the lock. MOVE back to 2
                // clears the lock and clicks 3, then 2.
                if (lastTouchedIndex != touchedIndex) {
                    // 인덱스가 증가하는 방향으로 이동
                    if (lastTouchedIndex < touchedIndex) {
                        // 이동 방향이 바뀌면 잠금을 해제
                        if (drawDirection == -1) directionLocked = false
                        drawDirection = 1
                    }
                    // 인덱스가 감소하는 방향으로 이동
                    else {
                        if (drawDirection == 1) directionLocked = false
                        drawDirection = -1
                    }

                    if (!directionLocked) {
                        dayButtons[lastTouchedIndex]?.performClick()
                    }

                    // A fast move can skip columns. The columns strictly between the old and new
                    // index are clicked in travel order, so a move from 1 to 4 clicks 2 and 3
                    // before 4.
                    if (abs(lastTouchedIndex - touchedIndex) > 1) {
                        if (drawDirection == 1) {
                            // 건너뛴 버튼들을 차례로 토글
                            for (i in lastTouchedIndex + 1 until touchedIndex) {
                                dayButtons[i]?.performClick()
                            }
                        } else {
                            // 건너뛴 버튼들을 역순으로 토글
                            for (i in lastTouchedIndex - 1 downTo touchedIndex + 1) {
                                dayButtons[i]?.performClick()
                            }
                        }
                    }

                    dayButtons[touchedIndex]?.performClick()
                    lastTouchedIndex = touchedIndex
                    directionLocked = true
                }
            }

            MotionEvent.ACTION_UP -> {
                // After a MOVE, lastTouchedIndex usually equals the current column, so this runs
                // only when the release lands in another column. Unlike MOVE, the range
                // includes the release column. With no prior move, drawDirection is 0 and nothing
                // is clicked.
                if (abs(lastTouchedIndex - touchedIndex) >= 1) {
                    if (drawDirection == 1) {
                        for (i in lastTouchedIndex + 1..touchedIndex) {
                            dayButtons[i]?.performClick()
                        }
                    } else if (drawDirection == -1) {
                        for (i in lastTouchedIndex - 1 downTo touchedIndex) {
                            dayButtons[i]?.performClick()
                        }
                    }
                }
                // Clearing both fields ends the drag, so the next gesture starts unlocked with no
                // direction.
                directionLocked = false
                drawDirection = 0
            }
        }

        // A tap that stays in one column toggles nothing above; its click reaches the child button
        // through this normal dispatch.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Builds the mask from live button states, counting only buttons that are both checked and
     * enabled. With a Monday-first week, checked Monday (1) and Sunday (7 % 7 = 0) give 0b11 = 3.
     */
    fun getCheckedButtonStates(): Int {
        val startWeek: MutableList<DayOfWeek> = DateRangeFormatter.getDaysOfWeek()

        return dayButtons.foldIndexed(0) { index, checkedBits, button ->
            if (button != null && button.isChecked && button.isEnabled) {
                val dayValue = startWeek[index].value

                checkedBits or (1 shl (dayValue % DEFAULT_DAY_SHIFT))
            } else {
                checkedBits
            }
        }
    }

    /**
     * Disabling makes dispatchTouchEvent swallow all touches, so no button can be toggled.
     */
    fun setEnabledBtn(isEnable: Boolean) {
        isEnabled = isEnable
        isClickable = isEnable
    }

    fun setOnDayButtonClickListener(listener: DayButtonClickListener?) {
        dayButtonClickListener = listener
    }

    companion object {
        private const val VALUES_COUNT: Int = 7

        private const val MINIMUM_DAY_INDEX: Int = 0

        private const val MAXIMUM_DAY_INDEX: Int = 6

        private const val MAX_TEXT_SCALE: Float = 1.2f

        /**
         * Modulus that maps DayOfWeek values 1..7 onto bits 1..6 and 0, putting Sunday at bit 0.
         */
        private const val DEFAULT_DAY_SHIFT: Int = 7
    }
}
