package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Accepts booleans, numbers (non-zero is true) and strings; anything else becomes false.
 */
class BooleanTypeAdapter : TypeAdapter<Boolean?>() {
    override fun read(input: JsonReader?): Boolean? {
        if (input == null) return false
        when (input.peek()) {
            JsonToken.BOOLEAN -> return input.nextBoolean()
            // Any non-zero number reads true, e.g. 2, -1 or 0.5.
            JsonToken.NUMBER -> return input.nextDouble() != 0.0
            // Only "true", ignoring case, reads true; "1" or "yes" read false.
            JsonToken.STRING -> return input.nextString().toBoolean()
            // JSON null reads false rather than null.
            JsonToken.NULL -> { input.nextNull(); return false }
            else -> { input.skipValue(); return false }
        }
    }

    override fun write(out: JsonWriter?, value: Boolean?) {
        out?.value(value)
    }
}
