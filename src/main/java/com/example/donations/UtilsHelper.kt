/*
 * Shared stateless helpers for a donation app: on-screen alerts and bold text spans, money and
 * currency formatting, date and time-window checks, the device identifier, and form POSTs sent
 * through Volley. Each network method builds its own request queue and fills a string map. Volley
 * then sends that map as form fields through getParams. Each response handler parses an "error"
 * key and then takes no further action, and each error listener is empty. The currency helpers
 * read the stored currency from Preferences on every call, so nothing is cached between calls.
 */
package com.example.donations

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.fenvevo.merchant.reader.api.SumUpPayment
import com.tapadoo.alerter.Alerter
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

object UtilsHelper {

    /**
     * Any colour name other than the four listed, including a different letter case, falls back to
     * purple. The duration defaults to 5000 milliseconds.
     */
    fun customAlert(activity: Activity, title: String, text: String, backgroundColor: String, duration: Long = 5000L) {
        val alerterBackground = when (backgroundColor) {
            "green" -> com.github.dhaval2404.colorpicker.R.color.green_900
            "yellow" -> com.github.dhaval2404.colorpicker.R.color.yellow_900
            "red" -> com.github.dhaval2404.colorpicker.R.color.red_900
            "blue" -> com.github.dhaval2404.colorpicker.R.color.blue_900
            else -> com.github.dhaval2404.colorpicker.R.color.purple_900
        }

        Alerter.create(activity)
            .setTitle(title)
            .setText(text)
            .setBackgroundColorRes(alerterBackground)
            .setDuration(duration)
            .show()
    }

    fun formatPaymentAmount(currentAmount: Double): String {
        val decimalFormat = DecimalFormat("0.00")
        // Going through toString gives BigDecimal the short decimal form of the double rather than
        // its exact binary value. For example, 2.675 rounds half-even to "2.68" instead of "2.67",
        // and 5.0 becomes "5.00". The decimal separator follows the default locale.
        return decimalFormat.format(BigDecimal(currentAmount.toString()))
    }

    fun formatPrice(currency: String, amount: Double): String {
        // Only "GBP" selects the GB locale, and every other code formats as US dollars. For
        // example, ("GBP", 3.5) gives "£3.50" and ("EUR", 3.5) gives "$3.50".
        val country = when (currency) {
            "GBP" -> "GB"
            else -> "US"
        }

        val language = "en"

        val currencyFormatter = NumberFormat.getCurrencyInstance(Locale(language, country))
        return currencyFormatter.format(amount)
    }

    /**
     * Posts the amount, a fixed GBP currency and the device identifier to a fixed backend
     * endpoint.
     */
    fun submitToFppTorlatro(context: Context, amount: String, deviceSeral: String) {
        val postUrl = "https://payments-backend.example/api/app/sumup"
        val requestQueue = Volley.newRequestQueue(context)

        val postData = HashMap<String, String>()
        postData["amount"] = amount
        postData["currency"] = "GBP"
        postData["device_seral"] = deviceSeral

        val stringRequest = object : StringRequest(Method.POST, postUrl,
            { response ->
                val obj = JSONObject(response)
                // getString turns a boolean into text, so a JSON false and the string "false" both
                // match.
                val error = obj.getString("error")

                if (error == "false") {

                }
            },
            { error ->

            }) {

            // Volley calls this for the POST body and form-encodes the returned map.
            override fun getParams(): MutableMap<String, String> {
                return postData
            }
        }

        requestQueue.add(stringRequest)
    }

    //Send to fpp dataplicity
    fun sendToFppOverDataplicity(context: Context, dataplicityUrl: String, amount: String) {
        // An empty base URL skips the request, and any other value has the plugin event path
        // appended as given.
        if (dataplicityUrl != "") {
            val postUrl = "$dataplicityUrl/api/plugin/fpp-sumup/event"
            val requestQueue = Volley.newRequestQueue(context)

            val postData = HashMap<String, String>()
            postData["amount"] = amount
            postData["currency"] = "GBP"

            val stringRequest = object : StringRequest(Method.POST, postUrl,
                { response ->
                    val obj = JSONObject(response)
                    val error = obj.getString("error")

                    if (error == "false") {
                    }
                },
                { error ->
                }) {

                override fun getParams(): MutableMap<String, String> {
                    return postData
                }
            }

            requestQueue.add(stringRequest)
        }
    }

    /**
     * Registers this device as an active customer, sending the device identifier as user_uuid.
     */
    fun submitCustomerToFppTorlatro(context: Context, deviceSeral: String) {
        val postUrl = "https://payments-backend.example/api/customers"
        val requestQueue = Volley.newRequestQueue(context)

        val postData = HashMap<String, String>()
        postData["user_uuid"] = deviceSeral
        postData["active"] = "1"
        postData["device"] = "sumup"

        val stringRequest = object : StringRequest(Method.POST, postUrl,
            { response ->
                val obj = JSONObject(response)
                val error = obj.getString("error")

                if (error == "false") {

                }
            },
            { error ->

            }) {

            override fun getParams(): MutableMap<String, String> {
                return postData
            }
        }

        requestQueue.add(stringRequest)
    }

    fun getRgbFromHex(hex: String): IntArray {
        val rgb = IntArray(3)
        // parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name, and throws
        // IllegalArgumentException for anything else. Alpha is dropped, so "#FF8000" gives [255,
        // 128, 0].
        val initColor: Int = Color.parseColor(hex)
        rgb[0] = Color.red(initColor)
        rgb[1] = Color.green(initColor)
        rgb[2] = Color.blue(initColor)

        return rgb
    }

    /**
     * Unlike sendToFppOverDataplicity, this uses the caller's URL as given without checking
     * whether it is empty.
     */
    fun sendDataToWebhook(context: Context, webHookUrl: String, amount: String) {
        val requestQueue = Volley.newRequestQueue(context)

        val postData = HashMap<String, String>()
        postData["amount"] = amount
        postData["currency"] = "GBP"

        val stringRequest = object : StringRequest(Method.POST, webHookUrl,
            { response ->
                val obj = JSONObject(response)
                val error = obj.getString("error")

                if (error == "false") {

                }
            },
            { error ->
            }) {

            override fun getParams(): MutableMap<String, String> {
                return postData
            }
        }

        requestQueue.add(stringRequest)
    }

    fun getDateTime(epochSeconds: String): String {
        try {
            val sdf = SimpleDateFormat("dd/MM/yyyy H:mm")
            // Seconds are multiplied by 1000 to get the milliseconds Date expects, and the result
            // is shown in the device's default time zone. For example, "0" in UTC prints
            // "01/01/1970 0:00".
            val netDate = Date(epochSeconds.toLong() * 1000)
            return sdf.format(netDate)
        } catch (e: Exception) {
            // Non-numeric input returns the exception text instead of a date, so the caller always
            // receives a string.
            return e.toString()
        }
    }

    /**
     * Times are in ISO form such as "09:00", and both ends are exclusive. If start is not before
     * end, the window wraps past midnight: with start "22:00" and end "06:00", 23:30 is true
     * through the OR branch. If start equals end, every moment except that exact time counts as
     * inside.
     */
    fun isNowBetween(start: String, end: String): Boolean {
        val now = LocalTime.now()
        val startTime = LocalTime.parse(start)
        val endTime = LocalTime.parse(end)
        return if (startTime.isBefore(endTime)) {
            now.isAfter(startTime) && now.isBefore(endTime)
        } else {
            now.isAfter(startTime) || now.isBefore(endTime)
        }
    }

    fun getDeviceId(contentResolver: ContentResolver): String {
        // Reads the ANDROID_ID secure setting as a string.
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun makeStringBold(text: String, dataString: String): SpannableStringBuilder {
        val styledText: Spannable = SpannableString("$text $dataString")
        // The span skips the text and its joining space and covers only dataString. For example,
        // ("Total:", "£5") bolds indices 7 to 9.
        styledText.setSpan(StyleSpan(Typeface.BOLD), text.length + 1, text.length + 1 + dataString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return SpannableStringBuilder(styledText)
    }

    fun currencyType(context: Context, paymentType: String): SumUpPayment.Currency {
        val currency = Preferences.getCurrency(context)

        // Only the "sum_up" payment type follows the stored currency, and there only "GBP" maps to
        // GBP while any other value maps to USD. Every other payment type uses GBP.
        return if (paymentType == "sum_up") {
            if (currency == "GBP") {
                SumUpPayment.Currency.GBP
            } else {
                SumUpPayment.Currency.USD
            }
        } else {
            SumUpPayment.Currency.GBP
        }
    }

    fun currencySymbol(context: Context): String {
        val currency = Preferences.getCurrency(context)

        // Any stored value other than "GBP" gives "$".
        return if (currency == "GBP") {
            "£"
        } else {
            "$"
        }
    }
}
