/*
 * Each loader builds an OkHttp request on ApiClient's base URL, runs it through request on the IO
 * dispatcher, and stores the resulting Resource in its own LiveData. Observers therefore see
 * either data or error text, never an exception. The LiveData value is set after withContext
 * returns to the caller's dispatcher, so these suspend functions must be called from the main
 * thread, where setValue is allowed.
 */
package app.push

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.pay.ApiClient
import app.pay.PayUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ixrivia.pay.push.MessageUnReadManager
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Message
import okhttp3.Request

/**
 * 消息中心：列表、详情、已读、未读数，均请求支付服务端。
 */
class MessageViewModel(application: Application) : AndroidViewModel(application) {

    val messageList = MutableLiveData<Resource<List<Message>>>()

    val singleMessage = MutableLiveData<Resource<Message>>()

    val readState = MutableLiveData<Resource<Boolean>>()

    val unreadCount = MutableLiveData<Resource<Int>>()

    suspend fun loadMessages(page: Int) {
        messageList.value = request(get("/api/v1/message/list?page=$page")) {
            Gson().fromJson(it, Array<Message>::class.java).toList()
        }
    }

    suspend fun fetchMessage(id: String) {
        // The id is URL-encoded, so characters such as & or spaces cannot break the query string.
        singleMessage.value = request(get("/api/v1/message/detail?id=" + Uri.encode(id))) {
            Gson().fromJson(it, Message::class.java)
        }
    }

    suspend fun readMessage(id: String) {
        val body = PayUtils.toJsonBody(mapOf("id" to id))
        readState.value = request(Request.Builder().url(ApiClient.baseUrl() + "/api/v1/message/read").post(body).build()) {
            it.asBoolean
        }
    }

    suspend fun loadUnread() {
        val result = request(get("/api/v1/message/unread")) { it.asInt }
        // The shared unread count changes only when the result carries data; on an error it keeps
        // its old value.
        result.data?.let { MessageUnReadManager.unreadCount = it }
        unreadCount.value = result
    }

    private fun get(path: String) = Request.Builder().url(ApiClient.baseUrl() + path).get().build()

    /** 应答为 {"message":{"code","msg"},"data"}，code 为 200 时成功，data 交给 parse */
    private suspend fun <T> request(request: Request, parse: (JsonElement) -> T): Resource<T> =
        withContext(Dispatchers.IO) {
            try {
                // A missing body becomes empty text, which fails to parse. That failure, any
                // missing field and any network failure are all caught and become an error holding
                // the exception's text.
                val text = ApiClient.registerClient.newCall(request).execute().use { it.body?.string().orEmpty() }
                val json = JsonParser.parseString(text).asJsonObject
                val message = json.getAsJsonObject("message")
                if (message.get("code").asInt == 200) Resource.success(parse(json.get("data")))
                else Resource.error(message.get("msg")?.asString)
            } catch (e: Exception) {
                Resource.error(e.toString())
            }
        }
}
