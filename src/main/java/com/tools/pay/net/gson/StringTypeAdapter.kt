/*
 * Gson adapter that reads any scalar as its text and turns null, arrays and objects into an empty
 * string, so read never returns null.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter : TypeAdapter<String>() {
    override fun read(input: JsonReader?): String {
        if (input == null) return ""
        when (input.peek()) {
            JsonToken.STRING -> return input.nextString()
            // The number keeps its literal text, so 1.50 reads as "1.50" rather than "1.5".
            JsonToken.NUMBER -> return input.nextString()
            // true reads as "true".
            JsonToken.BOOLEAN -> return input.nextBoolean().toString()
            JsonToken.NULL -> { input.nextNull(); return "" }
            else -> { input.skipValue(); return "" }
        }
    }

    /**
     * A null value is written as JSON null.
     */
    override fun write(out: JsonWriter?, value: String?) {
        out?.value(value)
    }
}
