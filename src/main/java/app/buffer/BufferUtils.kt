package app.buffer

import okio.Buffer
import okio.Options

object BufferUtils {

    /**
     * Selects the first of [options] that the buffered bytes start with (okio's [Buffer.select]).
     * Returns the matched option index, or -1 when nothing matches.
     */
    @JvmStatic
    fun Buffer.select(options: Options, selectTruncated: Boolean): Int = select(options)

    @JvmStatic
    fun rangeEquals(
        segment: Buffer.UnsafeCursor,
        segmentPos: Int,
        bytes: ByteArray,
        bytesLimit: Int
    ): Boolean {
        var segment = segment
        var segmentPos = segmentPos
        var segmentLimit = segment.end
        var data = segment.data!!

        // The comparison starts at the second byte of [bytes]
        var i = 1
        // bytesLimit is an exclusive index into bytes, so bytesLimit - 1 bytes must be reachable
        // from segmentPos through next().
        while (i < bytesLimit) {
            if (segmentPos == segmentLimit) {
                segment.next()
                data = segment.data!!
                segmentPos = segment.start
                segmentLimit = segment.end
            }

            if (data[segmentPos] != bytes[i]) {
                return false
            }

            segmentPos++
            i++
        }

        return true
    }

    @JvmStatic
    fun Buffer.readUtf8Line(newline: Long): String {
        // The newline > 0 guard keeps get from being called with -1. For "ab\r\n" with newline 3,
        // readUtf8 gets 2 and skip takes 2 bytes.
        return if (newline > 0 && this[newline - 1] == '\r'.code.toByte()) {
            readUtf8(newline - 1).also { skip(2) }
        } else {
            readUtf8(newline).also { skip(1) }
        }
    }

    @JvmField
    val HEX_DIGITS = "0123456789abcdef".toByteArray()
}
