/*
 * encode always throws UnsupportedOperationException for any input.
 */
package crypto

/**
 * ViewUtilsBase.encrypt/decrypt 的种子编码；同 [KeyDerivation]，不提供。
 */
object SeedEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): ByteArray = throw UnsupportedOperationException("seed encoding not provided")
}
