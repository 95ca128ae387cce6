/*
 * Gson adapter that reads JSON into a non-null Int, falling back to 0 wherever a value cannot be
 * read as an integer.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntTypeAdapter : TypeAdapter<Int?>() {
    override fun read(input: JsonReader?): Int? {
        if (input == null) return 0
        // The return inside runCatching exits read directly because runCatching is inline. For
        // example, 7 returns 7, while 3.5 or 3000000000 makes nextInt throw and ends at the final
        // return 0.
        when (input.peek()) {
            // A number that does not fit an int is consumed as a double and read as zero.
            JsonToken.NUMBER -> runCatching { return input.nextInt() }
                .onFailure { input.nextDouble() }
                .getOrNull()
                ?.let { return it }
            // "42" gives 42, but "4.2" gives 0 because toIntOrNull accepts only integer text.
            JsonToken.STRING -> return input.nextString()?.takeIf { it.isNotBlank() }?.toIntOrNull() ?: 0
            JsonToken.NULL -> { input.nextNull(); return 0 }
            else -> { input.skipValue(); return 0 }
        }
        // Reached only after the NUMBER branch failed, since every other branch returns.
        return 0
    }

    override fun write(out: JsonWriter?, value: Int?) {
        out?.value(value)
    }
}
