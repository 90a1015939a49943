/*
 * Integer resource ids for two strings named for channels.
 */
package com.samsung.android.sdk.smp;

public final class R$string {
   public static int chan_mkt = 2131820709;
   public static int chan_ntc = 2131820710;
}
