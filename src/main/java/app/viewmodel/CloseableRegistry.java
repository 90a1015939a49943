/*
 * Registry whose closeAll must run on the main thread and returns normally only while its set is
 * empty.
 */
package app.viewmodel;

import android.os.Looper;

import schema.SchemaUtils;

import threads.MainThreadHolder;

import java.util.HashSet;
import java.util.Iterator;

public final class CloseableRegistry {
   public final HashSet closeables = new HashSet();

   public final void closeAll() {
      // The main thread is looked up once and cached
      if(MainThreadHolder.mainThread == null) {
         MainThreadHolder.mainThread = Looper.getMainLooper().getThread();
      }

      // Any thread other than the main looper's gets IllegalStateException before the set is
      // touched.
      if(Thread.currentThread() != MainThreadHolder.mainThread) {
         throw new IllegalStateException("Must be called on the Main thread.");
      }

      Iterator iterator = this.closeables.iterator();
      // Any element at all makes closeAll throw the exception that SchemaUtils.unexpectedElement
      // builds.
      if(iterator.hasNext()) {
         throw SchemaUtils.unexpectedElement(iterator);
      }
   }
}
