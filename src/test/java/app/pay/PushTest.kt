/*
 * Robolectric test of push against the stub server. Consent leads to registration, and the token
 * and package binding reach the server. Delivered messages raise the unread count and post a
 * notification only while the switch is on, and a click opens the detail.
 */
package app.pay

import testsupport.AppStart
import testsupport.AppStart.waitUntil
import android.app.NotificationManager
import com.ixrivia.pay.push.MessageDetailActivity
import com.ixrivia.pay.push.MessageUnReadManager
import com.quarolia.sjsyxj.App
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerRule

/** J17: after consent the app registers for push and binds the token; messages reach RenewPushHandler. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * Builds a notification-type UMessage whose extra carries the server message id as a string,
     * which the click later passes on as the id extra.
     */
    private fun push(msgId: String, id: Long) = UMessage(JSONObject(
        """{"msg_id":"$msgId","display_type":"notification","extra":{"id":"$id"},
           "body":{"title":"续费提醒","text":"会员即将到期","after_open":"go_custom"}}"""
    ))

    @Test
    fun registersBindsAndHandlesMessages() {
        val app = App.application
        // What the consent dialog's agree does (StartupSequencer)
        AppStart.afterConsent()
        val agent = PushAgent.getInstance(app)
        // Registration completes asynchronously, so the test polls instead of asserting at once.
        agent.onAppStart()

        waitUntil { stub.server.pushTokens().isNotEmpty() && agent.messageHandler != null }
        // Exactly one token upload arrives, and it equals the token saved in PrefStore.
        assertEquals(PrefStore.pushDeviceToken, stub.server.pushTokens().single())
        assertTrue(stub.server.pushBinds().single().get("query").asString.contains("pkg=" + app.packageName))

        val id = stub.server.addMessage("续费提醒", "会员即将到期")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // A baseline count is captured so the later checks compare increments, not absolute
        // values.
        val unread = MessageUnReadManager.unreadCount
        PrefStore.notificationSwitch = true
        agent.deliver(push("m1", id))
        assertEquals(1, notifications.allNotifications.size)
        assertEquals(unread + 1, MessageUnReadManager.unreadCount)

        // The settings switch off: the message still reaches the handler, no notification shows
        PrefStore.notificationSwitch = false
        agent.deliver(push("m2", id))
        assertEquals(1, notifications.allNotifications.size)
        // The count grows by two because both deliveries are counted whatever the switch says.
        assertEquals(unread + 2, MessageUnReadManager.unreadCount)

        // A tapped notification opens the message by its id
        agent.click(push("m1", id))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, intent.component!!.className)
        // from 1 marks an open that comes from a notification, the case in which
        // MessageDetailActivity fetches the message by id.
        assertEquals(1, intent.getIntExtra("from", 0))
        assertEquals("$id", intent.getStringExtra("id"))
    }
}
