/*
 * Shows the subscription management screen. onCreate inflates the layout by hand, checks that each
 * expected child exists, keeps the needed ones in a SubManagerBinding and sets the root as
 * content. It then attaches the subscription-info and cancel-result observers to the PayViewModel
 * and asks it to load the subscription info. Finally it sets up the toolbar and the cancel entry.
 * setPayFailVisible depends on binding, which is set only in onCreate.
 */
package com.ixrivia.pay.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.imageview.ShapeableImageView
import com.product.base.ui.AppToolBar
import com.ixrivia.pay.R

import app.photo.SubCancelClickListener

import base.BaseActivity

import androidx.viewbinding.ViewBindings

import subscription.ui.CancelResultObserver
import subscription.ui.FinishActivityHandler
import subscription.ui.PayViewModel
import subscription.ui.SubscriptionInfoObserver

import paybinding.SubManagerBinding

class SubManagerActivity : BaseActivity() {

    val viewModel: PayViewModel by viewModels()

    private var payFailView: View? = null

    lateinit var binding: SubManagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no parent given, the layout params declared on the XML root are not applied during
        // inflation.
        val root = layoutInflater.inflate(R.layout.activity_sub_manager, null, false)

        // 按 ID 查找布局中必需的控件，缺失时抛出异常
        fun findRequiredView(id: Int): View = ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Views that the binding does not keep are still looked up, so a layout missing any of
        // them fails here with a NullPointerException naming the resource.
        findRequiredView(R.id.head_img) as ShapeableImageView
        val nextPayPrice = findRequiredView(R.id.next_pay_price) as TextView
        findRequiredView(R.id.next_pay_price_label) as TextView
        val nextPaySubMana = findRequiredView(R.id.next_pay_sub_mana) as TextView
        findRequiredView(R.id.next_pay_sub_mana_label) as TextView
        val nextPayTime = findRequiredView(R.id.next_pay_time) as TextView
        findRequiredView(R.id.next_pay_time_label) as TextView
        findRequiredView(R.id.next_pay_type) as TextView
        findRequiredView(R.id.next_pay_type_label) as TextView
        val payFailStub = findRequiredView(R.id.pay_fail_stub) as ViewStub
        val payToolbar = findRequiredView(R.id.pay_toolbar) as AppToolBar
        findRequiredView(R.id.split_line)
        val subCanceled = findRequiredView(R.id.sub_canceled) as TextView
        val username = findRequiredView(R.id.username) as TextView
        val vipDesc = findRequiredView(R.id.vip_desc) as TextView
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val rootLayout = root as ConstraintLayout
        binding = SubManagerBinding(rootLayout, nextPayPrice, nextPaySubMana, nextPayTime, payFailStub, payToolbar, subCanceled, username, vipDesc)
        setContentView(rootLayout)
        // Both observers get the activity and are bound to its lifecycle, and they are attached
        // before loadSubscriptionInfo is called.
        viewModel.subscriptionInfo.value.observe(this, SubscriptionInfoObserver(this))
        viewModel.cancelResult.value.observe(this, CancelResultObserver(this))
        viewModel.loadSubscriptionInfo()
        binding.payToolbar.apply {
            showBackButton()
            setBackListener(FinishActivityHandler(this@SubManagerActivity))
            setTitle(R.string.vip_manager_title)
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
        }
        binding.nextPaySubMana.setOnClickListener(SubCancelClickListener(this, 2))
    }

    /**
     * Shows or hides the payment-failure panel, creating it from the stub the first time it is
     * shown; hiding it before then does nothing and leaves the stub uninflated.
     */
    fun setPayFailVisible(isVisible: Boolean) {
        if (isVisible && payFailView == null) {
            // A ViewStub can be inflated only once, so the resulting view is kept in payFailView
            // and reused on later calls.
            payFailView = binding.payFailStub.inflate()
        }
        payFailView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
