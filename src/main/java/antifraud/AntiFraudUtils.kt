/*
 * Builds the request parameters (client id, package, device model, SDK level) in a fixed order and
 * joins them into a query string.
 */
package antifraud

import android.content.Context
import android.net.Uri
import android.os.Build

/** 反诈请求参数。 */
object AntiFraudUtils {
    @JvmStatic
    fun buildParams(context: Context, clientId: String): Map<String, String> = linkedMapOf(
        "cid" to clientId,
        "pkg" to context.packageName,
        "model" to Build.MODEL.orEmpty(),
        "os" to Build.VERSION.SDK_INT.toString(),
    )

    @JvmStatic
    fun toQuery(params: Map<String, String>): String =
        params.entries.joinToString("&") { it.key + "=" + Uri.encode(it.value) }
}
