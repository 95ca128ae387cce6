/*
 * A suspending job that ignores its scope and loads one message; the result appears in the view
 * model's singleMessage.
 */
package app.push

import kotlinx.coroutines.CoroutineScope

/** 按 id 从服务端获取一条消息（从通知打开详情时） */
class FetchMessageJob(
    private val id: String,
    private val viewModel: MessageViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchMessage(id)
}
