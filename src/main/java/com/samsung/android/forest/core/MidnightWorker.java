/*
 * Runs one midnight maintenance job, chosen by the caller string stored in the worker's input data
 * under "key_mid_night_worker". The five jobs are: delete bedtime rows older than the retention
 * window, apply goals, prune uninstalled packages from app timers, send the routine alarm, or
 * start focus summary work. A null, empty or unrecognised caller returns failure without running
 * anything. Each recognised caller runs its job synchronously on the worker thread and then
 * returns success.
 */
package com.samsung.android.forest.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import analytics.Analytics;

import angle.AngleUtils;

import applabel.AppLabelUtil;

import apptimer.AppTimerConstants;
import apptimer.AppTimerManager;
import apptimer.PackageRemovalPredicate;

import bedtime.BedtimeContract;

import focusdata.FocusDataHelper;

import focusstate.WorkScheduler;

import goal.GoalUtils;

import logging.LogWrapper;
import logging.Logger;

import packagecheck.InstalledPackageChecker;

import retention.RetentionConfig;

import routine.RoutineChecker;

import timerrepository.TimerRepository;

import timerstore.TimerStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MidnightWorker extends Worker {
    public static final String TAG = AngleUtils.class.getSimpleName();
    public static final ArrayList workerCallers = new ArrayList();

    public MidnightWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Analytics.checkNotNullParameter(context, "context");
        Analytics.checkNotNullParameter(workerParameters, "workerParams");
    }

    @Override
    public final Result doWork() {
        Data inputData = getInputData();
        String string = inputData.getString("key_mid_night_worker");
        // Null and empty input both give a length of 0, so the two cases share the failure path
        // below.
        int length = string != null ? string.length() : 0;
        String str = TAG;
        if (length == 0) {
            Logger.debug(str, "Midnight worker caller is null");
            Result failure = Result.failure();
            Analytics.checkNotNullExpressionValue(failure, "failure()");
            return failure;
        }
        LogWrapper.debug(str, "Midnight worker caller is " + string);
        switch (string) {
            case "value_mid_night_bed_time": {
                Context applicationContext = getApplicationContext();
                long offset = AppLabelUtil.getOffset(System.currentTimeMillis(), 0, 0);
                // The cutoff date is today's offset shifted back by
                // RetentionConfig.RETENTION_DAYS, and every row whose date compares at or below it
                // is deleted.
                String selection = "date <= " + AppLabelUtil.getDateOffset(-RetentionConfig.RETENTION_DAYS, offset);
                Logger.debug("a", "clean up expired bedtime schedule if " + selection);
                ContentResolver contentResolver = applicationContext.getContentResolver();
                Uri contentUri = BedtimeContract.CONTENT_URI;
                // The cutoff is written straight into the selection text, so no selection
                // arguments are passed.
                contentResolver.delete(contentUri, selection, null);
                // Observers registered on the bedtime URI are notified after the delete so they
                // can reload.
                contentResolver.notifyChange(contentUri, null);
                Logger.debug("a", "cleaned up all expired bedtime schedule");
                break;
            }
            case "value_mid_night_goal": {
                Context applicationContext2 = getApplicationContext();
                Analytics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
                GoalUtils.applyGoal(applicationContext2);
                break;
            }
            case "value_mid_night_app_timer": {
                AppTimerManager appTimerManager = new AppTimerManager(getApplicationContext());
                Logger.debug("k", "updateRemovedPackagesOfAllTimer()");
                Iterator it = ((List<AppTimerConstants>) appTimerManager.timers.getAllTimers()).iterator();
                while (it.hasNext()) {
                    AppTimerConstants appTimerConstants = (AppTimerConstants) it.next();
                    // The package count is taken before pruning so the code below can tell whether
                    // anything was removed.
                    int size = appTimerConstants.packages.size();
                    Context context = appTimerManager.context;
                    Analytics.checkNotNullParameter(context, "context");
                    CopyOnWriteArrayList packages = appTimerConstants.packages;
                    // Drop the packages that have been removed from the device
                    InstalledPackageChecker installedPackageChecker = new InstalledPackageChecker(2, context);
                    // Removing in place from a CopyOnWriteArrayList does not disturb readers that
                    // are iterating the same list.
                    packages.removeIf(new PackageRemovalPredicate(0, installedPackageChecker));
                    // A timer left with no packages is removed by its id rather than saved empty.
                    if (packages.size() == 0) {
                        AppTimerManager.removeTimers(context, new Integer[]{Integer.valueOf(appTimerConstants.getId())});
                    } else if (size != packages.size()) {
                        TimerStore timerStore = appTimerManager.timers;
                        ((TimerRepository) timerStore.repository).updateTimer(appTimerConstants);
                        appTimerManager.saveTimer(appTimerConstants);
                    }
                }
                // Flush is called once, after every timer has been processed.
                appTimerManager.flush();
                break;
            }
            case "value_mid_night_send_alarm":
                RoutineChecker.sendAlarm(getApplicationContext());
                break;
            case "value_mid_night_focus_summary": {
                FocusDataHelper focusDataHelper = new FocusDataHelper(getApplicationContext());
                WorkScheduler workScheduler = WorkScheduler.INSTANCE;
                workScheduler.startWork(0, focusDataHelper.summaryDatabase);
                break;
            }
            // An unknown caller is logged and reported as failure, so WorkManager records the run
            // as failed.
            default: {
                Logger.debug(str, "WorkManager result is failure ".concat(string));
                Result failure = Result.failure();
                Analytics.checkNotNullExpressionValue(failure, "failure()");
                return failure;
            }
        }
        Logger.debug(str, "WorkManager result is success ".concat(string));
        Result success = Result.success();
        Analytics.checkNotNullExpressionValue(success, "success()");
        return success;
    }
}
