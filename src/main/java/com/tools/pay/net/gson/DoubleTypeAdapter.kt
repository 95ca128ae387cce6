/*
 * Gson adapter that reads any JSON value into a non-null Double. Numbers are read directly,
 * numeric strings are parsed, and null, blank, unparsable or structured values become 0.0.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DoubleTypeAdapter : TypeAdapter<Double?>() {
    override fun read(input: JsonReader?): Double? {
        if (input == null) return 0.0
        when (input.peek()) {
            JsonToken.NUMBER -> return input.nextDouble()
            // For example, "12.5" gives 12.5, while "n/a" or "" gives 0.0.
            JsonToken.STRING -> return input.nextString()
                ?.takeIf { it.isNotBlank() }
                ?.toDoubleOrNull()
                ?: 0.0
            // skipValue consumes a whole nested array or object, so parsing continues at the next
            // field.
            JsonToken.NULL -> { input.nextNull(); return 0.0 }
            else -> { input.skipValue(); return 0.0 }
        }
    }

    override fun write(out: JsonWriter?, value: Double?) {
        out?.value(value)
    }
}
