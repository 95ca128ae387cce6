package com.ixrivia.pay;

/**
 * 2131165314 is 0x7F070082, with type byte 0x07 for every field in this class and entry 0x82. All
 * R fields are plain int, so the compiler will not catch a drawable ID passed where a color or
 * string ID is expected.
 */
public final class R$drawable {
   public static final int bg_cancel_sub = 2131165314;
   public static final int bg_confirm_cancel = 2131165315;
   public static final int bg_confirm_ok = 2131165316;
   public static final int bg_height = 2131165320;
   public static final int bg_pay_btn = 2131165322;
   public static final int bg_pay_product_checked = 2131165323;
   public static final int bg_pay_product_normal = 2131165324;
   public static final int bg_pay_product_selector = 2131165325;
   public static final int bg_shadow_grey = 2131165328;
   public static final int bg_tehui_flag = 2131165330;
   public static final int customer = 2131165348;
   public static final int gray_color_bg_btn = 2131165354;
   public static final int icon_banner_1 = 2131165370;
   public static final int icon_banner_2 = 2131165371;
   public static final int icon_banner_3 = 2131165372;
   public static final int icon_banner_4 = 2131165373;
   public static final int icon_check_mark = 2131165374;
   public static final int icon_close = 2131165375;
   public static final int icon_dialog_close = 2131165378;
   public static final int icon_pay_alipay = 2131165384;
   public static final int icon_pay_suc_close = 2131165385;
   public static final int icon_point = 2131165386;
   public static final int icon_user_head_img = 2131165395;
   public static final int indicator_checked = 2131165401;
   public static final int indicator_normal = 2131165402;
   public static final int indicator_selector = 2131165403;
   public static final int pay_icon_black_back = 2131165475;
   public static final int pay_icon_network_error = 2131165476;
   public static final int vip_unread_dot = 2131165493;
}
