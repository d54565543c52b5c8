/*
 * Shared constants for the JSON-RPC client: the checkout endpoint path, protocol member names, RPC
 * method names, numeric payment-type and error codes, request targets, and the attribute keys used
 * to read and build JSON objects. Interface fields are implicitly public, static and final, so the
 * explicit modifiers add nothing and no value can be reassigned. Several keys share a string, such
 * as title, description, external_id and color_id, so a key only has meaning within the JSON
 * object it is looked up in.
 */
package com.fenvevo.merchant.reader.network;

public interface rpcProtocol {

    public static final String CHECKOUT_ENDPOINT_PATH = "/api/checkout/v0";

    // JSON keys
    public static final String JSON_RPC_VERSION = "2.0";
    public static final String JSON_RPC = "jsonrpc";
    public static final String METHOD = "method";
    public static final String PARAMS = "params";
    /**
     * ID and ATTR_ID are both id, so either one names the same member.
     */
    public static final String ID = "id";
    /**
     * ATTR_RESULT and ATTR_ERROR name the two JSON-RPC 2.0 response members, and a reply carries
     * one of them. The screen-and-reader interceptor finds result through this constant.
     */
    public static final String ATTR_RESULT = "result";
    public static final String ATTR_ERROR = "error";

    //methods
    public static final String METHOD_GET_TRANSACTION_STATUS = "getTransactionStatus";
    public static final String METHOD_CHECKOUT = "checkout";
    public static final String METHOD_LOGIN = "login";

    // common output attributes
    public static String ATTR_ACCESSTOKEN = "accesstoken";
    public static final String ATTR_ACCESS_TOKEN = "accesstoken";


    /**
     * Payment types are compared as raw integers. The values are not consecutive, with 5 to 7 and
     * 9 unassigned here, so code must not assume a contiguous range.
     */
    public static final int PAYMENT_TYPE_CASH				= 1;
    public static final int PAYMENT_TYPE_CC_SIGNATURE		= 2;
    public static final int PAYMENT_TYPE_CC					= 3;
    public static final int PAYMENT_TYPE_ELV				= 4;
    public static final int PAYMENT_TYPE_CC_CUSTOMER_ENTERED= 8;
    public static final int PAYMENT_TYPE_EMV				= 10;
    
    //Password evaluation
    public static final int RPC_ERROR_INVALID_PASSWORD_REFUND = -32010;

    /**
     * Access-token error codes are small positive integers, apart from the negative JSON-RPC band;
     * 4 to 7 are not defined here.
     */
    public static final int ERR_USER_ACCESS_TOKEN_INVALID 	= 1;
    public static final int ERR_USER_ACCESS_TOKEN_EXPIRED 	= 2;
    public static final int ERR_USER_ACCESS_TOKEN_MISSING 	= 3;
    public static final int ERR_USER_ACCESS_OUTDATED_APP 	= 8;
    
    /**
     * Its value 10 equals PAYMENT_TYPE_EMV, so a bare 10 is ambiguous unless the field it came
     * from is known.
     */
    public static final int PAYMENT_ERROR_INVALID_AFFILIATE_CREDENTIALS = 10;
    public static final int ERR_SERVER_MAINTENANCE 			= 515;

    // target
    public static final String TARGET_COMMON = "common";
    public static final String TARGET_AUTH = "auth";
    public static final String TARGET_SHELF = "shelf";
    public static final String TARGET_PRODUCT = "product";
    public static final String TARGET_TRANSACTIONS = "transactions";
    public static final String TARGET_REFERRAL = "referral";
    public static final String TARGET_SMS = "sms";
    public static final String TARGET_USER = "user";
    public static final String TARGET_PAYMENT = "payment";
    public static final String TARGET_UPLOAD = "upload";
    public static final String TARGET_PAYOUTS = "payouts";
    public static final String TARGET_READER = "reader";
    public static final String TARGET_ACTIVATION_CODE = "activation-code";
    public static final String TARGET_CHECKOUT_TOKENS = "checkout-tokens";
    public static final String TARGET_VERIFICATIONS = "id-verifications";

    public static final String ATTR_JWT = "jwt";
    /**
     * Login keys mix naming styles, camel case for otpToken and snake case for sdk_key, so each
     * must be copied exactly and not derived from a pattern.
     */
    public static final String ATTR_DASHBOARD_OTP = "otpToken";
    public static final String ATTR_LOGIN_USERNAME = "username";
    public static final String ATTR_LOGIN_PASSWORD = "password";
    public static final String ATTR_LOGIN_SDK_KEY = "sdk_key";
    public static final String ATTR_LOGIN_LANGUAGE = "language";
    public static final String ATTR_LOGIN_LOCALE = "locale";

    // shelf  attributes
    public static final String ATTR_SHELF = "shelf";
    public static final String ATTR_SHELF_ID = "shelfId";
    public static final String ATTR_SHELF_NAME = "name";
    public static final String ATTR_SHELF_ORDER = "order";

    // product attributes
    public static final String ATTR_PRODUCT = "product";
    public static final String ATTR_PRODUCT_TITLE = "title";
    public static final String ATTR_PRODUCT_ID = "product_id";
    public static final String ATTR_PRODUCT_EXTERNAL_ID = "external_id";
    public static final String ATTR_PRODUCT_COLOR = "color_id";
    public static final String ATTR_PRODUCT_VAT_ID = "vat_id";
    public static final String ATTR_PRODUCT_IMAGE_URL = "image_url";
    public static final String ATTR_PRODUCT_SHELF_ID = "shelf_id";
    public static final String ATTR_PRODUCT_SUBTITLE = "subtitle";

    public static final String ATTR_PRICE = "price";
    public static final String ATTR_PRICE_NET = "net";
    public static final String ATTR_PRICE_EXTERNAL_ID = "external_id";
    public static final String ATTR_PRICE_DESCRIPTION = "description";

    public static final String ATTR_PRICES = "prices";

    public static final String ATTR_VAT_RATE = "rate";
    public static final String ATTR_VAT_DESCRIPTION = "description";

    public static final String ATTR_TITLE = "title";
    public static final String ATTR_SUBTITLE = "subtitle";
    public static final String ATTR_IMAGE_URL = "image_url";
    public static final String ATTR_ID = "id";
    public static final String ATTR_COLOR = "color_id";
    /**
     * Generic keys repeat product-specific ones: ATTR_TITLE and ATTR_PRODUCT_TITLE are both title,
     * and ATTR_COLOR and ATTR_PRODUCT_COLOR are both color_id.
     */
    public static final String ATTR_SESSION_ID = "session_id";

    // transaction return attributes
    public static final String ATTR_TRANSACTION = "transaction";
    public static final String ATTR_TRANSACTION_CLIENT_TRANSACTION_ID = "client_transaction_id";
    public static final String ATTR_TRANSACTION_TRANSACTION_ID = "transaction_id";
    public static final String ATTR_TRANSACTION_AMOUNT = "amount";
    public static final String ATTR_TRANSACTION_STATUS = "status";
    public static final String ATTR_TRANSACTION_MERCHANT_CODE = "merchant_code";
    public static final String ATTR_TRANSACTION_TRANSACTION_CODE = "transaction_code";
    public static final String ATTR_TRANSACTION_SERVER_TRANSACTION_ID = "server_transaction_id";
    public static final String ATTR_TRANSACTION_URL = "url";
    public static final String ATTR_TX_ID = "tx_id";
    public static final String ATTR_BUTTONS_PRESSED = "buttons_pressed";

    // purchased_products attributes
    public static final String ATTR_PURCHASED_PRODUCT_TITLE = "title";
    public static final String ATTR_PURCHASED_PRODUCT_PRICE = "price";
    public static final String ATTR_PURCHASED_PRODUCT_PRICE_LABEL = "price_label";
    public static final String ATTR_PURCHASED_PRODUCT_COLOR = "color_id";
    public static final String ATTR_PURCHASED_PRODUCT_QUANTITY = "quantity";
    public static final String ATTR_PURCHASED_PRODUCT_VAT = "vat";

    // setting attributes
    public static final String SETTINGS = "settings";
    public static final String SETTINGS_INCLUDE_VAT = "include_vat";
    public static final String SETTINGS_MOBILE_PAYMENT = "mobile_payment";
    public static final String SETTINGS_READER_PAYMENT = "reader_payment";
    public static final String SETTINGS_CHECKOUT_PREFERENCE_ID = "checkout_preference_id";
    public static final String SETTINGS_ADVANCED_MODE = "advanced_mode";
    public static final String SETTING_TIPPING = "tipping";
    public static final String SETTING_TIP_RATES = "tip_rates";

    /**
     * Prefixed ATT_ rather than ATTR_, so a search for ATTR_ misses it.
     */
    public static final String ATT_SCREENS = "screens";
    
    /**
     * ATTR_LOCALE and ATTR_LOGIN_LOCALE are both locale, and the coordinates use the short keys
     * lat and lon.
     */
    public static final String ATTR_LOCATION = "location";
    public static final String ATTR_LOCALE = "locale";
    public static final String ATTR_LATITUDE = "lat";
    public static final String ATTR_LONGITUDE = "lon";
    public static final String ATTR_HORIZONTAL_ACCURACY = "horizontal_accuracy";
    
    public static final String ATTR_TIME_STAMP = "time_stamp";
    
}
