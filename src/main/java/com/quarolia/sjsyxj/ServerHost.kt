/*
 * url returns its input unchanged when the property is unset. Otherwise it replaces only the
 * leading scheme and host, keeping the path and query.
 */
package com.quarolia.sjsyxj

/**
 * 服务器地址的设置：系统属性 `sjsyxj.server`（例如 http://127.0.0.1:8080）设了时，
 * 代码里写的每个服务器地址都换成它的协议和主机；没设时地址照原样。
 */
object ServerHost {

    @JvmStatic
    fun url(url: String): String {
        val server = System.getProperty("sjsyxj.server") ?: return url
        return url.replaceFirst(Regex("^https?://[^/?]+"), server.trimEnd('/'))
    }
}
