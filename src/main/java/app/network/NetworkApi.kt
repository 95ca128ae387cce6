package app.network

import com.quarolia.sjsyxj.network.response.BaseResponse
import retrofit2.http.GET

/**
 * 服务器接口（Retrofit），由 app.splash.NetworkComponent 创建
 */
interface NetworkApi {

    /** 获取服务器时间 */
    @GET("api/v1/time")
    suspend fun fetch(): BaseResponse
}
