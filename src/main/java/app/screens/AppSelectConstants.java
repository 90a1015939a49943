/*
 * Gathers the event and detail identifiers used for app selection into static final fields of a
 * class with one shared INSTANCE. Reading INSTANCE, as the screen classes here do, runs the static
 * block, so every field is set before use.
 */
package app.screens;

public final class AppSelectConstants {
   public static final AppSelectConstants INSTANCE = new AppSelectConstants();
   public static final EventId upKeyEvent = EventId.EVENT_UP_KEY;
   public static final EventId moreEvent = EventId.EVENT_MORE;
   /**
    * The last four fields get their values in the static block below.
    */
   public static final EventId appSelectDoneEvent;
   public static final EventId appConfirmStartEvent;
   public static final EventId appConfirmEditEvent;
   public static final DetailId appSelectListDetail;

   static {
      EventId upKey = EventId.EVENT_UP_KEY;
      upKey = EventId.EVENT_UP_KEY;
      EventId secondUpKey = EventId.EVENT_UP_KEY;
      EventId thirdUpKey = EventId.EVENT_UP_KEY;
      appSelectDoneEvent = EventId.EVENT_APP_SELECT_DONE;
      thirdUpKey = EventId.EVENT_UP_KEY;
      thirdUpKey = EventId.EVENT_UP_KEY;
      thirdUpKey = EventId.EVENT_UP_KEY;
      appConfirmStartEvent = EventId.EVENT_APP_CONFIRM_START;
      appConfirmEditEvent = EventId.EVENT_APP_CONFIRM_EDIT;
      appSelectListDetail = DetailId.DETAIL_APP_SELECT_LIST;
   }
}
