@file:JvmName("u0_2")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

/**
 * Returns [viewModelScope], the [CoroutineScope] stored in this [ViewModel]'s tags under [JOB_KEY].
 * On first use a new scope is built from a fresh job and the immediate main dispatcher
 * and stored, unless another one was stored in the meantime.
 */
fun ViewModel.a(): CoroutineScope {
    return viewModelScope
}
