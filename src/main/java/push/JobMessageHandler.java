/*
 * Runs queued job work on a Looper thread for SmpJobService. Each message carries the
 * JobParameters under JOBPARAMS. handleMessage dequeues work items one by one, turns each intent's
 * extras into a DataHolder for the common action handler, and marks the item complete. When the
 * queue is empty it calls jobFinished without a reschedule if finishWhenEmpty is set; otherwise it
 * returns and leaves the job running.
 */
package push;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.smp.action.SmpHelper;
import app.apptimer2.DataHolder;

import com.bumptech.glide.d_2;
import com.samsung.android.sdk.smp.SmpJobService;

public final class JobMessageHandler extends Handler {
    /**
     * When false, draining the queue returns without calling jobFinished.
     */
    public boolean finishWhenEmpty = true;
    public final SmpJobService service;

    public JobMessageHandler(SmpJobService smpJobService, Looper looper) {
        super(looper);
        this.service = smpJobService;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            JobParameters jobParameters = (JobParameters) message.getData().getParcelable("JOBPARAMS");
            if (jobParameters != null) {
                // Drain all queued work items before finishing the job.
                while (true) {
                    JobWorkItem dequeueWork = jobParameters.dequeueWork();
                    if (dequeueWork != null) {
                        if (dequeueWork.getIntent() != null) {
                            DataHolder fromBundle = DataHolder.fromBundle(dequeueWork.getIntent().getExtras());
                            SmpHelper.handleCommonAction(this.service.getApplicationContext(), fromBundle);
                        }
                        // Items without an intent are still completed, so dequeueWork moves on to
                        // the next one.
                        jobParameters.completeWork(dequeueWork);
                    } else if (this.finishWhenEmpty) {
                        this.service.jobFinished(jobParameters, false);
                        return;
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            d_2.logWarning("SmpJobService", "Error while handling job. " + e.toString());
        }
    }
}
