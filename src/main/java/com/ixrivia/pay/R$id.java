package com.ixrivia.pay;

/**
 * These are view IDs used with findViewById. For example, 2131230792 is 0x7F080048: package 0x7F,
 * type 0x08, entry 0x48. The fields are static final ints with constant initializers. Java
 * therefore inlines the literal numbers into every class that reads them and allows them as switch
 * case labels. A class compiled against these numbers keeps the old values until it is recompiled.
 * The same ID may be used in more than one layout, and findViewById returns the first match below
 * the view it is called on.
 */
public final class R$id {
   public static final int ai_container = 2131230792;
   public static final int ai_empty_img = 2131230793;
   public static final int ai_empty_txt = 2131230794;
   public static final int ai_msg_content = 2131230795;
   public static final int ai_msg_time = 2131230796;
   public static final int ai_msg_title = 2131230797;
   public static final int ai_rv = 2131230798;
   public static final int banner_view = 2131230824;
   public static final int btnOk = 2131230836;
   public static final int close_btn = 2131230875;
   public static final int confirm_cancel_btn = 2131230881;
   public static final int confirm_message = 2131230882;
   public static final int confirm_ok_btn = 2131230883;
   public static final int cycle_desc = 2131230899;
   public static final int desc_img_0 = 2131230908;
   public static final int desc_img_1 = 2131230909;
   public static final int desc_img_2 = 2131230910;
   public static final int desc_text_0 = 2131230911;
   public static final int desc_text_1 = 2131230912;
   public static final int desc_text_2 = 2131230913;
   public static final int desc_title = 2131230914;
   public static final int descriptionTv = 2131230915;
   public static final int dialog_title = 2131230922;
   public static final int head_img = 2131230992;
   public static final int indicator_group = 2131231009;
   public static final int iv_sub_success = 2131231029;
   public static final int iv_tehui_flag = 2131231030;
   public static final int message = 2131231073;
   public static final int next_pay_price = 2131231125;
   public static final int next_pay_price_label = 2131231126;
   public static final int next_pay_sub_mana = 2131231127;
   public static final int next_pay_sub_mana_label = 2131231128;
   public static final int next_pay_time = 2131231129;
   public static final int next_pay_time_label = 2131231130;
   public static final int next_pay_type = 2131231131;
   public static final int next_pay_type_label = 2131231132;
   public static final int pay_btn = 2131231159;
   public static final int pay_fail_stub = 2131231162;
   public static final int pay_sub_desc = 2131231164;
   public static final int pay_success_close = 2131231165;
   public static final int pay_success_status = 2131231166;
   public static final int pay_success_stub = 2131231167;
   public static final int pay_success_text = 2131231168;
   public static final int pay_toolbar = 2131231169;
   public static final int price_text = 2131231185;
   public static final int product_area = 2131231187;
   public static final int product_item = 2131231188;
   public static final int product_price_text = 2131231189;
   public static final int space_statusbar = 2131231265;
   public static final int split_line = 2131231270;
   public static final int status_bar_space = 2131231286;
   public static final int sub_canceled = 2131231290;
   public static final int tehui_group = 2131231308;
   public static final int tehui_text = 2131231309;
   public static final int time = 2131231326;
   public static final int tips = 2131231327;
   public static final int title = 2131231328;
   public static final int title_bar = 2131231330;
   public static final int title_bar_back = 2131231331;
   public static final int title_bar_btn = 2131231332;
   public static final int title_bar_title = 2131231333;
   public static final int title_right_btn_container = 2131231334;
   public static final int toolbar = 2131231338;
   public static final int username = 2131231390;
   public static final int view_pager = 2131231393;
   public static final int vip_desc = 2131231400;
   public static final int vip_manager_btn = 2131231401;
}
