/*
 * Generates a random UUID on the first call and stores it under client_id with apply; later calls
 * return it until app data is cleared.
 */
package util

import android.content.Context
import java.util.UUID

/** 应用级工具。 */
object AppUtils {
    /** 本机安装的客户端 ID：首次生成后存在偏好里。 */
    @JvmStatic
    fun clientId(context: Context): String {
        val prefs = context.getSharedPreferences("app_utils", Context.MODE_PRIVATE)
        return prefs.getString("client_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("client_id", it).apply() }
    }
}
