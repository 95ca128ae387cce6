/*
 * Pages server messages into a RecyclerView. onCreate asks the view model for page 1, and a scroll
 * listener asks for the next page only after the first page has arrived. The adapter calls back
 * into the contact dialog and into opening a detail screen. Two observers watch the same
 * messageList. One wraps MessageListHandler, and the other switches the empty-state views.
 * autoLoad and loadingMore gate every next-page request.
 */
package com.ixrivia.pay.push

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AiDialog
import app.pay2.VipManager
import app.push.MessageAdapter
import app.push.MessageListHandler
import app.push.MessageViewModel
import app.push.ObserverWrapper
import base.BaseActivity
import com.ixrivia.pay.R
import databinding.MessageListBinding
import kotlinx.coroutines.launch
import location.ClickHandler
import model.Message
import vipbinding.InfoDialogBinding

/**
 * 消息中心列表：顶部为联系客服入口，下面是服务端的消息，滑到底部时加载下一页，点击打开详情。
 */
class MessageListActivity : BaseActivity() {

    /**
     * Created lazily on first access and scoped to this activity.
     */
    val viewModel: MessageViewModel by viewModels()

    lateinit var binding: MessageListBinding

    /** 第一页有数据后为 true，之后的页追加到列表末尾 */
    var autoLoad = false

    /** 正在加载下一页 */
    var loadingMore = false

    /**
     * Last page requested. It starts at 1 and is pre-incremented before each next-page load, so
     * the first scroll load asks for page 2.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBarTitle.setText(R.string.vip_message_center)
        binding.titleBarBack.setOnClickListener { finish() }
        // Function references: the first runs for the contact entry, and the second receives the
        // tapped position and message.
        val adapter = MessageAdapter(::showContactDialog, ::openDetail)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.messageList.observe(this, ObserverWrapper(MessageListHandler(this)))
        viewModel.messageList.observe(this) {
            // Reads the adapter's list, not the emitted value. The empty image and text therefore
            // show only when the adapter holds no messages at the moment this observer runs.
            val empty = if (adapter.messages.isEmpty()) View.VISIBLE else View.GONE
            binding.aiEmptyImg.visibility = empty
            binding.aiEmptyTxt.visibility = empty
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // All four must hold: scrolling down (dy > 0), a first page already shown, no load
                // in flight, and a list that cannot scroll further down, meaning it is at its end.
                if (dy > 0 && autoLoad && !loadingMore && !recyclerView.canScrollVertically(1)) {
                    // Set before launching so that more scroll events during the load do not
                    // request another page.
                    loadingMore = true
                    load(++page)
                }
            }
        })
        // Initial request for page 1. Later pages come only from the scroll listener.
        load(page)
    }

    /**
     * The parameter shadows the page field. loadMessages runs in lifecycleScope, so it is
     * cancelled when the activity is destroyed.
     */
    private fun load(page: Int) {
        lifecycleScope.launch { viewModel.loadMessages(page) }
    }

    /** 打开详情，详情页会将其标记为已读 */
    private fun openDetail(position: Int, message: Message) {
        // The message travels as an intent extra, so Message must be a type that putExtra accepts.
        startActivity(Intent(this, MessageDetailActivity::class.java).putExtra("message", message))
        // Hides the item's tip locally and redraws only that row, so the list shows it without
        // reloading.
        message.tipsHidden = true
        binding.recyclerView.adapter?.notifyItemChanged(position)
    }

    /** 联系客服弹窗，确认后打开支付宝客服小程序 */
    private fun showContactDialog() {
        val dialog = AiDialog(this)
        val dialogBinding = InfoDialogBinding.inflate(layoutInflater)
        // payConfig must be set before the dialog opens, because the !! throws otherwise.
        dialogBinding.messageText.text = getString(R.string.feedback_message, VipManager.payConfig!!.contactNumber)
        dialogBinding.confirmButton.setOnClickListener(ClickHandler(1, this, dialog))
        // The dialog's container must exist before show, because the !! throws if it is null.
        dialog.container!!.addView(dialogBinding.root)
        dialog.show()
    }
}
