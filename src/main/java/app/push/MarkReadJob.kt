/*
 * A suspending job that ignores its scope; the outcome of marking the message read is posted to
 * readState.
 */
package app.push

import kotlinx.coroutines.CoroutineScope

/** 将一条消息标记为已读 */
class MarkReadJob(
    private val id: String,
    private val viewModel: MessageViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.readMessage(id)
}
