/*
 * Holds the integer resource id of the close icon drawable.
 */
package com.samsung.android.sdk.smp;

public final class R$drawable {
   public static int ic_close = 2131230915;
}
