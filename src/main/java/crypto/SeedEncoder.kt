package crypto

import android.util.Base64

/**
 * 把种子字节编码为 Base64 字节，再交给 [KeyDerivation] 得到向量
 */
object SeedEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): ByteArray = Base64.encode(bytes, Base64.NO_WRAP)
}
