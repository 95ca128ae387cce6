/*
 * Gson adapter for BigDecimal whose read never returns null, so missing or malformed amounts
 * deserialize as zero. Writing hands the value straight to the JsonWriter.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

/**
 * Reads numbers and numeric strings leniently; anything else becomes zero.
 */
class BigDecimalTypeAdapter : TypeAdapter<BigDecimal?>() {
    override fun read(input: JsonReader?): BigDecimal? {
        if (input == null) return BigDecimal.ZERO
        when (input.peek()) {
            // Numbers are taken as text rather than as a double, so 0.1 stays exactly 0.1. Blank
            // or unparsable text such as "abc" gives zero.
            JsonToken.NUMBER, JsonToken.STRING -> return input.nextString()
                ?.takeIf { it.isNotBlank() }
                ?.toBigDecimalOrNull()
                ?: BigDecimal.ZERO
            // Each fallback consumes its token, which keeps the reader aligned on the next value.
            JsonToken.NULL -> { input.nextNull(); return BigDecimal.ZERO }
            else -> { input.skipValue(); return BigDecimal.ZERO }
        }
    }

    override fun write(out: JsonWriter?, value: BigDecimal?) {
        out?.value(value)
    }
}
