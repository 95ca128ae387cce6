
/*
 * Top-level helpers for the payment code. parseResult turns a key={value};… result string into a
 * map via parseKeyValues and returns a preset map when parsing throws. isFastClick throttles taps
 * through the shared lastClickTime. The rest are small wrappers over okio, reflection, regex and
 * string resources; getSystemProperty and extractRegexGroup swallow their failures and return a
 * fallback value.
 */
package payment

import android.content.Context
import android.os.SystemClock
import biz.BizContext
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import report.ErrorReporter
import stat.StatRecorder

/**
 * Elapsed-realtime of the last click isFastClick accepted; -1 until the first one.
 */
@JvmField
var lastClickTime: Long = -1

/**
 * 解析支付结果，解析失败时返回默认结果
 *
 * @return HashMap<String, String>
 */
fun BizContext.parseResult(payResult: String): HashMap<String, String> {

    // Preset result for status 6001, returned only if parsing throws.
    val resultMaps = HashMap<String, String>()
    val status = ResultStatus.of(6001)
    resultMaps["resultStatus"] = status.status.toString()
    resultMaps["memo"] = status.memo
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

    // Each ';' segment must hold '={' and a later '}'; otherwise indexOf gives -1 and substring
    // throws, which parseResult turns into its preset map. Example: "a={1};b={x}" gives a→1 and
    // b→x; an empty input throws, and a repeated key keeps its last value.
    val keyValues = Pattern.compile(";").split(this)

    val resultMap = HashMap<String, String>()

    for (keyValue in keyValues) {
        val keyDelimiter = "={"

        val keyStartIndex: Int = 0

        val keyEndIndex: Int = keyValue.indexOf(keyDelimiter)

        val key: String = keyValue.substring(keyStartIndex, keyEndIndex)

        val keyPrefix: String = StringHelper.concat(key, keyDelimiter)

        val valueStartIndex: Int = keyValue.indexOf(keyPrefix) + keyPrefix.length

        // The value ends at the segment's last '}', so inner braces stay in the value.
        val value: String = keyValue.substring(valueStartIndex, keyValue.lastIndexOf("}"))
        resultMap[key] = value
    }

    return resultMap

}

fun Sink.bufferSink(): BufferedSink = buffer()

fun Source.bufferSource(): BufferedSource = buffer()
fun AssertionError.isGetsocknameFailure(): Boolean {
    // False when there is no cause or no message; otherwise true only if the message contains the
    // text.
    return cause != null && message?.contains("getsockname failed") ?: false
}

fun OutputStream.outputSink(): Sink = sink()

@Throws(IOException::class)
fun Socket.socketSink(): Sink {

    return sink()

}

fun InputStream.inputSource(): Source = source()

@Throws(IOException::class)
fun Socket.socketSource(): Source {
    return source()

}

/**
 * 切换到指定上下文执行 block
 */
suspend fun withContextImpl(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Any?
): Any? = withContext(context, block)

fun getSystemProperty(key: String?): String? {

    var ret: String? = ""

    try {

        val c = Class.forName("android.os.SystemProperties")

        val get = c.getMethod("get", String::class.java, String::class.java)

        ret = get.invoke(c, key, "") as String?

    } catch (e: Exception) {

    }

    // Any lookup or invocation failure above is swallowed, leaving ret at its initial value.
    return ret

}

/**
 * 3 秒内重复调用视为快速点击
 */
@Synchronized
fun isFastClick(): Boolean {
    val time = SystemClock.elapsedRealtime()
    val timeD = time - lastClickTime
    // A call within 3000 ms of the last accepted click returns true and leaves lastClickTime as
    // is, so taps keep being rejected until 3 s after the accepted one. Example: accepted at
    // 10000, call at 12500 gives true, call at 13000 gives false and lastClickTime becomes 13000.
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
            // Needs a pattern with at least two groups; group 2 can be null if it did not take
            // part in the match.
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

    // The sign is dropped from both numbers below and passed separately as a direction chosen by
    // >= 0.
    val latitudeDirection = if (latitude >= 0.0) "" else ""

    val longitudeDirection = if (longitude >= 0.0) "" else ""

    // 2131689530 为经纬度格式字符串资源
    return context.getString(2131689530, String.format("", latitude).replace("-", ""),
        latitudeDirection, String.format("", longitude).replace("-", ""), longitudeDirection)
}
