package com.quarolia.sjsyxj

/**
 * 构建配置
 */
object BuildConfig {
    /** 是否打印网络请求日志 */
    const val DEBUG_LOG = false
}
