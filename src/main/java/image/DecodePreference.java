/*
 * Two bitmap decode formats, with ARGB_8888 as the DEFAULT choice.
 */
package image;

public enum DecodePreference {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodePreference DEFAULT = PREFER_ARGB_8888;
}
