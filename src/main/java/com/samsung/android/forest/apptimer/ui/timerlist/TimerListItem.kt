/*
 * A timer list row built on the base item view. Its constructor inflates the app timer row layout
 * and makes it the only child of the content container.
 */
package com.samsung.android.forest.apptimer.ui.timerlist

import itemview.BaseItemView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.samsung.android.forest.R

class TimerListItem : BaseItemView {

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null) : super(context, attr, 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.app_timer_list_item, null)
        findViewById<ViewGroup>(R.id.contents_container).run {
            removeAllViews()
            addView(view)
        }
    }
}
