/*
 * Builds a map of string log parameters. Callers set a page name, an event name and encoded custom
 * data; build then adds a type and a timestamp and returns a copy, or null if no event name was
 * set.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.HashMap;

import app.smp.action.SmpHelper;

public final class LogEventBuilder {
   public final HashMap params;

   /**
    * Both branches create an empty map, so kind does not change the builder.
    */
   public LogEventBuilder(int kind) {
      switch (kind) {
         case 1:
            params = new HashMap();
            return;
         default:
            params = new HashMap();
            return;
      }
   }

   public final void put(String key, String value) {
      HashMap currentParams = this.params;
      currentParams.put(key, value);
   }

   public final void setPageName(String pageName) {
      if (!TextUtils.isEmpty((CharSequence)pageName)) {
         this.put("pn", pageName);
      }

   }

   public final void setEventName(String eventName) {
      // An empty or null name is only logged; it is still stored under en, so build will accept
      // it.
      if (TextUtils.isEmpty((CharSequence)eventName)) {
         AppUpdateUseCase.logError("Failure to build Log : Event id cannot be null");
      }

      this.put("en", eventName);
   }

   public final void putCustomData(HashMap customData) {
      this.put("cd", AppUpdateUseCase.encode(SmpHelper.sanitizeMap(customData), 2));
   }

   public final HashMap<String, String> build() {
      HashMap currentParams = this.params;
      if (!currentParams.containsKey("en")) {
         AppUpdateUseCase.logError("Failure to build Log : Event name cannot be null");
         return null;
      } else {
         this.put("t", "ev");
         this.put("ts", String.valueOf(System.currentTimeMillis()));
         return new HashMap(currentParams);
      }
   }
}
