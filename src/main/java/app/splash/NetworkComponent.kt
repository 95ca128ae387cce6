package app.splash

import android.content.Context
import androidx.activity.f_2
import app.network.NetworkApi
import com.google.gson.Gson
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import ka.a0_2
import ka.e0_2
import ka.f0_2
import network.ErrorResponseInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal class NetworkComponent(@JvmField val appModule: g9.a_2) : ComponentBase() {

    private val networkComponent: NetworkComponent = this

    @JvmField
    var networkApiProvider: l9.a_2<NetworkApi>

    init {
        val f: l9.a_2<NetworkApi> = NetworkApiFactory(this)
        if (f is j9.a_2<*>)
            networkApiProvider = f
        else
            networkApiProvider = j9.a_2(f)
    }

    override fun newSubcomponent(): PayViewModelLoader {
        return PayViewModelLoader(networkComponent)
    }

    override fun release() {

    }

    private class NetworkApiFactory<T>(private val component: NetworkComponent) : l9.a_2<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val context: Context = component.appModule.a
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            val builder = OkHttpClient.Builder().addInterceptor(ErrorResponseInterceptor())
            val unit = TimeUnit.SECONDS
            val clientBuilder = builder.writeTimeout(15L, unit).connectTimeout(15L, unit)
                .readTimeout(15L, unit)
            val debugLog: Boolean = BuildConfig.DEBUG_LOG
            if (debugLog) {
                val interceptor = HttpLoggingInterceptor(f_2())
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                clientBuilder.addInterceptor(interceptor)
            }
            val client = clientBuilder.build()

            // Assemble the HTTP service: base URL, Gson converter and the platform's call adapters
            val platform = a0_2.c
            val converterFactories = ArrayList<Any>()
            val adapterFactories = ArrayList<ka.c_2.a_2>()
            val url = "https://service.example".toHttpUrl()
            Objects.requireNonNull(url, "baseUrl == null")
            val pathSegments = url.pathSegments
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $url")
            }
            Objects.requireNonNull(client, "client == null")
            val gson = Gson()
            converterFactories.add(e8.a_2(gson))
            val executor = platform.a()
            val callAdapterFactories = ArrayList<ka.c_2.a_2>(adapterFactories)
            val defaultCallAdapter = ka.j_2(executor)
            val platformExtras = if (platform.a) 1 else 0
            callAdapterFactories.addAll(
                if (platformExtras != 0) Arrays.asList<ka.c_2.a_2>(ka.e_2.a, defaultCallAdapter)
                else Collections.singletonList<ka.c_2.a_2>(defaultCallAdapter)
            )
            val allConverters = ArrayList<Any>(converterFactories.size + 1 + platformExtras)
            allConverters.add(ka.a_2())
            allConverters.addAll(converterFactories)
            allConverters.addAll(
                if (platformExtras != 0) Collections.singletonList<Any>(ka.v_2.a)
                else Collections.emptyList()
            )
            val retrofit = f0_2(
                client,
                url,
                Collections.unmodifiableList(allConverters) as List<Nothing>,
                Collections.unmodifiableList(callAdapterFactories)
            )

            // The service type and all of its super-interfaces must be non-generic interfaces
            if (!NetworkApi::class.java.isInterface) {
                throw IllegalArgumentException("API declarations must be interfaces.")
            }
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
            if (retrofit.f) {
                val currentPlatform = a0_2.c
                for (method in NetworkApi::class.java.declaredMethods) {
                    if (!(currentPlatform.a && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                        retrofit.b(method)
                    }
                }
            }
            val service = Proxy.newProxyInstance(
                NetworkApi::class.java.classLoader,
                arrayOf<Class<*>>(NetworkApi::class.java),
                e0_2(retrofit)
            )
            val networkApi = service as NetworkApi?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            return networkApi as T
        }

    }

}
