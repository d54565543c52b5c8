/*
 * Collects remote configuration key names as compile-time String constants on one stateless
 * singleton object. Callers pass a constant to whatever reads remote values, and only its string
 * value reaches that reader, so the value identifies the entry, not the Kotlin name. Each member
 * is a const val, so its literal is copied into every call site at compile time, and a changed
 * value reaches a calling module only after that module is rebuilt. No call order or
 * initialization is needed, and the object holds no mutable state. The short comment lines group
 * keys loosely by area and have no effect on behaviour.
 */
package com.fenvevo.base.analytics.remoteconfig

/**
 * The suppression applies to the object and every constant inside it, so a key with no reference
 * in the current build can stay declared without an unused-symbol warning from tools that honor
 * this name.
 */
@Suppress("Unused")
object FirebaseRemoteConfigKeys {

    // common features
    const val FEATURE_TABLET_UNIFIED_MODE_DISABLED = "tablet_unified_mode_disabled"
    const val REMOTE_CONFIG_KEY_SETTINGS_BADGES_ENABLED = "settings_badges_enabled"
    /**
     * The name ends in TITLES while the value ends in the singular title. Readers see only the
     * value, so renaming the constant is harmless, but editing the string points every caller at a
     * different entry.
     */
    const val REMOTE_CONFIG_KEY_SETTINGS_BADGES_TITLES = "settings_badges_title"
    const val REMOTE_CONFIG_KEY_KYC_REFRESH_ENABLED = "super_app_kyc_refresh_enabled"
    /**
     * Names here follow no single prefix. This one has none, and others start with
     * REMOTE_CONFIG_KEY, REMOTE_CONFIG or SUPPORT, so search for the quoted value, not a prefix,
     * when tracing where a key is used.
     */
    const val ONBOARDING_STEPS_WIDGET_ENABLED = "onboarding_steps_widget_enabled"

    const val REMOTE_CONFIG_KEY_LOW_INVENTORY_ALERT = "low_inventory_alerts"
    /**
     * Two String values are equal only when every character matches, including case and
     * underscores, so a new key has to be copied verbatim rather than retyped from its constant
     * name.
     */
    const val REMOTE_CONFIG_KEY_TRUSTPILOT_REVIEW_ENABLED = "sumup_trustpilot_review_prompt"
    const val REMOTE_CONFIG_KEY_APP_REVIEW_ENABLED = "sumup_app_review_prompt"
    /**
     * The value's wording differs from the constant's name. When adding a related key, take the
     * new string from the remote entry rather than deriving it from this name.
     */
    const val REMOTE_CONFIG_KEY_APP_REVIEW_PROFILE_SETTINGS = "rate_the_app_profile_settings"

    // features in-app
    const val REMOTE_CONFIG_KEY_REFERRALS_TOUCH_POINT = "referrals_touchpoint"
    const val REMOTE_CONFIG_KEY_REFERRALS_BUTTON_TITLE_VARIANT = "referrals_button_title_variant"
    const val REMOTE_CONFIG_KEY_REFERRALS_SHARE_IMAGE = "referrals_share_image"
    const val REMOTE_CONFIG_OBSERVABILITY_LIB_ENABLED = "observabilitykit_enabled"
    /**
     * The value carries words absent from the name, another case where the key cannot be rebuilt
     * from the identifier alone.
     */
    const val REMOTE_CONFIG_KEY_INBOX_MOBILE = "mobile_inbox_poc_enabled"

    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_METHODS_ENABLED = "payment_links_methods_enabled"
    /**
     * This and the previous constant are distinct strings, hence distinct entries read
     * independently. Moving a caller from one to the other switches it to a separate remote value
     * rather than upgrading the same one.
     */
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_METHODS_ENABLED_V2 = "payment_links_methods_enabled_v2"
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_NOTE_ENABLED = "payment_links_customer_notes_enabled"
    /**
     * The value ends in _v2 although the name has no version suffix, so searching names for V2
     * misses keys like this one.
     */
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_CUSTOMER_FEES_ACTIVE = "payment_links_customer_fees_available_v2"
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_BOLETO_ACTIVE = "payment_links_methods_boleto_active"
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_TIPPING_ENABLED = "payment_links_tipping_enabled"
    const val REMOTE_CONFIG_PAYMENT_LINKS_SMS_FROM_DETAILS = "payment_links_sms_from_details_available"
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_PIX_DEFAULT_ENABLED = "payment_links_pix_default_enabled"
    const val REMOTE_CONFIG_PAYMENT_LINKS_EXPIRATION_DATE_ENABLED = "payment_links_expiration_date_enabled"
    /**
     * Values without an enabled suffix, like these two, give no hint of type. Whether an entry is
     * read as a boolean, number, string or structured text is decided by the reading call, not by
     * anything here.
     */
    const val REMOTE_CONFIG_PAYMENT_LINKS_CREATION_FLOW = "payment_links_creation_flow"
    const val REMOTE_CONFIG_PAYMENT_LINKS_CREATION_FROM_CHECKOUT = "payment_links_creation_from_checkout"
    const val REMOTE_CONFIG_PAYMENT_LINKS_REUSABLE_LINKS_AVAILABLE = "reusable_links_available"
    const val REMOTE_CONFIG_PAYMENT_LINKS_PREVIEW_LINK_AVAILABLE = "preview_link_available"

    /**
     * Nothing here records a unit or default for this entry, so any change to the remote value has
     * to be checked against the code that parses it.
     */
    const val REMOTE_CONFIG_KEY_ACCESS_TOKEN_VALIDITY_BACKOFF = "access_token_validity_backoff"

    const val REMOTE_CONFIG_KEY_ITEM_CATALOG_UNIFIED_CHECKOUT_MODE_DEFAULT = "item_catalog_unified_checkout_mode_default"

    const val REMOTE_CONFIG_KEY_BANK_OVERVIEW_ENABLED = "sumup_bank_overview_enabled"
    const val REMOTE_CONFIG_KEY_CURRENCY_ON_BALANCE_TILE_ENABLED = "currency_on_ba_tile_enabled"
    const val REMOTE_CONFIG_KEY_BANK_BR_VERIFICATION_TILE = "sumup_bank_br_verification_tile"
    const val REMOTE_CONFIG_KEY_BANK_TILE_RESILIENCE = "sumup_bank_tile_resilience"
    const val REMOTE_CONFIG_KEY_BANK_BR_KYC = "sumup_bank_br_kyc"
    const val REMOTE_CONFIG_KEY_BANK_BR_KYC_UNICO = "sumup_bank_br_kyc_unico"
    const val REMOTE_CONFIG_KEY_BANK_BR_CHANGE_PAYOUT = "sumup_bank_br_change_payout"
    const val REMOTE_CONFIG_KEY_BANK_BR_IS_DEBIT_CARD_ENABLED = "sumup_bank_br_is_debit_card_enabled"
    const val REMOTE_CONFIG_KEY_BANK_BR_SHOULD_ORDER_A_NEW_CARD = "sumup_bank_br_should_order_a_new_card"
    const val REMOTE_CONFIG_KEY_BANK_BR_CARD_URL = "sumup_bank_br_card_url"
    const val REMOTE_CONFIG_KEY_BANK_BR_IS_TO_SHOW_CREDIT_CARD_BANNER = "sumup_bank_br_is_to_show_credit_card_banner"
    const val REMOTE_CONFIG_KEY_BANK_BR_SETTINGS = "sumup_bank_br_settings"

    /**
     * The value has an extra trailing word compared with the name, which is only the Kotlin
     * identifier and never reaches the reader.
     */
    const val REMOTE_CONFIG_KEY_SUMUP_BANK = "sumup_bank_enabled"
    const val REMOTE_CONFIG_KEY_CASHFLOW_MANAGER_BANNER_ENABLED = "sumup_bank_cashflow_manager_banner"
    const val REMOTE_CONFIG_KEY_AB_TESTING_CASHFLOW_MANAGER_TITLE = "sumup_ab_bank_cashflow_manager_title"
    const val REMOTE_CONFIG_KEY_SKIP_BUTTON_FORCE_KYC_ENABLED = "sumup_bank_skip_button_force_kyc_enabled"
    const val REMOTE_CONFIG_KEY_FORCE_KYC_ENABLED = "sumup_bank_force_kyc_enabled"
    const val REMOTE_CONFIG_KEY_EXPENSES_AVAILABLE_COUNTRIES = "expenses_available_countries"
    const val REMOTE_CONFIG_KEY_E_INVOICES_ENABLED = "e_invoices_enabled"
    const val REMOTE_CONFIG_KEY_CATALOG_UOM = "catalog_uom"
    const val REMOTE_CONFIG_KEY_CATALOG_BARCODES = "catalog_barcodes"
    const val REMOTE_CONFIG_KEY_PAYMENT_ITEMISED_REFUNDS = "itemised_refunds"
    /**
     * The value carries a _v2 suffix the name lacks, and no constant for an earlier version of
     * this key is declared in this object.
     */
    const val REMOTE_CONFIG_KEY_QR_MANAGEMENT_ENABLED = "qr_code_management_enabled_v2"

    const val REMOTE_CONFIG_KEY_FISKALY_ACTIVATION_FLOW_ENABLED = "fiskaly_activation_flow_enabled"

    const val REMOTE_CONFIG_USE_MULTI_ORDER = "sumup_pos_lite_multi_order"
    const val SUPPORT_ARTICLE_SEARCH = "support_article_search"
    /**
     * This value keeps uppercase letters, unlike most of its neighbours. Lowercasing it would
     * produce a different string that no longer equals the remote key.
     */
    const val SUPPORT_MIAW_CONFIG = "support_salesforce_MIAW"
    /**
     * Starts with an uppercase segment; keep it verbatim for the same reason as the mixed-case
     * value just above.
     */
    const val SUPPORT_IDS_NEW_SERVICE_OPTIONS = "IDS_service_options_new_design_enabled"
    const val SUPPORT_CHAT_CONFIG = "support_direct_chat"
    const val SUPPORT_DECISION_TREE_CONFIG = "support_decision_tree"
    const val SUPPORT_DEVICE_TROUBLESHOOTING_CONFIG = "support_device_troubleshooting"
    const val SUPPORT_OFFLINE_MESSAGE_CONFIG = "offline_messages"
    const val SUPPORT_AI_CHAT = "support_ai_chat"
    const val SUPPORT_AI_CHAT_MINIMIZATION = "support_ai_chat_minimization"
    const val SUPPORT_TAB_CALL_US_CONFIG = "support_call_us_enabled"
    const val SUPPORT_TAB_NEW_DESIGN_CONFIG = "support_tab_new_design_enabled"
    const val SUPPORT_TAB_PHONE_BY_COUNTRY = "support_phone_number_by_country"
    const val SUPPORT_TAB_SMALL_MERCHANT_LAYOUT = "support_tab_small_merchant_layout"
    const val SUPPORT_WHATSAPP_CHAT = "support_whatsapp_chat"

    const val SUPPORT_RECOMMENDED_READINGS = "recommended_readings"
    const val SUPPORT_ARTICLE_ESCALATION = "support_article_escalation"

    const val REMOTE_CONFIG_KEY_ZREPORTS_ENABLED = "zreports_enabled"

    /**
     * The value speaks of a web view experiment while the name speaks of reports being enabled.
     * Callers using this name get whatever the value's entry holds.
     */
    const val REMOTE_CONFIG_KEY_REPORTS_ENABLED = "reports_web_view_experiment"
    const val REMOTE_CONFIG_KEY_POS_NAVIGATION = "pos_first_navigation_enabled"

    // in app checkout
    const val REMOTE_CONFIG_KEY_MERGED_CHECKOUT_CALLS = "merged_checkout_calls"

    // web link checkout
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_FREE_EXPERIMENT = "payment_links_five_free_experiment"

    // experimental
    const val REMOTE_CONFIG_KEY_EXPERIMENTAL_ITEM_CATALOG_IMAGE_LOADING = "image_loading_in_item_catalog_with_glide"

    // payouts
    const val REMOTE_CONFIG_KEY_PAYOUTS_HOME_TAB = "payouts_home_tab"
    /**
     * Another name without the version suffix that its value carries.
     */
    const val REMOTE_CONFIG_KEY_PAYOUT_SETTINGS = "payout_settings_v2"

    const val REMOTE_CONFIG_KEY_PUBLIC_BUSINESS_PROFILE_ENABLED = "public_business_profile_enabled"
    const val REMOTE_CONFIG_KEY_PUBLIC_BUSINESS_PROFILE_NEW_INTRO_ENABLED = "public_business_profile_new_intro_enabled"
    const val REMOTE_CONFIG_KEY_ONLINE_STORE_AVAILABILITY = "online_store_availability"
    /**
     * Camel case sits inside an otherwise snake case value, and that exact casing is part of the
     * key.
     */
    const val REMOTE_CONFIG_KEY_ONLINE_IS_HIDING_TNC_CONFIGURATION = "online_store_isHidingTnC"
    const val REMOTE_CONFIG_KEY_ONLINE_STORE_CONFIGURATION = "online_store_configuration"
    /**
     * The value is narrower in wording than the name, and only the value is what callers pass on.
     */
    const val REMOTE_CONFIG_KEY_TAX_MANAGEMENT_ENABLED = "tax_management_latam"

    // invoices
    const val REMOTE_CONFIG_KEY_INVOICES_SUBSCRIPTION_PLANS_PROMO = "invoices_subscription_plans_promo"
    const val REMOTE_CONFIG_KEY_INVOICES_ONLINE_PAYMENTS_PROMO = "invoices_online_payments_increase_tpv"

    // business account entry point onboarding task
    const val REMOTE_CONFIG_KEY_CREATE_BUSINESS_ACCOUNT_ENABLED = "ba_create_account_natively_android"

    // bank
    const val REMOTE_CONFIG_KEY_BANK_PIX_BR = "bank_pix_enabled"
    const val REMOTE_CONFIG_KEY_SERVICE_ACCOUNT_DETAIL_ENABLED = "sumup_bank_service_account_details_enabled"
    /**
     * A const val holds only the key string; the country data itself lives in the remote entry, in
     * a format this object does not define.
     */
    const val REMOTE_CONFIG_KEY_INVOICES_SUPPORTED_COUNTRIES = "invoices_supported_countries"
    const val REMOTE_CONFIG_KEY_PAYPAL_SUPPORTED_COUNTRIES = "paypal_supported_countries"
    const val REMOTE_CONFIG_KEY_BANK_EU_BA_LOGIN = "sumup_bank_eu_ba_login"

    const val REMOTE_CONFIG_KEY_BANK_EU_BANK_MOBILE = "sumup_bank_eu_bank_mobile"
    const val REMOTE_CONFIG_KEY_BANK_EU_CARD = "sumup_bank_eu_card"
    const val REMOTE_CONFIG_KEY_BANK_EU_CARD_SCA = "sumup_bank_eu_card_sca"

    const val REMOTE_CONFIG_KEY_BANK_BR_OUTDATED_FIELDS = "sumup_bank_br_outdated_fields"

    const val REMOTE_CONFIG_KEY_CL_BANK_CANCEL_PHYSICAL_CARD = "sumup_cl_bank_cancel_physical_card"

    // ba setup
    const val REMOTE_CONFIG_KEY_BUSINESS_ACCOUNT_ACTIVATION_FLOW_ENABLED = "need_ba_activation_funnel"
    const val REMOTE_CONFIG_KEY_COMPOSE_HOME_SCREEN_ENABLED = "sumup_compose_home_screen_enabled"
    const val REMOTE_CONFIG_KEY_BUSINESS_ACCOUNT_BUTTONS_ACTIONS_ENABLED = "sumup_business_account_buttons_actions_enabled"

    const val REMOTE_CONFIG_KEY_MODULAR_ACTIVATION_BANNER_ENABLED = "sumup_ba_modular_activation_banner"
    const val REMOTE_CONFIG_KEY_BA_ACTIVATION_BANNER_ENABLED = "sumup_android_home_screen_ba_activation_banner"
    const val REMOTE_CONFIG_KEY_BUSINESS_ACCOUNT_HIDE_BALANCE_ENABLED = "sumup_business_account_hide_balance_enabled"
    /**
     * The value uses the singular insight where the name uses INSIGHTS.
     */
    const val REMOTE_CONFIG_KEY_BUSINESS_ACCOUNT_INSIGHTS_BUTTON_ACTION_ENABLED = "sumup_business_account_insight_button_action_enabled"

    // profile
    const val REMOTE_CONFIG_MFA_IS_METHOD_SELECTION_ENABLED = "mfa_is_method_selection_enabled"
    const val REMOTE_CONFIG_KEY_DEVICES_AND_MFA_PENDING_CHALLENGES = "devices_and_mfa_pending_challenges"

    // payment methods
    const val REMOTE_CONFIG_KEY_PIX_QR_CODE_ENABLED = "pix_qr_code_enabled"

    // verification
    const val REMOTE_CONFIG_KEY_VERIFICATION_USE_NEW_FLOW = "verification_use_eid_new_flow"

    // register
    const val REMOTE_CONFIG_KEY_REGISTER_SSO_ENABLED = "register_new_sso_enabled"

    // eligibility & vouchers
    const val REMOTE_CONFIG_VOUCHER_UNIFIED_TERMS_AND_CONDITIONS_ENABLED = "vouchers_unified_terms_and_conditions_enabled"

    // customer qr code
    const val REMOTE_CONFIG_KEY_DONATE_ENABLED = "donate_enabled"

    // sales
    const val REMOTE_CONFIG_KEY_POS_USE_SALES_RECEIPTS = "pos_use_sales_receipts"

    // pos-kmp
    const val REMOTE_CONFIG_KEY_SOLO_USB_UPDATE = "solo_usb_update"
    const val REMOTE_CONFIG_KEY_PROPER_BT_DISCONNECT = "proper_bt_disconnect"
    const val REMOTE_CONFIG_KEY_UPDATE_FACTORY_CONFIG = "update_factory_config"
    /**
     * The name starts with REGISTER while the value starts with enable. Keep the value unchanged
     * unless the remote entry itself is renamed.
     */
    const val REMOTE_CONFIG_REGISTER_FISCAL_PRINTER = "enable_fiscal_printer"

    const val REMOTE_CONFIG_BA_CR_BUNDLE_ENABLED = "ba_cr_bundle_promo_campaign_enabled"

    const val REMOTE_CONFIG_KEY_BANK_BR_PIX_OUT_ENABLED = "sumup_bank_br_pix_out_enabled"
    const val REMOTE_CONFIG_KEY_BANK_BR_PUSH_NOTIFICATIONS = "sumup_bank_br_push_notifications"
    const val REMOTE_CONFIG_KEY_BANK_BR_PIX_CAMPAIGN = "sumup_bank_br_pix_campaign"
    const val REMOTE_CONFIG_KEY_BANK_BR_ACCOUNT_TILE = "sumup_bank_br_account_tile"
    /**
     * A separate key from the previous line despite the shared stem. Each has its own remote
     * value, and nothing here ties the two together.
     */
    const val REMOTE_CONFIG_KEY_BANK_BR_ACCOUNT_TILE_EVERYONE = "sumup_bank_br_account_tile_everyone"
    const val REMOTE_CONFIG_KEY_BANK_BR_PIX_BRANCH_ACCOUNT_ENABLED = "sumup_bank_br_pix_branch_account_enabled"

    // Mixpanel
    const val REMOTE_CONFIG_MIXPANEL_TRACKING_ENABLED = "mixpanel_tracking_enabled"

    // super app migration
    const val REMOTE_CONFIG_SUPER_APP_KYC_BANNER_TYPE = "super_app_kyc_banner_type"
    const val REMOTE_CONFIG_SUPER_APP_BALANCE_BANK_TILE_TYPE = "super_app_balance_bank_tile_type"

    // cash advance
    const val REMOTE_CONFIG_KEY_CASH_ADVANCE_ENABLED = "cash_advance_enabled"
    const val REMOTE_CONFIG_KEY_CASH_ADVANCE_TILE_ENABLED = "cash_advance_tile_enabled"
    const val REMOTE_CONFIG_KEY_CASH_ADVANCE_TILE_OFFER_AVAILABLE_AMOUNT_ENABLED = "cash_advance_tile_offer_available_amount_enabled"

    // pos-lite
    const val REMOTE_CONFIG_USE_OMS = "sumup_pos_lite_oms"
    /**
     * The keys in this group drop the KEY word from their prefix. Prefix choice is cosmetic and
     * has no effect on lookups.
     */
    const val REMOTE_CONFIG_ITEM_LEVEL_DISCOUNT = "item_level_discount_enabled"
    const val REMOTE_CONFIG_CART_LEVEL_DISCOUNT = "cart_level_discount_enabled"
    const val REMOTE_CONFIG_FAST_CHECKOUT_CARD = "fast_checkout_card_enabled"
    const val REMOTE_CONFIG_FAST_CHECKOUT_CASH = "fast_checkout_cash_enabled"
    const val REMOTE_CONFIG_ALWAYS_LOAD_CATALOG = "items_always_load_catalog"
    const val REMOTE_CONFIG_SMART_TIPPING = "smart_tipping"

    const val REMOTE_CONFIG_BANK_UPCOMING_PAYMENT = "sumup_bank_upcoming_payment"

    // fees
    const val REMOTE_CONFIG_FEES_CALCULATOR_WEB_VIEW = "br_fee_calculator_webview_v2"

    // payouts home screen widget
    const val REMOTE_CONFIG_PAYOUTS_HOME_SCREEN_WIDGET = "payouts_home_screen_widget"

    // payment linking config
    const val REMOTE_CONFIG_KEY_VIRTUAL_TERMINAL_IN_CHECKOUT_ENABLED = "virtual_terminal_checkout_v2"
    const val REMOTE_CONFIG_KEY_VIRTUAL_TERMINAL_IN_SETTINGS = "virtual_terminal_settings"
    const val REMOTE_CONFIG_KEY_LIVE_CART_ON_SOLO = "live_cart_on_solo_enabled"
    /**
     * Placement under a group comment is only a reading aid. A constant's position in the object
     * changes nothing at run time, so keys can be moved between groups freely.
     */
    const val REMOTE_CONFIG_OPEN_TELEMETRY_ENABLED = "open_telemetry_enabled"

    const val REMOTE_CONFIG_KEY_DASHBOARD_COOKIE_AUTH = "dashboard_cookie_auth_enabled"

    // card activation A/B test
    const val REMOTE_CONFIG_CARD_ACTIVATION_ABC_TEST = "card_activation_a_b_test"

    /**
     * The value names an area and abbreviation different from the name, so treat the value as
     * fixed when refactoring.
     */
    const val REMOTE_CONFIG_CONFIRMATION_OF_PAYEE_ENABLED = "sumup_bank_eu_cop_enabled"

    /**
     * Nothing here gives the unit of this timeout; the reading code decides how the remote value
     * is interpreted.
     */
    const val REMOTE_CONFIG_CAPPED_TIMEOUT = "capped_reader_timeout"

    const val REMOTE_CONFIG_ENTER_RECIPIENT_SCREEN_V2_ENABLED = "sumup_bank_eu_new_enter_recipient_screen"

    /**
     * Lacks any REMOTE_CONFIG prefix. The by_country suffix in the value is all this declaration
     * says about the entry's shape.
     */
    const val MIN_SESSION_LENGTH_FOR_SURVEY_BY_COUNTRY = "min_session_length_for_survey_by_country"

    const val REMOTE_CONFIG_BW_OUTLINED_NAVIGATION_ICONS = "design_bw_outlined_navigation_icons"
    const val REMOTE_CONFIG_SOLO_LITE_INCREASE_BLOCK_SIZE = "solo_lite_increase_block_size"

    // support
    const val SUPPORT_CALLBACKS = "support_callbacks"

    // incentives
    const val REMOTE_CONFIG_KEY_PROMOTION_COMPONENT_ENABLED = "promotion_component_enabled"
    const val REMOTE_CONFIG_PROMOTION_POS_ENABLED = "promotion_pos_lite_enabled"
    const val REMOTE_CONFIG_TAP_ON_PHONE_TUTORIAL = "tap_on_phone_tutorial"
    const val REMOTE_CONFIG_TAP_ON_PHONE_TUTORIAL_BOX_ANIM_DURATION = "tap_on_phone_tutorial_box_anim_duration"

    // summary box
    const val REMOTE_CONFIG_KEY_SUMMARY_BOX = "summary_box_enabled"

    // bank statement
    const val REMOTE_CONFIG_KEY_BR_BANK_STATEMENT = "br_bank_statement_enabled"
    const val REMOTE_CONFIG_KEY_BR_BANK_INTEREST_ON_BALANCE = "sumup_br_bank_interest_on_balance"
    /**
     * Separate from the key on the previous line. The two entries are read independently, and
     * nothing here keeps them consistent.
     */
    const val REMOTE_CONFIG_KEY_BANK_BR_HIDE_INTEREST_ON_BALANCE = "sumup_bank_br_hide_interest_on_balance"

    const val REMOTE_CONFIG_KEY_BANK_BR_OPEN_BANKING = "sumup_bank_br_open_banking_enabled"

    // shopping bag
    const val REMOTE_CONFIG_POS_KMP_SHOPPING_BAG = "pos_kmp_shopping_bag_enabled"

    // super app
    const val REMOTE_CONFIG_KEY_LATAM_BANK_TRANSFER_FUNDS = "sumup_latam_bank_transfer_funds"

    // payment links
    const val REMOTE_CONFIG_PAYMENT_LINKS_OPEN_AMOUNT_ENABLED = "payment_links_open_amount_enabled"

    const val REMOTE_CONFIG_KEY_CORE_CATALOG_KMP_LOGGING = "core_catalog_kmp_logging"
    /**
     * This key and the logging key above are independent strings, so setting one remotely does
     * nothing to the other through this object.
     */
    const val REMOTE_CONFIG_KEY_CORE_CATALOG_KMP = "core_catalog_kmp"
    const val REMOTE_CONFIG_FIREBASE_APPCHECK_DISABLED = "firebase_appcheck_disabled"

    // digital payments marketplace
    const val REMOTE_CONFIG_KEY_BR_DIGITAL_PAYMENTS_MARKETPLACE = "br_digital_payments_marketplace"

    /**
     * The value names a different area than the constant does. Callers reach the entry stored
     * under the value regardless of the name.
     */
    const val REMOTE_CONFIG_KEY_SUMUP_MARKETPLACE_ENABLED = "sumup_connect_enabled"

    // Transaction search
    const val REMOTE_CONFIG_KEY_TRANSACTION_SEARCH = "transaction_search"
    /**
     * Any const val added to this object needs a value not already used above. Otherwise two
     * constants would read the same entry with no warning from the compiler, since duplicate
     * string values are legal.
     */
    const val REMOTE_CONFIG_KEY_SALES_USE_SALES_PLATFORM_READ = "sales_use_sales_platform_read"

    // workflows
    const val REMOTE_CONFIG_QR_CODE_ACTIVATION = "qr_code_activation_enabled"

    // reports insights
    const val REMOTE_CONFIG_REPORTS_INSIGHTS = "reports_insights"

    // result screen
    const val REMOTE_CONFIG_KEY_TRANSACTION_RESULT_SCREEN_V2 = "transaction_result_screens_v2"

    // code activation
    const val REMOTE_CONFIG_KEY_ACTIVATION_CODE_COUNTRIES = "merchant_activation_code_countries"
}
