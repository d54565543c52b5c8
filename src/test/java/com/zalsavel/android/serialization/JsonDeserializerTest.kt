/*
 * Tests JsonDeserializer from JsonDeserializer.create(). A full UserInfoDto written by
 * JsonSerializer must read back equal, loosely spaced valid JSON must parse with unknown keys
 * skipped and generic targets given through TypeWrapper subclasses, and malformed input or a
 * missing required field must raise JsonParseException.
 */
package com.zalsavel.android.serialization

import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.TaxationMode
import com.torlatro.android.entities.TaxationType
import com.torlatro.android.entities.TimeZoneId
import com.torlatro.android.entities.TssOptInOut
import com.torlatro.android.entities.TssVersion
import com.zalsavel.android.auth.dto.AccessDto
import com.zalsavel.android.auth.dto.OrganizationSettingsDto
import com.zalsavel.android.auth.dto.TaxCodeDto
import com.zalsavel.android.auth.dto.UserInfoDto
import com.zalsavel.android.auth.dto.VenmoQrcSettingsDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.math.BigDecimal

class JsonDeserializerTest {
    private val deserializer = JsonDeserializer.create()

    @Test
    fun userInfoDtoSurvivesARoundTrip() {
        // The data mixes nulls inside lists, BigDecimal values of set scale, nested DTOs, sets and
        // a map value holding a backslash and a quote, so the round trip covers escaping and
        // scale.
        val dto = UserInfoDto(
            "Shop", "Ann Smith", "Org", true, TimeZoneId.Europe_London, listOf(100L, null, 5000L),
            CurrencyId.GBP, false, true, null, "ann@example.org", "https://img/{size}", true,
            BigDecimal("20.00"), listOf(BigDecimal("0"), BigDecimal("5.5")),
            listOf(TaxCodeDto("A", BigDecimal("19.0")), null), "A", "GB123", 5L, 44, "en-GB", "GB",
            setOf("beta"), setOf("a", "b"), AccessDto("rw", null, "r", null, "rw", null, null, "r"),
            OrganizationSettingsDto(TssOptInOut.OPT_IN, TssVersion.V2, true, false, null, VenmoQrcSettingsDto(true, null)),
            "uuid-1", "org-2", false, null, true, listOf("CARD"), false, "15", mapOf("first" to "x\\ \"y\""),
            TaxationMode.GROSS, TaxationType.VAT, true,
        )
        val json = JsonSerializer.serializeToString(dto)

        val read = deserializer.deserialize(json, UserInfoDto::class)

        assertEquals(dto, read)
        assertEquals("Org", read.organizationName)
        // BigDecimal.equals compares scale, so 20.00 must come back with both decimals.
        assertEquals(BigDecimal("20.00"), read.defaultVatPercentage)
    }

    @Test
    fun readsEscapesWhitespaceGenericsAndSkipsUnknownKeys() {
        val json = """ { "enabled" : true, "extra": {"a": [1, "\u00e9\n", null]}, "checkoutEnabled": null } """
        // The extra key holds a nested object and array that must be skipped, and a null
        // checkoutEnabled must read as null.
        assertEquals(VenmoQrcSettingsDto(true, null), deserializer.deserialize(json, VenmoQrcSettingsDto::class))

        // The anonymous TypeWrapper subclass keeps the full generic type, so the inner lists and
        // the null element can be read.
        val list = deserializer.deserialize("[[\"a\\\"b\"], [], null]", object : JsonDeserializer.TypeWrapper<List<List<String>?>>() {})
        assertEquals(listOf(listOf("a\"b"), emptyList(), null), list)
        assertEquals("[1,\"é\\n\",null]".replace("\\n", "\n"), deserializer.deserialize("[1, \"\\u00e9\\n\", null]", JsonElement::class).toString())
        assertNull(deserializer.deserialize("null", object : JsonDeserializer.TypeWrapper<String?>() {}))
        assertEquals("a\u000Cb", deserializer.deserialize("\"a\\fb\"", object : JsonDeserializer.TypeWrapper<String>() {}))
    }

    @Test
    fun rejectsMalformedJsonAndMissingRequiredValues() {
        // Each input is wrong in its own way, such as a trailing comma, trailing data, an unclosed
        // string or a bad escape; the text serves as the assertion message.
        for (json in listOf("", "{", "{\"enabled\" true}", "[1,]", "{\"enabled\": true,}", "[1] 2", "\"abc", "{\"a\":1]", "\"\\x\"")) {
            assertThrows(json, JsonParseException::class.java) { deserializer.deserialize(json, JsonElement::class) }
        }
        // A string element is rejected for List<Int> rather than converted to a number.
        assertThrows(JsonParseException::class.java) { deserializer.deserialize("[\"12x\"]", object : JsonDeserializer.TypeWrapper<List<Int>>() {}) }
        // USER_UUID and TIME_ZONE_ID are non-null, so an object without them can't be built.
        assertThrows(JsonParseException::class.java) { deserializer.deserialize("{\"PUBLIC_NAME\": \"x\"}", UserInfoDto::class) }
    }
}
