/*
 * Gathers what memory sizing needs from a context: the ActivityManager, a ServiceHub built from
 * the display metrics, and a scale factor.
 */
package app.memory;

import android.app.ActivityManager;
import android.content.Context;

import app.service.ServiceHub;

public final class MemorySizeCalculator {
   public final Context context;
   public float memoryScale;
   public final ActivityManager activityManager;
   public final ServiceHub screenSpec;

   public MemorySizeCalculator(Context context) {
      this.memoryScale = 1.0F;
      this.context = context;
      this.activityManager = (ActivityManager)context.getSystemService("activity");
      this.screenSpec = new ServiceHub(29, context.getResources().getDisplayMetrics());
      // Low-RAM devices get scale 0 instead of the default 1.
      if(this.activityManager.isLowRamDevice()) {
         this.memoryScale = 0.0F;
      }

   }
}
