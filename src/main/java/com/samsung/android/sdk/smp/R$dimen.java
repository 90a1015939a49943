/*
 * Integer ids for dimension resources, one public static field per name: the notification base
 * heights for phone and tablet, and the sizes and margins of the popup's buttons, close button,
 * images, text and web view. The fields are not final, so any code can reassign them at run time,
 * and other code reads them by name rather than by value.
 */
package com.samsung.android.sdk.smp;

public final class R$dimen {
   public static int noti_base_height = 2131166264;
   public static int ppmt_pop_bottom_btn_horizontal_margin = 2131166335;
   public static int ppmt_pop_bottom_btn_margin_bottom = 2131166336;
   public static int ppmt_pop_bottom_btn_margin_top = 2131166337;
   public static int ppmt_pop_bottom_btn_min_width = 2131166338;
   public static int ppmt_pop_bottom_height = 2131166339;
   public static int ppmt_pop_close_btn_height = 2131166340;
   public static int ppmt_pop_close_btn_width = 2131166341;
   public static int ppmt_pop_imageonly_mainimage_height = 2131166342;
   public static int ppmt_pop_imagetext_mainimage_height = 2131166343;
   public static int ppmt_pop_imagetext_text_horizontal_margin = 2131166344;
   public static int ppmt_pop_imagetext_text_margin_bottom = 2131166345;
   public static int ppmt_pop_imagetext_text_margin_top = 2131166346;
   public static int ppmt_pop_layout_width = 2131166347;
   public static int ppmt_pop_textonly_text_horizontal_margin = 2131166348;
   public static int ppmt_pop_textonly_text_margin_bottom = 2131166349;
   public static int ppmt_pop_textonly_text_margin_top = 2131166350;
   public static int ppmt_pop_webview_height = 2131166351;
   public static int tablet_noti_base_height = 2131167277;
}
