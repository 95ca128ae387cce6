/*
 * Generic server envelope with a nullable status and nullable data; Status.success is true only
 * for code 200, and ApiResponse keeps the data as raw JSON.
 */
package app.pay

import com.google.gson.JsonElement

/**
 * 服务端响应：{"message":{"code":200,"msg":"..."},"data":...}。code 200 为成功；
 * code 300 且 msg 为 "H3015" 表示会话失效，msg 为 "H4041" 表示取消订阅处理中。
 */
open class ApiResult<T> {
    var message: Status? = null
    var data: T? = null

    fun result(): Status? = message

    class Status {
        /**
         * Defaults to 0, so a response with no code counts as not successful.
         */
        var code = 0
        var msg: String? = null

        fun code() = code

        fun message() = msg

        fun success() = code == 200
    }
}

/** 不关心 data 类型的响应。 */
class ApiResponse : ApiResult<JsonElement>()
