/*
 * Holds the integer resource identifier of a single drawable, which code reads through its static
 * field name.
 */
package com.samsung.android.forest.data;

public final class R$drawable {
    public static int stat_notify_digital_wellbeing = 2131231510;
}
