/*
 * A debug screen listing focus history and notification history from the last seven days, read
 * from two content providers into one text view. loadHistory runs both queries over the same time
 * window and adds one text line per row. A failure in either query is logged and does not stop the
 * other, so the view may show partial text. onCreate loads once, and the update button is wired
 * through ClickDelegate.
 */
package com.samsung.android.forest.config.testmenu;

import android.database.Cursor;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import base.BaseOnboardingActivity;

import com.samsung.android.forest.R;

import java.util.concurrent.TimeUnit;

import log.Logger;

import provider.FocusHistoryUri;
import provider.NotificationHistoryUri;

import testui.ClickDelegate;

public class TestFocusHistoryActivity extends BaseOnboardingActivity {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "TestFocusHistoryActivity";
    public TextView historyView;

    public TestFocusHistoryActivity() {
        super(2);
    }

    public final void loadHistory() {
        StringBuilder message = new StringBuilder();
        // 7 days is 604,800,000 ms. end is read after start, so the window runs up to the later
        // clock reading.
        long start = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        long end = System.currentTimeMillis();
        // Matches rows whose end lies in [start, end). The numbers are written into the selection
        // string, and no selection arguments are passed.
        String selection = "end >= " + start + " and end < " + end;
        try {
            Cursor cursor = getContentResolver().query(FocusHistoryUri.CONTENT_URI, null, selection, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        message.append("History");
                        message.append(' ');
                        message.append(cursor.getLong(cursor.getColumnIndex("start")));
                        message.append(' ');
                        message.append(cursor.getLong(cursor.getColumnIndex("end")));
                        message.append("\n");
                    }
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            // Normal path: the cursor is closed once every row has been read.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        // Uses the same start and end, so both sections cover one interval, filtered on timeStamp
        // instead.
        String selection2 = "timeStamp >= " + start + " and timeStamp < " + end;
        try {
            Cursor cursor2 = getContentResolver().query(NotificationHistoryUri.CONTENT_URI, null, selection2, null, null);
            if (cursor2 != null) {
                try {
                    while (cursor2.moveToNext()) {
                        // The leading newline puts each entry on its own line. After the history
                        // lines, which end in a newline, this leaves a blank line before the first
                        // notification.
                        message.append("\nNotification");
                        message.append(' ');
                        message.append(cursor2.getLong(cursor2.getColumnIndex("timeStamp")));
                    }
                } catch (Throwable th3) {
                    try {
                        cursor2.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                    throw th3;
                }
            }
            if (cursor2 != null) {
                cursor2.close();
            }
        } catch (Exception e2) {
            Logger.error(TAG, e2.getMessage());
        }
        // Runs even if both queries failed, which can leave the view empty.
        this.historyView.setText(message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testmenu_focus_history);
        setTitle("Focus mode test");
        TextView textView = (TextView) findViewById(R.id.db_view);
        this.historyView = textView;
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 32 is SOFT_INPUT_ADJUST_RESIZE, the same resize-on-keyboard mode used by the focus test
        // screen.
        getWindow().setSoftInputMode(32);
        ((Button) findViewById(R.id.update)).setOnClickListener(new ClickDelegate(0, this));
        // Fills the view at start, before the update button is pressed.
        loadHistory();
    }
}
