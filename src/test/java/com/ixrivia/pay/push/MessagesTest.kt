/*
 * Each step polls with waitUntil because list loading and read marking finish asynchronously
 * against the stub server. The unread dot on MainActivity and MessageUnReadManager's count are
 * checked after every change.
 */
package com.ixrivia.pay.push

import testsupport.AppStart.waitUntil
import testsupport.AppStart
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ixrivia.pay.R
import com.quarolia.camera.main.MainActivity
import com.quarolia.sjsyxj.App
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerRule
import com.quarolia.sjsyxj.R as AppR

/** J18: message list, detail marked read (or fetched by id), and the camera screen's unread dot. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun listDetailReadAndUnreadDot() {
        val app = App.application
        AppStart.afterConsent()
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        val dot = main.findViewById<View>(AppR.id.unread_flag)

        // No messages: the list shows its empty view
        while (shadowOf(app).nextStartedActivity != null) continue
        // Activities started during setup are drained first, so the launch read next is the
        // message list.
        main.findViewById<View>(AppR.id.iv_entrance)!!.performClick()
        val empty = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { empty.binding.aiEmptyTxt.visibility == View.VISIBLE }

        val first = stub.server.addMessage("活动通知", "会员八折", 1_000)
        val second = stub.server.addMessage("系统消息", "欢迎使用", 2_000)
        // Pausing and resuming MainActivity makes it refresh and pick up the two new unread
        // messages.
        mainController.pause().resume()
        waitUntil { dot!!.visibility == View.VISIBLE && MessageUnReadManager.unreadCount == 2 }

        val list = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        // Polls until a view holder exists at position 2, then reads position 1, which shows 系统消息.
        waitUntil { list.binding.recyclerView.findViewHolderForAdapterPosition(2) != null }
        assertEquals(View.GONE, list.binding.aiEmptyTxt.visibility)
        val row = list.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("系统消息", row.findViewById<TextView>(R.id.title)!!.text.toString())
        // tips is the row's unread marker and is shown while the message is unread.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tips)!!.visibility)

        // Opening a row shows it and marks it read on the server and in the count
        row.performClick()
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("欢迎使用", detail.binding.aiMsgContent.text.toString())
        // The read mark reaches the stub's read set and drops the count from 2 to 1.
        waitUntil { second in stub.server.user()!!.read && MessageUnReadManager.unreadCount == 1 }
        // One unread message remains, so the dot stays visible.
        assertEquals(View.VISIBLE, dot!!.visibility)

        // A detail opened by id (from a notification) fetches it; the last read hides the dot
        val byId = Intent(app, MessageDetailActivity::class.java).putExtra("from", 1).putExtra("id", "$first")
        // from 1 with the id as a string is what a notification click sends, as PushTest asserts.
        val fetched = Robolectric.buildActivity(MessageDetailActivity::class.java, byId).setup().get()
        waitUntil { fetched.binding.aiMsgTitle.text.toString() == "活动通知" }
        // Once both messages are read, the dot goes GONE.
        waitUntil { first in stub.server.user()!!.read && dot!!.visibility == View.GONE }
    }
}
