/*
 * Holds the integer resource ID for the app_name string resource.
 */
package com.samsung.android.samsungaccount.sdk;

public final class R$string {
    public static int app_name = 2131820594;
}
