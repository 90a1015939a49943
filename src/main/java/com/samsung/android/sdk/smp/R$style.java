/*
 * Integer resource id of the style used as the popup theme.
 */
package com.samsung.android.sdk.smp;

public final class R$style {
   public static int SmpPopupTheme = 2131886866;
}
