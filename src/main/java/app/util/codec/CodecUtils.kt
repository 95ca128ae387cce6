/*
 * Stateless singleton of byte and color helpers: sRGB/linear conversion feeding a color blend,
 * zlib and gzip compression, DESede CBC encryption, and little-endian integer reading and writing
 * over streams. Each method stands alone and takes everything it needs as arguments. The only
 * mutable state is the cachedMethod field, which no method here reads or writes. The object also
 * acts as a no-op OkHttp callback and as a Gson object constructor that builds fresh
 * LinkedHashSets, so this one instance can be passed wherever either interface is required. The
 * stream readers consume exactly the requested byte counts and throw IllegalStateException when
 * input runs short.
 */
package app.util.codec

import com.airbnb.lottie.parser.FloatParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.android.material.math.MathUtils
import com.google.gson.internal.ObjectConstructor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.Inflater
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.pow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object CodecUtils : ObjectConstructor<Any>, Callback {

    /**
     * Applies the sRGB decoding curve: values up to 0.04045 scale linearly, and higher ones go
     * through ((f+0.055)/1.055)^2.4, so 0.5 maps to about 0.214.
     */
    fun srgbToLinear(f: Float): Float =
        if (f <= 0.04045f) f / 12.92f else ((f + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()

    /**
     * Inverse of srgbToLinear, so a linear 0.214 goes back to about 0.5; blendColor relies on this
     * round trip.
     */
    fun linearToSrgb(f: Float): Float =
        if (f <= 0.0031308f) f * 12.92f else (1.0549999475479126 * f.toDouble().pow(0.4166666567325592) - 0.054999999701976776).toFloat()

    /**
     * Interpolates two ARGB ints. Alpha is lerped directly, while each color channel is decoded to
     * linear light, lerped, then re-encoded. A 0.5 mix of opaque black and white therefore gives
     * about 188 per channel (0xFFBCBCBC) rather than 128. Ratio 0 yields colorA's channels and 1
     * yields colorB's; ratio is not clamped.
     */
    fun blendColor(ratio: Float, colorA: Int, colorB: Int): Int {
        // Equal colors return the input unchanged, skipping the conversion and rounding.
        if (colorA == colorB) return colorA
        // Despite the names, normA/normB hold the alphas, linNormA/linNormB the reds,
        // linSrcA/linDestA the greens and linSrcB/linDestB the blues of colorA and colorB.
        val normA = ((colorA shr 24) and 0xFF).toFloat() / 255f
        val linNormA = srgbToLinear(((colorA shr 16) and 0xFF).toFloat() / 255f)
        val linSrcA = srgbToLinear(((colorA shr 8) and 0xFF).toFloat() / 255f)
        val linSrcB = srgbToLinear((colorA and 0xFF).toFloat() / 255f)
        val linNormB = srgbToLinear(((colorB shr 16) and 0xFF).toFloat() / 255f)
        val linDestA = srgbToLinear(((colorB shr 8) and 0xFF).toFloat() / 255f)
        val linDestB = srgbToLinear((colorB and 0xFF).toFloat() / 255f)
        val normB = ((colorB shr 24) and 0xFF).toFloat() / 255f
        val blendAlpha = MathUtils.lerp(normA, normB, ratio)
        val blendR = linearToSrgb(MathUtils.lerp(linNormA, linNormB, ratio)) * 255f
        val blendG = linearToSrgb(MathUtils.lerp(linSrcA, linDestA, ratio)) * 255f
        val blendB = linearToSrgb(MathUtils.lerp(linSrcB, linDestB, ratio)) * 255f
        // Infix shl and or evaluate left to right, so alpha is shifted into the top byte before
        // the parenthesized channels are or-ed in.
        return Math.round(blendAlpha * 255f) shl 24 or
                (Math.round(blendR) shl 16) or
                (Math.round(blendG) shl 8) or
                Math.round(blendB)
    }

    /**
     * Zlib-compresses at level 1, favoring speed over ratio.
     */
    fun deflate(data: ByteArray): ByteArray {
        val deflater = Deflater(1)
        return try {
            val output = ByteArrayOutputStream()
            // Closing the stream through use finishes the deflate data, so output holds the
            // complete result. Closing does not end a deflater that was passed in, which is why
            // end() in finally frees its native memory.
            DeflaterOutputStream(output, deflater).use { it.write(data) }
            output.toByteArray()
        } finally {
            deflater.end()
        }
    }

    /**
     * Wraps data in a gzip container by copying it through a 4 KB buffer; empty input still yields
     * a valid header and trailer.
     */
    fun gzipCompress(data: ByteArray): ByteArray {
        var inputStream: ByteArrayInputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        var gzipOutputStream: GZIPOutputStream? = null
        return try {
            inputStream = ByteArrayInputStream(data)
            outputStream = ByteArrayOutputStream()
            gzipOutputStream = GZIPOutputStream(outputStream)
            val buffer = ByteArray(4096)

            while (true) {
                val count = inputStream.read(buffer)
                if (count == -1) break
                gzipOutputStream.write(buffer, 0, count)
            }

            gzipOutputStream.flush()
            // finish() writes the remaining compressed data and the gzip trailer; reading
            // outputStream before this would give truncated data.
            gzipOutputStream.finish()
            outputStream.toByteArray()
        } finally {
            try { inputStream?.close() } catch (e: Exception) {}
            try { outputStream?.close() } catch (e: Exception) {}
            try { gzipOutputStream?.close() } catch (e: Exception) {}
        }
    }

    /**
     * Reverses gzipCompress. The GZIPInputStream constructor reads the header, so empty or
     * non-gzip input throws an IOException out of this method, while finally still closes whatever
     * was opened.
     */
    fun gzipDecompress(data: ByteArray): ByteArray {
        var inputStream: GZIPInputStream? = null
        var byteArrayInputStream: ByteArrayInputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        return try {
            byteArrayInputStream = ByteArrayInputStream(data)
            inputStream = GZIPInputStream(byteArrayInputStream)
            val buffer = ByteArray(4096)
            outputStream = ByteArrayOutputStream()

            while (true) {
                val count = inputStream.read(buffer, 0, 4096)
                if (count == -1) break
                outputStream.write(buffer, 0, count)
            }

            outputStream.flush()
            outputStream.toByteArray()
        } finally {
            try { outputStream?.close() } catch (ignored: Exception) {}
            try { inputStream?.close() } catch (ignored: Exception) {}
            try { byteArrayInputStream?.close() } catch (ignored: Exception) {}
        }
    }

    /**
     * Triple DES in CBC mode with PKCS5 padding, with the key taken from the string's UTF-8 bytes.
     * Any failure, such as a key length the provider rejects, returns null instead of throwing.
     */
    fun encryptDesede(key: String, iv: String, plainBytes: ByteArray): ByteArray? {
        return try {
            val keySpec = SecretKeySpec(key.toByteArray(), "DESede")
            val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            // The IV bytes are zero-padded or cut to the cipher block size (8 for DESede), so an
            // iv string of any length is accepted.
            val ivSpec = IvParameterSpec(iv.toByteArray().copyOf(cipher.blockSize))
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            cipher.doFinal(plainBytes)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Mirror of encryptDesede; a wrong key, a wrong IV or bad padding makes doFinal throw, which
     * also ends in null.
     */
    fun decryptDesede(key: String, iv: String, cipherBytes: ByteArray): ByteArray? {
        return try {
            val keySpec = SecretKeySpec(key.toByteArray(), "DESede")
            val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            val ivSpec = IvParameterSpec(iv.toByteArray().copyOf(cipher.blockSize))
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            cipher.doFinal(cipherBytes)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads two bytes as an unsigned little-endian value in 0..65535.
     */
    fun readUnsignedShort(inputStream: InputStream): Int {
        return readUnsignedLittleEndian(inputStream, 2).toInt()
    }

    /**
     * Assembles count bytes low byte first, so bytes 0x34, 0x12 give 0x1234 = 4660. Masking with
     * 0xFF stops negative bytes from sign-extending.
     */
    fun readUnsignedLittleEndian(inputStream: InputStream, count: Int): Long {
        val bytes = readFully(inputStream, count)
        var value = 0L
        for (i in 0 until count) {
            value += (bytes[i].toInt() and 0xFF).toLong() shl (8 * i)
        }
        return value
    }

    /**
     * Loops because InputStream.read may return fewer bytes than requested. Reaching end of stream
     * before needed bytes throws IllegalStateException; needed 0 returns an empty array.
     */
    fun readFully(inputStream: InputStream, needed: Int): ByteArray {
        val buffer = ByteArray(needed)
        var offset = 0
        while (offset < needed) {
            val read = inputStream.read(buffer, offset, needed - offset)
            if (read < 0) {
                throw IllegalStateException("Not enough bytes to read: $needed")
            }
            offset += read
        }
        return buffer
    }

    fun writeShort(outputStream: ByteArrayOutputStream, value: Int) {
        writeLittleEndian(outputStream, value.toLong(), 2)
    }

    /**
     * Writes the lowest descriptorBytes bytes of value, least significant first. Higher bits are
     * dropped, so writeShort(0x12345) writes 0x45, 0x23.
     */
    fun writeLittleEndian(outputStream: ByteArrayOutputStream, value: Long, descriptorBytes: Int) {
        val data = ByteArray(descriptorBytes)
        for (i in 0 until descriptorBytes) {
            data[i] = ((value shr (8 * i)) and 0xFF).toByte()
        }
        outputStream.write(data)
    }

    /**
     * Inflates a zlib stream of exactly readSize compressed bytes from the file into a buffer of
     * outputSize bytes. The result is always outputSize long, and any tail not filled stays zero.
     */
    fun inflate(inputStream: FileInputStream, readSize: Int, outputSize: Int): ByteArray {
        val inflater = Inflater()
        try {
            var totalRead = 0
            val outputBytes = ByteArray(outputSize)
            val inputBuffer = ByteArray(2048)
            var totalBytesRead = 0
            // Stops when the stream ends, when a preset dictionary is required, or when readSize
            // input bytes are consumed. Each read asks for no more than what remains of readSize,
            // so bytes after the compressed block stay unread in the file.
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < readSize) {
                val bytesRead = inputStream.read(inputBuffer, 0, minOf(inputBuffer.size, readSize - totalBytesRead))
                if (bytesRead < 0) {
                    error("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $readSize bytes")
                }

                inflater.setInput(inputBuffer, 0, bytesRead)
                // Free space left in outputBytes; new output goes right after what was already
                // produced.
                val inflatedBytes = outputSize - totalRead
                try {
                    val resultCount = inflater.inflate(outputBytes, totalRead, inflatedBytes)
                    totalRead += resultCount
                    totalBytesRead += bytesRead
                } catch (e: DataFormatException) {
                    // Corrupt data surfaces as an IllegalStateException carrying the
                    // DataFormatException message.
                    throw IllegalStateException(e.message)
                }
            }

            // Success needs all readSize bytes consumed and the inflater at end of stream. A
            // stream that finishes early or requests a dictionary falls through to an exception.
            if (totalBytesRead == readSize) {
                if (inflater.finished()) {
                    return outputBytes
                }
                throw IllegalStateException("Inflater did not finish")
            }
            throw IllegalStateException("Didn't read enough bytes during decompression. expected=$readSize actual=$totalBytesRead")
        } finally {
            // end() frees the native inflater state on every path, including thrown errors.
            inflater.end()
        }
    }

    var cachedMethod: Method? = null

    /** OkHttp Callback 空实现 */
    override fun onFailure(call: Call, e: IOException) {}
    override fun onResponse(call: Call, response: Response) {}

    /** 读取浮点值并按比例缩放 */
    fun read(reader: JsonReader, scale: Float): Float {
        return FloatParser.INSTANCE.parse(reader, scale)
    }

    /** 创建一个新的 LinkedHashSet */
    override fun construct(): Any {
        return LinkedHashSet<Any>()
    }
}
