/*
 * Notification event kinds. Each carries a fixed task ID that is a multiple of 1000, and value()
 * returns it for TaskId users.
 */
package smp.upload;

public enum NotificationEventType implements TaskId
{
    BASIC(9001000),
    CLEAR(9002000),
    CUSTOM_FEEDBACK(9004000),
    SCREEN_ON(9005000),
    CHECK_NOTIFICATION_CLEARED(9006000);

    public final int eventId;

    private NotificationEventType(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public final int value() {
        return this.eventId;
    }
}
