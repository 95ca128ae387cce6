/*
 * Suspend function object that a launch can run; it ignores the scope and only refetches products.
 */
package subscription.ui

import kotlinx.coroutines.CoroutineScope

/** 重新加载商品列表的协程体。 */
class ViewModelCoroutine(private val viewModel: PayViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchProductList()
    }
}
