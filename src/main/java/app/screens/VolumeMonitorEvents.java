/*
 * Holds the volume monitor's info and more-use event ids and a status wrapped in an AppBridge, all
 * set once in the static initializer.
 */
package app.screens;

import app.bridge.AppBridge;

public final class VolumeMonitorEvents {
   public static final VolumeMonitorEvents INSTANCE = new VolumeMonitorEvents();
   public static final EventId volumeMonitorInfoEvent;
   public static final EventId volumeMonitorMoreEvent;
   public static final AppBridge volumeMonitorStatus;

   static {
      // Reading AppSelectConstants.INSTANCE runs that class's static initializer before these
      // fields are set.
      AppSelectConstants appSelectConstants = AppSelectConstants.INSTANCE;
      EventId eventId = EventId.EVENT_VOLUMEMONITOR_INFO;
      volumeMonitorInfoEvent = eventId;
      eventId = EventId.EVENT_UP_KEY;
      EventId upKey = EventId.EVENT_UP_KEY;
      EventId event = EventId.EVENT_UP_KEY;
      event = EventId.EVENT_VOLUMEMONITOR_MORE_USE_VOLUMEMONITOR;
      volumeMonitorMoreEvent = event;
      eventId = EventId.EVENT_UP_KEY;
      upKey = EventId.EVENT_UP_KEY;
      event = EventId.EVENT_UP_KEY;
      EventId lastUpKey = EventId.EVENT_UP_KEY;
      // Unlike the two events, the status is wrapped in a new AppBridge object.
      volumeMonitorStatus = new AppBridge(StatusId.STATUS_VALUE_USING_VOLUME_MONITOR);
   }
}
