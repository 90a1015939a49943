/*
 * Models the weekly report screen as a Screen with one shared instance, built in the static
 * initializer with its screen id. It also groups the status values for the report's balancing
 * time, unusual pattern and peak time details, each wrapped in an AppBridge, with two more-menu
 * event ids.
 */
package app.screens;

import app.bridge.AppBridge;

public final class WeeklyReportScreen extends Screen {
   public static final WeeklyReportScreen weeklyReport;
   public static final AppSelectConstants appSelectConstants;
   public static final AppBridge weeklyReportStatus;
   public static final AppBridge balancingTimeStatus;
   public static final AppBridge unusualPatternStatus;
   public static final AppBridge peakTimeStatus;
   public static final EventId moreReceiveEvent;
   public static final EventId moreBlockEvent;

   public WeeklyReportScreen(ScreenId screenId) {
      super(screenId);
   }

   /**
    * Any two WeeklyReportScreen objects are equal, whatever screen id they were built with.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WeeklyReportScreen)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * A fixed value keeps hashCode consistent with equals, since all instances compare equal.
    */
   @Override
   public final int hashCode() {
      return 542706870;
   }

   @Override
   public final String toString() {
      return "WeeklyReport";
   }

   static {
      // The singleton uses the weekly report screen id; other callers can still build more
      // instances through the public constructor.
      WeeklyReportScreen screen = new WeeklyReportScreen(ScreenId.SCREEN_WELLBEING_WEEKLY_REPORT);
      AppSelectConstants constants = AppSelectConstants.INSTANCE;
      weeklyReport = screen;
      appSelectConstants = AppSelectConstants.INSTANCE;
      weeklyReportStatus = new AppBridge(StatusId.STATUS_DETAIL_WEEKLY_REPORT);
      StatusId statusId = StatusId.STATUS_DETAIL_WEEKLY_REPORT_BALANCING_TIME;
      balancingTimeStatus = new AppBridge(statusId);
      statusId = StatusId.STATUS_DETAIL_WEEKLY_REPORT_UNUSUAL_PATTERN;
      unusualPatternStatus = new AppBridge(statusId);
      statusId = StatusId.STATUS_DETAIL_WEEKLY_REPORT_PEAK_TIME;
      peakTimeStatus = new AppBridge(statusId);
      EventId upKey = EventId.EVENT_UP_KEY;
      upKey = EventId.EVENT_UP_KEY;
      upKey = EventId.EVENT_UP_KEY;
      upKey = EventId.EVENT_UP_KEY;
      moreReceiveEvent = EventId.EVENT_WEEKLY_REPORT_MORE_RECEIVE;
      moreBlockEvent = EventId.EVENT_WEEKLY_REPORT_MORE_BLOCK;
   }
}
