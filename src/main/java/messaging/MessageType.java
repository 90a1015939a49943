/*
 * Message categories, each with a fixed integer code that getCode returns for CodedEnum-based
 * encoding.
 */
package messaging;

import encoding.CodedEnum;

public enum MessageType implements CodedEnum {

    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int code;

    @Override
    public final int getCode() {
        return this.code;
    }

    private MessageType(int code) {
        this.code = code;
    }
}
