/*
 * An IntentService that rebuilds a DataHolder from each intent's extras and passes it with the
 * application context to SmpHelper.handleCommonAction; intents without extras are ignored.
 */
package com.samsung.android.sdk.smp;

import app.apptimer2.DataHolder;
import app.smp.action.SmpHelper;

import android.app.IntentService;
import android.content.Intent;

public class SmpService extends IntentService {
    public SmpService() {
        super("SmpService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if ((intent != null) && (intent.getExtras() != null)) {
            DataHolder holder = DataHolder.fromBundle(intent.getExtras());
            SmpHelper.handleCommonAction(getApplicationContext(), holder);
        }
    }
}
