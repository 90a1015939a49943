/*
 * Supplies a per-thread value chosen by kind: a Random, a strict HTTP date formatter in GMT, a
 * WeeklyChartAdapter paired with its frame clock for the calling looper thread, or a
 * DefaultThreadLocalValue.
 */
package util.random;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import app.ui.DefaultThreadLocalValue;
import app.ui.WeeklyChartAdapter;
import app.utils.AppUtils;
import concurrent.namedthread.ByteTables;

public final class ThreadLocalInstances extends ThreadLocal {
   public final int kind;

   public ThreadLocalInstances(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final Object initialValue() {
      Object value;
      switch(this.kind) {
      case 0:
         value = new Random();
         break;
      case 1:
         // The US locale keeps day and month names in English, and non-lenient parsing rejects
         // out-of-range fields instead of rolling them over.
         SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
         format.setLenient(false);
         format.setTimeZone(ByteTables.gmtZone);
         value = format;
         break;
      case 2:
         Object shared = WeeklyChartAdapter.shared;
         Choreographer choreographer = Choreographer.getInstance();
         // Kind 2 needs a Looper on the calling thread; the adapter gets that thread's
         // Choreographer and an async Handler on its Looper.
         Looper looper = Looper.myLooper();
         if (looper == null) {
            throw new IllegalStateException("no Looper on this thread");
         }

         Handler handler = Handler.createAsync(looper);
         WeeklyChartAdapter adapter = new WeeklyChartAdapter(choreographer, handler);
         value = AppUtils.combine(adapter, adapter.frameClock);
         break;
      default:
         DefaultThreadLocalValue defaultValue = new DefaultThreadLocalValue();
         value = defaultValue;
      }

      return value;
   }
}
