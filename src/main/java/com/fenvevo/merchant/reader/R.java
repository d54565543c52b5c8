package com.fenvevo.merchant.reader;

public final class R {

    private R() {}

    public static final class anim {

        private anim() {}

        public static int fade_in = 2130772006;

        public static int fade_out = 2130772009;

        public static int slide_in_left = 2130772035;

        public static int slide_in_right = 2130772037;

        public static int slide_out_left = 2130772039;

        public static int slide_out_right = 2130772041;

        public static int tween = 2130772046;

        public static int zoom_in = 2130772047;
    }

    public static final class animator {

        private animator() {}

        public static int card_flip_right_in = 2130837505;

        public static int card_flip_right_out = 2130837506;
    }

    public static final class array {

        private array() {}

        public static int reader_australia = 2130903046;

        public static int reader_brazil = 2130903047;

        public static int reader_colombia = 2130903048;

        public static int reader_other_countries = 2130903049;

        public static int reader_peru = 2130903050;

        public static int reader_usa = 2130903051;

        public static int sumup_reader_module_local_features = 2130903053;
    }

    public static final class attr {

        private attr() {}

        public static int SumUpActionBar = 2130968578;

        public static int SumUpEditField = 2130968579;

        public static int SumUpEditFieldInverse = 2130968580;

        public static int SumUpInputField = 2130968581;

        public static int SumUpToolbar = 2130968625;

        public static int circle_finished_color = 2130968863;

        public static int circle_max = 2130968864;

        public static int circle_prefix_text = 2130968865;

        public static int circle_progress = 2130968866;

        public static int circle_suffix_text = 2130968867;

        public static int circle_text_color = 2130968868;

        public static int circle_text_size = 2130968869;

        public static int circle_unfinished_color = 2130968870;

        public static int currencySymbolReducedSize = 2130969166;

        public static int forPhoneNumber = 2130969372;

        public static int preferenceTheme = 2130969885;

        public static int sumUpColorTxCancelledBackground = 2130970069;

        public static int sumUpColorTxFailedBackground = 2130970070;

        public static int sumUpItemRippleColor = 2130970071;

        public static int sumup_circularStrokeColor = 2130970202;

        public static int sumup_circularStrokeWidth = 2130970203;
    }

    public static final class bool {

        private bool() {}

        public static int isTablet = 2131034124;

        public static int production_grpc_connection_secure = 2131034129;
    }

    public static final class color {

        private color() {}

        public static int btn_borderless_text = 2131099919;

        public static int colors_sumup_numeric_key_font = 2131099946;

        public static int sumup_blue_500_alpha_50 = 2131101441;

        public static int sumup_button_transparent_background_disabled = 2131101454;

        public static int sumup_button_transparent_background_enabled = 2131101455;

        public static int sumup_button_transparent_background_pressed = 2131101456;

        public static int sumup_custom_switch_dark_green = 2131101467;

        public static int sumup_custom_switch_light_green = 2131101468;

        public static int sumup_onboarding_step_widget_step_action_text_color = 2131101501;

        public static int sumup_transparent = 2131101520;
    }

    public static final class dimen {

        private dimen() {}

        public static int action_bar_height = 2131165265;

        public static int battery_fill_height = 2131165285;

        public static int battery_fill_level_horizontal_margin = 2131165286;

        public static int battery_fill_width = 2131165287;

        public static int battery_shape_height = 2131165288;

        public static int battery_shape_width = 2131165289;

        public static int card_outline_width = 2131165323;

        public static int card_radius = 2131165324;

        public static int charge_button_min_height = 2131165329;

        public static int checkout_pick_contact_icon_size = 2131165330;

        public static int checkout_signature_long_text_height = 2131165331;

        public static int checkout_top_container_size = 2131165332;

        public static int dialog_permission_explanation_image_size = 2131165413;

        public static int divider_height = 2131165416;

        public static int item_list_failure_image_placeholder_max_height = 2131165477;

        public static int item_list_failure_image_placeholder_max_width = 2131165478;

        public static int item_list_image_horizontal_margin = 2131165479;

        public static int item_list_image_size = 2131165480;

        public static int item_list_image_vertical_margin = 2131165481;

        public static int item_list_item_bottom_margin = 2131165482;

        public static int item_list_item_height = 2131165483;

        public static int item_list_item_top_margin = 2131165484;

        public static int key_radius = 2131165488;

        public static int loading_indicator_size = 2131165497;

        public static int login_margin = 2131165499;

        public static int login_sumup_logo_height = 2131165500;

        public static int login_sumup_logo_width = 2131165501;

        public static int margin_0_25x = 2131165890;

        public static int margin_0_5x = 2131165891;

        public static int margin_10x = 2131165892;

        public static int margin_12x = 2131165893;

        public static int margin_14x = 2131165894;

        public static int margin_16x = 2131165895;

        public static int margin_18x = 2131165896;

        public static int margin_1x = 2131165897;

        public static int margin_20x = 2131165898;

        public static int margin_23x = 2131165899;

        public static int margin_24x = 2131165900;

        public static int margin_25x = 2131165901;

        public static int margin_28x = 2131165902;

        public static int margin_2x = 2131165903;

        public static int margin_32x = 2131165904;

        public static int margin_3x = 2131165905;

        public static int margin_4x = 2131165906;

        public static int margin_5x = 2131165907;

        public static int margin_6x = 2131165908;

        public static int margin_7x = 2131165909;

        public static int margin_8x = 2131165910;

        public static int margin_9x = 2131165911;

        public static int match_parent = 2131165912;

        public static int mobile_inbox_circle_adapter_size = 2131165952;

        public static int mobile_inbox_circle_stroke_size = 2131165953;

        public static int mobile_inbox_icon_adapter_size = 2131165954;

        public static int mobile_payments_hint_width = 2131165955;

        public static int option_checkmark_size = 2131166173;

        public static int option_icon_size = 2131166174;

        public static int payment_result_screen_image_padding = 2131166194;

        public static int payment_settings_icon_size = 2131166195;

        public static int payment_settings_qr_container_height = 2131166196;

        public static int payment_settings_reader_image_height = 2131166197;

        public static int payment_settings_reader_image_width = 2131166198;

        public static int progress_bar_height = 2131166213;

        public static int qr_code_size = 2131166214;

        public static int secondary_item_top_margin = 2131166221;

        public static int setup_button_container_height = 2131166222;

        public static int setup_instruction_image_size = 2131166223;

        public static int setup_instruction_margin_top = 2131166224;

        public static int setup_instruction_text_line_spacing = 2131166225;

        public static int setup_instruction_text_size = 2131166226;

        public static int setup_margin_top = 2131166227;

        public static int share_option_app_icon_size = 2131166228;

        public static int slide_dot_margin = 2131166229;

        public static int slide_dot_margin_selected = 2131166230;

        public static int slide_dot_size = 2131166231;

        public static int slide_dot_size_selected = 2131166232;

        public static int stroke_size = 2131166281;

        public static int stroke_size_large = 2131166282;

        public static int stroke_size_small = 2131166283;

        public static int sumup_icon_size_16 = 2131166318;

        public static int sumup_numeric_key_gap = 2131166370;

        public static int sumup_numeric_key_horizontal_gap = 2131166371;

        public static int sumup_numeric_key_text_size = 2131166372;

        public static int sumup_numeric_key_vertical_gap = 2131166373;

        public static int target_margin = 2131166414;

        public static int terminal_description_margin = 2131166415;

        public static int terminal_money_text_container_size = 2131166416;

        public static int terminal_money_text_size = 2131166417;

        public static int text_body_giga = 2131166421;

        public static int text_body_tera = 2131166422;

        public static int text_heading_kilo = 2131166424;

        public static int tipping_checkout_tip_button_height = 2131166434;

        public static int tx_history_icon_size = 2131166449;

        public static int tx_history_refresh_layout_end = 2131166450;

        public static int tx_history_status_icon_size = 2131166451;

        public static int voucher_checkmark = 2131166452;

        public static int voucher_design_height = 2131166453;

        public static int voucher_selected_outline_radius = 2131166454;

        public static int voucher_selected_outline_width = 2131166455;

        public static int welcome_text_size = 2131166456;

        public static int wrap_content = 2131166457;
    }

    public static final class drawable {

        private drawable() {}

        public static int air_homescreen = 2131234287;

        public static int air_lite_homescreen = 2131234288;

        public static int air_reader = 2131234289;

        public static int btn_key_background = 2131234346;

        public static int btn_key_blank_background = 2131234347;

        public static int generic_circle = 2131234436;

        public static int generic_corner_rectangle = 2131234437;

        public static int generic_rectangle = 2131234438;

        public static int generic_vector_led = 2131234439;

        public static int ic_action_lifebuoy = 2131234444;

        public static int ic_action_remove = 2131234445;

        public static int ic_battery_0 = 2131234447;

        public static int ic_battery_100 = 2131234448;

        public static int ic_battery_25 = 2131234449;

        public static int ic_battery_50 = 2131234450;

        public static int ic_battery_75 = 2131234451;

        public static int ic_checkmark = 2131234459;

        public static int ic_close_dark_grey = 2131234464;

        public static int ic_gray_dot = 2131234467;

        public static int ic_green_dot = 2131234468;

        public static int ic_info = 2131234469;

        public static int ic_print = 2131234483;

        public static int ic_share = 2131234485;

        public static int ic_sp_error = 2131234486;

        public static int ic_sumup_autoreceipt_email_illustration = 2131234487;

        public static int ic_sumup_autoreceipt_generic_illustration = 2131234488;

        public static int ic_sumup_autoreceipt_sms_illustration = 2131234489;

        public static int legacy_btn_transparent_background = 2131234500;

        public static int legacy_btn_transparent_text = 2131234501;

        public static int payment_air_connected = 2131235666;

        public static int payment_air_lite_connected = 2131235667;

        public static int payment_air_lite_searching = 2131235668;

        public static int payment_air_searching = 2131235669;

        public static int payment_pinplus_battery_frame = 2131235706;

        public static int payment_pinplus_battery_indicator = 2131235707;

        public static int payment_pinplus_bt_connected = 2131235708;

        public static int payment_pinplus_bt_connected_back = 2131235709;

        public static int payment_three_g_connected = 2131235718;

        public static int payment_three_g_searching = 2131235719;

        public static int pin_plus_homescreen = 2131235732;

        public static int placeholder_payment = 2131235733;

        public static int pp_setup_bluetoothsymbol = 2131235737;

        public static int pp_setup_bonding_confirm_air = 2131235738;

        public static int pp_setup_scan_result_back_air = 2131235739;

        public static int pp_setup_scan_result_back_gmx = 2131235740;

        public static int pp_setup_scan_result_front = 2131235741;

        public static int pp_setup_scan_result_front_air_lite = 2131235742;

        public static int progress_horizontal = 2131235743;

        public static int reader_selection_air = 2131235751;

        public static int reader_selection_air_lite = 2131235752;

        public static int reader_selection_pin_plus = 2131235753;

        public static int reader_selection_solo = 2131235754;

        public static int reader_selection_solo_lite = 2131235755;

        public static int reader_selection_three_g = 2131235756;

        public static int selector_dropdown_chevron_arrow = 2131235774;

        public static int settings_cog = 2131235775;

        public static int setup_scan_result_back_three_g = 2131235778;

        public static int setup_scan_result_front_three_g = 2131235779;

        public static int solo_connected = 2131235782;

        public static int solo_homescreen = 2131235783;

        public static int solo_pin_entry = 2131235784;

        public static int solo_searching = 2131235785;

        public static int solo_setup_scan_result_back = 2131235786;

        public static int solo_setup_scan_result_front = 2131235787;

        public static int solo_tip_on_device = 2131235788;

        public static int solo_ul_connected = 2131235789;

        public static int solo_ul_connecting = 2131235790;

        public static int solo_ul_homescreen = 2131235791;

        public static int solo_ul_setup_scan_result_back = 2131235792;

        public static int solo_ul_setup_scan_result_front = 2131235793;

        public static int sumup_blue_logo = 2131235797;

        public static int sumup_card_back = 2131235810;

        public static int sumup_card_front = 2131235811;

        public static int sumup_card_red = 2131235812;

        public static int sumup_ic_clear_text = 2131235924;

        public static int sumup_list_selector = 2131236425;

        public static int sumup_phone_double_tap = 2131236428;

        public static int sumup_reader_list_selector = 2131236433;

        public static int sumup_reader_off_and_unplugged = 2131236434;

        public static int sumup_reset_reader = 2131236435;

        public static int sumup_reset_reader_confirmation = 2131236436;

        public static int sumup_setup_please_wait = 2131236443;

        public static int sumup_switch_thumb = 2131236446;

        public static int sumup_switch_track = 2131236447;

        public static int sumup_troubleshooting_bt_connection_failed_air = 2131236453;

        public static int sumup_troubleshooting_bt_connection_failed_solo = 2131236454;

        public static int sumup_troubleshooting_bt_connection_failed_solo_lite = 2131236455;

        public static int sumup_troubleshooting_bt_connection_failed_three_g = 2131236456;

        public static int sumup_troubleshooting_bt_help_air = 2131236457;

        public static int sumup_troubleshooting_bt_help_solo = 2131236458;

        public static int sumup_troubleshooting_bt_help_solo_lite = 2131236459;

        public static int sumup_troubleshooting_bt_help_three_g = 2131236460;

        public static int sumup_troubleshooting_bt_setup_three_g = 2131236461;

        public static int sumup_troubleshooting_not_found_air = 2131236462;

        public static int sumup_troubleshooting_not_found_solo = 2131236463;

        public static int sumup_troubleshooting_not_found_solo_lite = 2131236464;

        public static int sumup_troubleshooting_not_found_three_g = 2131236465;

        public static int sumup_vector_air_reader_not_found = 2131236467;

        public static int sumup_vector_battery_shape = 2131236468;

        public static int sumup_vector_bluetooth = 2131236469;

        public static int sumup_vector_bt_reset_instructions = 2131236470;

        public static int sumup_vector_bt_reset_mobile_device = 2131236471;

        public static int sumup_vector_bt_reset_option_mobile_device = 2131236472;

        public static int sumup_vector_bt_reset_option_reader = 2131236473;

        public static int sumup_vector_check_circle = 2131236474;

        public static int sumup_vector_check_circle_medium = 2131236475;

        public static int sumup_vector_check_medium = 2131236476;

        public static int sumup_vector_connected = 2131236477;

        public static int sumup_vector_contact = 2131236478;

        public static int sumup_vector_ic_circle_cross = 2131236479;

        public static int sumup_vector_loading_placeholder = 2131236480;

        public static int sumup_vector_next_day_payouts = 2131236481;

        public static int sumup_vector_power_on = 2131236482;

        public static int sumup_vector_print_logo = 2131236483;

        public static int sumup_vector_send_to_mobile = 2131236484;

        public static int sumup_vector_setup_failed = 2131236485;

        public static int sumup_vector_signature_cross = 2131236486;

        public static int sumup_vector_stop_automatic_receipts = 2131236487;

        public static int sumup_vector_support = 2131236488;

        public static int sumup_vector_tx_failed = 2131236489;

        public static int sumup_vector_update_payout_settings = 2131236490;

        public static int sumup_vector_update_payout_settings_error = 2131236491;

        public static int sumup_vector_warning = 2131236492;

        public static int sumup_wifi_icon = 2131236494;

        public static int three_g_homescreen = 2131236503;

        public static int vector_ic_card_reader_in_hand = 2131236527;

        public static int vector_star = 2131236534;

        public static int vector_sumup_logo = 2131236535;

        public static int wide_corner_rectangle = 2131236540;
    }

    public static final class fraction {

        private fraction() {}

        public static int cash_checkout_keyboard_bottom_percentage = 2131361792;

        public static int cash_checkout_keyboard_top_percentage = 2131361793;

        public static int cash_checkout_left_boundary = 2131361794;

        public static int cash_checkout_right_boundary = 2131361795;

        public static int sms_keyboard_bottom_percentage = 2131361796;

        public static int sms_keyboard_top_percentage = 2131361797;

        public static int sms_left_boundary = 2131361798;

        public static int sms_right_boundary = 2131361799;

        public static int sumup_numeric_key_width = 2131361800;

        public static int sumup_numeric_keyboard_percentage_height_size = 2131361801;

        public static int sumup_numeric_keyboard_percentage_width_size = 2131361802;
    }

    public static final class id {

        private id() {}

        public static int app_bar_layout = 2131427515;

        public static int application_name = 2131427517;

        public static int applications_list = 2131427518;

        public static int auto_receipt_button_layout = 2131427537;

        public static int auto_receipt_description = 2131427538;

        public static int auto_receipt_description_holder = 2131427539;

        public static int auto_receipt_info_holder = 2131427540;

        public static int auto_receipt_label = 2131427541;

        public static int auto_receipt_sent_image = 2131427542;

        public static int auto_receipt_sent_label = 2131427543;

        public static int auto_receipt_state = 2131427544;

        public static int auto_receipts_description_card = 2131427545;

        public static int auto_receipts_privacy_policy_description = 2131427546;

        public static int auto_receipts_progress = 2131427547;

        public static int auto_receipts_title = 2131427548;

        public static int auto_receipts_toggle = 2131427549;

        public static int auto_receipts_toggle_label = 2131427550;

        public static int barrier = 2131427565;

        public static int battery_fill_level = 2131427570;

        public static int battery_level = 2131427571;

        public static int battery_level_layout = 2131427572;

        public static int bluetooth_setup_layout = 2131427578;

        public static int btn_close = 2131427599;

        public static int btn_connect = 2131427600;

        public static int btn_footer = 2131427603;

        public static int btn_footer_primary = 2131427604;

        public static int btn_footer_secondary = 2131427605;

        public static int btn_forgot_password = 2131427606;

        public static int btn_fw_update = 2131427607;

        public static int btn_log_in = 2131427608;

        public static int btn_new_setup = 2131427609;

        public static int btn_open_support = 2131427611;

        public static int btn_primary = 2131427613;

        public static int btn_secondary = 2131427615;

        public static int btn_sign_up = 2131427617;

        public static int btn_stop_auto_receipts = 2131427618;

        public static int btn_toggle_bt = 2131427619;

        public static int business_name = 2131427622;

        public static int button = 2131427623;

        public static int button_cancel = 2131427636;

        public static int button_confirm = 2131427637;

        public static int button_connect_reader = 2131427638;

        public static int button_container = 2131427639;

        public static int button_legal_text_close_terms = 2131427640;

        public static int card_basic = 2131427661;

        public static int card_cvv_field = 2131427662;

        public static int card_cvv_title = 2131427663;

        public static int card_detailed = 2131427664;

        public static int card_expire_title = 2131427665;

        public static int card_icon = 2131427666;

        public static int card_info_panel = 2131427667;

        public static int card_number_field = 2131427668;

        public static int card_number_title = 2131427669;

        public static int card_reader_overlay = 2131427670;

        public static int card_reader_pinplus_battery_warning = 2131427671;

        public static int card_reader_pinplus_battery_warning_frame = 2131427672;

        public static int card_reader_pinplus_battery_warning_indicator = 2131427673;

        public static int card_reader_status_image = 2131427674;

        public static int card_scheme = 2131427675;

        public static int cc_number = 2131427689;

        public static int checkout_items_amount = 2131427704;

        public static int checkout_summary_view = 2131427705;

        public static int checkout_title = 2131427706;

        public static int checkout_toolbar = 2131427707;

        public static int checkout_total_amount = 2131427708;

        public static int circle_progress = 2131427715;

        public static int clear_imagebutton = 2131427716;

        public static int container = 2131427736;

        public static int container_activation_code = 2131427737;

        public static int container_animation = 2131427738;

        public static int container_attribute_five = 2131427739;

        public static int container_auto_login = 2131427740;

        public static int container_buttons = 2131427741;

        public static int container_dots = 2131427742;

        public static int container_fields = 2131427743;

        public static int container_header = 2131427744;

        public static int container_info = 2131427745;

        public static int container_instructions = 2131427746;

        public static int container_login = 2131427747;

        public static int container_login_button = 2131427748;

        public static int container_pinplus_back = 2131427749;

        public static int container_reader_not_saved = 2131427750;

        public static int container_state = 2131427751;

        public static int container_status = 2131427752;

        public static int container_steps = 2131427753;

        public static int contentDialog = 2131427755;

        public static int content_container = 2131427758;

        public static int divider = 2131427842;

        public static int divider_center = 2131427843;

        public static int divider_details = 2131427844;

        public static int email = 2131427879;

        public static int empty_list_notice = 2131427886;

        public static int expire_month_field = 2131427915;

        public static int expire_year_field = 2131427916;

        public static int fail_image = 2131427919;

        public static int first_message = 2131427930;

        public static int fragment_container = 2131427956;

        public static int group_activation_code = 2131427986;

        public static int group_card_reader = 2131427987;

        public static int group_reader_fw_update = 2131427989;

        public static int group_software_update = 2131427990;

        public static int guideline_btn = 2131428007;

        public static int guideline_external_left = 2131428008;

        public static int guideline_external_right = 2131428009;

        public static int guideline_internal_left = 2131428011;

        public static int guideline_internal_right = 2131428012;

        public static int guideline_left = 2131428013;

        public static int guideline_left_btn = 2131428014;

        public static int guideline_left_reset_option = 2131428015;

        public static int guideline_right = 2131428017;

        public static int guideline_right_btn = 2131428018;

        public static int guideline_right_reset_option = 2131428019;

        public static int header_bar = 2131428035;

        public static int ic_illustration = 2131428056;

        public static int icon_cross = 2131428058;

        public static int imageView = 2131428069;

        public static int indeterminate_progress = 2131428081;

        public static int info_label = 2131428092;

        public static int info_panel_text = 2131428093;

        public static int input_layout = 2131428106;

        public static int instruction_item_container = 2131428109;

        public static int instruction_message = 2131428110;

        public static int instruction_title = 2131428111;

        public static int item_container = 2131428123;

        public static int iv_confirmation = 2131428137;

        public static int iv_header = 2131428139;

        public static int iv_icon = 2131428140;

        public static int iv_logo = 2131428143;

        public static int iv_navigation_icon = 2131428144;

        public static int iv_notify = 2131428147;

        public static int iv_option_checkmark = 2131428149;

        public static int iv_option_image = 2131428150;

        public static int iv_pinplus_back = 2131428151;

        public static int iv_pinplus_background = 2131428152;

        public static int iv_pinplus_front = 2131428153;

        public static int iv_reader_icon = 2131428154;

        public static int iv_state = 2131428155;

        public static int iv_status = 2131428156;

        public static int layout_legal_text = 2131428200;

        public static int layout_long_legal_text = 2131428201;

        public static int layout_success_overlay = 2131428202;

        public static int legal_text = 2131428209;

        public static int linearLayout = 2131428216;

        public static int linearLayout2 = 2131428217;

        public static int list_options = 2131428239;

        public static int list_payment_types = 2131428240;

        public static int loading_activation_code = 2131428245;

        public static int loading_connect = 2131428246;

        public static int loading_indicator = 2131428248;

        public static int login_spinner = 2131428254;

        public static int long_legal_text = 2131428257;

        public static int low_battery_warning = 2131428258;

        public static int margin_view = 2131428271;

        public static int materialCardView = 2131428276;

        public static int menu_back_nav = 2131428309;

        public static int menu_forward_nav = 2131428310;

        public static int menu_refresh = 2131428311;

        public static int menu_troubleshooting = 2131428312;

        public static int menu_wifi_setting = 2131428313;

        public static int merchant_activation_code = 2131428314;

        public static int merchant_activation_code_value = 2131428315;

        public static int message = 2131428316;

        public static int option_card_view = 2131428441;

        public static int option_layout = 2131428442;

        public static int pager = 2131428465;

        public static int pager_container = 2131428468;

        public static int parcelados_amount = 2131428584;

        public static int password = 2131428591;

        public static int pay_button = 2131428595;

        public static int payed_to_label = 2131428596;

        public static int payment_type_image = 2131428788;

        public static int payment_type_item = 2131428789;

        public static int payment_type_name = 2131428790;

        public static int primary_tile_container = 2131428847;

        public static int print = 2131428848;

        public static int progress_bar = 2131428853;

        public static int progress_wait_for_server = 2131428857;

        public static int reader_instruction = 2131428902;

        public static int reader_item_container = 2131428903;

        public static int reader_item_root = 2131428904;

        public static int reader_payment_container = 2131428906;

        public static int reader_payment_toggle = 2131428907;

        public static int reader_toggle_container = 2131428908;

        public static int receipt_btn_done = 2131428909;

        public static int receipt_btn_send = 2131428910;

        public static int receipt_btn_skip = 2131428911;

        public static int receipt_button_layout = 2131428912;

        public static int receipt_button_layout_holder = 2131428913;

        public static int receipt_email = 2131428914;

        public static int receipt_phone = 2131428915;

        public static int receipt_phone_layout = 2131428916;

        public static int reset_bt_recycler_view = 2131428957;

        public static int root_container = 2131428968;

        public static int root_view = 2131428969;

        public static int rv_instruction = 2131428977;

        public static int rv_reader_list = 2131428978;

        public static int rv_reset_option = 2131428979;

        public static int scroll_view = 2131428995;

        public static int second_message = 2131429008;

        public static int secondary_tile_container = 2131429011;

        public static int selected_reader_configurable = 2131429043;

        public static int selected_reader_overlay = 2131429044;

        public static int setup_pager = 2131429055;

        public static int share = 2131429056;

        public static int short_legal_text = 2131429059;

        public static int sign_here = 2131429070;

        public static int sign_up_text = 2131429071;

        public static int signature_footer = 2131429073;

        public static int signature_header = 2131429074;

        public static int signature_layout_content = 2131429075;

        public static int signature_menu_cancel = 2131429076;

        public static int signature_root_layout = 2131429077;

        public static int signature_widget_view = 2131429078;

        public static int slide_image = 2131429086;

        public static int slide_subtitle = 2131429087;

        public static int slide_title = 2131429088;

        public static int sumup_logo = 2131429153;

        public static int swipe_refresh_layout = 2131429159;

        public static int tab_layout = 2131429165;

        public static int toggle_group = 2131429325;

        public static int toggle_reader_payments = 2131429326;

        public static int toolbar = 2131429327;

        public static int top_container = 2131429340;

        public static int top_image = 2131429343;

        public static int top_title = 2131429344;

        public static int transaction_status = 2131429355;

        public static int tv_activation_code = 2131429374;

        public static int tv_activation_title = 2131429375;

        public static int tv_attribute_five = 2131429377;

        public static int tv_attribute_four = 2131429378;

        public static int tv_attribute_one = 2131429379;

        public static int tv_attribute_three = 2131429380;

        public static int tv_attribute_two = 2131429381;

        public static int tv_auto_email = 2131429382;

        public static int tv_contact_support = 2131429383;

        public static int tv_description = 2131429384;

        public static int tv_header_primary = 2131429386;

        public static int tv_header_secondary = 2131429387;

        public static int tv_help = 2131429388;

        public static int tv_help_title = 2131429389;

        public static int tv_instruction_description = 2131429390;

        public static int tv_instruction_number = 2131429391;

        public static int tv_instruction_title = 2131429392;

        public static int tv_keypoint_customers = 2131429393;

        public static int tv_keypoint_email = 2131429394;

        public static int tv_keypoint_marchants = 2131429395;

        public static int tv_keypoint_share = 2131429396;

        public static int tv_message = 2131429397;

        public static int tv_notify_action = 2131429401;

        public static int tv_notify_description = 2131429402;

        public static int tv_notify_title = 2131429403;

        public static int tv_option_name = 2131429406;

        public static int tv_option_subtitle = 2131429407;

        public static int tv_optional_support = 2131429408;

        public static int tv_overlay = 2131429409;

        public static int tv_privacy_policy_link = 2131429410;

        public static int tv_privacy_policy_rules = 2131429411;

        public static int tv_progress = 2131429412;

        public static int tv_reader_name = 2131429413;

        public static int tv_reader_title = 2131429414;

        public static int tv_reboot_phone = 2131429415;

        public static int tv_replace_batteries = 2131429416;

        public static int tv_reset_reader = 2131429417;

        public static int tv_section_title = 2131429419;

        public static int tv_state = 2131429420;

        public static int tv_status = 2131429421;

        public static int tv_title = 2131429424;

        public static int unsubscribe_failed_notification_toast = 2131429429;

        public static int unsubscribe_success_notification_toast = 2131429430;

        public static int view_pager = 2131429446;

        public static int web_view_custom = 2131429457;

        public static int wrapper_email = 2131429475;

        public static int wrapper_password = 2131429476;
    }

    public static final class integer {

        private integer() {}

        public static int activity_anim_duration = 2131492866;

        public static int card_flip_time_full = 2131492872;

        public static int card_flip_time_half = 2131492873;

        public static int landscape_35_30_35_content_weight = 2131492887;

        public static int landscape_35_30_35_margin_weight = 2131492888;

        public static int landscape_guideline_left_20_60_20_ratio = 2131492889;

        public static int landscape_guideline_left_25_50_25_ratio = 2131492890;

        public static int landscape_guideline_left_30_40_30_ratio = 2131492891;

        public static int landscape_guideline_left_35_30_35_ratio = 2131492892;

        public static int landscape_guideline_right_20_60_20_ratio = 2131492893;

        public static int landscape_guideline_right_25_50_25_ratio = 2131492894;

        public static int landscape_guideline_right_30_40_30_ratio = 2131492895;

        public static int landscape_guideline_right_35_30_35_ratio = 2131492896;

        public static int setup_instruction_text_lines = 2131492967;
    }

    public static final class layout {

        private layout() {}

        public static int layout_guidelines = 2131624067;

        public static int pagination_loading_error_view_holder = 2131624140;

        public static int pagination_loading_view_holder = 2131624141;

        public static int sumup_action_bar_item_troubleshooting = 2131624231;

        public static int sumup_activation_code = 2131624232;

        public static int sumup_activity_auth_login = 2131624233;

        public static int sumup_activity_auto_receipt_settings = 2131624234;

        public static int sumup_activity_card_reader_page = 2131624235;

        public static int sumup_activity_carder_reader_payment = 2131624236;

        public static int sumup_activity_login = 2131624237;

        public static int sumup_activity_reader_troubleshooting = 2131624238;

        public static int sumup_adapter_application = 2131624239;

        public static int sumup_button_close = 2131624241;

        public static int sumup_button_setup_primary = 2131624242;

        public static int sumup_button_setup_secondary = 2131624243;

        public static int sumup_card_reader_basic = 2131624244;

        public static int sumup_card_reader_detailed = 2131624245;

        public static int sumup_card_reader_tile = 2131624246;

        public static int sumup_fragment_application_selection = 2131624251;

        public static int sumup_fragment_bluetooth_reset_instructions = 2131624252;

        public static int sumup_fragment_bluetooth_setup_instructions = 2131624253;

        public static int sumup_fragment_bt_connection_failure = 2131624254;

        public static int sumup_fragment_bt_reset_option = 2131624255;

        public static int sumup_fragment_container = 2131624256;

        public static int sumup_fragment_container_transparent = 2131624257;

        public static int sumup_fragment_list_selection = 2131624258;

        public static int sumup_fragment_manual_entry = 2131624259;

        public static int sumup_fragment_payment_settings = 2131624260;

        public static int sumup_fragment_pinplus_overlay_page = 2131624261;

        public static int sumup_fragment_read_card = 2131624262;

        public static int sumup_fragment_reader_not_found = 2131624263;

        public static int sumup_fragment_reader_selection = 2131624264;

        public static int sumup_fragment_reader_web_view = 2131624265;

        public static int sumup_fragment_setup = 2131624266;

        public static int sumup_fragment_signature_view = 2131624267;

        public static int sumup_fragment_tx_failed = 2131624268;

        public static int sumup_fragment_tx_success = 2131624269;

        public static int sumup_indeterminate_circular_progress = 2131624274;

        public static int sumup_instruction_air_reader_reset = 2131624275;

        public static int sumup_instruction_bt_more_help_content = 2131624276;

        public static int sumup_instruction_bt_scan = 2131624277;

        public static int sumup_instruction_bt_toggle = 2131624278;

        public static int sumup_instruction_firmware_update_progress = 2131624279;

        public static int sumup_instruction_generic_status = 2131624280;

        public static int sumup_instruction_home_reset_bt = 2131624281;

        public static int sumup_instruction_reboot_phone = 2131624282;

        public static int sumup_instruction_setup_pager = 2131624283;

        public static int sumup_item_instruction = 2131624284;

        public static int sumup_item_option = 2131624285;

        public static int sumup_item_payment_preference = 2131624286;

        public static int sumup_item_reader = 2131624287;

        public static int sumup_item_reset_option = 2131624288;

        public static int sumup_layout_auto_receipt_settings = 2131624289;

        public static int sumup_layout_bluetooth_help_instructions = 2131624290;

        public static int sumup_layout_login = 2131624291;

        public static int sumup_layout_payment_settings = 2131624292;

        public static int sumup_layout_send_sms_receipt = 2131624293;

        public static int sumup_layout_tx_failed_screen = 2131624294;

        public static int sumup_layout_tx_success_overlay = 2131624295;

        public static int sumup_layout_tx_success_receipt_btns = 2131624296;

        public static int sumup_layout_tx_success_receipt_form = 2131624297;

        public static int sumup_layout_tx_success_receipt_share = 2131624298;

        public static int sumup_layout_tx_success_screen = 2131624299;

        public static int sumup_layout_tx_success_tab_layout = 2131624300;

        public static int sumup_material_progress_dialog = 2131624301;

        public static int sumup_material_progress_dialog_horizontal = 2131624302;

        public static int sumup_merchant_activation_code = 2131624303;

        public static int sumup_signature_view = 2131624328;

        public static int sumup_slide_three_fifths = 2131624329;

        public static int sumup_tv_setup_status = 2131624334;

        public static int sumup_view_indeterminate_small_circular_action_bar_progress = 2131624335;

        public static int sumup_view_setup_pager = 2131624336;
    }

    public static final class menu {

        private menu() {}

        public static int menu_login = 2131755009;

        public static int menu_tx_failed = 2131755010;

        public static int menu_tx_success = 2131755011;

        public static int menu_webview_options = 2131755012;

        public static int signature = 2131755015;

        public static int troubleshooting = 2131755018;
    }

    public static final class string {

        private string() {}

        public static int sumup_app_certificate_error = 2132017959;

        public static int sumup_app_outdated = 2132017960;

        public static int sumup_app_update_required_title = 2132017961;

        public static int sumup_autoreceipt_btn_stop = 2132017962;

        public static int sumup_autoreceipt_customer_credentials_error = 2132017963;

        public static int sumup_autoreceipt_keypoint_customers = 2132017964;

        public static int sumup_autoreceipt_keypoint_email_phone = 2132017965;

        public static int sumup_autoreceipt_keypoint_merchants = 2132017966;

        public static int sumup_autoreceipt_keypoint_share = 2132017967;

        public static int sumup_autoreceipt_label_sent = 2132017968;

        public static int sumup_autoreceipt_label_subscribe_toggle = 2132017969;

        public static int sumup_autoreceipt_off_text = 2132017970;

        public static int sumup_autoreceipt_on_text = 2132017971;

        public static int sumup_autoreceipt_privacy_policy_link = 2132017972;

        public static int sumup_autoreceipt_privacy_policy_text = 2132017973;

        public static int sumup_autoreceipt_rules_link = 2132017974;

        public static int sumup_autoreceipt_rules_text = 2132017975;

        public static int sumup_autoreceipt_see_privacy_policy = 2132017976;

        public static int sumup_autoreceipt_send_text = 2132017977;

        public static int sumup_autoreceipt_stop_alert_body = 2132017978;

        public static int sumup_autoreceipt_stop_alert_btn_cancel = 2132017979;

        public static int sumup_autoreceipt_stop_alert_btn_destructive = 2132017980;

        public static int sumup_autoreceipt_stop_alert_title = 2132017981;

        public static int sumup_autoreceipt_stop_toast_error_subtitle = 2132017982;

        public static int sumup_autoreceipt_stop_toast_error_title = 2132017983;

        public static int sumup_autoreceipt_stop_toast_success_subtitle = 2132017984;

        public static int sumup_autoreceipt_subtitle_label_sent = 2132017985;

        public static int sumup_autoreceipt_text = 2132017986;

        public static int sumup_autoreceipt_title_label_sent = 2132017987;

        public static int sumup_bluetooth_permission_request_text = 2132017988;

        public static int sumup_bt_connection_failure_description = 2132017989;

        public static int sumup_bt_connection_failure_title = 2132017990;

        public static int sumup_bt_instruction_title_prefix = 2132017991;

        public static int sumup_bt_reset_air_message = 2132017992;

        public static int sumup_bt_reset_instruction_air_1_description = 2132017993;

        public static int sumup_bt_reset_instruction_air_1_title = 2132017994;

        public static int sumup_bt_reset_instruction_air_2_description = 2132017995;

        public static int sumup_bt_reset_instruction_air_2_title = 2132017996;

        public static int sumup_bt_reset_instruction_air_3_description = 2132017997;

        public static int sumup_bt_reset_instruction_air_3_title = 2132017998;

        public static int sumup_bt_reset_instruction_solo_1_description = 2132017999;

        public static int sumup_bt_reset_instruction_solo_1_title = 2132018000;

        public static int sumup_bt_reset_instruction_solo_2_description = 2132018001;

        public static int sumup_bt_reset_instruction_solo_2_title = 2132018002;

        public static int sumup_bt_reset_instruction_three_g_1_description = 2132018003;

        public static int sumup_bt_reset_instruction_three_g_1_title = 2132018004;

        public static int sumup_bt_reset_instruction_three_g_2_title = 2132018005;

        public static int sumup_bt_reset_instruction_three_g_3_description = 2132018006;

        public static int sumup_bt_reset_instruction_three_g_3_title = 2132018007;

        public static int sumup_bt_reset_instruction_three_g_4_description = 2132018008;

        public static int sumup_bt_reset_instruction_three_g_4_title = 2132018009;

        public static int sumup_bt_reset_instructions_message = 2132018010;

        public static int sumup_bt_reset_instructions_title = 2132018011;

        public static int sumup_bt_reset_mobile_description = 2132018012;

        public static int sumup_bt_reset_on_device_description_done = 2132018013;

        public static int sumup_bt_reset_on_device_description_from_settings = 2132018014;

        public static int sumup_bt_reset_on_device_description_not_done = 2132018015;

        public static int sumup_bt_reset_on_device_title = 2132018016;

        public static int sumup_bt_reset_on_reader_description = 2132018017;

        public static int sumup_bt_reset_on_reader_title = 2132018018;

        public static int sumup_bt_reset_option_phone = 2132018019;

        public static int sumup_bt_reset_option_reader = 2132018020;

        public static int sumup_bt_reset_option_tablet = 2132018021;

        public static int sumup_bt_setup_instruction_solo_1_description = 2132018022;

        public static int sumup_bt_setup_instruction_solo_1_title = 2132018023;

        public static int sumup_bt_setup_instruction_solo_2_description = 2132018024;

        public static int sumup_bt_setup_instruction_solo_2_title = 2132018025;

        public static int sumup_bt_setup_instruction_solo_3_description = 2132018026;

        public static int sumup_bt_setup_instruction_solo_3_title = 2132018027;

        public static int sumup_bt_setup_instruction_three_g_1_description = 2132018028;

        public static int sumup_bt_setup_instruction_three_g_1_title = 2132018029;

        public static int sumup_bt_setup_instruction_three_g_2_title = 2132018030;

        public static int sumup_bt_setup_instruction_three_g_3_description = 2132018031;

        public static int sumup_bt_setup_instruction_three_g_3_title = 2132018032;

        public static int sumup_bt_setup_instruction_three_g_4_title = 2132018033;

        public static int sumup_bt_troubleshooting_reader_selection_description = 2132018034;

        public static int sumup_bt_troubleshooting_reader_selection_onboarding_title = 2132018035;

        public static int sumup_bt_troubleshooting_reader_selection_title = 2132018036;

        public static int sumup_btn_call_support = 2132018037;

        public static int sumup_btn_cancel = 2132018038;

        public static int sumup_btn_connect = 2132018039;

        public static int sumup_btn_dismiss = 2132018040;

        public static int sumup_btn_done = 2132018041;

        public static int sumup_btn_edit = 2132018042;

        public static int sumup_btn_go_to_support = 2132018043;

        public static int sumup_btn_later = 2132018044;

        public static int sumup_btn_new_set_up = 2132018045;

        public static int sumup_btn_next = 2132018046;

        public static int sumup_btn_no = 2132018047;

        public static int sumup_btn_not_my_reader = 2132018048;

        public static int sumup_btn_ok = 2132018049;

        public static int sumup_btn_previous = 2132018050;

        public static int sumup_btn_proceed = 2132018051;

        public static int sumup_btn_rescan = 2132018052;

        public static int sumup_btn_retry = 2132018053;

        public static int sumup_btn_scan = 2132018054;

        public static int sumup_btn_send = 2132018055;

        public static int sumup_btn_send_to_mobile = 2132018056;

        public static int sumup_btn_skip = 2132018057;

        public static int sumup_btn_update = 2132018058;

        public static int sumup_btn_yes = 2132018059;

        public static int sumup_btn_yes_connect = 2132018060;

        public static int sumup_btn_yes_scan = 2132018061;

        public static int sumup_button_retry = 2132018062;

        public static int sumup_camera_permission_request_text = 2132018063;

        public static int sumup_cancel_pending_payment_message = 2132018064;

        public static int sumup_cancel_pending_payment_title = 2132018065;

        public static int sumup_card_checkout_cvv_hint = 2132018066;

        public static int sumup_card_checkout_expiry_date_label = 2132018067;

        public static int sumup_card_checkout_expiry_month_hint = 2132018068;

        public static int sumup_card_checkout_expiry_year_hint = 2132018069;

        public static int sumup_card_checkout_insert_and_turn_on_card_reader = 2132018070;

        public static int sumup_card_checkout_security_code = 2132018071;

        public static int sumup_card_reader_battery_level = 2132018072;

        public static int sumup_card_reader_battery_level_label = 2132018073;

        public static int sumup_card_reader_battery_level_percentage = 2132018074;

        public static int sumup_card_reader_battery_text = 2132018075;

        public static int sumup_card_reader_bluetooth_software_version_text = 2132018076;

        public static int sumup_card_reader_connect_button_text = 2132018077;

        public static int sumup_card_reader_error_dialog_header = 2132018078;

        public static int sumup_card_reader_error_dialog_positive = 2132018079;

        public static int sumup_card_reader_error_dialog_title = 2132018080;

        public static int sumup_card_reader_last_digits_text = 2132018081;

        public static int sumup_card_reader_low_battery = 2132018082;

        public static int sumup_card_reader_not_saved_body = 2132018083;

        public static int sumup_card_reader_not_saved_title = 2132018084;

        public static int sumup_card_reader_not_saved_title_br = 2132018085;

        public static int sumup_card_reader_serial_number_text = 2132018086;

        public static int sumup_card_reader_setting_enable_generic = 2132018087;

        public static int sumup_card_reader_setting_enable_generic_br = 2132018088;

        public static int sumup_card_reader_setting_enable_subtitle = 2132018089;

        public static int sumup_card_reader_setting_switch_card_readers = 2132018090;

        public static int sumup_card_reader_software_version_text = 2132018091;

        public static int sumup_checking_firmware_info = 2132018092;

        public static int sumup_checkout_connecting_bt = 2132018093;

        public static int sumup_checkout_power_on_reader = 2132018094;

        public static int sumup_confirm_pairing_air = 2132018095;

        public static int sumup_confirm_pairing_air_ios = 2132018096;

        public static int sumup_connection_lost = 2132018097;

        public static int sumup_contacts_permission_request_title = 2132018098;

        public static int sumup_could_not_find_your_reader = 2132018099;

        public static int sumup_downloading_firmware = 2132018100;

        public static int sumup_elv_legal_text = 2132018101;

        public static int sumup_elv_legal_text_short = 2132018102;

        public static int sumup_err_no_recent_geo_location_received = 2132018103;

        public static int sumup_error = 2132018104;

        public static int sumup_error_cannot_send_email = 2132018105;

        public static int sumup_error_cash_payment_cannot_save_message = 2132018106;

        public static int sumup_error_cash_payment_cannot_save_title = 2132018107;

        public static int sumup_error_io = 2132018108;

        public static int sumup_error_payment_method_required = 2132018109;

        public static int sumup_error_payment_method_required_desc = 2132018110;

        public static int sumup_error_system_webview_exception = 2132018111;

        public static int sumup_error_unexpected_response = 2132018112;

        public static int sumup_external_storage_permission_request_text = 2132018113;

        public static int sumup_failed_transaction = 2132018114;

        public static int sumup_firmware_update_canceled = 2132018115;

        public static int sumup_fiscal_printer_sale_not_recorded_popup_continue = 2132018116;

        public static int sumup_fiscal_printer_sale_not_recorded_popup_subtitle = 2132018117;

        public static int sumup_fiscal_printer_sale_not_recorded_popup_title = 2132018118;

        public static int sumup_fragment_send_receipt = 2132018119;

        public static int sumup_geolocation_unavailable_title = 2132018120;

        public static int sumup_grant_usb_permission = 2132018121;

        public static int sumup_help = 2132018122;

        public static int sumup_home_card_acceptance_cta_button_title = 2132018123;

        public static int sumup_home_card_acceptance_subtitle = 2132018124;

        public static int sumup_home_card_acceptance_title = 2132018125;

        public static int sumup_identity_login_error_generic_message = 2132018126;

        public static int sumup_identity_login_error_session_expired_message = 2132018127;

        public static int sumup_identity_login_location_permission_denied_message = 2132018128;

        public static int sumup_identity_migration_to_auth_login_message_content = 2132018129;

        public static int sumup_identity_migration_to_auth_login_message_title = 2132018130;

        public static int sumup_installment_cancelled = 2132018131;

        public static int sumup_items_many = 2132018134;

        public static int sumup_items_none = 2132018135;

        public static int sumup_items_one = 2132018136;

        public static int sumup_l10n_app_processing = 2132018137;

        public static int sumup_l10n_card_checkout_card_number = 2132018138;

        public static int sumup_l10n_card_checkout_checking_device = 2132018139;

        public static int sumup_l10n_err_card_payment_expired = 2132018140;

        public static int sumup_l10n_order_hint_custom_item = 2132018141;

        public static int sumup_l10n_payment_failure = 2132018142;

        public static int sumup_l10n_phone_number_confirmation_invalid_for_country = 2132018143;

        public static int sumup_l10n_phone_number_confirmation_outside_of_country = 2132018144;

        public static int sumup_l10n_print_failed_cover_open = 2132018145;

        public static int sumup_l10n_print_failed_generic = 2132018146;

        public static int sumup_l10n_print_failed_image_unavailable = 2132018147;

        public static int sumup_l10n_print_failed_paper_empty = 2132018148;

        public static int sumup_l10n_print_failed_printer_offline = 2132018149;

        public static int sumup_l10n_printer_error_snackbar_template = 2132018150;

        public static int sumup_l10n_solo_printer_communication_error_description = 2132018151;

        public static int sumup_l10n_solo_printer_escpos_receipt_download_failed_description = 2132018152;

        public static int sumup_l10n_solo_printer_not_attached_description = 2132018153;

        public static int sumup_l10n_solo_printer_not_found_title = 2132018154;

        public static int sumup_l10n_solo_printer_offline_description = 2132018155;

        public static int sumup_l10n_solo_printer_outdated_firmware_action = 2132018156;

        public static int sumup_l10n_solo_printer_outdated_firmware_description = 2132018157;

        public static int sumup_l10n_solo_printer_outdated_firmware_title = 2132018158;

        public static int sumup_l10n_solo_printer_print_failed_generic_description = 2132018159;

        public static int sumup_l10n_solo_printer_print_failed_title = 2132018160;

        public static int sumup_label_external_storage = 2132018161;

        public static int sumup_learn_how = 2132018162;

        public static int sumup_location_permission_request_text = 2132018163;

        public static int sumup_location_permission_request_title = 2132018164;

        public static int sumup_login_btn_forgot_password = 2132018165;

        public static int sumup_login_btn_log_in = 2132018166;

        public static int sumup_login_btn_title = 2132018167;

        public static int sumup_login_error_email_invalid = 2132018168;

        public static int sumup_login_error_email_missing = 2132018169;

        public static int sumup_login_error_password_missing = 2132018170;

        public static int sumup_login_error_shelves_not_loaded = 2132018171;

        public static int sumup_login_failed_message = 2132018172;

        public static int sumup_login_failed_title = 2132018173;

        public static int sumup_login_hint_email = 2132018174;

        public static int sumup_login_hint_password = 2132018175;

        public static int sumup_login_session_expired = 2132018176;

        public static int sumup_menu_wifi_settings = 2132018177;

        public static int sumup_merchant_activation_code = 2132018178;

        public static int sumup_merchant_activation_code_title = 2132018179;

        public static int sumup_navigation_payment_methods = 2132018181;

        public static int sumup_navigation_payment_methods_multiple_options = 2132018182;

        public static int sumup_nearby_devices_permission_request_text = 2132018183;

        public static int sumup_nearby_devices_permission_request_title = 2132018184;

        public static int sumup_no_account_question = 2132018185;

        public static int sumup_no_air_usb_device = 2132018186;

        public static int sumup_no_bluetooth_on_solo = 2132018187;

        public static int sumup_no_usb_device = 2132018188;

        public static int sumup_no_web_browser = 2132018189;

        public static int sumup_order_charge = 2132018190;

        public static int sumup_pairing_in_notification_bar = 2132018191;

        public static int sumup_pax_setup_add_terminal = 2132018192;

        public static int sumup_payment_setting_card_reader = 2132018193;

        public static int sumup_payment_to_title = 2132018194;

        public static int sumup_permission_explanation_continue = 2132018195;

        public static int sumup_phone = 2132018196;

        public static int sumup_please_wait = 2132018200;

        public static int sumup_please_wait_connecting = 2132018201;

        public static int sumup_pos_lite = 2132018202;

        public static int sumup_pp_btn_fw_abort = 2132018203;

        public static int sumup_pp_setup_air_no_btle = 2132018204;

        public static int sumup_pp_setup_charge_batteries = 2132018205;

        public static int sumup_pp_setup_check_power = 2132018206;

        public static int sumup_pp_setup_connected = 2132018207;

        public static int sumup_pp_setup_connection_failed = 2132018208;

        public static int sumup_pp_setup_connection_failed_no_support = 2132018209;

        public static int sumup_pp_setup_do_firmware_update_now_mandatory = 2132018210;

        public static int sumup_pp_setup_firmware_cancel_sure = 2132018211;

        public static int sumup_pp_setup_firmware_update_do_now = 2132018212;

        public static int sumup_pp_setup_firmware_update_installing = 2132018213;

        public static int sumup_pp_setup_firmware_update_minutes_remaining = 2132018214;

        public static int sumup_pp_setup_firmware_update_one_minute_remaining = 2132018215;

        public static int sumup_pp_setup_help_additional_steps = 2132018216;

        public static int sumup_pp_setup_help_air_reset = 2132018217;

        public static int sumup_pp_setup_help_bt_toggle_button = 2132018218;

        public static int sumup_pp_setup_help_bt_toggle_header = 2132018219;

        public static int sumup_pp_setup_help_give_up = 2132018220;

        public static int sumup_pp_setup_help_optional_support = 2132018221;

        public static int sumup_pp_setup_help_pin_plus_replace_batteries = 2132018222;

        public static int sumup_pp_setup_help_reboot_device = 2132018223;

        public static int sumup_pp_setup_multiple_devices = 2132018224;

        public static int sumup_pp_setup_searching = 2132018225;

        public static int sumup_pp_setup_select_bt_device = 2132018226;

        public static int sumup_pp_setup_text_firmware_update_failed = 2132018227;

        public static int sumup_pp_setup_text_firmware_update_ongoing = 2132018228;

        public static int sumup_print = 2132018229;

        public static int sumup_print_autoprint_receipts = 2132018230;

        public static int sumup_print_failed_bluetooth_disabled = 2132018231;

        public static int sumup_print_failed_no_cash_drawer = 2132018232;

        public static int sumup_print_no_printers_found = 2132018233;

        public static int sumup_print_open_cash_drawer = 2132018234;

        public static int sumup_print_open_drawer_automatically = 2132018235;

        public static int sumup_print_searching_printers = 2132018236;

        public static int sumup_print_select_printer = 2132018237;

        public static int sumup_print_test_page = 2132018238;

        public static int sumup_printer_available = 2132018239;

        public static int sumup_printer_settings_copies_label = 2132018240;

        public static int sumup_printer_settings_disabled = 2132018241;

        public static int sumup_printer_settings_none_paired = 2132018242;

        public static int sumup_printer_settings_toggle_label = 2132018243;

        public static int sumup_printer_unavailable = 2132018244;

        public static int sumup_reader_attribute_unknown = 2132018245;

        public static int sumup_reader_connecting_text = 2132018246;

        public static int sumup_reader_connecting_title = 2132018247;

        public static int sumup_reader_home_item_status_update = 2132018248;

        public static int sumup_reader_module_auth_login = 2132018249;

        public static int sumup_reader_module_feature_no_scan_before_reconnect = 2132018250;

        public static int sumup_reader_not_found_message = 2132018251;

        public static int sumup_reader_off_and_unplugged_message = 2132018252;

        public static int sumup_reader_off_and_unplugged_title = 2132018253;

        public static int sumup_reader_payment = 2132018254;

        public static int sumup_reader_payment_cancelled = 2132018255;

        public static int sumup_receipt_contacts_permission_request_text = 2132018256;

        public static int sumup_receipt_email_text = 2132018257;

        public static int sumup_receipt_field_customer_email = 2132018258;

        public static int sumup_receipt_field_customer_phone = 2132018259;

        public static int sumup_receipt_field_email_address = 2132018260;

        public static int sumup_receipt_field_mobile_number = 2132018261;

        public static int sumup_receipt_request_failed = 2132018262;

        public static int sumup_receipt_sms_text = 2132018263;

        public static int sumup_receipt_title_send_receipt = 2132018264;

        public static int sumup_receipt_title_send_to_mobile = 2132018265;

        public static int sumup_reset_bluetooth = 2132018266;

        public static int sumup_reset_bluetooth_on_reader = 2132018267;

        public static int sumup_reset_reader_confirmation_message = 2132018268;

        public static int sumup_reset_reader_confirmation_title = 2132018269;

        public static int sumup_reset_reader_title = 2132018270;

        public static int sumup_saved_reader_home_item_status_is_inactive = 2132018271;

        public static int sumup_saved_reader_home_item_status_is_ready = 2132018272;

        public static int sumup_select_an_option = 2132018273;

        public static int sumup_send_receipt_email_field_label = 2132018274;

        public static int sumup_send_receipt_phone_number_label = 2132018275;

        public static int sumup_service_unavailable_message = 2132018276;

        public static int sumup_service_unavailable_title = 2132018277;

        public static int sumup_setting_image_folder = 2132018278;

        public static int sumup_sign_up = 2132018279;

        public static int sumup_signature_btn_close_legal_page = 2132018280;

        public static int sumup_signature_in_parcelados = 2132018281;

        public static int sumup_signature_sign_here = 2132018282;

        public static int sumup_signature_try_again_button_title = 2132018283;

        public static int sumup_solo_app_update_message = 2132018285;

        public static int sumup_solo_plug_and_play_connection_disconnected_message = 2132018286;

        public static int sumup_solo_plug_and_play_connection_failure_message = 2132018287;

        public static int sumup_solo_plug_and_play_connection_success_message = 2132018288;

        public static int sumup_successful_transaction = 2132018289;

        public static int sumup_tablet = 2132018290;

        public static int sumup_tipping = 2132018291;

        public static int sumup_tipping_signature_including_tip_hint = 2132018292;

        public static int sumup_transaction_cancelled_card_not_charged = 2132018293;

        public static int sumup_transaction_cancelled_generic = 2132018294;

        public static int sumup_transaction_cancelled_reader_error = 2132018295;

        public static int sumup_transaction_cancelled_reader_error_detail = 2132018296;

        public static int sumup_transaction_connection_lost = 2132018297;

        public static int sumup_transaction_failed_generic = 2132018298;

        public static int sumup_transaction_message_checking_status = 2132018299;

        public static int sumup_transaction_not_processed_desc = 2132018300;

        public static int sumup_transaction_not_processed_details = 2132018301;

        public static int sumup_transaction_unexpected_response = 2132018302;

        public static int sumup_troubleshooting_how_to_turn_on_bluetooth = 2132018303;

        public static int sumup_troubleshooting_reader_not_found_default_case_description = 2132018304;

        public static int sumup_troubleshooting_reader_not_found_default_case_title = 2132018305;

        public static int sumup_troubleshooting_turn_on_bluetooth_on_reader_description_generic = 2132018306;

        public static int sumup_troubleshooting_turn_on_bluetooth_on_reader_description_solo = 2132018307;

        public static int sumup_troubleshooting_turn_on_bluetooth_on_reader_title = 2132018308;

        public static int sumup_troubleshooting_turn_on_reader_description = 2132018309;

        public static int sumup_troubleshooting_turn_on_reader_title = 2132018310;

        public static int sumup_turn_bluetooth_off_on = 2132018311;

        public static int sumup_turn_bluetooth_off_on_on_reader = 2132018312;

        public static int sumup_turn_on_usb_from_reader = 2132018313;

        public static int sumup_tx_cancel_on_solo = 2132018314;

        public static int sumup_tx_cancel_please_wait = 2132018315;

        public static int sumup_tx_cancel_power_off = 2132018316;

        public static int sumup_update_software = 2132018331;

        public static int sumup_update_solo_message = 2132018332;

        public static int sumup_update_solo_title = 2132018333;

        public static int sumup_url_production_api = 2132018334;

        public static int sumup_url_production_api_gateway = 2132018335;

        public static int sumup_url_production_auth = 2132018336;

        public static int sumup_url_production_auto_receipts = 2132018337;

        public static int sumup_url_production_billing_subscriptions_api = 2132018338;

        public static int sumup_url_production_card = 2132018339;

        public static int sumup_url_production_dashboard = 2132018340;

        public static int sumup_url_production_emv = 2132018341;

        public static int sumup_url_production_fees_calculator = 2132018342;

        public static int sumup_url_production_fleet = 2132018343;

        public static int sumup_url_production_fleet_base_url = 2132018344;

        public static int sumup_url_production_hardware_mobile_edge = 2132018345;

        public static int sumup_url_production_marketplace = 2132018346;

        public static int sumup_url_production_online_store_admin = 2132018347;

        public static int sumup_url_production_otel_collector = 2132018348;

        public static int sumup_url_production_payments_registry = 2132018349;

        public static int sumup_url_production_payout_reports = 2132018350;

        public static int sumup_url_production_payout_settings = 2132018351;

        public static int sumup_url_production_payout_settings_edge = 2132018352;

        public static int sumup_url_production_paypal = 2132018353;

        public static int sumup_url_production_receipts = 2132018354;

        public static int sumup_url_production_referrals = 2132018355;

        public static int sumup_url_production_salesforce_gateway = 2132018356;

        public static int sumup_url_production_support_api = 2132018357;

        public static int sumup_url_production_website_backend = 2132018358;

        public static int sumup_url_production_z_reports_bff = 2132018359;

        public static int sumup_usb_unplugged_during_tx = 2132018360;

        public static int sumup_verification_camera_permission_request_title = 2132018361;

        public static int sumup_verify_phone_number = 2132018362;

        public static int sumup_waiting_reader_action = 2132018363;

        public static int sumup_webview_menu_back = 2132018364;

        public static int sumup_webview_menu_forward = 2132018365;

        public static int sumup_webview_menu_refresh = 2132018366;
    }

    public static final class style {

        private style() {}

        public static int AppBarOverlay_Light = 2132082707;

        public static int AppBarOverlay_Search = 2132082708;

        public static int LegacySumUpButtonTransparent = 2132083087;

        public static int LegacySumUpTextRefundError = 2132083088;

        public static int LegacySumUpTextTransactionError = 2132083089;

        public static int OverflowMenu = 2132083161;

        public static int ProgressBarDialogHorizontal = 2132083182;

        public static int ShareOptionsTitle = 2132083264;

        public static int SumUpActionBar = 2132083269;

        public static int SumUpActionBarTheme = 2132083271;

        public static int SumUpActionBarTheme_Inverse = 2132083272;

        public static int SumUpActionBar_Inverse = 2132083270;

        public static int SumUpCardView = 2132083279;

        public static int SumUpEditField = 2132083288;

        public static int SumUpEditFieldThemeOverlay = 2132083290;

        public static int SumUpEditFieldThemeOverlay_Inverse = 2132083291;

        public static int SumUpEditField_Inverse = 2132083289;

        public static int SumUpGreyEditText = 2132083293;

        public static int SumUpInputField = 2132083296;

        public static int SumUpMaterialAlertDialog = 2132083297;

        public static int SumUpNumericKey = 2132083301;

        public static int SumUpNumericKey_Blank = 2132083302;

        public static int SumUpNumericKey_Kilo = 2132083303;

        public static int SumUpNumericKey_Kilo_Bold = 2132083304;

        public static int SumUpSnackbar = 2132083308;

        public static int SumUpSnackbarTextView = 2132083309;

        public static int SumUpTabLayoutStyleLegacy = 2132083355;

        public static int SumUpTertiaryButtonOnGreenBackground = 2132083357;

        public static int SumUpTextBody_1_Blue = 2132083363;

        public static int SumUpTextBody_1_Highlight_Blue = 2132083366;

        public static int SumUpTextBody_1_Highlight_Green = 2132083367;

        public static int SumUpTheme = 2132083400;

        public static int SumUpThemeBase = 2132083405;

        public static int SumUpTheme_ActionBarNoShadow = 2132083401;

        public static int SumUpTheme_ActionBarNoShadow_Inverse = 2132083402;

        public static int SumUpTheme_NoActionBar = 2132083403;

        public static int SumUpTheme_Transparent = 2132083404;

        public static int SumUpToolbar = 2132083408;

        public static int SumUpToolbar_Button = 2132083409;

        public static int SumUpToolbar_Button_Inverse = 2132083410;

        public static int SumUpToolbar_Inverse = 2132083411;

        public static int SumUpViewDivider = 2132083412;

        public static int SumupAlertDialog = 2132083413;

        public static int SumupIndeterminateCircularProgress = 2132083414;

        public static int SumupIndeterminateCircularProgress_Inverse = 2132083415;

        public static int SumupIndeterminateCircularProgress_Large = 2132083416;

        public static int SumupIndeterminateCircularProgress_Large_Thin = 2132083417;

        public static int SumupIndeterminateCircularProgress_Small = 2132083418;

        public static int SumupTabTextAppearance = 2132083419;

        public static int SumupTextLegacy = 2132083420;

        public static int SumupTextLegacyMedium = 2132083421;

        public static int SumupTextLegacyMedium_Inverse = 2132083422;
    }

    public static final class styleable {

        private styleable() {}

        public static int CircleProgress_circle_finished_color;

        public static int CircleProgress_circle_max = 1;

        public static int CircleProgress_circle_prefix_text = 2;

        public static int CircleProgress_circle_progress = 3;

        public static int CircleProgress_circle_suffix_text = 4;

        public static int CircleProgress_circle_text_color = 5;

        public static int CircleProgress_circle_text_size = 6;

        public static int CircleProgress_circle_unfinished_color = 7;

        public static int IndeterminateCircularProgress_sumup_circularStrokeColor;

        public static int IndeterminateCircularProgress_sumup_circularStrokeWidth = 1;

        public static int SumUpMoneyTextView_currencySymbolReducedSize;

        public static int SumUpNumericKeyboardView_forPhoneNumber;

        public static int[] CircleProgress = new int[]{attr.circle_finished_color, attr.circle_max, attr.circle_prefix_text, attr.circle_progress, attr.circle_suffix_text, attr.circle_text_color, attr.circle_text_size, attr.circle_unfinished_color};

        public static int[] IndeterminateCircularProgress = new int[]{attr.sumup_circularStrokeColor, attr.sumup_circularStrokeWidth};

        public static int[] SumUpMoneyTextView = new int[]{attr.currencySymbolReducedSize};

        public static int[] SumUpNumericKeyboardView = new int[]{attr.forPhoneNumber};
    }
}
