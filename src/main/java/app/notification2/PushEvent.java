/*
 * Push events, each carrying a fixed integer code, with a reverse lookup from code to constant.
 */
package app.notification2;

import java.util.EnumSet;
import java.util.Iterator;

public enum PushEvent {
   DELIVER(20),
   DOWNLOADED(40),
   CONSUMED(60),
   CLICKED(80),
   CLICKED_BUTTON_1(81),
   CLICKED_BUTTON_2(82),
   CLICKED_BUTTON_3(83),
   WRONG_META_DATA(-24),
   PUSH_CHANNEL_NOT_CREATED(-26),
   DISAGREE(-32),
   UNSUPPORTED_TYPE(-36),
   USER_CHANGE_DATE_AND_TIME_ERROR(-38),
   GET_MARKETING_STATUS_FAIL(-39),
   DOWNLOAD_FAIL(-40),
   POWER_SAVING_MODE(-41),
   CONTENTS_FILE_ERROR(-42),
   LOCALE_NOT_MATCHED(-43),
   DATA_SAVER_MODE(-44),
   REFERRER_VALIDATION_FAIL(-45),
   MARKETING_CANCELED(-55),
   CONSUME_FAIL(-60),
   BUSY(-61),
   DISABLE_NOTI_OPTION(-65),
   DISABLE_POPUP_OPTION(-66),
   INSTALL_CHECK_FAIL(-67),
   NOT_INSTALL_CHECK_FAIL(-68),
   NONE_REACTION(-70),
   SYSTEM_EVENT_RECEIVED(-75),
   IGNORED(-80),
   FC_LIMIT_OVER(-110),
   CLIENT_INTERNAL_ERROR(-120),
   CLIENT_DEBUG(998),
   CUSTOM_FEEDBACK(999);

   /**
    * Codes are unique across all constants, so 40 and -40, or 60 and -60, name different events.
    */
   public final int code;

   private PushEvent(int code) {
      this.code = code;
   }

   /**
    * Linear search over all constants for the given code; returns null when none matches, e.g.
    * fromCode(81) gives CLICKED_BUTTON_1 and fromCode(0) gives null.
    */
   public static PushEvent fromCode(int code) {
      PushEvent found = null;
      Iterator iterator = EnumSet.allOf(PushEvent.class).iterator();

      while(iterator.hasNext()) {
         PushEvent event = (PushEvent)iterator.next();
         if(event.code == code) {
            found = event;
            break;
         }
      }

      return found;
   }
}
