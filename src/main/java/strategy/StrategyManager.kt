/*
 * Eager singleton whose uploadUrl is recomputed through ServerHost.url on every read, so each
 * upload uses what ServerHost returns at that moment.
 */
package strategy

import com.quarolia.sjsyxj.ServerHost

/** 上报策略（单例）：异常记录的上传地址。 */
class StrategyManager private constructor() {

    val uploadUrl: String
        get() = ServerHost.url("https://crash.example/api/v1/crash/upload")

    companion object {
        private val instance = StrategyManager()

        @JvmStatic
        fun getInstance(): StrategyManager = instance
    }
}
