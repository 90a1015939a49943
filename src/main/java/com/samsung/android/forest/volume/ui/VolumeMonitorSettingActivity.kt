/*
 * Hosts the volume monitor settings screen: a switch bar above a preference fragment. onCreate
 * sets the switch from the current monitor state and attaches a listener built with this activity.
 * It adds the fragment only on first creation. putSetting logs and writes an integer global
 * setting. The content padding override removes the preference padding from the base padding.
 */
package com.samsung.android.forest.volume.ui

import A7.SwitchBarListener
import A7.VolumeMonitorSettingFragment

import J5.BaseActivity

import Q6.Logger

import android.graphics.Insets
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.widget.SeslSwitchBar
import androidx.preference.R as PrefR

import com.samsung.android.forest.R

import h6.VolumeMonitorUtils

class VolumeMonitorSettingActivity : BaseActivity() {
    /**
     * Used as the Logger tag by putSetting.
     */
    val tag = "VolumeMonitorSettingActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_volume_monitor_setting)
        setTitle(R.string.volume_monitor_menu_use_turn_on_title)
        val switchBar = findViewById<SeslSwitchBar>(R.id.switch_bar)
        val horizontalPadding = resources.getDimensionPixelSize(PrefR.dimen.sesl_preference_padding_horizontal)
        // Read once at creation, so the switch shows the state as it was when the screen opened.
        val enableMonitor = VolumeMonitorUtils.instance.isVolumeMonitorEnabled(this)

        switchBar.run {
            setChecked(enableMonitor)
            setSessionDescription("")
            // Preference horizontal padding goes on both sides, and top and bottom are 0.
            setPaddingRelative(horizontalPadding, DEFAULT_VALUE, horizontalPadding, DEFAULT_VALUE)
            // The listener is constructed with this activity as its argument.
            a(SwitchBarListener(this@VolumeMonitorSettingActivity))
        }

        // On recreation the fragment manager restores the fragment, so adding it again here would
        // give two copies.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                add(R.id.volume_monitor_setting_fragment, VolumeMonitorSettingFragment())
                commit()
            }
        }
    }

    /**
     * The value comes before the key, the reverse of Settings.Global.putInt; the line is logged
     * before the write.
     */
    fun putSetting(value: Int, key: String) {
        val log = "setSettingsPreferences : $key : $value"
        Logger.info(tag, log)
        Settings.Global.putInt(this@VolumeMonitorSettingActivity.contentResolver, key, value)
    }

    override fun getContentHorizontalPadding(systemBarInsets: Insets): Int {
        val horizontalPadding = resources.getDimensionPixelSize(PrefR.dimen.sesl_preference_padding_horizontal)
        // Example: base 48 and preference padding 24 gives 24; base 16 and 24 gives -8, which the
        // next line turns into 0.
        val basePadding = super.getContentHorizontalPadding(systemBarInsets) - horizontalPadding
        return if (basePadding > 0) basePadding else DEFAULT_VALUE
    }

    companion object {
        /**
         * A plain val, not const; it supplies the 0 paddings here and the request code used by the
         * onboarding redirect.
         */
        val DEFAULT_VALUE = 0
    }
}
