/*
 * Keeps one random UUID per install in shared preferences and appends it, URL-encoded, as the did
 * parameter to report URLs resolved through ServerHost.
 */
package guide

import android.content.Context
import android.net.Uri
import com.quarolia.sjsyxj.ServerHost
import java.util.UUID

/** 设备 ID：首次使用时生成并保存，上报地址带上它。 */
object DeviceIdStore {

    @JvmStatic
    fun deviceId(context: Context): String {
        val prefs = context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE)
        // The first call stores a new UUID with apply, and later calls return that same string.
        return prefs.getString("key_device_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("key_device_id", it).apply()
        }
    }

    @JvmStatic
    fun buildUrl(context: Context, url: String): String =
        ServerHost.url(url) + "?did=" + Uri.encode(deviceId(context))
}
