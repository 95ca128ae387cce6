/*
 * One HttpServer context receives every path. handle first spends any pending failNext failure,
 * then answers the open endpoints (time, events, crash, patches, push bind, login, logout).
 * Everything else goes to payApi, and only for devices with a live session. Most shared maps are
 * guarded by lock, while lists appended from handler threads are copy-on-write. An exception
 * inside handling becomes a 500 envelope carrying its text.
 */
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the app's backends, which cannot be reached here: the pay API (login, logout, user
 * info, product list, order, subscription info, unsubscribe, VIP audit, messages), the push bind
 * host, the server time, the events upload, the anti-fraud patches and the crash upload, all on one
 * port of 127.0.0.1 (ServerHost.url points every URL of the app here through the system property
 * `sjsyxj.server`). State lives in memory. A user is unpaid and unsubscribed until a test calls
 * [makeVip] or [subscribe]; no HTTP endpoint makes anyone paid.
 */
class StubServer {

    /** One device login = one user; the pay API knows the caller by the [DEVICE_HEADER] header. */
    class User(val id: Long, val device: String) {
        val nickname = "用户$id"
        @Volatile var vip = false
        @Volatile var permanent = false
        @Volatile var autoRenew = 0
        @Volatile var nextTime: Long? = null
        @Volatile var price: Int? = null
        @Volatile var payType = 1
        val read: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    }

    class Sku(val skuId: Long, val productId: String, val name: String, val price: Int, val payType: Int,
              val productType: Int, val periodType: Int, val renewType: Int, val trialSwitch: Int, val trialDays: Int)

    class Order(val orderNo: String, val device: String, val sku: Sku, val payType: Int, val time: Long)

    class Message(val id: Long, val title: String, val content: String, val time: Long)

    /** Errors the client code handles; set for one answer by [failNext]. */
    enum class Failure(val http: Int, val code: Int, val msg: String) {
        LOST_SESSION(200, 300, "H3015"),
        CANCEL_IN_PROGRESS(200, 300, "H4041"),
        FAILURE(500, 500, "server error"),
    }

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private var http: HttpServer? = null
    private var nextUserId = 1L
    private var nextMessageId = 1L
    /**
     * Changes queued by makeVip or subscribe before any user exists; the next login that creates a
     * user applies all of them and clears the list.
     */
    private val forNextUser = ArrayList<(User) -> Unit>()
    private val users = LinkedHashMap<String, User>()
    private val sessions = HashSet<String>()
    private val failures = HashMap<String, Failure>()

    /** The catalogue of the product list and the orders; a test may serve its own (test-only). */
    @Volatile
    var catalogue = listOf(
        Sku(101, "vip_month", "连续包月会员", 1200, 1, 2, 2, 1, 0, 0),
        Sku(102, "vip_forever", "永久会员", 6800, 1, 1, 0, 0, 0, 0),
    )
    private val orders = CopyOnWriteArrayList<Order>()
    private val messages = CopyOnWriteArrayList<Message>()
    private val events = CopyOnWriteArrayList<JsonElement>()
    private val crashUploads = CopyOnWriteArrayList<JsonElement>()
    private val pushBinds = CopyOnWriteArrayList<JsonObject>()
    private val patchRequests = CopyOnWriteArrayList<String>()

    val port: Int get() = http!!.address.port
    val url: String get() = "http://127.0.0.1:$port"

    fun start(port: Int = 0): StubServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, envelope(500, e.toString(), null))
            } finally {
                ex.close()
            }
        }
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    // ---- test-only calls (not reachable over HTTP) ----

    /**
     * Makes the user of [device], or the only user, a VIP (for [days] days unless [permanent]); with
     * no such user yet, the next user a login creates.
     */
    fun makeVip(device: String? = null, permanent: Boolean = true, days: Int = 30) = change(device) {
        it.vip = true
        it.permanent = permanent
        if (!permanent) it.nextTime = System.currentTimeMillis() + days * 86_400_000L
    }

    /** Makes the user (as in [makeVip]) a VIP on auto-renewal by Alipay, next charge in [days] days. */
    fun subscribe(device: String? = null, priceCents: Int = 1200, days: Int = 30) = change(device) {
        it.vip = true
        it.autoRenew = 1
        it.price = priceCents
        it.payType = 1
        it.nextTime = System.currentTimeMillis() + days * 86_400_000L
    }

    private fun change(device: String?, change: (User) -> Unit): Unit = synchronized(lock) {
        val user = find(device)
        if (user != null) change(user) else forNextUser.add(change)
    }

    fun addMessage(title: String, content: String, time: Long = System.currentTimeMillis()): Long =
        synchronized(lock) { nextMessageId++ }.also { messages.add(Message(it, title, content, time)) }

    /** How far the server's clock runs ahead of this machine's (test-only). */
    @Volatile
    var timeOffset = 0L

    /** The next answer to [path] (e.g. "/api/v1/sku/payment/unsubscribe") is [failure]. */
    fun failNext(path: String, failure: Failure) = synchronized(lock) { failures[path] = failure }

    fun user(device: String? = null): User? = synchronized(lock) { find(device) }
    fun users(): List<User> = synchronized(lock) { users.values.toList() }
    fun orders(): List<Order> = orders.toList()
    fun events(): List<JsonElement> = events.toList()
    fun crashUploads(): List<JsonElement> = crashUploads.toList()
    fun pushTokens(): List<String> = pushBinds.map { it.get("deviceToken").asString }
    fun pushBinds(): List<JsonObject> = pushBinds.toList()
    fun patchRequests(): List<String> = patchRequests.toList()

    private fun find(device: String?): User? =
        if (device != null) users[device] else users.values.singleOrNull()

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val device = ex.requestHeaders.getFirst(DEVICE_HEADER) ?: ""
        // failNext is one-shot: remove both reads and clears the entry, so only the next request
        // to that exact path fails, before any routing or session check.
        synchronized(lock) { failures.remove(path) }?.let {
            send(ex, it.http, envelope(it.code, it.msg, null))
            return
        }
        when (path) {
            "/api/v1/time" -> send(ex, 200, JsonObject().apply {
                addProperty("ret", 200)
                addProperty("serverTime", System.currentTimeMillis() + timeOffset)
            })
            "/adtrack" -> {
                events.addAll(JsonParser.parseString(body).asJsonArray)
                send(ex, 200, envelope(200, "ok", null))
            }
            "/api/v1/crash/upload" -> {
                crashUploads.addAll(JsonParser.parseString(body).asJsonArray)
                send(ex, 200, envelope(200, "ok", null))
            }
            "/v1/patch/patchA", "/v1/patch/patchB" -> {
                patchRequests.add(path + "?" + (ex.requestURI.rawQuery ?: ""))
                send(ex, 200, envelope(200, "ok", JsonArray()))
            }
            "/api/notice/umeng/bind" -> {
                val bind = JsonParser.parseString(body).asJsonObject
                bind.addProperty("query", ex.requestURI.rawQuery ?: "")
                pushBinds.add(bind)
                send(ex, 200, envelope(200, "ok", null))
            }
            "/api/v1/user/login" -> {
                synchronized(lock) {
                    // Logging in again from the same device reuses its user and reopens its
                    // session.
                    val user = users.getOrPut(device) {
                        User(nextUserId++, device).also { user -> forNextUser.forEach { it(user) } }
                            .also { forNextUser.clear() }
                    }
                    sessions.add(device)
                    send(ex, 200, envelope(200, "ok", userJson(user)))
                }
            }
            "/api/v1/user/logout" -> {
                synchronized(lock) { sessions.remove(device) }
                send(ex, 200, envelope(200, "ok", null))
            }
            else -> {
                val user = synchronized(lock) { if (device in sessions) users[device] else null }
                if (user == null) {
                    send(ex, 200, envelope(Failure.LOST_SESSION.code, Failure.LOST_SESSION.msg, null))
                    return
                }
                payApi(ex, path, body, user)
            }
        }
    }

    private fun payApi(ex: HttpExchange, path: String, body: String, user: User) {
        val args = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        when (path) {
            "/api/v1/user/info", "/api/v1/user/subscribe/info" ->
                send(ex, 200, envelope(200, "ok", userJson(user)))
            "/api/v1/sku/list" -> send(ex, 200, envelope(200, "ok", gson.toJsonTree(catalogue)))
            "/api/v1/sku/payment/pay" -> {
                val sku = catalogue.firstOrNull { it.skuId == args.get("skuId")?.asLong }
                if (sku == null) {
                    send(ex, 200, envelope(404, "no such sku", null))
                    return
                }
                val payType = args.get("payType")?.asInt ?: sku.payType
                val order = Order("SO" + System.nanoTime(), user.device, sku, payType, System.currentTimeMillis())
                orders.add(order)
                send(ex, 200, envelope(200, "ok", JsonObject().apply {
                    addProperty("orderNo", order.orderNo)
                    addProperty("payType", payType)
                    addProperty("skuId", sku.skuId)
                    // price is in cents; the orderInfo below shows 1200 as total_amount=12.00.
                    addProperty("price", sku.price)
                    // The Alipay order string PayTask.payV2 takes
                    addProperty("orderInfo", "out_trade_no=${order.orderNo}&total_amount=" +
                        "%.2f".format(sku.price / 100.0) + "&subject=${sku.name}")
                }))
            }
            "/api/v1/sku/payment/unsubscribe" -> {
                if (user.autoRenew != 1) {
                    send(ex, 200, envelope(400, "not subscribed", null))
                } else {
                    user.autoRenew = 0
                    send(ex, 200, envelope(200, "ok", null))
                }
            }
            "/api/v1/vip/audit" -> send(ex, 200, envelope(403, "no audit account", null))
            "/api/v1/message/list" -> {
                val page = query["page"]?.toIntOrNull() ?: 1
                // Newest first, 20 per page: page 2 of 45 messages drops 20 and returns messages
                // 21 to 40.
                val list = messages.sortedByDescending { it.time }.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
                send(ex, 200, envelope(200, "ok", JsonArray().apply { list.forEach { add(messageJson(it, user)) } }))
            }
            "/api/v1/message/detail" -> {
                val msg = messages.firstOrNull { it.id.toString() == query["id"] }
                if (msg == null) send(ex, 200, envelope(404, "no such message", null))
                else send(ex, 200, envelope(200, "ok", messageJson(msg, user)))
            }
            "/api/v1/message/read" -> {
                val msg = messages.firstOrNull { it.id.toString() == args.get("id")?.asString }
                if (msg == null) send(ex, 200, envelope(404, "no such message", null))
                else send(ex, 200, envelope(200, "ok", JsonPrimitive(user.read.add(msg.id))))
            }
            "/api/v1/message/unread" ->
                send(ex, 200, envelope(200, "ok", JsonPrimitive(messages.count { it.id !in user.read })))
            else -> send(ex, 404, envelope(404, "not found", null))
        }
    }

    private fun userJson(user: User) = JsonObject().apply {
        addProperty("userId", user.id)
        addProperty("nickname", user.nickname)
        addProperty("isVip", user.vip)
        addProperty("isPermanent", user.permanent)
        addProperty("autoRenewStatus", user.autoRenew)
        addProperty("nextTime", user.nextTime)
        addProperty("price", user.price)
        addProperty("payType", user.payType)
    }

    private fun messageJson(msg: Message, user: User) = JsonObject().apply {
        addProperty("id", msg.id.toString())
        addProperty("title", msg.title)
        addProperty("content", msg.content)
        addProperty("time", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(msg.time)))
        addProperty("read", msg.id in user.read)
    }

    private fun envelope(code: Int, msg: String, data: JsonElement?) = JsonObject().apply {
        add("message", JsonObject().apply {
            addProperty("code", code)
            addProperty("msg", msg)
        })
        add("data", data)
    }

    private fun send(ex: HttpExchange, status: Int, json: JsonElement) {
        val bytes = gson.toJson(json).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        const val DEVICE_HEADER = "deviceId"
        const val PAGE_SIZE = 20
    }
}
