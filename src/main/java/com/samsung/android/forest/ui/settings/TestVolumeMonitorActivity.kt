package com.samsung.android.forest.ui.settings

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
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

@AndroidEntryPoint
class TestVolumeMonitorActivity : BaseLicenseActivity() {
    private val viewModelLazy: TestDataViewModel by viewModels()
    var progressDialog: AlertDialog? = null
    var dbView: TextView? = null
    var dummyDataCheckBox: CheckedTextView? = null
    var dummyDataState = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testmenu_voluemonitor)
        title = "Volume monitor test"
        val mIntent = intent
        dbView = findViewById(R.id.db_view)
        dbView?.setMovementMethod(ScrollingMovementMethod.getInstance())
        lifecycleScope.launch {
            // This runs on every creation, so each launch flips the dummy data state.
            updateDummyDataSwitch(this@TestVolumeMonitorActivity)
        }
    }

    val viewModel: TestDataViewModel get() = viewModelLazy

    /** Flips the dummy volume data on or off (see the companion's form). */
    suspend fun updateDummyDataSwitch() = updateDummyDataSwitch(this)

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Queries the volume monitor provider twice and shows the daily fields followed by the weekly
     * data.
     */
    fun showVolumeData() {
        val context = viewModel.context
        val strBuilder = StringBuilder()
        try {
            val bundle = context.contentResolver.call(
                VolumeMonitorUris.volumeMonitorUri,
                "getVolumeData()",
                "weeklyDetailData",
                null
            )
            // A null bundle or missing key throws NullPointerException, which the catch below does
            // not handle.
            val details = bundle!!.getString("weeklyDetailData")!!

            // save to string builder
            val tempStr = details.split("#".toRegex()).toTypedArray()
            strBuilder.append("OneDay:\n")
            for (i in 0..6) {
                strBuilder.append(tempStr[i]).append('\n')
            }
            val bundle1 = context.contentResolver.call(
                VolumeMonitorUris.volumeMonitorUri,
                "getVolumeData()",
                "weeklyVolumeData",
                null
            )
            val weeklyAppUsage = bundle1!!.getString("weeklyVolumeData")

            // save to string builder
            strBuilder.append("\nOneWeek:\n")
            strBuilder.append(weeklyAppUsage).append('\n')
        } catch (e: IllegalArgumentException) {
            LogHelper.error("Provider is not existed")
        }
        // Blank only when the first query failed. If the second fails, the daily part is still
        // shown.
        if (strBuilder.isBlank()) {
            Toast.makeText(this, R.string.test_volumemonitor_no_existed_provider, Toast.LENGTH_SHORT)
                .show()
        } else {
            dbView!!.text = strBuilder
        }
    }

    companion object {
        /**
         * Toggles the dummy data: if on, it is turned off and unchecked; otherwise test data is
         * seeded and the box is checked.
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
