/*
 * Passes successful responses through; for a status outside 200–299 with a body, reads the body as
 * text and throws StatusCodeException with the code and that text. A failed response without a
 * body is returned as is.
 */
package network

import com.quarolia.sjsyxj.base.network.exception.StatusCodeException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求失败时读取响应体并抛出 StatusCodeException
 */
class ErrorResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            response.body?.run {
                source().run {
                    // Pulls the whole body into the buffer so the clone below reads all of it,
                    // leaving the buffer itself unread.
                    request(Long.MAX_VALUE)
                    val buffer = this.buffer
                    val charset = Charset.forName("UTF-8")
                    val contentType = contentType()
                    val errorBodyString = if (contentType != null) {
                        buffer.clone().readString(contentType.charset(charset) ?: charset)
                    } else {
                        buffer.clone().readString(charset)
                    }
                    throw StatusCodeException(response.code, errorBodyString)
                }
            }
        }
        return response
    }

}
