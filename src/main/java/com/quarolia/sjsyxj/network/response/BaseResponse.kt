package com.quarolia.sjsyxj.network.response

import androidx.annotation.Keep

import f7.b_2

/**
 * 基础返回对象
 */
@Keep
class BaseResponse {
    @b_2("ret")
    var code = 0
        private set

    @b_2("serverTime")
    var serverTime: Long = 0
        private set

    /**
     * Success only when ret equals 200; a missing ret stays 0 and fails.
     */
    val isSuccess: Boolean
        get() = code == 200
}
