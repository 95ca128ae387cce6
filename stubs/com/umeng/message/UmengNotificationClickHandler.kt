/*
 * Every after_open other than go_custom, go_url included, just opens the launcher activity.
 */
package com.umeng.message

import android.content.Context
import com.umeng.message.entity.UMessage

/**
 * Stand-in for Umeng's notification click handler: a tap goes to dealWithCustomAction for
 * "go_custom" messages and to openActivity otherwise.
 */
open class UmengNotificationClickHandler {
    open fun handleMessage(context: Context?, message: UMessage?) {
        if (message?.after_open == "go_custom") dealWithCustomAction(context, message)
        else openActivity(context, message)
    }

    /** The app's own action; nothing by default. */
    open fun dealWithCustomAction(context: Context?, message: UMessage?) {}

    /** Opens the launcher activity of the app. */
    open fun openActivity(context: Context?, message: UMessage?) {
        context ?: return
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { context.startActivity(it) }
    }
}
