/*
 * register never contacts Umeng or fails: its token is a dashless random UUID kept in preferences.
 * Handlers set earlier survive later getInstance calls, which only swap the context.
 */
package com.umeng.message

import android.content.Context
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import java.util.UUID

/**
 * Stand-in for Umeng's PushAgent (Umeng's push servers are out of reach here): registration hands
 * back a device token made and kept on the device; [deliver] and [click] are the entry points for
 * an arriving message and a tapped notification (used by tests instead of Umeng's servers).
 */
class PushAgent private constructor(private var context: Context) {

    var notificationClickHandler: UmengNotificationClickHandler? = null

    var messageHandler: UmengMessageHandler? = null

    fun register(callback: UPushRegisterCallback) {
        val prefs = context.getSharedPreferences("upush_stand_in", Context.MODE_PRIVATE)
        val token = prefs.getString("device_token", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("device_token", it).apply() }
        callback.onSuccess(token)
    }

    /** Umeng counts app starts for its statistics; nothing to count here. */
    fun onAppStart() {}

    /** An arriving message, handed to the registered message handler. */
    fun deliver(message: UMessage) {
        messageHandler?.handleMessage(context, message)
    }

    /** A tapped notification, handed to the registered click handler. */
    fun click(message: UMessage) {
        notificationClickHandler?.handleMessage(context, message)
    }

    companion object {
        @Volatile
        private var instance: PushAgent? = null

        /** One agent per process; it works with the application context of the latest call. */
        @JvmStatic
        fun getInstance(context: Context): PushAgent =
            synchronized(this) {
                val app = context.applicationContext ?: context
                instance?.also { it.context = app } ?: PushAgent(app).also { instance = it }
            }
    }
}
