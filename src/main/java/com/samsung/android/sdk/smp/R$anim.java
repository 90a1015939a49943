/*
 * Integer ids for the four slide animation resources, one static field each.
 */
package com.samsung.android.sdk.smp;

public final class R$anim {
   public static int slide_in_left = 2130772163;
   public static int slide_in_top = 2130772164;
   public static int slide_out_bottom = 2130772165;
   public static int slide_out_right = 2130772166;
}
