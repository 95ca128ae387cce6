package com.quarolia.sjsyxj.base.network.exception

import java.io.IOException

/**
 * 请求失败：HTTP 状态码和响应体
 */
class StatusCodeException(val code: Int, val body: String) : IOException("HTTP $code: $body")
