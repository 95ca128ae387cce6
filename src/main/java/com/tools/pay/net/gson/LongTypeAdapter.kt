/*
 * Gson adapter that reads JSON into a non-null Long, giving 0L for nulls, non-numeric tokens and
 * values that are not whole numbers.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LongTypeAdapter : TypeAdapter<Long?>() {
    override fun read(input: JsonReader?): Long? {
        if (input == null) return 0L
        when (input.peek()) {
            // A number that does not fit a long is consumed as a double and read as zero.
            JsonToken.NUMBER -> runCatching { return input.nextLong() }
                .onFailure { input.nextDouble() }
                .getOrNull()
                ?.let { return it }
            // "12" gives 12, but "1e3" gives 0L because toLongOrNull rejects exponent notation.
            JsonToken.STRING -> return input.nextString()?.takeIf { it.isNotBlank() }?.toLongOrNull() ?: 0L
            JsonToken.NULL -> { input.nextNull(); return 0L }
            else -> { input.skipValue(); return 0L }
        }
        // Reached only after nextLong failed, since every other branch returns.
        return 0L
    }

    override fun write(out: JsonWriter?, value: Long?) {
        out?.value(value)
    }
}
