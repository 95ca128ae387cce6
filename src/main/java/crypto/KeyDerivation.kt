package crypto

import java.security.MessageDigest

/**
 * 由原始字节得到 16 字节的 AES 密钥或向量（MD5 摘要）
 */
object KeyDerivation {
    @JvmStatic
    fun derive(bytes: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(bytes)
}
