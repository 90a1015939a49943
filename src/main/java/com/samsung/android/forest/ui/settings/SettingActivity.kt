package com.samsung.android.forest.ui.settings

import android.graphics.Insets
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import insight.UsageViewModel

@AndroidEntryPoint
class SettingActivity : BaseLicenseActivity() {
    private val tag = "SettingActivity"
    private val viewModel: UsageViewModel by viewModels()
    private val touchBounds = Rect()
    lateinit var extraString: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.settings_title)
        // The settings list; on recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, app.settings.SettingsFragment())
                .commit()
        }
        lifecycleScope.launch {
            // Shown only when both checks hold. It is not cancelable, so the user must press OK,
            // which clears the error and calls clearMinorAccountChange.
            if(User.Minor.isMinorPreviouslyWithoutAccountChanged() && viewModel.isMinorPrevError()){
                AlertDialog.Builder(this@SettingActivity, R.style.DialogStyle)
                    .setTitle(R.string.minor_mode_setting_delayed_title_popup)
                    .setMessage(R.string.minor_mode_setting_delayed_message_popup)
                    .setPositiveButton(R.string.app_ok) { dialog, id ->
                        viewModel.clearMinorPrevError()
                        viewModel.clearMinorAccountChange()
                    }
                    .setCancelable(false)
                    .create()
                    .show()
            }
        }
    }

    /**
     * Insets are ignored here; the base handling is not run.
     */
    override fun onApplyWindowInsets(insets: Insets?) {
        //do nothing
    }

    /**
     * Releasing a touch outside the window's visible area acts as Back. The bounds are measured on
     * the first ACTION_UP only and then reused.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (touchBounds.isEmpty) {
                window.decorView.getLocalVisibleRect(touchBounds)
            }
            if (!touchBounds.contains(event.x.toInt(), event.y.toInt())) {
                onBackPressed()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/** Whether applying the minor's changed account state failed earlier (see [User.Minor]). */
private fun insight.UsageViewModel.isMinorPrevError(): Boolean = User.Minor.prevError

/** The user saw the delay note: the failure is cleared. */
private fun insight.UsageViewModel.clearMinorPrevError() {
    User.Minor.prevError = false
}

/** The delayed change is taken as applied. */
private fun insight.UsageViewModel.clearMinorAccountChange() {
    User.Minor.withoutAccountChanged = false
}
