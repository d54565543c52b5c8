package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

/**
 * Keys of reported user properties; system_name takes the fixed value "android".
 */
private const val USER_PROPERTY_SYSTEM_NAME_KEY = "system_name"
private const val USER_PROPERTY_SYSTEM_NAME_VALUE = "android"

private const val USER_PROPERTY_APP_VERSION_KEY = "app_version"

private const val USER_PROPERTY_MERCHANT_CATEGORY_CODE_KEY = "mcc"

private const val USER_PROPERTY_CURRENCY_CODE_KEY = "currency_code"

private const val USER_PROPERTY_COUNTRY_CODE_KEY = "country_code"

private const val USER_PROPERTY_MERCHANT_CODE_KEY = "merchant_code"
