/*
 * Push listener that raises the unread count and posts a DetailEvent when a message arrives, and
 * opens the message detail page when a notification is tapped.
 */
package app.pay2

import android.app.Application
import android.content.Intent
import app.pay.PushEventListener
import app.push.DetailEvent
import com.ixrivia.pay.push.MessageDetailActivity
import com.ixrivia.pay.push.MessageUnReadManager
import model.Message
import org.greenrobot.eventbus.EventBus

/**
 * 推送消息处理：收到消息时未读数加一；点击通知时按 id 打开消息详情（from=1，关闭后进入首页）。
 */
class RenewPushHandler(private val app: Application) : PushEventListener {

    override fun onMessageReceived(notice: Message) {
        // The count is raised before the event is posted, so subscribers already see the new
        // total.
        MessageUnReadManager.unreadCount++
        EventBus.getDefault().post(DetailEvent())
    }

    override fun onMessageClicked(notice: Message) {
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is required.
        val intent = Intent(app, MessageDetailActivity::class.java)
            .putExtra("from", 1)
            .putExtra("id", notice.id())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app.startActivity(intent)
    }
}
