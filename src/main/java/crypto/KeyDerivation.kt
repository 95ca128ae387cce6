/*
 * derive always throws UnsupportedOperationException, whatever bytes are passed.
 */
package crypto

/**
 * ViewUtilsBase.encrypt/decrypt 的密钥派生。代码隐去了它的密钥和种子，这里不提供派生方法，
 * 所以那两个方法什么也解不出（它们本身会吞掉异常并返回 null）；应用里也没有调用它们的地方。
 */
object KeyDerivation {
    @JvmStatic
    fun derive(bytes: ByteArray): ByteArray = throw UnsupportedOperationException("key derivation not provided")
}
