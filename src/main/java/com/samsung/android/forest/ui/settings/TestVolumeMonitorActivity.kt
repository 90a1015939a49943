/*
 * Provides a test screen for volume-monitor data. It reads daily and weekly data from a content
 * provider into a scrolling text view, lets the user pick a loudness level from a spinner, and
 * toggles dummy audio data. Each button and the checkbox hand their clicks to
 * TestMenuClickListener with numbers 0 to 3. After the views are found, a coroutine sets the
 * checkbox from the stored switch. The companion's updateDummyDataSwitch then flips the switch and
 * the box together.
 */
package com.samsung.android.forest.ui.settings

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.CheckedTextView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.logging2.LogHelper
import app.permission.VolumeMonitorUris
import app.forest.account.TestDataViewModel
import app.settings.TestMenuClickListener

@AndroidEntryPoint
class TestVolumeMonitorActivity : BaseLicenseActivity() {
    private val viewModelLazy: TestDataViewModel by viewModels()
    var clearDialog: AlertDialog? = null
    var dbView: TextView? = null
    var dummyDataCheckBox: CheckedTextView? = null
    /**
     * The spinner position, which stays 0 until a selection arrives.
     */
    var selectedLoudnessLevel = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testmenu_voluemonitor)
        title = "Volume monitor test"
        val mIntent = intent
        dbView = findViewById(R.id.db_view)
        dbView?.setMovementMethod(ScrollingMovementMethod.getInstance())
        findViewById<Button>(R.id.set_dbdata).setOnClickListener(TestMenuClickListener(this, 0))
        findViewById<Button>(R.id.clear).setOnClickListener(TestMenuClickListener(this, 1))
        // Runs before the spinner is set up and reads the provider synchronously on the main
        // thread.
        showVolumeData()
        // The chosen position is the loudness level the send button's warning carries.
        findViewById<Spinner>(R.id.db_spinner).apply {
            adapter = ArrayAdapter.createFromResource(context, R.array.notification_test_spinner_array, android.R.layout.simple_spinner_item)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { selectedLoudnessLevel = position }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        findViewById<Button>(R.id.send).setOnClickListener(TestMenuClickListener(this, 2))
        dummyDataCheckBox = findViewById(R.id.create_dummy_audio_data)
        dummyDataCheckBox?.setOnClickListener(TestMenuClickListener(this, 3))
        lifecycleScope.launch {
            // The box shows the stored switch; a tap on it flips the dummy data.
            dummyDataCheckBox?.isChecked = viewModel.dataStore.repository.isDummyDataOn()
        }
    }

    /**
     * Exposes the lazily created view model so the companion's form can reach it.
     */
    val viewModel: TestDataViewModel get() = viewModelLazy

    /** Flips the dummy volume data on or off (see the companion's form). */
    suspend fun updateDummyDataSwitch() = updateDummyDataSwitch(this)

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showVolumeData() {
        val context = viewModel.context
        val strBuilder = StringBuilder()
        try {
            // contentResolver.call throws IllegalArgumentException when no provider matches the
            // URI, and the catch below sends that case to the toast.
            val bundle = context.contentResolver.call(
                VolumeMonitorUris.volumeMonitorUri,
                "getVolumeData()",
                "monthlyDetailData",
                null
            )
            val details = bundle!!.getString("monthlyDetailData")!!

            // save to string builder
            val dailyFields = details.split("#".toRegex()).toTypedArray()
            strBuilder.append("OneDay:\n")
            for (i in 0..6) {
                strBuilder.append(dailyFields[i]).append('\n')
            }
            val weeklyBundle = context.contentResolver.call(
                VolumeMonitorUris.volumeMonitorUri,
                "getVolumeData()",
                "monthlyVolumeData",
                null
            )
            // The weekly string is appended as it is, so a null value shows as the text null.
            val weeklyVolumeData = weeklyBundle!!.getString("monthlyVolumeData")

            // save to string builder
            strBuilder.append("\nOneWeek:\n")
            strBuilder.append(weeklyVolumeData).append('\n')
        } catch (e: IllegalArgumentException) {
            LogHelper.error("Provider is not existed")
        }
        // The builder stays blank only when the failure comes before anything is appended; a
        // failure in the weekly part still shows the daily lines.
        if (strBuilder.isBlank()) {
            Toast.makeText(this, R.string.test_volumemonitor_no_existed_provider, Toast.LENGTH_SHORT)
                .show()
        } else {
            dbView!!.text = strBuilder
        }
    }

    companion object {
        /**
         * Turning the data off only clears the stored switch, while turning it on goes through
         * seedTestData; either way the box is set to match, and dummyDataCheckBox must already
         * have been set by onCreate.
         */
        suspend fun updateDummyDataSwitch(activity: TestVolumeMonitorActivity) {
            val testDataViewModel = activity.viewModel
            if (testDataViewModel.dataStore.repository.isDummyDataOn()) {
                testDataViewModel.dummyDataSwitch.repository.setDummyDataOn(false)
                activity.dummyDataCheckBox!!.isChecked = false
            } else {
                testDataViewModel.seedTestData()
                activity.dummyDataCheckBox!!.isChecked = true
            }
        }
    }
}

/** The volume monitor repository a weekly volume use case reads (= volumeRepository). */
val app.tornetix.usecase.WeeklyVolumeUseCase.repository get() = volumeRepository
