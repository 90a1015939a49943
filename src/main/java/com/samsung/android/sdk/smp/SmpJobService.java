/*
 * Runs scheduled jobs away from the main thread. onCreate starts a dedicated HandlerThread and
 * binds a JobMessageHandler to its looper. onStartJob forwards each job as a message whose what is
 * the job id and whose data holds the JobParameters under "JOBPARAMS". onDestroy drops the handler
 * and quits the looper. onStopJob asks the scheduler to reschedule only jobs in the marketing
 * range.
 */
package com.samsung.android.sdk.smp;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.d_2;

import push.JobMessageHandler;

public class SmpJobService extends JobService {
   public static final int DEFAULT_FLAGS = 0;
   /**
    * Volatile, so a null written in onDestroy is seen by threads that read these fields afterward.
    */
   public volatile JobMessageHandler handler;
   public volatile Looper looper;

   @Override
   public final void onCreate() {
      super.onCreate();
      d_2.logDebug("SmpJobService", "onCreate");
      HandlerThread thread = new HandlerThread("SmpJobService");
      thread.start();
      this.looper = thread.getLooper();
      this.handler = new JobMessageHandler(this, this.looper);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      d_2.logDebug("SmpJobService", "onDestroy");
      if(this.handler != null) {
         this.handler.finishWhenEmpty = false;
         this.handler = null;
      }

      if(this.looper != null) {
         // Quitting the looper discards messages still queued, so jobs not yet handled are not
         // run.
         this.looper.quit();
         this.looper = null;
      }

   }

   @Override
   public final boolean onStartJob(JobParameters parameters) {
      boolean result;
      if(this.handler == null) {
         d_2.logWarning("SmpJobService", "already destroyed");
         result = true;
      } else {
         Message message = this.handler.obtainMessage();
         message.what = parameters.getJobId();
         Bundle bundle = new Bundle();
         bundle.putParcelable("JOBPARAMS", parameters);
         message.setData(bundle);
         this.handler.sendMessage(message);
         // Returning true tells JobScheduler the job is still running, so it stays active until
         // jobFinished is called for it. The branch with a null handler also returns true.
         result = true;
      }

      return result;
   }

   @Override
   public final boolean onStopJob(JobParameters parameters) {
      d_2.logInfoMessage("SmpJobService", "onStopJob - " + parameters.getJobId());
      int jobId = parameters.getJobId();
      // Marketing jobs use ids in [9001000, 9002000) once the upper digits are dropped.
      int baseId = jobId % 10000000;
      boolean result;
      if(9001000 <= baseId && baseId < 9002000) {
         d_2.logInfoMessage("SmpJobService", "[" + jobId + "] reschedule marketing job");
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
