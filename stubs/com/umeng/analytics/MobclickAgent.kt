/*
 * onEvent only logs events, when UMConfigure.logOn is set, where Umeng uploads them.
 */
package com.umeng.analytics

import android.content.Context
import android.util.Log
import com.umeng.commonsdk.UMConfigure

/**
 * Stand-in for Umeng's MobclickAgent (the served common AAR fails bytecode verification under
 * Robolectric, and Umeng's servers are out of reach): events are written to the log when Umeng
 * logging is on.
 */
object MobclickAgent {
    enum class PageMode { AUTO }

    var pageMode: PageMode? = null

    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }

    fun onEvent(context: Context, eventId: String) = onEvent(context, eventId, emptyMap())

    fun onEvent(context: Context, eventId: String, params: Map<String, String>) {
        if (UMConfigure.logOn) Log.i("MobclickAgent", "$eventId $params")
    }
}
