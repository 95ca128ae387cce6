/*
 * Absent fields become empty strings, and a missing display_type reads as notification.
 */
package com.umeng.message.entity

import org.json.JSONObject

/**
 * Stand-in for Umeng's push message: parsed from the payload Umeng sends
 * ({"msg_id", "display_type", "body": {"title", "text", "after_open"}, "extra": {...}}).
 */
class UMessage(json: JSONObject) {
    @JvmField val msg_id: String = json.optString("msg_id")
    @JvmField val display_type: String = json.optString("display_type", "notification")
    @JvmField val title: String = json.optJSONObject("body")?.optString("title").orEmpty()
    @JvmField val text: String = json.optJSONObject("body")?.optString("text").orEmpty()
    @JvmField val after_open: String = json.optJSONObject("body")?.optString("after_open").orEmpty()
    @JvmField val extra: Map<String, String> =
        json.optJSONObject("extra")?.let { e -> e.keys().asSequence().associateWith { e.optString(it) } }.orEmpty()
}
