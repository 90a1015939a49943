/*
 * Models the widget screen as a Screen with one shared instance, plus event ids for a widget
 * update and for allowing access to usage data, all set in the static initializer.
 */
package app.screens;

public final class WidgetScreen extends Screen {
   public static final WidgetScreen widget;
   public static final EventId widgetUpdateEvent;
   public static final EventId allowUsageAccessEvent;

   public WidgetScreen(ScreenId screenId) {
      super(screenId);
   }

   /**
    * Type alone decides equality: every WidgetScreen equals every other, so hashCode returns one
    * constant.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WidgetScreen)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return 1844205221;
   }

   @Override
   public final String toString() {
      return "Widget";
   }

   static {
      WidgetScreen screen = new WidgetScreen(ScreenId.SCREEN_WIDGET);
      AppSelectConstants constants = AppSelectConstants.INSTANCE;
      widget = screen;
      constants = AppSelectConstants.INSTANCE;
      widgetUpdateEvent = EventId.EVENT_WIDGET_UPDATE;
      allowUsageAccessEvent = EventId.EVENT_APP_TIMER_WIDGET_ALLOW_ACCESS_TO_USAGE_DATA;
   }
}
