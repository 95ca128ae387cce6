/*
 * Gson adapter that reads numbers and numeric strings into a non-null Float. Null and every other
 * token read as 0f.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FloatTypeAdapter : TypeAdapter<Float?>() {
    override fun read(input: JsonReader?): Float? {
        if (input == null) return 0f
        when (input.peek()) {
            // The value is narrowed from double, so precision rounds to the nearest float and 1e39
            // becomes Infinity.
            JsonToken.NUMBER -> return input.nextDouble().toFloat()
            // For example, "2.5" gives 2.5f, and a blank string gives 0f.
            JsonToken.STRING -> return input.nextString()?.takeIf { it.isNotBlank() }?.toFloatOrNull() ?: 0f
            JsonToken.NULL -> { input.nextNull(); return 0f }
            else -> { input.skipValue(); return 0f }
        }
    }

    override fun write(out: JsonWriter?, value: Float?) {
        out?.value(value)
    }
}
