package com.example.donations

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads the settings that SettingActivity and StartActivity save in the DONATION_APP preferences,
 * with the same defaults as the settings form.
 */
object Preferences {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("DONATION_APP", Context.MODE_PRIVATE)

    fun getSdkSelect(context: Context): String = prefs(context).getString("sdk_select", "torlatro") ?: "torlatro"

    fun getTestMode(context: Context): Boolean = prefs(context).getBoolean("test_mode", true)

    fun getCurrency(context: Context): String = prefs(context).getString("currency", "GBP") ?: "GBP"

    fun getEnableGiftAid(context: Context): Boolean = prefs(context).getBoolean("enable_gift_aid", false)

    fun getCustomDonationTimeout(context: Context): Long = prefs(context).getLong("inactivity_custom_donation", 60000)

    fun getAskGiftAidTimeout(context: Context): Long = prefs(context).getLong("inactivity_ask_gift_aid", 60000)

    fun getFillGiftAidTimeout(context: Context): Long = prefs(context).getLong("inactivity_fill_gift_aid", 240000)

    /**
     * The FPP plugin's base URL, which the settings screen saves as fpp_ip.
     */
    fun getDataplicityUrl(context: Context): String = prefs(context).getString("fpp_ip", "") ?: ""

    /**
     * Base URLs of the outside servers: the update check, the donation posts and the crash reports.
     */
    fun getUpdatesUrl(context: Context): String = url(context, "updates_url", "https://donations-updates.example")

    fun getDonationsUrl(context: Context): String = url(context, "donations_url", "https://donations.example")

    fun getDonationsApiUrl(context: Context): String = url(context, "donations_api_url", "https://donations-api.example")

    fun getReportsUrl(context: Context): String = url(context, "reports_url", "https://reports.example")

    private fun url(context: Context, key: String, default: String): String = prefs(context).getString(key, default) ?: default
}
