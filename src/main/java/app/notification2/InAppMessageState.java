/*
 * States of an in-app message, with a lookup by exact constant name.
 */
package app.notification2;

import java.util.EnumSet;
import java.util.Iterator;

public enum InAppMessageState {
   INCOMP_RESOURCE,
   INCOMP_GET_STATUS_API,
   INCOMP_DISPLAY,
   DISPLAYED,
   GONE,
   FAILED,
   CANCELED;

   /**
    * Linear search over all constants; an unknown, differently cased or null name returns null
    * instead of throwing as valueOf would.
    */
   public static InAppMessageState fromName(String name) {
      InAppMessageState found = null;
      Iterator iterator = EnumSet.allOf(InAppMessageState.class).iterator();

      while(iterator.hasNext()) {
         InAppMessageState state = (InAppMessageState)iterator.next();
         if(state.name().equals(name)) {
            found = state;
            break;
         }
      }

      return found;
   }
}
