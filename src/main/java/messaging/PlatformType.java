/*
 * Client platform kinds, each with a fixed integer code that getCode exposes through CodedEnum.
 */
package messaging;

import encoding.CodedEnum;

public enum PlatformType implements CodedEnum {

    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;

    @Override
    public final int getCode() {
        return this.code;
    }

    private PlatformType(int code) {
        this.code = code;
    }

}
