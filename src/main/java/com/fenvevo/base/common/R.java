package com.fenvevo.base.common;

public final class R {
  private R() {}

  public static final class anim {
    public static int fade_in = 2130772006;

    public static int fade_out = 2130772009;

    public static int slide_in_from_bottom = 2130772034;

    public static int slide_in_left = 2130772035;

    public static int slide_in_right = 2130772037;

    public static int slide_out_left = 2130772039;

    public static int slide_out_right = 2130772041;

    public static int slide_out_to_bottom = 2130772043;

    public static int tween = 2130772046;

    public static int zoom_in = 2130772047;

    private anim() {}
  }

  public static final class array {
    public static int eu_countries = 2130903044;

    private array() {}
  }

  public static final class attr {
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

    private attr() {}
  }

  public static final class bool {
    public static int isTablet = 2131034124;

    private bool() {}
  }

  public static final class color {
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

    private color() {}
  }

  public static final class dimen {
    public static int action_bar_height = 2131165265;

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

    private dimen() {}
  }

  public static final class drawable {
    public static int btn_key_background = 2131234346;

    public static int btn_key_blank_background = 2131234347;

    public static int generic_circle = 2131234436;

    public static int generic_corner_rectangle = 2131234437;

    public static int generic_rectangle = 2131234438;

    public static int generic_vector_led = 2131234439;

    public static int ic_action_remove = 2131234445;

    public static int ic_checkmark = 2131234459;

    public static int ic_close_dark_grey = 2131234464;

    public static int ic_print = 2131234483;

    public static int legacy_btn_transparent_background = 2131234500;

    public static int legacy_btn_transparent_text = 2131234501;

    public static int progress_horizontal = 2131235743;

    public static int selector_dropdown_chevron_arrow = 2131235774;

    public static int sumup_list_selector = 2131236425;

    public static int sumup_vector_check_circle = 2131236474;

    public static int sumup_vector_check_circle_medium = 2131236475;

    public static int sumup_vector_check_medium = 2131236476;

    public static int sumup_vector_contact = 2131236478;

    public static int sumup_vector_ic_circle_cross = 2131236479;

    public static int sumup_vector_loading_placeholder = 2131236480;

    public static int sumup_vector_next_day_payouts = 2131236481;

    public static int sumup_vector_print_logo = 2131236483;

    public static int sumup_vector_send_to_mobile = 2131236484;

    public static int sumup_vector_stop_automatic_receipts = 2131236487;

    public static int sumup_vector_tx_failed = 2131236489;

    public static int sumup_vector_update_payout_settings = 2131236490;

    public static int sumup_vector_update_payout_settings_error = 2131236491;

    public static int sumup_wifi_icon = 2131236494;

    public static int vector_permission_camera_explanation = 2131236528;

    public static int vector_permission_contacts_explanation = 2131236529;

    public static int vector_permission_location_explanation = 2131236530;

    public static int vector_permission_nearby_devices_explanation = 2131236531;

    public static int vector_permission_notification_explanation = 2131236532;

    public static int vector_permission_storage_explanation = 2131236533;

    public static int vertical_list_divider_background = 2131236538;

    public static int wide_corner_rectangle = 2131236540;

    private drawable() {}
  }

  public static final class fraction {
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

    private fraction() {}
  }

  public static final class id {
    public static int btn_close = 2131427599;

    public static int button = 2131427623;

    public static int continue_button = 2131427760;

    public static int fragment_container = 2131427956;

    public static int guideline_left = 2131428013;

    public static int guideline_right = 2131428017;

    public static int image_permission_explanation = 2131428071;

    public static int message = 2131428316;

    public static int message_permission_explanation = 2131428320;

    public static int title_permission_explanation = 2131429321;

    private id() {}
  }

  public static final class integer {
    public static int activity_anim_duration = 2131492866;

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

    private integer() {}
  }

  public static final class layout {
    public static int layout_guidelines = 2131624067;

    public static int pagination_loading_error_view_holder = 2131624140;

    public static int pagination_loading_view_holder = 2131624141;

    public static int sumup_alert_dialog_permission_explanation = 2131624240;

    public static int sumup_button_close = 2131624241;

    public static int sumup_fragment_container = 2131624256;

    public static int sumup_fragment_container_transparent = 2131624257;

    private layout() {}
  }

  public static final class string {
    public static int sumup_bluetooth_permission_request_text = 2132017988;

    public static int sumup_btn_cancel = 2132018038;

    public static int sumup_btn_later = 2132018044;

    public static int sumup_btn_ok = 2132018049;

    public static int sumup_button_retry = 2132018062;

    public static int sumup_camera_permission_request_text = 2132018063;

    public static int sumup_contacts_permission_request_title = 2132018098;

    public static int sumup_err_no_recent_geo_location_received = 2132018103;

    public static int sumup_error_cannot_send_email = 2132018105;

    public static int sumup_external_storage_permission_request_text = 2132018113;

    public static int sumup_geolocation_unavailable_title = 2132018120;

    public static int sumup_intent_send_email_title = 2132018132;

    public static int sumup_intent_send_sms_title = 2132018133;

    public static int sumup_label_external_storage = 2132018161;

    public static int sumup_location_permission_request_text = 2132018163;

    public static int sumup_location_permission_request_title = 2132018164;

    public static int sumup_nearby_devices_permission_request_text = 2132018183;

    public static int sumup_nearby_devices_permission_request_title = 2132018184;

    public static int sumup_no_web_browser = 2132018189;

    public static int sumup_permission_explanation_continue = 2132018195;

    public static int sumup_picture_provider_authority = 2132018197;

    public static int sumup_setting_image_folder = 2132018278;

    public static int sumup_sms_error_failed = 2132018284;

    public static int sumup_update_now = 2132018330;

    public static int sumup_verification_camera_permission_request_title = 2132018361;

    private string() {}
  }

  public static final class style {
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

    private style() {}
  }

  public static final class styleable {
    public static int CircleProgress_circle_finished_color = 0;

    public static int[] CircleProgress = new int[] {
      2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870
    };

    public static int CircleProgress_circle_max = 1;

    public static int CircleProgress_circle_prefix_text = 2;

    public static int CircleProgress_circle_progress = 3;

    public static int CircleProgress_circle_suffix_text = 4;

    public static int CircleProgress_circle_text_color = 5;

    public static int CircleProgress_circle_text_size = 6;

    public static int CircleProgress_circle_unfinished_color = 7;

    public static int IndeterminateCircularProgress_sumup_circularStrokeColor = 0;

    public static int[] IndeterminateCircularProgress = new int[] {
      2130970202, 2130970203
    };

    public static int IndeterminateCircularProgress_sumup_circularStrokeWidth = 1;

    public static int SumUpMoneyTextView_currencySymbolReducedSize = 0;

    public static int[] SumUpMoneyTextView = new int[] {
      2130969166
    };

    public static int SumUpNumericKeyboardView_forPhoneNumber = 0;

    public static int[] SumUpNumericKeyboardView = new int[] {
      2130969372
    };

    private styleable() {}
  }
}
