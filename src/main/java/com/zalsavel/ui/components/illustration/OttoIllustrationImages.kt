/*
 * Lists every illustration the view can show, each entry carrying the drawable resource id that
 * OttoIllustration.setImageAndStyle hands to VectorDrawableCompat.create together with the theme
 * of the chosen style. An entry is picked from layout XML through an integer attribute that
 * OttoIllustrationAttr reads and passes to findByValue, which matches it against the entry's
 * ordinal rather than any stored number. The declaration order is therefore the contract: the
 * integer written in XML must equal the entry's position, counting from zero. Adding, removing or
 * moving an entry shifts the index of every entry after it and changes which picture existing
 * layouts display.
 */
package com.zalsavel.ui.components.illustration

import com.torlatro.internallibgenerator.R

/**
 * The annotation sits above the KDoc and applies to the whole enum; it only silences the named
 * static check and has no effect at runtime.
 */
@Suppress("ComplexEnumValue")
/**
 * Files must be following the name convention of `otto_illustration_android_`
 *
 * Value represents the file resource that should be used
 *
 */
public enum class OttoIllustrationImages(val drawableRes: Int) {

    /**
     * First declared entry, so its ordinal is 0 and an XML value of 0 selects it; a value of 1
     * selects ADD_CUSTOMER, and so on down the list.
     */
    ACCOUNT_SETTINGS(R.drawable.otto_illustration_android_account_settings),
    ADD_CUSTOMER(R.drawable.otto_illustration_android_add_customer),
    ALIPAY_WHATS_NEW(R.drawable.otto_illustration_android_alipay_whats_new),
    ALL_PAYMENTS_IN_ONE_PLACE(R.drawable.otto_illustration_android_all_payments_in_one_place),
    APPROVED(R.drawable.otto_illustration_android_approved),
    BACKOFFICE_FEATURES(R.drawable.otto_illustration_android_backoffice_features),
    BANK_DEPOSITS(R.drawable.otto_illustration_android_bank_deposits),
    BUILD_A_WEBSHOP(R.drawable.otto_illustration_android_build_a_webshop),
    BUSINESS_LOAN(R.drawable.otto_illustration_android_business_loan),
    CALENDAR(R.drawable.otto_illustration_android_calendar),
    CALENDAR_ONLY(R.drawable.otto_illustration_android_calendar_only),
    CALENDAR_TIMER(R.drawable.otto_illustration_android_calendar_timer),
    CARDBOARD_BOX(R.drawable.otto_illustration_android_cardboard_box),
    CAREER_PROGRESSION(R.drawable.otto_illustration_android_career_progression),
    CASH_ADVANCE_COFFEE(R.drawable.otto_illustration_android_cash_advance_coffee),
    CASH_ADVANCE_GROW_YOUR_BUSINESS(R.drawable.otto_illustration_android_cash_advance_grow_your_business),
    CASH_REGISTER(R.drawable.otto_illustration_android_cash_register),
    CASH_REGISTER_CLOUD(R.drawable.otto_illustration_android_cash_register_cloud),
    CASH_REGISTER_CONNECT(R.drawable.otto_illustration_android_cash_register_connect),
    CASH_REGISTER_MEET_THE_DEMANDS(R.drawable.otto_illustration_android_cash_register_meet_the_demands),
    CASH_REGISTER_SMOOTHER_SECURE(R.drawable.otto_illustration_android_cash_register_smoother_secure),
    CATEGORIES_BACKOFFICE_2(R.drawable.otto_illustration_android_categories_backoffice_2),
    CERTIFICATES(R.drawable.otto_illustration_android_certificates),
    CHIP(R.drawable.otto_illustration_android_chip),
    CLOUD_UPLOAD(R.drawable.otto_illustration_android_cloud_upload),
    COUPONS(R.drawable.otto_illustration_android_coupons),
    DARK_MODE(R.drawable.otto_illustration_android_dark_mode),
    DESERT(R.drawable.otto_illustration_android_desert),
    DIGITAL_REFUNDS_AND_RECEIPTS(R.drawable.otto_illustration_android_digital_refunds_and_receipts),
    /**
     * Entries are matched only by position, so E_COM_1 resolves from the value 29 because 29
     * entries precede it; sorting the names a different way would change that number for every
     * entry that moves.
     */
    E_COM_1(R.drawable.otto_illustration_android_e_com_1),
    E_COM_2(R.drawable.otto_illustration_android_e_com_2),
    EASY_STAFF_MANAGEMENT(R.drawable.otto_illustration_android_easy_staff_management),
    ECOM_INTEGRATION(R.drawable.otto_illustration_android_ecom_integration),
    EMPLOYEE_SETUP_1(R.drawable.otto_illustration_android_employee_setup_1),
    EMPLOYEE_SETUP_2(R.drawable.otto_illustration_android_employee_setup_2),
    /**
     * Numbered variants such as EMPTY_STATE_1 to EMPTY_STATE_3 take consecutive indices, 35 to 37,
     * because they are declared next to each other; the digit in the name is not the value used in
     * XML.
     */
    EMPTY_STATE_1(R.drawable.otto_illustration_android_empty_state_1),
    EMPTY_STATE_2(R.drawable.otto_illustration_android_empty_state_2),
    EMPTY_STATE_3(R.drawable.otto_illustration_android_empty_state_3),
    ERROR_PAGE(R.drawable.otto_illustration_android_error_page),
    EXCHANGE(R.drawable.otto_illustration_android_exchange),
    FESTIVE(R.drawable.otto_illustration_android_festive),
    FINANCE(R.drawable.otto_illustration_android_finance),
    FIND_MORE(R.drawable.otto_illustration_android_find_more),
    FIST_BUMP(R.drawable.otto_illustration_android_fist_bump),
    FOOD_AND_DRINK_PLATE(R.drawable.otto_illustration_android_food_and_drink_plate),
    FOOD_AND_DRINK_SUSHI(R.drawable.otto_illustration_android_food_and_drink_sushi),
    FOOD_TRUCK(R.drawable.otto_illustration_android_food_truck),
    GENERIC_ERROR(R.drawable.otto_illustration_android_generic_error),
    GETTING_STARTED(R.drawable.otto_illustration_android_getting_started),
    GIFT_CARDS(R.drawable.otto_illustration_android_gift_cards),
    GROWING_WITH_TORLATRO(R.drawable.otto_illustration_android_growing_with_torlatro),
    GROWING_WITH_TORLATRO_1(R.drawable.otto_illustration_android_growing_with_torlatro_1),
    GROWING_WITH_TORLATRO_2(R.drawable.otto_illustration_android_growing_with_torlatro_2),
    GROWING_WITH_TORLATRO_3(R.drawable.otto_illustration_android_growing_with_torlatro_3),
    GUIDING_LIGHT(R.drawable.otto_illustration_android_guiding_light),
    HAND_INTEGRATIONS(R.drawable.otto_illustration_android_hand_integrations),
    HAND_TABLET(R.drawable.otto_illustration_android_hand_tablet),
    HAPPY_CUSTOMER_1(R.drawable.otto_illustration_android_happy_customer_1),
    HAPPY_CUSTOMER_2(R.drawable.otto_illustration_android_happy_customer_2),
    HARDWARE(R.drawable.otto_illustration_android_hardware),
    HARDWARE_INSTRUCTIONS(R.drawable.otto_illustration_android_hardware_instructions),
    HEALTH_AND_BEAUTY_2(R.drawable.otto_illustration_android_health_and_beauty_2),
    HEALTH_BEAUTY_ACCESSORIES(R.drawable.otto_illustration_android_health_beauty_accessories),
    HEART_HUG(R.drawable.otto_illustration_android_heart_hug),
    HELP_CENTRE(R.drawable.otto_illustration_android_help_centre),
    HOUSE(R.drawable.otto_illustration_android_house),
    IDENTITY_CARD(R.drawable.otto_illustration_android_identity_card),
    IMAGE_UPLOAD(R.drawable.otto_illustration_android_image_upload),
    INVENTORY_MANAGEMENT(R.drawable.otto_illustration_android_inventory_management),
    INVOICING(R.drawable.otto_illustration_android_invoicing),
    INVOICING_INVENTORY_UPDATE(R.drawable.otto_illustration_android_invoicing_inventory_update),
    INVOICING_LESS_ADMIN(R.drawable.otto_illustration_android_invoicing_less_admin),
    INVOICING_RECEIPT(R.drawable.otto_illustration_android_invoicing_receipt),
    INVOICING_SEND(R.drawable.otto_illustration_android_invoicing_send),
    /**
     * A suffixed variant is a separate entry with its own resource and its own index: JETPACK is
     * 74 and JETPACK_WITHOUT_BIRD is 75, so the two can be swapped in a layout only by changing
     * the number.
     */
    JETPACK(R.drawable.otto_illustration_android_jetpack),
    JETPACK_WITHOUT_BIRD(R.drawable.otto_illustration_android_jetpack_without_bird),
    KEY_IN_PAYMENT(R.drawable.otto_illustration_android_key_in_payment),
    KLARNA_TORLATRO_1(R.drawable.otto_illustration_android_klarna_torlatro_1),
    KLARNA_TORLATRO_2(R.drawable.otto_illustration_android_klarna_torlatro_2),
    KLARNA_TORLATRO_3(R.drawable.otto_illustration_android_klarna_torlatro_3),
    KLARNA_TORLATRO_4(R.drawable.otto_illustration_android_klarna_torlatro_4),
    LIFE_AT_TORLATRO_FIKA(R.drawable.otto_illustration_android_life_at_torlatro_fika),
    LOYAL_CUSTOMER(R.drawable.otto_illustration_android_loyal_customer),
    LOYAL_CUSTOMER_2(R.drawable.otto_illustration_android_loyal_customer_2),
    LOYAL_CUSTOMER_3(R.drawable.otto_illustration_android_loyal_customer_3),
    LOYAL_CUSTOMER_4(R.drawable.otto_illustration_android_loyal_customer_4),
    MONEY_HAND(R.drawable.otto_illustration_android_money_hand),
    MULTISITE(R.drawable.otto_illustration_android_multisite),
    OPTIONS_GROUPS(R.drawable.otto_illustration_android_options_groups),
    ORDERS_PARACHUTE(R.drawable.otto_illustration_android_orders_parachute),
    PASSPORT(R.drawable.otto_illustration_android_passport),
    PAYMENT_LINKS(R.drawable.otto_illustration_android_payment_links),
    PAYMENT_LINKS_PLANE(R.drawable.otto_illustration_android_payment_links_plane),
    PERMISSIONS_BLUETOOTH(R.drawable.otto_illustration_android_permissions_bluetooth),
    PERMISSIONS_LOCATION(R.drawable.otto_illustration_android_permissions_location),
    PFAND(R.drawable.otto_illustration_android_pfand),
    POINT_OF_SALE(R.drawable.otto_illustration_android_point_of_sale),
    PORTIONS_BACKOFFICE(R.drawable.otto_illustration_android_portions_backoffice),
    PRODUCT_LIBRARY(R.drawable.otto_illustration_android_product_library),
    PROFESSIONAL_SERVICES(R.drawable.otto_illustration_android_professional_services),
    READER_NO_CABLES_NO_HASSLE(R.drawable.otto_illustration_android_reader_no_cables_no_hassle),
    REDEEM_GIFT_CARD(R.drawable.otto_illustration_android_redeem_gift_card),
    REDEEM_GIFT_CARD_HAND(R.drawable.otto_illustration_android_redeem_gift_card_hand),
    REFUND_HAND(R.drawable.otto_illustration_android_refund_hand),
    REPEAT_PAYMENTS(R.drawable.otto_illustration_android_repeat_payments),
    REPORTS_ANALYTICS(R.drawable.otto_illustration_android_reports_analytics),
    RETAIL(R.drawable.otto_illustration_android_retail),
    RETAIL_STORE(R.drawable.otto_illustration_android_retail_store),
    SAVE_CART_LIST(R.drawable.otto_illustration_android_save_cart_list),
    SAVED_CART(R.drawable.otto_illustration_android_saved_cart),
    SECURE_PAYMENTS(R.drawable.otto_illustration_android_secure_payments),
    SECURE_PAYMENTS_ENCRYPTED(R.drawable.otto_illustration_android_secure_payments_encrypted),
    SECURE_PAYMENTS_TAMPERPROOF(R.drawable.otto_illustration_android_secure_payments_tamperproof),
    SECURE_PAYMENTS_TRANSACTION(R.drawable.otto_illustration_android_secure_payments_transaction),
    SECURE_Z_PADLOCK(R.drawable.otto_illustration_android_secure_z_padlock),
    SELECT_ITEMS_SPLIT(R.drawable.otto_illustration_android_select_items_split),
    SERVICES(R.drawable.otto_illustration_android_services),
    SET_UP_CASH_DRAWER(R.drawable.otto_illustration_android_set_up_cash_drawer),
    SET_UP_TIP_CUSTOMISED_RECEIPT(R.drawable.otto_illustration_android_set_up_tip_customised_receipt),
    SET_UP_TIP_FIRST_PAYMENT(R.drawable.otto_illustration_android_set_up_tip_first_payment),
    SET_UP_TIP_PAYMENT(R.drawable.otto_illustration_android_set_up_tip_payment),
    SET_UP_TIP_VISIT_SHOP(R.drawable.otto_illustration_android_set_up_tip_visit_shop),
    SNAP_HAND(R.drawable.otto_illustration_android_snap_hand),
    START_RUN_GROW(R.drawable.otto_illustration_android_start_run_grow),
    STOREKIT_ACCESSORIES_PRINTER(R.drawable.otto_illustration_android_storekit_accessories_printer),
    TABLE_MANAGEMENT(R.drawable.otto_illustration_android_table_management),
    TABLE_SETTING(R.drawable.otto_illustration_android_table_setting),
    TAKING_PAYMENTS(R.drawable.otto_illustration_android_taking_payments),
    TAP_ON_PHONE(R.drawable.otto_illustration_android_tap_on_phone),
    /**
     * TERMINAL_TAP is declared ahead of TERMINAL_ACCESSORIES, so it takes index 129 and
     * TERMINAL_ACCESSORIES takes 130. Moving either one to put the names in order would swap the
     * images shown by layouts that use those two values.
     */
    TERMINAL_TAP(R.drawable.otto_illustration_android_terminal_tap),
    TERMINAL_ACCESSORIES(R.drawable.otto_illustration_android_terminal_accessories),
    TERMINAL_DARK(R.drawable.otto_illustration_android_terminal_dark),
    TERMINAL_HAND(R.drawable.otto_illustration_android_terminal_hand),
    TERMINAL_IN_HAND(R.drawable.otto_illustration_android_terminal_in_hand),
    TERMINAL_INSERT_CARD(R.drawable.otto_illustration_android_terminal_insert_card),
    TERMINAL_PAYMENT(R.drawable.otto_illustration_android_terminal_payment),
    TERMINAL_PRINTER_HAND(R.drawable.otto_illustration_android_terminal_printer_hand),
    TERMINAL_SELECTION(R.drawable.otto_illustration_android_terminal_selection),
    TERMINAL_SIM(R.drawable.otto_illustration_android_terminal_sim),
    TIMER_HAND(R.drawable.otto_illustration_android_timer_hand),
    TIPPING(R.drawable.otto_illustration_android_tipping),
    TOOLBOX(R.drawable.otto_illustration_android_toolbox),
    /**
     * Last entry, index 142, making 143 entries in all. Values from 143 upward, like negative
     * ones, match nothing, so findByValue returns null. New entries appended after this one keep
     * every existing index unchanged, unlike insertions earlier in the list.
     */
    UPDATING_THE_APP(R.drawable.otto_illustration_android_updating_the_app);

    /**
     * Resolves the integer read from the layout attribute to an entry, or to null when no ordinal
     * equals it.
     */
    public companion object {
        /**
         * values() builds a fresh array on each call and firstOrNull scans it from the start, so a
         * lookup costs at most one pass over the entries. It runs once per view construction, from
         * OttoIllustrationAttr. The -1 that OttoIllustrationAttr uses as its default never equals
         * an ordinal, so a view without the attribute gets null here and OttoIllustration.initUI
         * sets no drawable.
         */
        public fun findByValue(value: Int): OttoIllustrationImages? =
            OttoIllustrationImages.values().firstOrNull {
                // Ordinal comes from declaration order, starting at 0. drawableRes plays no part
                // in the match, so two entries sharing a resource id would still resolve from
                // different values.
                it.ordinal == value
            }
    }
}
