/*
 * ViewModel for the membership and subscription screens. Each loader runs in viewModelScope,
 * fetches through PayCore, PayManager or a direct request, and sets a Resource on its LiveData:
 * success with the data, or error with a message when the result is null. The LiveData fields are
 * Lazy wrappers, so each one is created the first time its .value is read.
 */
package app.pay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.tools.pay.ObjectCallback
import common.Resource
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import model.ProductSku
import okhttp3.Request

/**
 * 会员页与订阅管理页的数据：用户状态（payStatus）、商品列表、订阅信息与取消订阅结果。
 * payStatus 与 subscriptionInfo 的数据为 Pair<PaymentSnapshot?, ReadReceipt?>。
 */
class PayViewModel : ViewModel() {
    /**
     * Holds a Lazy rather than the LiveData itself, so observers have to go through .value.
     */
    val payStatus = lazy { MutableLiveData<Resource<Any?>>() }
    val productList = lazy { MutableLiveData<Resource<Any?>>() }
    val subscriptionInfo = lazy { MutableLiveData<Resource<Any?>>() }
    val cancelResult = lazy { MutableLiveData<Resource<Any?>>() }

    /** 权限请求结果（InputContentCallback 投递）。 */
    val permissionResult = MutableLiveData<Map<String, String>>()

    fun loadData() {
        // Success wraps the Pair; error is used when fetchUserInfo returns null.
        viewModelScope.launch { payStatus.value.value = toResource(PayCore.fetchUserInfo()) }
    }

    /**
     * Same as loadData.
     */
    fun refreshVipInfo() = loadData()

    fun loadProductList() {
        viewModelScope.launch { fetchProductList() }
    }

    /** GET /api/v1/sku/list。 */
    suspend fun fetchProductList() {
        val data = suspendCancellableCoroutine<JsonElement?> { continuation ->
            val request = Request.Builder().url(ApiClient.baseUrl + "/api/v1/sku/list").get().build()
            ApiClient.registerClient.newCall(request).enqueue(ObjectCallback(continuation))
        }
        // Only a JSON array is parsed; anything else, including null, ends in an error resource.
        val list: List<ProductSku>? = data?.takeIf { it.isJsonArray }?.let {
            GsonFactory.gson().fromJson(it, object : TypeToken<List<ProductSku>>() {}.type)
        }
        // Assigning value needs the main thread, which viewModelScope's Main dispatcher provides
        // when this is called from loadProductList.
        productList.value.value = if (list != null) Resource.success(list) else Resource.error("load product failed")
    }

    fun clearProducts() {
        // Sets an empty success list rather than an error, so the UI shows no products instead of
        // a failure.
        productList.value.value = Resource.success(emptyList<ProductSku>())
    }

    fun loadSubscriptionInfo() {
        viewModelScope.launch {
            // Uses the same conversion as the user info, so the data is again the Pair.
            subscriptionInfo.value.value = toResource(PayCore.toUserInfo(PayManager.fetchSubscriptionInfo()))
        }
    }

    /**
     * Suspends, so the caller has to provide the coroutine scope.
     */
    suspend fun cancelSubscription() {
        val result = PayManager.unsubscribe()?.result()
        // The error carries the server's msg, or null when the call itself returned nothing.
        cancelResult.value.value =
            if (result?.success() == true) Resource.success(true) else Resource.error(result?.message())
    }

    fun post(action: MapAction) {
        // postValue makes this safe to call from any thread.
        permissionResult.postValue(action.result)
    }

    private fun toResource(info: Any?): Resource<Any?> =
        if (info != null) Resource.success(info) else Resource.error("request failed")

    /**
     * Wraps a result map; post reads only the result.
     */
    class MapAction(val viewModel: PayViewModel, val result: Map<String, String>)
}
