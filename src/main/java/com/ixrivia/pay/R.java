package com.ixrivia.pay;

public final class R {

    /**
     * 2130771980 is 0x7F01000C: package 0x7F, type 0x01, entry 0x0C.
     */
    public static final class anim {
       public static final int ai_dialog_zoom_in = 2130771980;
       public static final int ai_dialog_zoom_out = 2130771981;
    }

    /**
     * Each ID packs package, type and entry as 0xPPTTEEEE. For example, 2131034168 is 0x7F050038,
     * which is package 0x7F, type 0x05, entry 0x38. Every field in this class carries type byte 0x05,
     * so none of them can equal an ID from another R class here.
     */
    public static final class color {
       public static final int colorTranslate = 2131034168;
       public static final int color_FF1E212C = 2131034181;
       public static final int color_FF4C49 = 2131034182;
       public static final int color_FF7A00 = 2131034183;
       public static final int color_FFC51047 = 2131034184;
       public static final int color_FFE81354 = 2131034185;
       public static final int color_desc_text = 2131034189;
       public static final int color_price = 2131034190;
       public static final int color_ua = 2131034191;
       public static final int dialog_desc_text = 2131034230;
       public static final int pay_color_black = 2131034868;
       public static final int pay_color_btn = 2131034869;
       public static final int pay_color_desc_text = 2131034870;
       public static final int pay_color_manage_btn_text = 2131034871;
       public static final int pay_color_manage_text = 2131034872;
       public static final int pay_color_point = 2131034873;
       public static final int pay_color_price = 2131034874;
       public static final int pay_color_status_bar = 2131034876;
       public static final int pay_color_tool_bar = 2131034877;
       public static final int pay_color_translate = 2131034878;
       public static final int pay_color_ua = 2131034879;
       public static final int pay_color_vip_manager_text = 2131034880;
       public static final int pay_color_white = 2131034881;
       public static final int pay_sub_manager_txt_color = 2131034885;
       public static final int product_cycle_color_selector = 2131034898;
       public static final int product_price_color_selector = 2131034899;
    }

    /**
     * 2131165314 is 0x7F070082, with type byte 0x07 for every field in this class and entry 0x82. All
     * R fields are plain int, so the compiler will not catch a drawable ID passed where a color or
     * string ID is expected.
     */
    public static final class drawable {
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

    /**
     * These are view IDs used with findViewById. For example, 2131230792 is 0x7F080048: package 0x7F,
     * type 0x08, entry 0x48. The fields are static final ints with constant initializers. Java
     * therefore inlines the literal numbers into every class that reads them and allows them as switch
     * case labels. A class compiled against these numbers keeps the old values until it is recompiled.
     * The same ID may be used in more than one layout, and findViewById returns the first match below
     * the view it is called on.
     */
    public static final class id {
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

    /**
     * 2131427357 is 0x7F0B001D: type 0x0B, entry 0x1D. These IDs name whole layout files for
     * inflation, not the views inside them. View IDs are in R$id.
     */
    public static final class layout {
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

    /**
     * 2131689502 is 0x7F0F001E: package 0x7F, type 0x0F, entry 0x1E. These are plain ints, so
     * Context.getString(int) and TextView.setText(int) treat them as resource lookups. Passing a
     * computed number, such as a price, to setText(int) instead of its text makes Android resolve it
     * as an ID. If no resource has that number, the call throws Resources.NotFoundException. The text
     * behind each ID can change with the locale, so compare IDs, not the resolved strings.
     */
    public static final class string {
       public static final int app_name = 2131689502;
       public static final int buy_vip_fail = 2131689518;
       public static final int buy_vip_success = 2131689519;
       public static final int contact_customer_service = 2131689528;
       public static final int feedback_message = 2131689543;
       public static final int feedback_title = 2131689544;
       public static final int load_product_fail = 2131689554;
       public static final int not_find_product = 2131689658;
       public static final int open_applet_error = 2131689661;
       public static final int vip_automatic_renewal_canceled = 2131689728;
       public static final int vip_cancel = 2131689729;
       public static final int vip_cancel_sub = 2131689730;
       public static final int vip_checkout = 2131689731;
       public static final int vip_confirm = 2131689732;
       public static final int vip_confirm_cancel = 2131689733;
       public static final int vip_desc = 2131689734;
       public static final int vip_desc_0 = 2131689735;
       public static final int vip_desc_1 = 2131689736;
       public static final int vip_desc_2 = 2131689737;
       public static final int vip_desc_3 = 2131689738;
       public static final int vip_desc_4 = 2131689739;
       public static final int vip_desc_title = 2131689740;
       public static final int vip_finish_time = 2131689741;
       public static final int vip_forever_vip = 2131689742;
       public static final int vip_let_me_think_again = 2131689743;
       public static final int vip_manager_subinfo = 2131689744;
       public static final int vip_manager_title = 2131689745;
       public static final int vip_message_center = 2131689746;
       public static final int vip_not_vip = 2131689747;
       public static final int vip_notification_permission_desc = 2131689748;
       public static final int vip_open = 2131689749;
       public static final int vip_pay_desc_text = 2131689750;
       public static final int vip_pay_type_alipay = 2131689751;
       public static final int vip_pay_type_label = 2131689752;
       public static final int vip_plant_classify = 2131689753;
       public static final int vip_privacy_policy = 2131689754;
       public static final int vip_sub_btn = 2131689755;
       public static final int vip_sub_canceled_fail = 2131689756;
       public static final int vip_sub_canceled_message = 2131689757;
       public static final int vip_sub_free_desc = 2131689758;
       public static final int vip_sub_next_manage_label = 2131689759;
       public static final int vip_sub_next_price_label = 2131689760;
       public static final int vip_sub_next_text = 2131689761;
       public static final int vip_sub_next_time_label = 2131689762;
       public static final int vip_sub_price = 2131689763;
       public static final int vip_sub_unit_day = 2131689764;
       public static final int vip_sub_unit_day_one = 2131689765;
       public static final int vip_sub_unit_forever = 2131689766;
       public static final int vip_sub_unit_month = 2131689767;
       public static final int vip_sub_unit_month_one = 2131689768;
       public static final int vip_sub_unit_months = 2131689769;
       public static final int vip_sub_unit_week = 2131689770;
       public static final int vip_sub_unit_week_one = 2131689771;
       public static final int vip_sub_unit_year = 2131689772;
       public static final int vip_sub_unit_year_one = 2131689773;
       public static final int vip_tehui_flag = 2131689774;
       public static final int vip_user_agreement = 2131689775;
    }

    /**
     * 2131755294 is 0x7F10011E: type 0x10, entry 0x11E. That entry is wider than one byte, which the
     * 16-bit entry field allows.
     */
    public static final class style {
       public static final int CommonDialogAnim = 2131755294;
       public static final int DialogAnim = 2131755296;
       public static final int DialogTheme = 2131755297;
       public static final int Theme_CustomDialog = 2131755556;
       public static final int Theme_VideoRing = 2131755638;
       public static final int TranslateTheme = 2131755751;
       public static final int dialog_cancel_button_bold_txt = 2131756134;
       public static final int dialog_cancel_button_txt = 2131756135;
       public static final int dialog_confirm_button_bold_txt = 2131756136;
       public static final int dialog_confirm_button_txt = 2131756137;
       public static final int dialog_desc_txt = 2131756138;
       public static final int dialog_title_txt = 2131756139;
       public static final int roundedCornerStyle = 2131756140;
    }

    /**
     * 2131886082 is 0x7F120002: type 0x12, entry 0x02.
     */
    public static final class xml {
       public static final int network_security_config = 2131886082;
    }
}
