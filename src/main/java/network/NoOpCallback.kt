/*
 * Implements OkHttp's asynchronous Callback without handling any result.
 */
package network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 不关心结果的请求回调：应答只关闭，失败忽略。
 */
class NoOpCallback : Callback {

    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        // Closing the response releases its body and connection back to OkHttp.
        response.close()
    }
}
