package com.google.gson.internal

import android.content.Context
import com.umeng.commonsdk.UMConfigure

/**
 * 设备标识 tk：友盟的设备 UMID，尚未生成时为空串。
 */
object e_2 {
    @JvmStatic
    fun a(context: Context): String = UMConfigure.getUMIDString(context) ?: ""
}
