/*
 * Logs info lines prefixed by thread name and sub-tag when reporting is enabled.
 */
package app.logging

import android.util.Log
import app.analytics.ReportManager

private val debugEnabled: Boolean = ReportManager.enabled

internal fun log(subTag: String, msg: String) {
    if (debugEnabled) {
        Log.i("report", "{${Thread.currentThread().name}}[${subTag}] $msg")
    }
}
