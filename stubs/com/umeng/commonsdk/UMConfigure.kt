/*
 * Init only stores values and switches and contacts nothing; getUMIDString's id is a random UUID
 * made on first call and then reused from preferences.
 */
package com.umeng.commonsdk

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import java.util.UUID

/**
 * Stand-in for Umeng's UMConfigure (the served common AAR fails bytecode verification under
 * Robolectric): keeps the app key, channel and push secret (from the arguments, else the manifest's
 * UMENG_APPKEY / UMENG_CHANNEL), the log switch, and a device id (UMID) kept in preferences.
 */
object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var appKey: String? = null
    var channel: String? = null
    var pushSecret: String? = null
    var logOn = false
    var processEventOn = false

    private fun meta(context: Context, name: String): String? = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString(name)

    fun preInit(context: Context, appKey: String?, channel: String?) {
        this.appKey = appKey ?: meta(context, "UMENG_APPKEY")
        this.channel = channel ?: meta(context, "UMENG_CHANNEL")
    }

    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        preInit(context, appKey, channel)
        this.pushSecret = pushSecret
        if (logOn) Log.i("UMConfigure", "init appKey=${this.appKey} channel=${this.channel}")
    }

    fun setLogEnabled(enabled: Boolean) {
        logOn = enabled
    }

    fun setProcessEvent(enabled: Boolean) {
        processEventOn = enabled
    }

    fun getUMIDString(context: Context): String? {
        val prefs = context.getSharedPreferences("umeng_umid", 0)
        return prefs.getString("umid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("umid", it).apply()
        }
    }
}
