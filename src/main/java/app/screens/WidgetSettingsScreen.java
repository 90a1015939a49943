/*
 * Models the widget settings screen as a Screen with one shared instance and holds the identifiers
 * used with it. These are events for cancel, save and the three background settings, detail ids
 * naming each colour and shape choice, and status values wrapped in AppBridge for widget use and
 * the background transparency of two widgets. Everything is assigned once in the static
 * initializer, after AppSelectConstants has been initialized through its INSTANCE.
 */
package app.screens;

import app.bridge.AppBridge;

public final class WidgetSettingsScreen extends Screen {
   public static final WidgetSettingsScreen widgetSettings;
   public static final AppSelectConstants appSelectConstants;
   public static final EventId cancelEvent;
   public static final EventId saveEvent;
   public static final EventId backgroundColorEvent;
   public static final EventId backgroundTransparencyEvent;
   public static final EventId backgroundShapeEvent;
   public static final DetailId backgroundColorLightDetail;
   public static final DetailId backgroundColorDarkDetail;
   public static final DetailId backgroundColorMatchPhoneDetail;
   public static final DetailId backgroundShape1Detail;
   public static final DetailId backgroundShape2Detail;
   public static final DetailId backgroundShape3Detail;
   public static final DetailId backgroundShape4Detail;
   public static final DetailId backgroundShape5Detail;
   public static final AppBridge usingWidgetStatus;
   public static final AppBridge appTimerWidgetTransparencyStatus;
   public static final AppBridge screenTimeWidgetTransparencyStatus;

   public WidgetSettingsScreen(ScreenId screenId) {
      super(screenId);
   }

   /**
    * All WidgetSettingsScreen objects are equal regardless of screen id, matching the constant
    * hashCode below.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WidgetSettingsScreen)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return -1464925720;
   }

   @Override
   public final String toString() {
      return "WidgetSettings";
   }

   static {
      // The shared instance is built with the widget settings screen id.
      WidgetSettingsScreen screen = new WidgetSettingsScreen(ScreenId.SCREEN_WIDGET_SETTINGS);
      AppSelectConstants constants = AppSelectConstants.INSTANCE;
      widgetSettings = screen;
      appSelectConstants = AppSelectConstants.INSTANCE;
      // One event per control on the screen: cancel, save, and the background colour, transparency
      // and shape settings.
      cancelEvent = EventId.EVENT_WIDGET_SETTINGS_CANCEL;
      saveEvent = EventId.EVENT_WIDGET_SETTINGS_SAVE;
      backgroundColorEvent = EventId.EVENT_WIDGET_SETTINGS_BACKGROUND_COLOR;
      backgroundTransparencyEvent = EventId.EVENT_WIDGET_SETTINGS_BACKGROUND_TRANSPARENCY;
      backgroundShapeEvent = EventId.EVENT_WIDGET_SETTINGS_BACKGROUND_SHAPE;
      // Three colour choices: light, dark, and following the phone's own setting.
      backgroundColorLightDetail = DetailId.DETAIL_WIDGET_SETTINGS_BACKGROUND_COLOR_LIGHT;
      backgroundColorDarkDetail = DetailId.DETAIL_WIDGET_SETTINGS_BACKGROUND_COLOR_DARK;
      backgroundColorMatchPhoneDetail = DetailId.DETAIL_WIDGET_SETTINGS_BACKGROUND_COLOR_MATCH_PHONE_SETTING;
      // Five shape choices, numbered one to five; transparency has no detail ids here.
      backgroundShape1Detail = DetailId.DETAIL_WIDGET_SETTINGS_BACKGROUND_SHAPE_1;
      backgroundShape2Detail = DetailId.DETAIL_WIDGET_SETTINGS_BACKGROUND_SHAPE_2;
      backgroundShape3Detail = DetailId.DETAIL_WIDGET_SETTINGS_BACKGROUND_SHAPE_3;
      backgroundShape4Detail = DetailId.DETAIL_WIDGET_SETTINGS_BACKGROUND_SHAPE_4;
      backgroundShape5Detail = DetailId.DETAIL_WIDGET_SETTINGS_BACKGROUND_SHAPE_5;
      // Statuses are wrapped in new AppBridge objects rather than kept as bare StatusId values.
      usingWidgetStatus = new AppBridge(StatusId.STATUS_VALUE_USING_WIDGET);
      appTimerWidgetTransparencyStatus = new AppBridge(StatusId.STATUS_VALUE_APP_TIMER_WIDGET_BG_TRANSPARENCY);
      screenTimeWidgetTransparencyStatus = new AppBridge(StatusId.STATUS_VALUE_SCREEN_TIME_WIDGET_BG_TRANSPARENCY);
   }
}
