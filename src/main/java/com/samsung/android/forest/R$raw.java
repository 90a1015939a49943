/*
 * Single id for a raw resource, whose bytes can be read through Resources.openRawResource.
 */
package com.samsung.android.forest;

public final class R$raw {
    public static int tag_preset = 2131755011;
}
