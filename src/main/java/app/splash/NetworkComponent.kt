/*
 * Builds the app's Retrofit NetworkApi lazily. The component holds the context and a lazy
 * provider. On first access, the nested factory builds an OkHttpClient with an error-response
 * interceptor, 15-second timeouts and optional body logging. It then resolves the base URL through
 * ServerHost, checks the URL and the interface shape the way Retrofit requires, and creates the
 * service. release does nothing.
 */
package app.splash

import android.content.Context
import app.network.NetworkApi
import com.google.gson.Gson
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import splash.LogConfig
import com.quarolia.sjsyxj.ServerHost
import network.ErrorResponseInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class NetworkComponent(@JvmField val context: Context) {

    private val networkComponent: NetworkComponent = this

    @JvmField
    var networkApiProvider: Lazy<NetworkApi>

    init {
        val factory = NetworkApiFactory<NetworkApi>(this)
        // Nothing is built until networkApiProvider.value is first read. Kotlin's default lazy is
        // synchronized, so concurrent first reads still create only one service.
        networkApiProvider = lazy { factory.get() }
    }

    fun release() {

    }

    private class NetworkApiFactory<T>(private val component: NetworkComponent) {

        @Suppress("UNCHECKED_CAST")
        fun get(): T {
            val context: Context = component.context
            val builder = OkHttpClient.Builder().addInterceptor(ErrorResponseInterceptor())
            val unit = TimeUnit.SECONDS
            // The same 15-second limit applies to writing, connecting and reading.
            val clientBuilder = builder.writeTimeout(15L, unit).connectTimeout(15L, unit)
                .readTimeout(15L, unit)
            val debugLog: Boolean = LogConfig.DEBUG_LOG
            // When DEBUG_LOG is on, BODY level logs headers and full request and response bodies.
            if (debugLog) {
                val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                clientBuilder.addInterceptor(interceptor)
            }
            val client = clientBuilder.build()

            // Assemble the HTTP service: base URL and Gson converter
            val url = ServerHost.url("https://service.example").toHttpUrl()
            Objects.requireNonNull(url, "baseUrl == null")
            val pathSegments = url.pathSegments
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $url")
            }
            Objects.requireNonNull(client, "client == null")
            val gson = Gson()
            val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            // The service type and all of its super-interfaces must be non-generic interfaces
            if (!NetworkApi::class.java.isInterface) {
                throw IllegalArgumentException("API declarations must be interfaces.")
            }
            // Breadth-first walk over NetworkApi and every interface it inherits. It fails on the
            // first one that declares type parameters.
            val deque = ArrayDeque<Class<*>>(1)
            deque.add(NetworkApi::class.java)
            while (!deque.isEmpty()) {
                val candidate = deque.removeFirst()
                if (candidate.typeParameters.size != 0) {
                    val message = StringBuilder("Type parameters are unsupported on ")
                    message.append(candidate.name)
                    if (candidate != NetworkApi::class.java) {
                        message.append(" which is an interface of ")
                        message.append(NetworkApi::class.java.name)
                    }
                    throw IllegalArgumentException(message.toString())
                }
                Collections.addAll(deque, *candidate.interfaces)
            }
            val service = retrofit.create(NetworkApi::class.java)
            val networkApi = service as NetworkApi?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            // Unchecked cast that holds only because init creates the factory with T as
            // NetworkApi.
            return networkApi as T
        }

    }

}
