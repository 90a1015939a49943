/*
 * Draws a circular progress indicator in a square frame. updateRing discards any earlier ring and
 * builds a new ProgressRingView whose sweep is the current-to-limit share of a full turn. It
 * colours the ring by condition and either animates it or jumps its animations to the end.
 * setInnerFillCircle stacks plain filled circles on top, and onMeasure sizes the frame and every
 * child from one chosen square side.
 */
package com.samsung.android.forest.common.view.circle

import ringview.CircleView
import ringview.InnerCircleView
import ringview.ProgressRingView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.samsung.android.forest.R

open class CircleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	val innerCircles: Array<InnerCircleView?> = arrayOfNulls(2)
	var ringView: ProgressRingView? = null
	/**
	 * Returns a new params object on every read, so no two added children share one.
	 */
	private val matchParentParams: LayoutParams
		get() {
			val params = LayoutParams(-1, -1)
			params.gravity = 17
			return params
		}

	/**
	 * A condition of -1 only hides the layout and keeps any existing ring. Any other value shows
	 * it: 1 gives the front arc the empty colour, and every other value gives it the bad-status
	 * colour.
	 */
	fun updateRing(condition: Int, limit: Long, current: Long, panelSize: Int, isLargerDevice: Boolean) {
		if (condition != -1) {
			visibility = VISIBLE
			val backColor = context.getColor(R.color.dw_status_good_color)
			val frontColor: Int
			if (condition == 1) {
				frontColor = context.getColor(R.color.dw_data_type_empty_color)
			} else {
				frontColor = context.getColor(R.color.dw_status_bad_color)
			}
			if (ringView != null) {
				removeView(ringView)
			}
			val resId: Int
			// Sizes 1 to 5 each pick their own thickness; any other value gets the same thickness
			// as size 3.
			when (panelSize) {
				1 -> resId = R.dimen.circle_ring_bg_thickness_medium
				2 -> resId = R.dimen.circle_ring_bg_thickness_small
				3 -> resId = R.dimen.circle_ring_bg_thickness
				4 -> resId = R.dimen.circle_ring_bg_thickness_goal
				5 -> resId = R.dimen.circle_ring_bg_thickness_goal_small
				else -> resId = R.dimen.circle_ring_bg_thickness
			}
			val progressThickness = resources.getDimensionPixelSize(resId)
			ringView = ProgressRingView(context, progressThickness)
			ringView!!.setCircleColor(backColor)
			ringView!!.setSecondCircleColor(frontColor)
			addView(ringView, matchParentParams)
			ringView!!.startAngle = -90f
			var sweepAngle = 0f
			// A zero limit keeps the sweep at 0. Otherwise, current 90 and limit 60 give 90 / 60 ×
			// 360 = 540 degrees.
			if (limit != 0L) {
				sweepAngle = current / limit.toFloat() * 360.0f
			}

			// For example, current 300 and limit 100 give 1080, which the check below stores as
			// 720.
			ringView!!.sweepAngle = sweepAngle
			// The ring shows at most two full turns
			if (ringView!!.sweepAngle > 720.0f) {
				ringView!!.sweepAngle = 720.0f
			}

			val secondCircleColor = ringView!!.secondCircleColor
			val first = ringView!!.primaryAnimator
			val second = ringView!!.secondaryAnimator
			// Both animators run only when the getter reports no second colour and the sweep
			// passes one turn, with the secondary taking twice as long. Otherwise only the
			// secondary runs, for 1500 ms.
			if (secondCircleColor == null && ringView!!.sweepAngle > 360.0f) {
				first.setDuration(1500).start()
				second.setDuration(3000).start()
			} else {
				second.setDuration(1500).start()
			}

			if (isLargerDevice) {
				for (circleView in innerCircles) {
				}

				// Jump the animations straight to their final state
				val animCircle = ringView
				if (animCircle != null) {
					val primary = animCircle.primaryAnimator
					// The update listeners are removed before end(), so the primary's final value
					// is not delivered to them.
					primary.removeAllUpdateListeners()
					primary.end()
					animCircle.secondaryAnimator.end()
				}
			}
		} else {
			visibility = GONE
		}
	}

	// Measures as a square sized by the smaller side
	public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
		var parentHeight = MeasureSpec.getSize(heightMeasureSpec)
		val width: Int
		// The division is on integers. 300 wide by 500 tall gives 1, so both sides become 300. 500
		// wide by 300 tall gives 0, so the width takes 300 and the height stays 300. A zero width
		// makes both sides 0.
		if (parentWidth == 0) {
			width = parentWidth
			parentHeight = width
		} else if (parentHeight / parentWidth >= 1) {
			width = parentWidth
			parentHeight = width
		} else {
			width = parentHeight
		}

		var i = 0
		val ignoreHeight = parentHeight
		while (i < getChildCount()) {
			val child = getChildAt(i)
			val params = child.getLayoutParams() as LayoutParams
			if (child.getVisibility() != GONE) {
				val realWidthMeasureSpec: Int
				// A -2 request may use up to the square side, -1 gets exactly that side, and a
				// fixed size is used as given even if it is larger.
				when (params.width) {
					-2 -> realWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
					-1 -> realWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					else -> realWidthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				}

				val realHeightMeasureSpec: Int
				when (params.height) {
					-2 -> realHeightMeasureSpec = MeasureSpec.makeMeasureSpec(ignoreHeight, MeasureSpec.AT_MOST)
					-1 -> realHeightMeasureSpec = MeasureSpec.makeMeasureSpec(ignoreHeight, MeasureSpec.EXACTLY)
					else -> realHeightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				}

				child.measure(realWidthMeasureSpec, realHeightMeasureSpec)
			}

			++i
		}

		setMeasuredDimension(width, ignoreHeight)
	}

	/**
	 * Each call adds another CircleView without removing earlier ones, and the new view draws over
	 * views added before it.
	 */
	fun setInnerFillCircle(color: Int) {
		val circleView = CircleView(context)
		circleView.setCircleColor(color)
		addView(circleView, matchParentParams)
	}

	companion object {
		const val DEFAULT_INDEX = 0
	}
}
