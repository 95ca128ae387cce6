package com.ixrivia.pay;

/**
 * 2131427357 is 0x7F0B001D: type 0x0B, entry 0x1D. These IDs name whole layout files for
 * inflation, not the views inside them. View IDs are in R$id.
 */
public final class R$layout {
   public static final int activity_alipay = 2131427357;
   public static final int activity_noti_permission = 2131427363;
   public static final int activity_sub_manager = 2131427366;
   public static final int ai_dialog = 2131427368;
   public static final int dialog_feedback = 2131427388;
   public static final int fragment_msg_detail = 2131427392;
   public static final int fragment_msg_list = 2131427393;
   public static final int item_message_top = 2131427396;
   public static final int item_message_tx = 2131427397;
   public static final int layout_banner_view = 2131427402;
   public static final int layout_pay_success = 2131427404;
   public static final int layout_product_item = 2131427405;
   public static final int pay_layout_confirm_dialog = 2131427468;
   public static final int pay_layout_empty = 2131427469;
   public static final int pay_toolbar_layout = 2131427474;
}
