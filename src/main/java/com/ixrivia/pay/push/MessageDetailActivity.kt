/*
 * Shows the detail screen for a single message, chosen by the integer "from" extra. Once the
 * layout's views are checked and wrapped in MessageDetailBinding, it takes either a bare "id"
 * extra (source 1) or a Parcelable "message". A message received as a parcel is bound at once and
 * a MarkReadJob is launched. Otherwise a FetchMessageJob is launched with the id. The view model's
 * singleMessage and readState LiveData are observed through handler objects, and finishing a
 * screen opened with source 1 also invokes VipManager.openMainCallback.
 */
package com.ixrivia.pay.push

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.ixrivia.pay.R
import base.BaseActivity
import databinding.MessageDetailBinding
import model.Message
import kotlinx.coroutines.launch
import app.push.BackClickListener
import app.push.DetailResultHandler
import app.push.FetchMessageJob
import app.push.MarkReadJob
import app.push.MessageViewModel
import app.push.ObserverWrapper
import app.push.ReadReceiptHandler
import app.util.ScreenUtils
import view.ViewUtilsBase
import app.pay2.VipManager

class MessageDetailActivity : BaseActivity() {

    val viewModel: MessageViewModel by viewModels()

    lateinit var binding: MessageDetailBinding

    var message: Message? = null

    var source: Int = 0

    var messageId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // run makes the inflated root the receiver, so plain this below is the root view and the
        // activity is reached as this@MessageDetailActivity.
        layoutInflater.inflate(R.layout.fragment_msg_detail,null,false).run {
            // Looks up a child view by ID and fails when the layout does not contain it
            fun <T : View> requireView(id: Int): T =
                ViewUtilsBase.findChildViewById(this, id) as T?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

            val aiMsgContent = requireView<TextView>(R.id.ai_msg_content)
            val aiMsgTime = requireView<TextView>(R.id.ai_msg_time)
            val aiMsgTitle = requireView<TextView>(R.id.ai_msg_title)
            val spaceStatusbar = requireView<View>(R.id.space_statusbar)
            // The result is discarded; the lookup only makes a layout without title_bar fail here
            // instead of later.
            requireView<FrameLayout>(R.id.title_bar)
            val titleBarBack = requireView<ImageView>(R.id.title_bar_back)
            val titleBarTitle = requireView<AppCompatTextView>(R.id.title_bar_title)
            requireView<ConstraintLayout>(R.id.toolbar)

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            val viewBinding = MessageDetailBinding(
                root = this as ConstraintLayout,
                aiMsgContent = aiMsgContent,
                aiMsgTime = aiMsgTime,
                aiMsgTitle = aiMsgTitle,
                spaceStatusbar = spaceStatusbar,
                titleBarBack = titleBarBack,
                titleBarTitle = titleBarTitle
            )

            // binding is lateinit, so bindMessage would throw UninitializedPropertyAccessException
            // if anything reached it before this assignment.
            binding = viewBinding

            setContentView(viewBinding.root)

            // The spacer's existing layout params are changed in place to the status bar height;
            // this happens before the first layout pass.
            viewBinding.spaceStatusbar.layoutParams.height = ScreenUtils.statusBarHeight(this@MessageDetailActivity)
            viewBinding.titleBarBack.setOnClickListener(BackClickListener(this@MessageDetailActivity))
            viewBinding.titleBarTitle.setText(R.string.vip_message_center)

            // A missing extra gives 0. For example, "from" = 2 reads the parcel for the id, then
            // still takes the fetch branch below, because only 0 binds directly.
            source = intent.getIntExtra("from",0)
            messageId = if (source == 1){
                intent.getStringExtra("id")
            } else {
                // If the parcel is absent, message stays null and so does messageId, and neither
                // branch below launches a job.
                message = intent.getParcelableExtra("message")
                message?.id()
            }

            // Both observers are bound to the activity's lifecycle, so they stop receiving updates
            // when it is destroyed.
            viewModel.singleMessage.observe(this@MessageDetailActivity,ObserverWrapper(DetailResultHandler(this@MessageDetailActivity)))
            viewModel.readState.observe(this@MessageDetailActivity, ObserverWrapper(ReadReceiptHandler))

            // 解析传递进来的消息数据并绑定UI
            if (source == 0){
                message?.let {
                    bindMessage(it)
                    val model = viewModel
                    messageId?.let { messageId ->
                        model.viewModelScope.launch(block = MarkReadJob(messageId, model))
                    }
                }
            } else {
                val model = viewModel
                messageId?.let { messageId ->
                    model.viewModelScope.launch(block = FetchMessageJob(messageId, model))
                }
            }

            // Nothing is reported when reportCallback is null.
            VipManager.reportCallback?.invoke("show_noti_detail_page","noti_detail_page","noti_detail_page", 2)

        }

    }

    /** 将消息数据绑定到界面视图 **/
    fun bindMessage(item: Message) {
        binding.aiMsgTitle.setText(item.title())
        binding.aiMsgContent.setText(item.content())
        binding.aiMsgTime.setText(item.time())
    }

    override fun finish() {
        super.finish()
        // super.finish() runs first, and the callback fires only for screens opened by id.
        if (source == 1) VipManager.openMainCallback?.invoke()
    }

    companion object {
        const val DEFAULT_VALUE = 0x00
    }

}
