package ru.cyvolor.homemedkit;

public final class R {
  private R() {}

  public static final class drawable {
    public static int dragger = 0x7f05005b;

    public static int ic_launcher_foreground = 0x7f050007;

    public static int ic_launcher_monochrome = 0x7f050008;

    public static int ic_launcher_notification = 0x7f050009;

    public static int vector_add = 0x7f050017;

    public static int vector_add_from_gallery = 0x7f050018;

    public static int vector_add_photo = 0x7f050019;

    public static int vector_arrow_back = 0x7f05001a;

    public static int vector_barcode = 0x7f05001b;

    public static int vector_bell = 0x7f05001c;

    public static int vector_camera = 0x7f05001d;

    public static int vector_clear = 0x7f05001e;

    public static int vector_close = 0x7f050058;

    public static int vector_confirm = 0x7f05001f;

    public static int vector_datamatrix = 0x7f050020;

    public static int vector_date_range = 0x7f050021;

    public static int vector_delete = 0x7f050022;

    public static int vector_done = 0x7f050059;

    public static int vector_download = 0x7f050023;

    public static int vector_dropdown_more = 0x7f050024;

    public static int vector_duplicate = 0x7f050025;

    public static int vector_edit = 0x7f050026;

    public static int vector_filter = 0x7f050027;

    public static int vector_flash = 0x7f050028;

    public static int vector_google = 0x7f050029;

    public static int vector_group = 0x7f05002a;

    public static int vector_info = 0x7f05002b;

    public static int vector_keyboard_arrow_left = 0x7f05002c;

    public static int vector_keyboard_arrow_right = 0x7f05002d;

    public static int vector_list = 0x7f05002e;

    public static int vector_logout = 0x7f05002f;

    public static int vector_medicine = 0x7f050030;

    public static int vector_menu = 0x7f050031;

    public static int vector_notification = 0x7f050032;

    public static int vector_period = 0x7f050033;

    public static int vector_refresh = 0x7f050034;

    public static int vector_remove = 0x7f050035;

    public static int vector_scanner = 0x7f050036;

    public static int vector_search = 0x7f050037;

    public static int vector_settings = 0x7f050038;

    public static int vector_sort = 0x7f050039;

    public static int vector_time = 0x7f05003a;

    public static int vector_type_aerosol = 0x7f05003b;

    public static int vector_type_bandage = 0x7f05003c;

    public static int vector_type_capsule = 0x7f05003d;

    public static int vector_type_decoction = 0x7f05003e;

    public static int vector_type_dragee = 0x7f05003f;

    public static int vector_type_drops = 0x7f050040;

    public static int vector_type_emulsion = 0x7f050041;

    public static int vector_type_extract = 0x7f050042;

    public static int vector_type_gel = 0x7f050043;

    public static int vector_type_granules = 0x7f050044;

    public static int vector_type_mix = 0x7f050045;

    public static int vector_type_mixture = 0x7f050046;

    public static int vector_type_napkins = 0x7f050047;

    public static int vector_type_nasal_spray = 0x7f050048;

    public static int vector_type_ointment = 0x7f050049;

    public static int vector_type_paste = 0x7f05004a;

    public static int vector_type_patch = 0x7f05004b;

    public static int vector_type_pills = 0x7f05004c;

    public static int vector_type_powder = 0x7f05004d;

    public static int vector_type_sachet = 0x7f05004e;

    public static int vector_type_solution = 0x7f05004f;

    public static int vector_type_suppository = 0x7f050050;

    public static int vector_type_suspension = 0x7f050051;

    public static int vector_type_syrup = 0x7f050052;

    public static int vector_type_tablets = 0x7f050053;

    public static int vector_type_tincture = 0x7f050054;

    public static int vector_type_unknown = 0x7f050055;

    public static int vector_upload = 0x7f050056;

    public static int vector_vertical_menu = 0x7f05005a;

    public static int vector_yandex = 0x7f050057;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f090000;

    private mipmap() {}
  }

  public static final class plurals {
    public static int intake_interval_in_day = 0x7f0a0000;

    public static int intake_times_a_day = 0x7f0a0001;

    private plurals() {}
  }

  public static final class string {
    public static int app_name = 0x7f0b0003;

    public static int blank = 0x7f0b0004;

    public static int bottom_bar_intakes = 0x7f0b0005;

    public static int bottom_bar_medicines = 0x7f0b0006;

    public static int bottom_bar_settings = 0x7f0b0007;

    public static int channel_exp_desc = 0x7f0b000f;

    public static int channel_intakes_desc = 0x7f0b0010;

    public static int channel_name = 0x7f0b0011;

    public static int channel_pre_desc = 0x7f0b0012;

    public static int dose_ed = 0x7f0b0017;

    public static int dose_g = 0x7f0b0018;

    public static int dose_l = 0x7f0b0019;

    public static int dose_mg = 0x7f0b001a;

    public static int dose_ml = 0x7f0b001b;

    public static int dose_pcs = 0x7f0b001c;

    public static int dose_ratio = 0x7f0b001d;

    public static int dose_sach = 0x7f0b001e;

    public static int intake_extra_cancellable = 0x7f0b0022;

    public static int intake_extra_desc_cancellable = 0x7f0b0023;

    public static int intake_extra_desc_fullscreen = 0x7f0b0024;

    public static int intake_extra_desc_no_sound = 0x7f0b0025;

    public static int intake_extra_desc_prealarm = 0x7f0b0026;

    public static int intake_extra_fullscreen = 0x7f0b0027;

    public static int intake_extra_no_sound = 0x7f0b0028;

    public static int intake_extra_prealarm = 0x7f0b0029;

    public static int intake_interval_daily = 0x7f0b002a;

    public static int intake_interval_other = 0x7f0b002b;

    public static int intake_interval_weekly = 0x7f0b002c;

    public static int intake_period_indef = 0x7f0b002d;

    public static int intake_period_other = 0x7f0b002e;

    public static int intake_period_pick = 0x7f0b002f;

    public static int intake_schema_type_day_picker = 0x7f0b0030;

    public static int intake_schema_type_indefinitely = 0x7f0b0031;

    public static int intake_schema_type_personal = 0x7f0b0032;

    public static int intake_text_amount = 0x7f0b0033;

    public static int intake_text_by_schedule = 0x7f0b0034;

    public static int intake_text_date = 0x7f0b0035;

    public static int intake_text_extra = 0x7f0b0036;

    public static int intake_text_finish = 0x7f0b0037;

    public static int intake_text_food = 0x7f0b0038;

    public static int intake_text_food_after = 0x7f0b0039;

    public static int intake_text_food_before = 0x7f0b003a;

    public static int intake_text_food_during = 0x7f0b003b;

    public static int intake_text_in_fact = 0x7f0b003c;

    public static int intake_text_in_stock = 0x7f0b003d;

    public static int intake_text_in_stock_params = 0x7f0b003e;

    public static int intake_text_interval = 0x7f0b003f;

    public static int intake_text_not_taken = 0x7f0b0040;

    public static int intake_text_period = 0x7f0b0041;

    public static int intake_text_quantity = 0x7f0b0042;

    public static int intake_text_schema_type = 0x7f0b0043;

    public static int intake_text_start = 0x7f0b0044;

    public static int intake_text_taken = 0x7f0b0045;

    public static int intake_text_time = 0x7f0b0046;

    public static int manual_add = 0x7f0b008e;

    public static int page_intake_current = 0x7f0b0091;

    public static int page_intake_list = 0x7f0b0092;

    public static int page_intake_past = 0x7f0b0093;

    public static int page_intake_settings = 0x7f0b0094;

    public static int page_medications = 0x7f0b0095;

    public static int placeholder_dose = 0x7f0b0096;

    public static int placeholder_time = 0x7f0b0097;

    public static int preference_app_theme = 0x7f0b0098;

    public static int preference_app_view = 0x7f0b0099;

    public static int preference_auto_intake_change_on_time_change = 0x7f0b009a;

    public static int preference_auto_sync_summary_disabled = 0x7f0b009b;

    public static int preference_auto_sync_summary_enabled = 0x7f0b009c;

    public static int preference_basic_settings = 0x7f0b009d;

    public static int preference_check_expiration_date = 0x7f0b009e;

    public static int preference_clear_app_cache = 0x7f0b009f;

    public static int preference_confirm_exit = 0x7f0b00a0;

    public static int preference_download_images = 0x7f0b00a1;

    public static int preference_dynamic_color = 0x7f0b00a2;

    public static int preference_fixing_notifications = 0x7f0b00a3;

    public static int preference_import_export = 0x7f0b00a4;

    public static int preference_kits_group = 0x7f0b00a5;

    public static int preference_language = 0x7f0b00a6;

    public static int preference_permissions = 0x7f0b00a7;

    public static int preference_sorting_type = 0x7f0b00a8;

    public static int preference_start_page = 0x7f0b00a9;

    public static int preference_system = 0x7f0b00aa;

    public static int preference_use_alarm_clock = 0x7f0b00ab;

    public static int preference_use_vibration_scan = 0x7f0b00ac;

    public static int sorting_a_z = 0x7f0b00b1;

    public static int sorting_from_newest = 0x7f0b00b2;

    public static int sorting_from_oldest = 0x7f0b00b3;

    public static int sorting_z_a = 0x7f0b00b4;

    public static int tab_current = 0x7f0b00bb;

    public static int tab_groups = 0x7f0b00bc;

    public static int tab_list = 0x7f0b00bd;

    public static int tab_past = 0x7f0b00be;

    public static int text_action_intake_all_accept = 0x7f0b00c0;

    public static int text_action_intake_all_decline = 0x7f0b00c1;

    public static int text_add = 0x7f0b00c2;

    public static int text_amount = 0x7f0b00c3;

    public static int text_attention = 0x7f0b00c4;

    public static int text_cancel = 0x7f0b00c5;

    public static int text_choose_from_gallery = 0x7f0b00c6;

    public static int text_clear = 0x7f0b00c7;

    public static int text_clear_app_cache_description = 0x7f0b00c8;

    public static int text_clear_search = 0x7f0b0173;

    public static int text_code_not_found = 0x7f0b00c9;

    public static int text_confirm = 0x7f0b00ca;

    public static int text_confirm_deletion_int = 0x7f0b00cb;

    public static int text_confirm_deletion_kit = 0x7f0b0176;

    public static int text_confirm_deletion_med = 0x7f0b00cc;

    public static int text_confirm_schedule_to_taken = 0x7f0b00cd;

    public static int text_connection_error = 0x7f0b00ce;

    public static int text_daily_at = 0x7f0b00cf;

    public static int text_data_in_cloud = 0x7f0b00d0;

    public static int text_data_in_cloud_desc = 0x7f0b00d1;

    public static int text_days_short = 0x7f0b00d2;

    public static int text_delete = 0x7f0b00d3;

    public static int text_dismiss = 0x7f0b00d4;

    public static int text_do_intake = 0x7f0b00d5;

    public static int text_do_intake_all = 0x7f0b00d6;

    public static int text_download_from_cloud = 0x7f0b00d7;

    public static int text_download_photos = 0x7f0b00d8;

    public static int text_duplicate = 0x7f0b00d9;

    public static int text_edit = 0x7f0b00da;

    public static int text_empty = 0x7f0b00db;

    public static int text_enter_product_name = 0x7f0b00dc;

    public static int text_error = 0x7f0b00dd;

    public static int text_error_not_medicine = 0x7f0b00de;

    public static int text_every = 0x7f0b00df;

    public static int text_every_day = 0x7f0b00e0;

    public static int text_every_week = 0x7f0b00e1;

    public static int text_exit = 0x7f0b00e2;

    public static int text_exit_app = 0x7f0b00e3;

    public static int text_exit_cloud = 0x7f0b00e4;

    public static int text_exit_cloud_desc = 0x7f0b00e5;

    public static int text_exp_date = 0x7f0b00e6;

    public static int text_expire_soon = 0x7f0b00e7;

    public static int text_explain_camera = 0x7f0b00e8;

    public static int text_explain_datamatrix = 0x7f0b00e9;

    public static int text_explain_disabled = 0x7f0b00ea;

    public static int text_explain_ean_13 = 0x7f0b00eb;

    public static int text_explain_full_screen_intent = 0x7f0b00ec;

    public static int text_explain_ignore_battery = 0x7f0b00ed;

    public static int text_explain_notifications = 0x7f0b00ee;

    public static int text_explain_reminders = 0x7f0b00ef;

    public static int text_explain_request_permissions = 0x7f0b00f0;

    public static int text_export_database = 0x7f0b00f1;

    public static int text_export_images = 0x7f0b00f2;

    public static int text_fill_field = 0x7f0b00f3;

    public static int text_finish_date = 0x7f0b00f4;

    public static int text_fix_notifications = 0x7f0b00f5;

    public static int text_force_download = 0x7f0b00f6;

    public static int text_force_upload = 0x7f0b00f7;

    public static int text_go_to = 0x7f0b00f8;

    public static int text_google = 0x7f0b00f9;

    public static int text_grant = 0x7f0b00fa;

    public static int text_hide_empty = 0x7f0b00fb;

    public static int text_images = 0x7f0b00fc;

    public static int text_import_data_description = 0x7f0b00fd;

    public static int text_import_database = 0x7f0b00fe;

    public static int text_import_images = 0x7f0b00ff;

    public static int text_in_progress = 0x7f0b0100;

    public static int text_indications_for_use = 0x7f0b0101;

    public static int text_intake_amount = 0x7f0b0102;

    public static int text_intake_amount_not_enough = 0x7f0b0103;

    public static int text_intake_prealarm_text = 0x7f0b0104;

    public static int text_intake_prealarm_title = 0x7f0b0105;

    public static int text_intake_sure_to_intake_all = 0x7f0b0106;

    public static int text_intake_time = 0x7f0b0107;

    public static int text_kit_list_is_empty = 0x7f0b0108;

    public static int text_kit_title = 0x7f0b0109;

    public static int text_medicine_amount_not_enough = 0x7f0b010a;

    public static int text_medicine_comment = 0x7f0b010b;

    public static int text_medicine_composition = 0x7f0b010c;

    public static int text_medicine_deleted = 0x7f0b010d;

    public static int text_medicine_description = 0x7f0b010e;

    public static int text_medicine_display_name = 0x7f0b010f;

    public static int text_medicine_dose = 0x7f0b0110;

    public static int text_medicine_form = 0x7f0b0111;

    public static int text_medicine_group = 0x7f0b0112;

    public static int text_medicine_not_in_stock = 0x7f0b0113;

    public static int text_medicine_product_name = 0x7f0b0114;

    public static int text_medicine_recommendations = 0x7f0b0115;

    public static int text_medicine_status_checked = 0x7f0b0116;

    public static int text_medicine_status_scanned = 0x7f0b0117;

    public static int text_medicine_status_self_added = 0x7f0b0118;

    public static int text_medicine_storage_conditions = 0x7f0b0119;

    public static int text_menu = 0x7f0b0174;

    public static int text_no = 0x7f0b011a;

    public static int text_no_data_found = 0x7f0b011b;

    public static int text_no_data_group_found = 0x7f0b011c;

    public static int text_no_group = 0x7f0b011d;

    public static int text_no_intakes_found = 0x7f0b011e;

    public static int text_not_saved_intake = 0x7f0b011f;

    public static int text_not_saved_medicine = 0x7f0b0120;

    public static int text_not_selected = 0x7f0b0121;

    public static int text_off = 0x7f0b0122;

    public static int text_on = 0x7f0b0123;

    public static int text_package_opened_date = 0x7f0b0124;

    public static int text_pay_attention = 0x7f0b0125;

    public static int text_permission_grant = 0x7f0b0126;

    public static int text_permission_grant_full = 0x7f0b0127;

    public static int text_permission_granted = 0x7f0b0128;

    public static int text_permission_title_full_screen = 0x7f0b0129;

    public static int text_permission_title_ignore_battery = 0x7f0b012a;

    public static int text_permission_title_notifications = 0x7f0b012b;

    public static int text_permission_title_reminders = 0x7f0b012c;

    public static int text_pick_cloud_service = 0x7f0b012d;

    public static int text_pick_icon = 0x7f0b012e;

    public static int text_provider_is_yandex = 0x7f0b012f;

    public static int text_remainder_after = 0x7f0b0130;

    public static int text_reminders = 0x7f0b0175;

    public static int text_repeat = 0x7f0b0131;

    public static int text_request_camera = 0x7f0b0132;

    public static int text_retry = 0x7f0b0133;

    public static int text_same_amount = 0x7f0b0134;

    public static int text_save = 0x7f0b0135;

    public static int text_scan = 0x7f0b0136;

    public static int text_select_time = 0x7f0b0137;

    public static int text_selected = 0x7f0b0138;

    public static int text_selected_of = 0x7f0b0139;

    public static int text_set_image = 0x7f0b013a;

    public static int text_start_date = 0x7f0b013b;

    public static int text_status = 0x7f0b013c;

    public static int text_stay = 0x7f0b013d;

    public static int text_success = 0x7f0b013e;

    public static int text_sync = 0x7f0b013f;

    public static int text_sync_error = 0x7f0b0140;

    public static int text_sync_success = 0x7f0b0141;

    public static int text_synchronized_at = 0x7f0b0142;

    public static int text_take_picture = 0x7f0b0143;

    public static int text_taking_medicine = 0x7f0b0144;

    public static int text_tap_to_view = 0x7f0b0145;

    public static int text_title = 0x7f0b0146;

    public static int text_to_duplicate = 0x7f0b0147;

    public static int text_today = 0x7f0b0148;

    public static int text_tomorrow = 0x7f0b0149;

    public static int text_try_again = 0x7f0b014a;

    public static int text_unknown = 0x7f0b014b;

    public static int text_unspecified = 0x7f0b014c;

    public static int text_update = 0x7f0b014d;

    public static int text_upload_to_cloud = 0x7f0b014e;

    public static int text_weekdays = 0x7f0b014f;

    public static int text_weekend = 0x7f0b0150;

    public static int text_yandex = 0x7f0b0151;

    public static int text_yes = 0x7f0b0152;

    public static int theme_dark = 0x7f0b0153;

    public static int theme_dark_amoled = 0x7f0b0154;

    public static int theme_light = 0x7f0b0155;

    public static int theme_system = 0x7f0b0156;

    public static int type_aerosol = 0x7f0b0159;

    public static int type_bandage = 0x7f0b015a;

    public static int type_capsules = 0x7f0b015b;

    public static int type_decoction = 0x7f0b015c;

    public static int type_dragee = 0x7f0b015d;

    public static int type_drops = 0x7f0b015e;

    public static int type_emulsion = 0x7f0b015f;

    public static int type_extract = 0x7f0b0160;

    public static int type_gel = 0x7f0b0161;

    public static int type_granules = 0x7f0b0162;

    public static int type_mix = 0x7f0b0163;

    public static int type_mixture = 0x7f0b0164;

    public static int type_napkins = 0x7f0b0165;

    public static int type_ointment = 0x7f0b0166;

    public static int type_paste = 0x7f0b0167;

    public static int type_patch = 0x7f0b0168;

    public static int type_pills = 0x7f0b0169;

    public static int type_powder = 0x7f0b016a;

    public static int type_sachet = 0x7f0b016b;

    public static int type_solution = 0x7f0b016c;

    public static int type_spray = 0x7f0b016d;

    public static int type_suppository = 0x7f0b016e;

    public static int type_suspension = 0x7f0b016f;

    public static int type_syrup = 0x7f0b0170;

    public static int type_tablets = 0x7f0b0171;

    public static int type_tincture = 0x7f0b0172;

    private string() {}
  }

  public static final class xml {
    public static int _generated_res_locale_config = 0x7f0e0000;

    public static int backup_rules = 0x7f0e0001;

    public static int data_extraction_rules = 0x7f0e0002;

    private xml() {}
  }
}
