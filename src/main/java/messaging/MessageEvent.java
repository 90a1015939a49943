/*
 * Message event kinds, each with a fixed integer code that getCode exposes for CodedEnum-based
 * encoding.
 */
package messaging;

import encoding.CodedEnum;

public enum MessageEvent implements CodedEnum {

    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int code;

    @Override
    public final int getCode() {
        return this.code;
    }

    private MessageEvent(int code) {
        this.code = code;
    }
}
