/*
 * Hosts the app timer selection screen for widgets: it sets the title and layout and turns off the
 * home-as-up button.
 */
package com.samsung.android.forest.apptimer.widget.settings

import base.BaseActivity2
import android.os.Bundle
import com.samsung.android.forest.R

class AppTimerWidgetSelectActivity : BaseActivity2() {

    override fun enableHomeAsUpButton(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.main_menu_app_timers)
        setContentView(R.layout.activity_app_timer_select)
    }
}
