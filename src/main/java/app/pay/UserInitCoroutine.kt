/*
 * On the first app open, sends a logout request on the IO dispatcher and clears the first-open
 * flag, then fetches user info. The class is a suspend function type, so an instance can be passed
 * directly as a coroutine block.
 */
package app.pay

import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal class UserInitCoroutine : suspend (CoroutineScope) -> Unit {
    /** Runs as the coroutine block its caller launches. */
    override suspend fun invoke(scope: CoroutineScope) = run()


    private object LogoutRequest {
        fun execute(): Boolean {
            val url = "${ApiClient.baseUrl()}/api/v1/user/logout"
            val req = Request.Builder()
                .url(url)
                .get()
                .build()

            return try {
                val resp = ApiClient.plainClient.newCall(req).execute()
                // A non-success response is closed without being read, and a parse error or a
                // missing field afterwards is caught, so execute returns false.
                val body = if (resp.isSuccessful) resp.body?.string() ?: "" else { resp.close(); "" }
                val json = GsonFactory.gson()
                    .fromJson(body, JsonObject::class.java)
                val code = json.getAsJsonObject("message").get("code").asInt
                code == 200
            } catch (e: Exception) {
                false
            }
        }
    }

    suspend fun run() {
        if (PrefStore.isFirstOpen) {
            PayLogger.log("is first open, ensure logout")
            withContext(Dispatchers.IO) {
                LogoutRequest.execute()
            }
            // The flag is cleared whatever the logout result, because execute's return value is
            // ignored.
            PrefStore.isFirstOpen = false
        }
        PayLogger.log("init user")
        PayCore.fetchUserInfo()
    }
}
