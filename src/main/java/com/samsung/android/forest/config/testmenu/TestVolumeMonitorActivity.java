/*
 * Test screen that reads weekly volume data from a content provider through ContentResolver.call
 * and prints it into a scrollable text view. onCreate wires three buttons and a checkbox to
 * TestMenuClickListener, each with its own number. It also wires a spinner to
 * SpinnerItemSelectedListener and loads the data once. Output accumulates in a shared
 * StringBuilder across calls.
 */
package com.samsung.android.forest.config.testmenu;

import listener.SpinnerItemSelectedListener;

import base.BaseActivity;

import volume.VolumeDataContract;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.forest.R;

import f.k_2;

import settings.DummyDataSettings;

import testmenu.TestMenuClickListener;

public class TestVolumeMonitorActivity extends BaseActivity {
    public static final int DEFAULT_SELECTION = 0;
    public int selectedIndex;
    public CheckedTextView dummyAudioCheckBox;
    public TextView dbView;
    /**
     * Never cleared here, so each showWeeklyData call appends to the text already shown.
     */
    public final StringBuilder outputBuilder = new StringBuilder();
    public Spinner spinner;
    public k_2 dialog;

    public final void showWeeklyData() {
        CharSequence charSequence;
        StringBuilder builder = this.outputBuilder;

        try {
            // A limit of 8 yields at most eight parts, and only the first seven are printed.
            // Example: "a#b#c#d#e#f#g#h#i" prints a to g, leaving "h#i" unused. Fewer than seven
            // parts throws ArrayIndexOutOfBoundsException, which this method does not catch.
            String[] parts = getContentResolver().call(VolumeDataContract.CONTENT_URI, "getVolumeData()", "weeklyDetailData", null).getString("weeklyDetailData").split("#", 8);
            builder.append("OneDay:\n");
            for (int i = 0; i < 7; i++) {
                builder.append(parts[i]);
                builder.append('\n');
            }
            String weeklyVolume = getContentResolver().call(VolumeDataContract.CONTENT_URI, "getVolumeData()", "weeklyVolumeData", null).getString("weeklyVolumeData");
            StringBuilder weeklyText = builder.append("\nOneWeek:\n").append(weeklyVolume).append('\n');
            dbView.setText(weeklyText);
        } catch (IllegalArgumentException e) {
            charSequence = getText(R.string.test_volumemonitor_no_existed_provider);
            Toast.makeText(this, charSequence, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_testmenu_voluemonitor);
        setTitle("Volume monitor test");
        getIntent();
        dbView = (TextView) findViewById(R.id.db_view);
        dbView.setMovementMethod(ScrollingMovementMethod.getInstance());
        ((Button) findViewById(R.id.set_dbdata)).setOnClickListener(new TestMenuClickListener(this, 0));
        ((Button) findViewById(R.id.clear)).setOnClickListener(new TestMenuClickListener(this, 1));
        // Must come after dbView is assigned, since showWeeklyData writes into it.
        showWeeklyData();
        spinner = (Spinner) findViewById(R.id.db_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.notification_test_spinner_array, android.R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);
        // The spinner's entries come from notification_test_spinner_array, and the listener
        // receives this activity.
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(2, this));
        ((Button) findViewById(R.id.send)).setOnClickListener(new TestMenuClickListener(this, 2));
        CheckedTextView checkedTextView = findViewById(R.id.create_dummy_audio_data);
        dummyAudioCheckBox = checkedTextView;
        // The checkbox starts from the stored DummyDataSettings value, so it matches the setting
        // each time the screen opens.
        checkedTextView.setChecked(DummyDataSettings.instance.isEnabled(this));
        dummyAudioCheckBox.setOnClickListener(new TestMenuClickListener(this, 3));
    }
}
