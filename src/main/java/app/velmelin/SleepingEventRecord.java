package app.velmelin;

/**
 * One event read from a Velmelin source (driving, walking or sleep): when it happened and its
 * type, the name of the source's event state (e.g. "DRIVING", "WAKEUP").
 */
public final class SleepingEventRecord {
    public final long timestamp;
    public final String type;

    public SleepingEventRecord(long timestamp, String type) {
        this.timestamp = timestamp;
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "SleepingEventRecord(" + timestamp + ", " + type + ")";
    }
}
