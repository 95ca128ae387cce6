/*
 * Holds two mutable patch URLs, a static application context and a single-thread executor, with
 * one lazily created instance shared by the whole process.
 */
package antifraud

import android.annotation.SuppressLint
import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 反诈模块：两个补丁地址和执行上报任务的单线程池。
 */
class AntiFraud private constructor() {
    var patchUrlA: String = ""
    var patchUrlB: String = ""
    /**
     * One worker thread, so submitted tasks run one at a time in the order they were submitted.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var context: Context? = null

        @JvmStatic
        val instance: AntiFraud by lazy { AntiFraud() }
    }
}
