package app.buffer

import z9.c_2
import z9.p_2
import z9.u_2

object BufferUtils {

    /**
     * Walks the trie of [options] over the buffered bytes. Returns the matched option index,
     * or -1 when nothing matches; with [selectTruncated], -2 when the bytes run out first.
     */
    @JvmStatic
    fun c_2.select(options: p_2, selectTruncated: Boolean): Int {
        // A buffer with no head segment is empty.
        val head = this.a
            ?: return if (selectTruncated) -2 else -1

        // Segments are followed through f in a loop; coming back to head means every byte was
        // read, and s becomes null.
        var s: u_2? = head
        var data = head.a
        var pos = head.b
        var limit = head.c

        val trie = options.b

        var result = -1
        var pathCursor = 0

        scan@ while (true) {
            // Each node starts with a header entry followed by a result, where -1 means no option
            // ends here.
            val trieChar = trie[pathCursor++]

            val possibleResult = trie[pathCursor++]
            if (possibleResult != -1) {
                result = possibleResult
            }

            // The result is recorded first, so an option ending exactly at the last byte is still
            // returned.
            if (s == null) {
                break@scan
            }

            if (0 > trieChar) {
                // A negative entry is a run of bytes that must all match in order
                val count = -1 * trieChar
                val trieLimit = pathCursor + count

                while (true) {
                    val byteVal = data[pos++].toInt() and 0xff
                    if (byteVal != trie[pathCursor++]) {
                        return result
                    }
                    val isLastByte = pathCursor == trieLimit

                    if (pos == limit) {
                        // When the current segment is used up, reading continues in the next one.
                        s = s!!.f!!
                        pos = s.b
                        limit = s.c
                        data = s.a
                        if (s === head) {
                            // Wrapping to head in the middle of a run means the bytes ran out.
                            if (!isLastByte) {
                                break@scan
                            }
                            s = null
                        }
                    }

                    if (isLastByte) {
                        // A non-negative step is a final option index; a negative one is the
                        // negated offset of the next node.
                        val nextStep = trie[pathCursor]
                        if (nextStep >= 0) {
                            return nextStep
                        }
                        pathCursor = -nextStep
                        continue@scan
                    }
                }
            } else {
                // Otherwise the entry counts alternative bytes, each followed later by its next step
                val byteVal = data[pos++].toInt() and 0xff
                val trieBase = pathCursor
                val limitIdx = trieBase + trieChar
                for (i in trieBase until limitIdx) {
                    if (byteVal != trie[i]) {
                        continue
                    }

                    // Each alternative's next step sits trieChar entries after it; with trieChar 2
                    // at base, the steps are at base+2 and base+3.
                    val nextCursor = trie[i + trieChar]
                    if (pos == limit) {
                        s = s!!.f!!
                        pos = s.b
                        limit = s.c
                        data = s.a
                        if (s === head) {
                            s = null
                        }
                    }

                    if (nextCursor >= 0) {
                        return nextCursor
                    }
                    pathCursor = -nextCursor
                    continue@scan
                }
                // No alternative matched, so the last recorded result applies.
                return result
            }
        }

        // The loop only exits here when the bytes ran out before the trie finished.
        if (selectTruncated) {
            return -2
        }
        return result
    }

    @JvmStatic
    fun rangeEquals(
        segment: u_2,
        segmentPos: Int,
        bytes: ByteArray,
        bytesLimit: Int
    ): Boolean {
        var segment = segment
        var segmentPos = segmentPos
        var segmentLimit = segment.c
        var data = segment.a

        // The comparison starts at the second byte of [bytes]
        var i = 1
        // bytesLimit is an exclusive index into bytes, so bytesLimit - 1 bytes must be reachable
        // from segmentPos through f.
        while (i < bytesLimit) {
            if (segmentPos == segmentLimit) {
                segment = segment.f!!
                data = segment.a
                segmentPos = segment.b
                segmentLimit = segment.c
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
    fun c_2.readUtf8Line(newline: Long): String {
        // The newline > 0 guard keeps q from being called with -1. For "ab\r\n" with newline 3, S
        // gets 2 and skip takes 2 bytes.
        return if (newline > 0 && this.q(newline - 1) == '\r'.code.toByte()) {
            S(newline - 1).also { skip(2) }
        } else {
            S(newline).also { skip(1) }
        }
    }

    @JvmField
    val HEX_DIGITS = "0123456789abcdef".toByteArray()
}
