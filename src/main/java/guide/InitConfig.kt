/*
 * Holds the init config JSONObject unchanged; parse only wraps it and does no validation.
 */
package guide

import org.json.JSONObject

/** 存在 key_init_config 下的初始化配置。 */
class InitConfig(val json: JSONObject) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject): InitConfig = InitConfig(json)
    }
}
