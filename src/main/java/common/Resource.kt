/*
 * Wraps a load outcome. A success may still carry null data, and an error always has null data.
 */
package common

/** 加载结果：成功时带数据，失败时带信息。 */
class Resource<T>(private val success: Boolean, val data: T?, val message: String? = null) {
    fun isSuccess() = success

    companion object {
        fun <T> success(data: T?) = Resource(true, data)

        fun <T> error(message: String?) = Resource<T>(false, null, message)
    }
}
