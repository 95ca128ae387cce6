@file:JvmName("u0_2")

package androidx.lifecycle

import p9.CoroutineScope
import p9.n1_2
import u9.s_2

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

/**
 * Returns the [CoroutineScope] stored in this [ViewModel]'s tags under [JOB_KEY].
 * On first use a new scope is built from a fresh job and the immediate main dispatcher
 * and stored, unless another one was stored in the meantime.
 */
fun ViewModel.a(): CoroutineScope {
    val tags = a_5
    val existing: Any? = if (tags == null) {
        null
    } else {
        synchronized(tags) {
            a_5[JOB_KEY]
        }
    }
    val scope = existing as CoroutineScope?
    if (scope != null) {
        return scope
    }
    return c(CloseableCoroutineScope(n1_2(null) + s_2.a.X()), JOB_KEY) as CoroutineScope
}
