package feedback;

/**
 * One pending delivery ack of a push message, as stored in the SDK database's ack table and sent
 * back to the push server: the message's request id, when it was received, and the error code and
 * message when it could not be delivered (both null for a delivered message).
 */
public final class FeedbackRecord {
    public final String requestId;
    public final long timestamp;
    public final String errorCode;
    public final String errorMsg;

    public FeedbackRecord(String requestId, long timestamp, String errorCode, String errorMsg) {
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "[" + requestId + ", " + timestamp + (errorCode == null ? "" : ", " + errorCode) + "]";
    }
}
