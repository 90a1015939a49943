/*
 * Integer ids for layouts: the view flipper in expanded, banner or folded (with a tablet variant)
 * and plain forms, plus the popup bottom and four popup templates.
 */
package com.samsung.android.sdk.smp;

public final class R$layout {
   public static int expanded_viewflipper = 2131493212;
   public static int noti_banner_or_folded_viewflipper = 2131493874;
   public static int noti_banner_or_folded_viewflipper_for_tablet = 2131493875;
   public static int noti_viewflipper = 2131493876;
   public static int pop_bottom = 2131493910;
   public static int pop_image_only = 2131493911;
   public static int pop_image_text = 2131493912;
   public static int pop_text_only = 2131493913;
   public static int pop_web_view = 2131493914;
}
