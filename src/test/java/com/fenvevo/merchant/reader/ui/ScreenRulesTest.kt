/*
 * Checks phone validation and normalising against a country rule set parsed from JSON. It also
 * checks how a bean is filled from a map of screen info. The phone spec here holds a single
 * country, GB, so a check against any other country code has no rules to match.
 */
package com.fenvevo.merchant.reader.ui

import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory
import com.fenvevo.merchant.reader.serverdriven.model.Field
import com.fenvevo.merchant.reader.serverdriven.model.PhoneSpec
import com.fenvevo.merchant.reader.serverdriven.model.SignatureData
import com.fenvevo.merchant.reader.util.BeanUtils
import com.fenvevo.merchant.reader.validators.PhoneNumberValidator.isPhoneValidForCountry
import com.fenvevo.merchant.reader.validators.PhoneNumberValidator.normalisePhoneNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenRulesTest {

    @Test
    fun phoneNumbersFollowTheServersCountryRules() {
        // GB rules: dial prefix 44, international prefix 00, trunk 0, mobile prefix 7, and exactly
        // ten subscriber digits as both minimum and maximum.
        val spec = JsonHelperFactory.getParser().parseModel(
            """{"countries":[{"country_code":"GB","country_prefix":"44","international_dial_prefix":"00","national_trunk":"0",
                "mobile_prefix_regex":"7","subscriber_number_length_min":10,"subscriber_number_length_max":10}]}""",
            PhoneSpec::class.java,
        )

        assertTrue(isPhoneValidForCountry("07700 900123", spec, "GB"))
        assertTrue(isPhoneValidForCountry("+44 7700 900123", spec, "GB"))
        assertTrue(isPhoneValidForCountry("0044 7700 900123", spec, "GB"))
        // After the trunk 0 this number starts with 2, not with the mobile prefix 7.
        assertFalse(isPhoneValidForCountry("020 7946 0123", spec, "GB"))
        // Only seven subscriber digits remain after the trunk, under the minimum of ten.
        assertFalse(isPhoneValidForCountry("07700 900", spec, "GB"))
        assertFalse(isPhoneValidForCountry("+49 1512 3456789", spec, "GB"))
        // This is the same valid GB number, but the spec has no DE entry.
        assertFalse(isPhoneValidForCountry("07700 900123", spec, "DE"))
        assertEquals("+447700900123", normalisePhoneNumber("07700-900 123", spec, "GB"))
        // A number already in international form keeps its own country prefix even when checked
        // with the GB rules; only its spaces are dropped.
        assertEquals("+4915123456789", normalisePhoneNumber("+49 1512 3456789", spec, "GB"))
    }

    @Test
    fun screenInfoFillsTheSettersItMatches() {
        val data = SignatureData()
        // Per the assertions, keys match either a snake_case or a camelCase property. A value of
        // the wrong type, such as the Int for amount, leaves the property null, and an unknown key
        // is ignored.
        BeanUtils.populate(data, mapOf("card_number" to "4111", "toBusiness" to "Shop", "amount" to 5, "unknown" to "x"))

        assertEquals("4111", data.cardNumber)
        assertEquals("Shop", data.toBusiness)
        assertNull(data.amount)
    }

    @Test
    fun boxedValuesFillPrimitiveSetters() {
        val field = Field()
        BeanUtils.populate(field, mapOf("disabled" to true))

        assertTrue(field.isDisabled)
    }
}
