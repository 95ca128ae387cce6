/*
 * Shows the subscription info screen. It sets a white status bar with dark icons, then checks that
 * every required view exists and wraps nine of them in SubInfoBinding. After that it wires the
 * back and cancel-subscription buttons and starts two coroutines on the activity's lifecycle
 * scope: SubInfoLoadJob, which receives the binding, and SubInfoLoader. Views whose lookups are
 * discarded are still required, so a layout lacking any of them throws during onCreate.
 */
package com.tools.pay.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.tools.pay.R
import job.SubInfoLoadJob
import app.listeners.NavClickListener
import app.pay.SubInfoBinding
import app.pay.SubInfoLoader
import kotlinx.coroutines.launch
import app.photo.SubCancelClickListener
import view.ViewUtilsBase

class SubInfoActivity : AppCompatActivity() {

    lateinit var mBinding: SubInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setStatusBarColor(Color.WHITE)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get the white
        // colour alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.apply {
                // OR-ing keeps whatever visibility flags are already set instead of replacing
                // them.
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        layoutInflater.inflate(R.layout.pay_sdk_sub_info,null,false).run {
            // Looks up a child view by ID and fails when the layout does not contain it
            fun <T : View> requireView(id: Int): T =
                ViewUtilsBase.findViewRecursive(this, id) as T?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

            val avatarIv = requireView<ImageView>(R.id.avatar)
            val backTb = requireView<ImageView>(R.id.back)
            // Discarded lookups like this one still throw NullPointerException if the view is
            // missing.
            requireView<View>(R.id.cancel_line)
            val cancelSubTv = requireView<TextView>(R.id.cancel_sub)
            val dateTv = requireView<TextView>(R.id.date)
            val nameTv = requireView<TextView>(R.id.name)
            val nextPayAmountTv = requireView<TextView>(R.id.next_pay_amount)
            requireView<TextView>(R.id.next_pay_amount_tip)
            val nextPayDateTv = requireView<TextView>(R.id.next_pay_date)
            requireView<TextView>(R.id.next_pay_date_tip)
            val payChannelTv = requireView<TextView>(R.id.pay_channel)
            requireView<TextView>(R.id.pay_channel_tip)
            requireView<TextView>(R.id.pay_manage_tip)
            val vipBadge = requireView<ImageView>(R.id.vip_badge)

            // SubInfoBinding holds no root, so the cast root is kept locally for setContentView.
            val root = this as ConstraintLayout
            val viewBinding =
                SubInfoBinding(
                    avatarIv = avatarIv,
                    backTb = backTb,
                    cancelSubTv = cancelSubTv,
                    dateTv = dateTv,
                    nameTv = nameTv,
                    nextPayAmountTv = nextPayAmountTv,
                    nextPayDateTv = nextPayDateTv,
                    payChannelTv = payChannelTv,
                    vipBadge = vipBadge,
                )

            mBinding = viewBinding

            setContentView(root)

            viewBinding.backTb.setOnClickListener(NavClickListener(2, this@SubInfoActivity))

            with(viewBinding.cancelSubTv){
                setOnClickListener(SubCancelClickListener(this@SubInfoActivity, 1))
                // The cancel button starts disabled, and this activity's code never enables it.
                setEnabled(false)
            }

            // lifecycleScope dispatches on Main.immediate, so SubInfoLoadJob runs up to its first
            // suspension before SubInfoLoader starts. Both are cancelled when the activity is
            // destroyed.
            this@SubInfoActivity.lifecycleScope.launch(block = SubInfoLoadJob(mBinding, this@SubInfoActivity))

            this@SubInfoActivity.lifecycleScope.launch(block = SubInfoLoader(this@SubInfoActivity))
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0x00
    }

}
