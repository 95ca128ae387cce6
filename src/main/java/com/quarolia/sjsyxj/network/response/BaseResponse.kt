/*
 * Gson maps the reply's ret code and server time into fields with private setters; isSuccess is
 * true only when ret equals 200.
 */
package com.quarolia.sjsyxj.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 基础返回对象
 */
@Keep
class BaseResponse {
    @SerializedName("ret")
    var code = 0
        private set

    @SerializedName("serverTime")
    var serverTime: Long = 0
        private set

    val isSuccess: Boolean
        get() = code == 200
}
