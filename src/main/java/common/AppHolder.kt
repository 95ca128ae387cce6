/*
 * Process-wide holder. application stays null until something assigns it.
 */
package common

import android.app.Application

/** 全局持有 Application，由 AppInitializer 设置。 */
object AppHolder {
    @JvmStatic
    var application: Application? = null
}
