@file:JvmName("SdkUtils")

package payment

import android.content.Context
import android.os.SystemClock
import androidx.activity.result.d_2
import biz.BizContext
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import p9.f1_2
import p9.h0_2
import p9.k0_2
import p9.m1_2
import p9.p_2
import p9.r1_2
import p9.u0_2
import p9.u_2
import p9.v_2
import p9.w_2
import p9.y0_2
import report.ErrorReporter
import stat.StatRecorder
import u9.e0_2
import z9.a0_2
import z9.n_2
import z9.q_2
import z9.s_2
import z9.t_2
import z9.x_2
import z9.y_2
import z9.z_2

@JvmField
var lastClickTime: Long = -1

/**
 * 解析支付结果，解析失败时返回默认结果
 *
 * @return HashMap<String, String>
 */
fun BizContext.parseResult(payResult: String): HashMap<String, String> {

    val resultMaps = HashMap<String, String>()
    val status = d_2.e(6001)
    resultMaps["resultStatus"] = d_2.f(status).toString()
    resultMaps["memo"] = d_2.g(status)
    resultMaps["result"] = ""

    try {
        return payResult.parseKeyValues()

    } catch (e3: Throwable) {
        StatRecorder.recordError(this, "", "FormatResultEx", e3)
        return resultMaps

    }

}

/**
 * 解析 key={value};key={value} 形式的字符串
 *
 * @return HashMap<String, String>
 */
fun String.parseKeyValues(): HashMap<String, String> {

    val keyValues = Pattern.compile(";").split(this)

    val resultMap = HashMap<String, String>()

    for (keyValue in keyValues) {
        val keyDelimiter = "={"

        val keyStartIndex: Int = 0

        val keyEndIndex: Int = keyValue.indexOf(keyDelimiter)

        val key: String = keyValue.substring(keyStartIndex, keyEndIndex)

        val keyPrefix: String = StringHelper.concat(key, keyDelimiter)

        val valueStartIndex: Int = keyValue.indexOf(keyPrefix) + keyPrefix.length

        val value: String = keyValue.substring(valueStartIndex, keyValue.lastIndexOf("}"))
        resultMap[key] = value
    }

    return resultMap

}

fun x_2.bufferSink(): s_2 = s_2(this)

fun z_2.bufferSource(): t_2 = t_2(this)
fun AssertionError.isGetsocknameFailure(): Boolean {
    return cause != null && message?.contains("getsockname failed") ?: false
}

/**
 * 在作用域中启动协程
 *
 * @receiver p9.z_2
 * @param context CoroutineContext
 * @param start 启动方式, 2 为懒启动
 * @param block Function2<p9.z_2, Continuation<Any?>, Any?>
 * @return m1_2
 */
fun p9.z_2.startCoroutine(context: CoroutineContext = EmptyCoroutineContext, start: Int = 1, block: Function2<p9.z_2, Continuation<Any?>, Any?>): m1_2 {

    val newContext = u_2.a(this.k(), context, true)
    val dispatch = k0_2.a

    //如果没有拦截器，则设置默认分发器
    val realContext = if (newContext !== dispatch && newContext.get(ContinuationInterceptor) == null) newContext.plus(
        dispatch
    )
    else newContext

    if (start == 0) {
        throw NullPointerException()
    }

    val coroutine: m1_2 = if (start == 2) f1_2(realContext, block) else m1_2(realContext, true)

    coroutine.Z(start, coroutine, block)

    return coroutine

}

fun OutputStream.outputSink(): q_2 = q_2(this, a0_2())

@Throws(IOException::class)
fun Socket.socketSink(): x_2 {

    val timeout = y_2(this)

    val outPut = this.getOutputStream()

    return timeout.sink(q_2(outPut, timeout))

}

fun InputStream.inputSource(): n_2 = n_2(this, a0_2())

@Throws(IOException::class)
fun Socket.socketSource(): z_2 {

    val timeout = y_2(this)

    val inputStream: InputStream = this.getInputStream()

    return timeout.source(n_2(inputStream, timeout))

}

/**
 * 切换到指定上下文执行 block
 */
suspend fun withContextImpl(
    context: w_2,
    block: Function2<p9.z_2, Continuation<Any?>, Any?>
): Any? = suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->

    val oldContext = uCont.context
    //利用折叠判断上下文中是否有可复制的元素
    val hasCopyable: Boolean = context.fold(false, v_2.a)
    val newContext: CoroutineContext = if (!hasCopyable) {
        oldContext.plus(context)
    } else {
        //如果结果为true,证明在上下文中有copyable元素
        u_2.a(oldContext, context, false)
    }

    //job 不再活跃时抛出取消异常
    val job = newContext.get(y0_2.b_2.a)
    if (job != null && !job.a()) {
        throw job.u()
    }

    val result: Any? = if (newContext === oldContext) {
        val coroutine = u9.y_2(uCont, newContext)
        v9.b_2.a(coroutine, coroutine, block)
    } else {
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = r1_2(uCont, newContext)
            // 上下文有变化，需要更新当前线程的上下文
            val threadContext = coroutine.c
            val oldValue = e0_2.c(threadContext, null)
            try {
                v9.b_2.a(coroutine, coroutine, block)
            } finally {
                e0_2.a(threadContext, oldValue)
            }
        } else {
            val coroutine = h0_2(uCont, newContext)
            v9.a_2.a(block, coroutine, coroutine)
            var suspended = false
            val updater = h0_2.e
            while (true) {
                val state = updater.get(coroutine)
                if (state != 0) {
                    if (state != 2) {
                        throw IllegalStateException("Already suspended")
                    }
                    break
                }
                if (updater.compareAndSet(coroutine, 0, 1)) {
                    suspended = true
                    break
                }
            }
            if (suspended) {
                COROUTINE_SUSPENDED
            } else {
                var state = coroutine.A()
                val box = state as? u0_2
                if (box != null) {
                    val boxed = box.a
                    if (boxed != null) {
                        state = boxed
                    }
                }
                if (state is p_2) {
                    throw state.a
                }
                state
            }
        }
    }

    result

}

fun getSystemProperty(key: String?): String? {

    var ret: String? = ""

    try {

        val c = Class.forName("android.os.SystemProperties")

        val get = c.getMethod("get", String::class.java, String::class.java)

        ret = get.invoke(c, key, "") as String?

    } catch (e: Exception) {

    }

    return ret

}

/**
 * 3 秒内重复调用视为快速点击
 */
@Synchronized
fun isFastClick(): Boolean {
    val time = SystemClock.elapsedRealtime()
    val timeD = time - lastClickTime
    if (timeD < 3000) {
        return true
    }
    lastClickTime = time
    return false
}

fun extractRegexGroup(src: String, regex: String): String? {
    try {
        val pattern = Pattern.compile("" + regex + "")
        val matcher = pattern.matcher(src)
        if (matcher.find()) {
            return matcher.group(2)
        }
    } catch (ex: Throwable) {
        ErrorReporter.report(ex)
    }
    return "?"
}


/**
 * 格式化位置
 *
 * @param context context
 * @param latitude 纬度
 * @param longitude 经度
 * @return 经纬度组合字符串
 */
fun formatLocation(context: Context, latitude:Double, longitude:Double):String {

    val latitudeDirection = if (latitude >= 0.0) "" else ""

    val longitudeDirection = if (longitude >= 0.0) "" else ""

    // 2131689530 为经纬度格式字符串资源
    return context.getString(2131689530, String.format("", latitude).replace("-", ""),
        latitudeDirection, String.format("", longitude).replace("-", ""), longitudeDirection)
}
