package com.quarolia.sjsyxj;

public final class R {

  public static final class color {

    public static final int color_E1E6EA = 0x7f050a00;

    public static final int black = 0x7f050022;

    public static final int color_0091FF = 0x7f05003a;

    public static final int color_00BC2A = 0x7f05003b;

    public static final int color_02B241 = 0x7f05003c;

    public static final int color_04A65B = 0x7f05003d;

    public static final int color_31a1f2 = 0x7f05003e;

    public static final int color_3C66FD= 0x7f05003f;

    public static final int color_888888 = 0x7f050040;

    public static final int color_A5D0FF = 0x7f050041;

    public static final int color_B0B0B0 = 0x7f050042;

    public static final int color_EAEBEE = 0x7f050043;

    public static final int color_F0F0F0 = 0x7f050044;

    public static final int color_black_27 = 0x7f05004a;

    public static final int color_black_60 = 0x7f05004b;

    public static final int color_d3d3d3 = 0x7f05004c;

    public static final int purple_200 = 0x7f050314;

    public static final int purple_500 = 0x7f050315;

    public static final int purple_700 = 0x7f050316;

    public static final int teal_200 = 0x7f050323;

    public static final int teal_700 = 0x7f050324;

    public static final int water_agreement_tx = 0x7f05032a;

    public static final int white = 0x7f05032b;

    private color() {
    }
  }

  public static final class dimen {

    public static final int app_dimen_0 = 0x7f060051;

    public static final int app_dimen_0_33 = 0x7f060052;

    public static final int app_dimen_1 = 0x7f060053;

    public static final int app_dimen_10 = 0x7f060054;

    public static final int app_dimen_100 = 0x7f060055;

    public static final int app_dimen_10_5 = 0x7f060056;

    public static final int app_dimen_11 = 0x7f060057;

    public static final int app_dimen_12 = 0x7f060058;

    public static final int app_dimen_13 = 0x7f060059;

    public static final int app_dimen_13_5 = 0x7f06005a;

    public static final int app_dimen_14 = 0x7f06005b;

    public static final int app_dimen_18 = 0x7f06005f;

    public static final int app_dimen_2 = 0x7f060061;

    public static final int app_dimen_20 = 0x7f060062;

    public static final int app_dimen_21 = 0x7f060063;

    public static final int app_dimen_23 = 0x7f060064;

    public static final int app_dimen_24 = 0x7f060066;

    public static final int app_dimen_25 = 0x7f060067;

    public static final int app_dimen_26_67 = 0x7f060069;

    public static final int app_dimen_27 = 0x7f06006a;

    public static final int app_dimen_28 = 0x7f06006b;

    public static final int app_dimen_3 = 0x7f06006d;

    public static final int app_dimen_33 = 0x7f06006e;

    public static final int app_dimen_4 = 0x7f060070;

    public static final int app_dimen_5 = 0x7f060072;

    public static final int app_dimen_52 = 0x7f060074;

    public static final int app_dimen_6 = 0x7f060075;

    public static final int app_dimen_60 = 0x7f060076;

    public static final int app_dimen_7 = 0x7f060077;

    public static final int app_dimen_70 = 0x7f060078;

    public static final int app_dimen_8 = 0x7f060079;

    public static final int app_dimen_80 = 0x7f06007a;

    public static final int app_dimen_9 = 0x7f06007b;

    public static final int water_dimen_0 = 0x7f060332;

    public static final int water_dimen_150 = 0x7f060333;

    public static final int water_dimen_55 = 0x7f060334;

    private dimen() {
    }
  }

  public static final class drawable {

    public static final int ic_camera_switch_degree = 0x7f070a01;

    public static final int ic_camera_switch = 0x7f070a00;

    public static final int bg_black60_corner3 = 0x7f070080;

    public static final int bg_go_to_setup_btn = 0x7f070085;

    public static final int bg_guide = 0x7f070086;

    public static final int bg_guide_obscuration = 0x7f070087;

    public static final int bg_ignore_btn = 0x7f070089;

    public static final int bg_radio_switch = 0x7f07008f;

    public static final int bg_splash = 0x7f070091;

    public static final int bg_text_btn = 0x7f070093;

    public static final int bg_text_edit = 0x7f070094;

    public static final int bg_watermark_custom = 0x7f070096;

    public static final int bg_watermark_edit = 0x7f070097;

    public static final int bg_watermark_engineering_title = 0x7f070098;

    public static final int bg_watermark_property_title = 0x7f070099;

    public static final int bg_white_corner3 = 0x7f07009a;

    public static final int camera_top = 0x7f0700a3;

    public static final int icon_app_watermark = 0x7f0700b8;

    public static final int icon_attendance_demo = 0x7f0700b9;

    public static final int icon_close = 0x7f0700bf;

    public static final int icon_crown = 0x7f0700c0;

    public static final int icon_custom_demo = 0x7f0700c1;

    public static final int icon_engineering_demo = 0x7f0700c3;

    public static final int icon_flash_off = 0x7f0700c4;

    public static final int icon_flash_on = 0x7f0700c5;

    public static final int icon_location = 0x7f0700c6;

    public static final int icon_message = 0x7f0700c7;

    public static final int icon_property_demo = 0x7f0700cb;

    public static final int icon_radio_off = 0x7f0700cc;

    public static final int icon_radio_on = 0x7f0700cd;

    public static final int icon_reverse = 0x7f0700ce;

    public static final int icon_right_arrow = 0x7f0700cf;

    public static final int icon_setting = 0x7f0700d0;

    public static final int icon_shutter = 0x7f0700d1;

    public static final int icon_splash_logo = 0x7f0700d2;

    public static final int icon_watermark = 0x7f0700d4;

    public static final int icon_watermark_attendance_address = 0x7f0700d5;

    public static final int icon_watermark_attendance_time = 0x7f0700d6;

    public static final int icon_watermark_property_building = 0x7f0700d7;

    public static final int icon_watermark_type = 0x7f0700d8;

    public static final int unread_dot = 0x7f070134;

    public static final int water_agree_bg_btn = 0x7f070136;

    public static final int water_bg_camera = 0x7f070137;

    public static final int water_disagree_bg_btn = 0x7f070138;

    public static final int water_splash_bg = 0x7f070139;

    private drawable() {
    }
  }

  public static final class id {

    public static final int btn_open_location = 0x7f080a10;

    public static final int skip = 0x7f080a0f;

    public static final int water_mark_show_area = 0x7f080a0e;

    public static final int iv_mark = 0x7f080a0d;

    public static final int top_bar = 0x7f080a0c;

    public static final int ll_permission_tip = 0x7f080a0b;

    public static final int iv_background = 0x7f080a0a;

    public static final int iv_take_photo = 0x7f080a09;

    public static final int iv_settings = 0x7f080a08;

    public static final int iv_action = 0x7f080a07;

    public static final int iv_entrance = 0x7f080a06;

    public static final int iv_switch_camera = 0x7f080a05;

    public static final int iv_pay = 0x7f080a04;

    public static final int cl_container = 0x7f080a03;

    public static final int cl_control = 0x7f080a02;

    public static final int web_container = 0x7f080a01;

    public static final int web_view = 0x7f080a00;

    public static final int app_copyright = 0x7f080059;

    public static final int app_link = 0x7f08005b;

    public static final int app_name = 0x7f08005c;

    public static final int app_version = 0x7f08005d;

    public static final int btn_close = 0x7f080075;

    public static final int btn_use = 0x7f080076;

    public static final int cac_privacy_cancel = 0x7f080078;

    public static final int cac_privacy_confirm = 0x7f080079;

    public static final int cac_privacy_message = 0x7f08007a;

    public static final int cac_privacy_title = 0x7f08007b;

    public static final int camera = 0x7f08007e;

    public static final int camera_content = 0x7f08007f;

    public static final int camera_top = 0x7f080080;

    public static final int cl_address = 0x7f080093;

    public static final int cl_bottom = 0x7f080094;

    public static final int cl_time = 0x7f080095;

    public static final int content = 0x7f0800a6;

    public static final int cv_logo = 0x7f0800b2;

    public static final int divider = 0x7f0800d2;

    public static final int edit_layout = 0x7f0800e1;

    public static final int edit_list = 0x7f0800e2;

    public static final int edit_save_btn = 0x7f0800e4;

    public static final int edit_text = 0x7f0800e5;

    public static final int edit_title = 0x7f0800e6;

    public static final int go_permission = 0x7f080107;

    public static final int group_watermark = 0x7f08010c;

    public static final int indicator_date = 0x7f080120;

    public static final int item_arrow = 0x7f080126;

    public static final int item_divide = 0x7f080127;

    public static final int item_switch = 0x7f080128;

    public static final int item_text = 0x7f080129;

    public static final int item_title = 0x7f08012a;

    public static final int iv_address = 0x7f08012c;

    public static final int iv_crown = 0x7f08012d;

    public static final int iv_flash = 0x7f08012e;

    public static final int iv_icon = 0x7f08012f;

    public static final int iv_image = 0x7f080130;

    public static final int iv_message = 0x7f080131;

    public static final int iv_reverse = 0x7f080132;

    public static final int iv_setting = 0x7f080133;

    public static final int iv_shutter = 0x7f080134;

    public static final int iv_time = 0x7f080137;

    public static final int iv_watermark = 0x7f080138;

    public static final int logo = 0x7f080145;

    public static final int permission = 0x7f0801c5;

    public static final int permission_info = 0x7f0801c8;

    public static final int permission_title = 0x7f0801c9;

    public static final int recyclerView = 0x7f0801db;

    public static final int rl_title = 0x7f0801e4;

    public static final int settings_rv = 0x7f080210;

    public static final int status_bar = 0x7f080235;

    public static final int stub_no_location_service = 0x7f080239;

    public static final int toolbar = 0x7f08026a;

    public static final int tv_address = 0x7f080276;

    public static final int tv_area = 0x7f080277;

    public static final int tv_company = 0x7f080278;

    public static final int tv_content = 0x7f080279;

    public static final int tv_coordinate = 0x7f08027b;

    public static final int tv_date = 0x7f08027c;

    public static final int tv_go_to_setup = 0x7f080280;

    public static final int tv_ignore = 0x7f080281;

    public static final int tv_manager = 0x7f080282;

    public static final int tv_name = 0x7f080283;

    public static final int tv_no_location_service = 0x7f080284;

    public static final int tv_remark = 0x7f080285;

    public static final int tv_time = 0x7f080286;

    public static final int tv_title = 0x7f080287;

    public static final int tv_watermark = 0x7f080288;

    public static final int txt_guide_1 = 0x7f080289;

    public static final int txt_guide_2 = 0x7f08028a;

    public static final int txt_guide_3 = 0x7f08028b;

    public static final int unread_flag = 0x7f08028f;

    public static final int watermark_area = 0x7f0802ac;

    private id() {
    }
  }

  public static final class layout {

    public static final int activity_web_view = 0x7f0b0a00;

    public static final int activity_about = 0x7f0b001c;

    public static final int activity_guide = 0x7f0b001f;

    public static final int activity_location_list = 0x7f0b0020;

    public static final int activity_main = 0x7f0b0021;

    public static final int activity_mark_list = 0x7f0b0022;

    public static final int activity_settings = 0x7f0b0024;

    public static final int activity_splash = 0x7f0b0025;

    public static final int activity_text_edit = 0x7f0b0027;

    public static final int dialog_permission = 0x7f0b003d;

    public static final int dialog_ua_privacy = 0x7f0b003e;

    public static final int dialog_watermark_edit = 0x7f0b003f;

    public static final int item_location_list = 0x7f0b0042;

    public static final int item_mark_list = 0x7f0b0043;

    public static final int item_settings_radio = 0x7f0b0046;

    public static final int item_settings_txt = 0x7f0b0047;

    public static final int item_watermark_edit = 0x7f0b0048;

    public static final int item_watermark_work = 0x7f0b0049;

    public static final int layout_no_location_service = 0x7f0b004b;

    public static final int layout_watermark_attendance = 0x7f0b004e;

    public static final int layout_watermark_custom = 0x7f0b004f;

    public static final int layout_watermark_engineering = 0x7f0b0050;

    public static final int layout_watermark_property = 0x7f0b0051;

    public static final int layout_watermark_view = 0x7f0b0052;

    private layout() {
    }
  }

  public static final class mipmap {

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;

    private mipmap() {
    }
  }

  public static final class string {

    public static final int about_us = 0x7f0f001b;

    public static final int ai_user_agreement_privacy_policy = 0x7f0f001c;

    public static final int app_name = 0x7f0f001e;

    public static final int attendance_clock_in = 0x7f0f0027;

    public static final int camera_permission = 0x7f0f0030;

    public static final int camera_permission_info = 0x7f0f0031;

    public static final int clock_in_time = 0x7f0f0037;

    public static final int contact_phone = 0x7f0f0039;

    public static final int coordinate_format = 0x7f0f003a;

    public static final int copyright = 0x7f0f003b;

    public static final int custom_title = 0x7f0f003c;

    public static final int custom_title_editable = 0x7f0f003d;

    public static final int customer_service_applet_id = 0x7f0f003e;

    public static final int engineering_record = 0x7f0f003f;

    public static final int engineering_record_title = 0x7f0f0040;

    public static final int feedback = 0x7f0f0046;

    public static final int go_permission = 0x7f0f0049;

    public static final int go_to_setup = 0x7f0f004a;

    public static final int guide_line_1 = 0x7f0f004b;

    public static final int guide_line_2 = 0x7f0f004c;

    public static final int guide_line_3 = 0x7f0f004d;

    public static final int ignore = 0x7f0f0050;

    public static final int location = 0x7f0f0053;

    public static final int location_permission_info = 0x7f0f0054;

    public static final int no_location_permission = 0x7f0f00b8;

    public static final int no_location_service = 0x7f0f00b9;

    public static final int notification_switch = 0x7f0f00bb;

    public static final int privacy_policy_url = 0x7f0f00f2;

    public static final int property_manager = 0x7f0f00f3;

    public static final int save = 0x7f0f00f4;

    public static final int save_success = 0x7f0f00f5;

    public static final int settings = 0x7f0f00fa;

    public static final int use_immediate = 0x7f0f00fe;

    public static final int user_agreement_url = 0x7f0f00ff;

    public static final int water_agree = 0x7f0f0130;

    public static final int water_disagree = 0x7f0f0131;

    public static final int water_privacy_message = 0x7f0f0132;

    public static final int water_privacy_policy_uac = 0x7f0f0133;

    public static final int water_user_agreement_privacy_policy = 0x7f0f0134;

    public static final int water_user_agreement_uac = 0x7f0f0135;

    public static final int watermark = 0x7f0f0136;

    public static final int watermark_address_prefix = 0x7f0f0137;

    public static final int watermark_click_input = 0x7f0f0138;

    public static final int watermark_construction_area_prefix = 0x7f0f0139;

    public static final int watermark_construction_content_prefix = 0x7f0f013a;

    public static final int watermark_construction_manager_prefix = 0x7f0f013b;

    public static final int watermark_edit = 0x7f0f013c;

    public static final int watermark_edit_input_hint = 0x7f0f013d;

    public static final int watermark_latitude_longitude = 0x7f0f013e;

    public static final int watermark_office_name_prefix = 0x7f0f013f;

    public static final int watermark_remark_default = 0x7f0f0140;

    public static final int watermark_remark_prefix = 0x7f0f0141;

    public static final int watermark_show_text = 0x7f0f0142;

    public static final int watermark_time_prefix = 0x7f0f0143;

    public static final int watermark_work_area_prefix = 0x7f0f0144;

    public static final int watermark_work_content_prefix = 0x7f0f0145;

    public static final int watermark_work_manager_prefix = 0x7f0f0146;

    public static final int write_permission_info = 0x7f0f0147;

    private string() {
    }
  }

  public static final class style {

    public static final int AppTheme = 0x7f100009;

    public static final int BottomSheetDialog = 0x7f10011a;

    public static final int GuideText = 0x7f100122;

    public static final int TextButton = 0x7f10020b;

    public static final int TextButton2 = 0x7f10020c;

    public static final int Theme_AppCompat_Translucent_Splash = 0x7f100223;

    public static final int Theme_WatermarkCamera = 0x7f100277;

    public static final int WatermarkContentText = 0x7f1002e9;

    public static final int WatermarkNotesText = 0x7f1002ea;

    public static final int WatermarkPropertyContentText = 0x7f1002eb;

    public static final int WatermarkPropertyNotesText = 0x7f1002ec;

    public static final int WatermarkTitleText = 0x7f1002ed;

    public static final int WatermarkTypeText = 0x7f1002ee;

    public static final int bottomSheetStyleWrapper = 0x7f100465;

    public static final int roundedCornerStyle = 0x7f10046c;

    private style() {
    }
  }

  public static final class xml {

    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;

    public static final int network_security_config = 0x7f120002;

    private xml() {
    }
  }
}
