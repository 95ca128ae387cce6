package subscription.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** 重新加载商品列表的协程体；completion 为调用处按挂起 lambda 形式传入的占位参数。 */
class ViewModelCoroutine(private val viewModel: PayViewModel, completion: Continuation<Unit>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchProductList()
    }
}
