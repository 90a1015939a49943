/*
 * Started-only service that acts on three SCPM actions forwarded by CategoryDataReceiver.
 * Initialize checks consumer support, update runs ScpmTask mode 1 on a new thread, and clear runs
 * ScpmTask mode 0 after a 60-second delay. Each matched action stops the service at once without
 * waiting for background work, and none asks to be restarted.
 */
package com.samsung.android.forest.common.database.scpm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import log.Logger;

import consumer.ScpmTask;
import consumer.ScpmConsumer;

import report.EventRecorder;

public class CategoryDataService extends Service {
    public final String tag = getClass().getSimpleName();

    /**
     * Does nothing on supported devices; otherwise logs, records the event and lets the consumer
     * handle the unsupported case.
     */
    public final void initScpmConsumer() {
        ScpmConsumer scpmConsumer = new ScpmConsumer(getApplicationContext());
        Context applicationContext = getApplicationContext();
        if (!scpmConsumer.isSupported(applicationContext)) {
            Logger.error(tag, "this device doesn't support SCPM consumer");
            EventRecorder.record(getApplicationContext(), "this device doesn't support SCPM consumer");
            Context applicationContext2 = getApplicationContext();
            scpmConsumer.handleUnsupported(applicationContext2);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is refused; the service is meant to be started only.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int onStartCommand(Intent intent, int flag, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Logger.info(tag, "action : ".concat(action));
                // Switching on hashCode, then confirming with equals, guards against hash
                // collisions; a failed match falls through to the error below.
                switch (action.hashCode()) {
                    case -544746992:
                        if (action.equals("com.samsung.android.forest.common.database.scpm.INITIALIZE")) {
                            initScpmConsumer();
                            stopSelf();
                            return START_NOT_STICKY;
                        }
                        break;
                    case 1488554417:
                        if (action.equals("com.samsung.android.scpm.policy.UPDATE.DWB_CATEGORY_DATA")) {
                            // The work runs on its own thread so onStartCommand returns quickly on
                            // the main thread.
                            new Thread(new ScpmTask(this, 1)).start();
                            Logger.info(tag, "handleUpdate thread started.");
                            stopSelf();
                            return START_NOT_STICKY;
                        }
                        break;
                    case -1667588809:
                        if (action.equals("com.samsung.android.scpm.policy.CLEAR_DATA")) {
                            // shutdown right after schedule still lets the delayed task run, as
                            // the executor by default keeps delayed tasks after shutdown, and the
                            // worker thread then ends.
                            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                            executor.schedule(new ScpmTask(this, 0), 60,
                                    TimeUnit.SECONDS);
                            executor.shutdown();
                            stopSelf();
                            return START_NOT_STICKY;
                        }
                        break;
                }
                // Unknown actions are logged and the service stops.
                String TAG = tag;
                Logger.error(TAG, "unexpected intent " + action + ". quit service");
                stopSelf();
            }
        }

        // A null intent or action returns without calling stopSelf.
        return START_NOT_STICKY;
    }
}
