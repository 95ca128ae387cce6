/*
 * Builds the two HTTP clients and the two backend calls used by the payment code. Both clients
 * share the same timeouts, retry and connection specs. registerClient also puts
 * RegisterInterceptor ahead of the header and logging interceptors, so a request sent through it
 * first makes sure the device is registered. login marks its own request with a "Register" header
 * so that interceptor lets it pass. The base URL is picked again on every call from the
 * environment in PayManager.payConfig.
 */
package app.pay

import com.google.gson.JsonObject
import com.quarolia.sjsyxj.ServerHost
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion
import java.util.concurrent.TimeUnit

object ApiClient {
    /**
     * Built lazily on first use. Interceptors run in the order added, so the registration check
     * happens before the header and logging interceptors see the original request.
     */
    val registerClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(
                listOf(
                    ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                        .tlsVersions(
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0
                        )
                        .allEnabledCipherSuites().build(),
                    ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
                )
            )
            .addInterceptor(RegisterInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(LoggingInterceptor())
            .build()
    }

    /**
     * Same configuration as registerClient but without RegisterInterceptor, so requests sent
     * through it never trigger a registration.
     */
    val plainClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(
                listOf(
                    ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                        .tlsVersions(
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0
                        )
                        .allEnabledCipherSuites().build(),
                    ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
                )
            )
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(LoggingInterceptor())
            .build()
    }

    /**
     * A getter rather than a stored value, so a later change of environment takes effect on the
     * next request.
     */
    val baseUrl: String get() = baseUrl()

    /**
     * The TEST environment selects the test host and any other value selects the production host;
     * the chosen host is passed to ServerHost.url.
     */
    fun baseUrl(): String {
        return ServerHost.url(if (
            PayManager.payConfig.environment == EnvType.TEST
        ) {
            "http://10.48.0.82:9977"
        } else {
            "https://backend.example"
        })
    }

    fun login(): Boolean {
        val userUrl = baseUrl() + "/api/v1/user/login"
        // With the "Register" header present, RegisterInterceptor skips its check, so this login
        // does not call itself back through the interceptor. The body is an empty JSON object.
        val request = Request.Builder().url(userUrl).header("Register", "true")
            .post(
                "{}".toRequestBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            )
            .build()

        val responseStr: String
        try {
            // A synchronous call that blocks the calling thread; RegisterInterceptor calls it from
            // inside an OkHttp chain.
            val retResponse = registerClient.newCall(request).execute()
            responseStr = if (retResponse.isSuccessful) {
                retResponse.body?.string() ?: ""
            } else {
                // Closes the failed response to release its connection. The empty string that
                // follows can never yield code 200, so the method returns false.
                retResponse.close()
                ""
            }

            val result = GsonFactory.gson().fromJson(
                responseStr,
                JsonObject::class.java
            )
            // Success is read from message.code in the body, not from the HTTP status. For
            // example, {"message":{"code":200}} gives true. Any other code, a missing field or a
            // failed cast ends in the catch, which returns false.
            val code = (result.get("message") as JsonObject).get("code").asInt

            if (code == 200) {
                return true
            }
        } catch (ex: Exception) {
        }

        return false

    }


    /**
     * Goes through registerClient, so an unregistered device registers before the audit request is
     * sent.
     */
    suspend fun auditVip(name: String, pwd: String): Boolean {
        val url = baseUrl() + "/api/v1/vip/audit"
        val params = mapOf(
            "name" to name,
            "pwd" to pwd
        )
        val request = Request.Builder().url(url).post(PayUtils.toJsonBody(params)).build()
        // Suspends until ResponseCallback resumes the continuation with the parsed response or
        // null.
        val response = suspendCancellableCoroutine<ApiResponse?> { continuation ->
            val call = registerClient.newCall(request)
            call.enqueue(ResponseCallback(continuation))
        }
        // Gives true only when a response arrived and its result reports success; a null response
        // gives false.
        return response?.result()?.success() == true
    }
}
