/*
 * Reads this app's version name and its UMENG_CHANNEL manifest meta-data, and returns an empty
 * string when either is absent.
 */
package pay

import android.content.Context
import android.content.pm.PackageManager

/** 应用版本名与渠道（清单 meta-data UMENG_CHANNEL）。 */
object AppInfoUtil {
    fun versionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun channel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
}
