/*
 * Integer ids for views, one public static field per name. They cover the banner and flipper
 * icons, the view flipper and its three animation slots, and the popup's parts: wrapper, body
 * message with a right-to-left variant, two bottom areas, two buttons with their texts, button
 * margins, close button, layout margins, divider lines, main image and web view. The fields are
 * not final, so they can be reassigned at run time.
 */
package com.samsung.android.sdk.smp;

public final class R$id {
   public static int banner_icon = 2131296426;
   public static int flipper_expanded_icon = 2131296786;
   public static int pop_wrapper = 2131297165;
   public static int ppmt_pop_body_message = 2131297169;
   public static int ppmt_pop_body_message_for_rtl = 2131297170;
   public static int ppmt_pop_bottom1 = 2131297171;
   public static int ppmt_pop_bottom2 = 2131297172;
   public static int ppmt_pop_button1 = 2131297173;
   public static int ppmt_pop_button1_text = 2131297174;
   public static int ppmt_pop_button2 = 2131297175;
   public static int ppmt_pop_button2_text = 2131297176;
   public static int ppmt_pop_button_layout = 2131297177;
   public static int ppmt_pop_button_margin1 = 2131297178;
   public static int ppmt_pop_button_margin2 = 2131297179;
   public static int ppmt_pop_button_margin3 = 2131297180;
   public static int ppmt_pop_close_btn = 2131297181;
   public static int ppmt_pop_layout = 2131297182;
   public static int ppmt_pop_layout_margin_bottom = 2131297183;
   public static int ppmt_pop_layout_margin_top = 2131297184;
   public static int ppmt_pop_line = 2131297185;
   public static int ppmt_pop_line_for_centeralign = 2131297186;
   public static int ppmt_pop_main_image = 2131297187;
   public static int ppmt_pop_webview = 2131297188;
   public static int viewflipper = 2131297589;
   public static int viewflipper_anim1 = 2131297590;
   public static int viewflipper_anim2 = 2131297591;
   public static int viewflipper_anim3 = 2131297592;
}
