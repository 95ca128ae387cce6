/*
 * Notifications go to a fixed "upush" channel, use the app icon, and take msg_id's hash as id, so
 * resending one msg_id replaces its notification.
 */
package com.umeng.message

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.umeng.message.entity.UMessage

/**
 * Stand-in for Umeng's message handler (Umeng's push servers are out of reach here): a
 * "notification" message is shown as a system notification, other kinds are left to subclasses.
 */
open class UmengMessageHandler {
    open fun handleMessage(context: Context?, message: UMessage?) {
        if (context != null && message?.display_type == "notification") {
            dealWithNotificationMessage(context, message)
        }
    }

    open fun dealWithNotificationMessage(context: Context?, message: UMessage?) {
        context ?: return
        message ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel("upush", "push", NotificationManager.IMPORTANCE_DEFAULT))
            Notification.Builder(context, "upush")
        } else {
            @Suppress("DEPRECATION") Notification.Builder(context)
        }
        val notification = builder.setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(message.title)
            .setContentText(message.text)
            .setAutoCancel(true)
            .build()
        manager.notify(message.msg_id.hashCode(), notification)
    }
}
