/*
 * Shows a VIP purchase screen with an auto-playing image banner and indicator dots, price and
 * agreement text, and pay, close and manage buttons. onCreate inflates the layout, looks up each
 * required view and throws if any is missing, then builds an ActivityPayBinding from them. The pay
 * status and product list from PayViewModel are observed, with this activity as owner, before
 * their loads are started. PayLauncher.launch stores a finish callback in the companion object and
 * starts the activity; finish() later passes paySucceeded and payPending to that callback.
 */
package com.ixrivia.pay.ui

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy

import app.photo.EntranceClickListener
import app.photo.PayButtonClickListener
import app.pay.ActionClickListener
import app.pay2.VipManager
import app.util.DensityUtils
import app.util.ScreenUtils

import com.google.android.material.imageview.ShapeableImageView
import com.ixrivia.pay.R
import com.ixrivia.pay.view.BannerView

import base.BaseActivity

import paybinding.ActivityPayBinding

import product.ProductSku

import subscription.ui.ImageViewBannerAdapter
import subscription.ui.PayStatusObserver
import subscription.ui.PayViewModel
import subscription.ui.ProductListObserver

import view.ViewUtilsBase

class AliPayActivity : BaseActivity() {

    /**
     * Creates the PayViewModel from this activity's viewModelStore, factory and creation extras,
     * and only when viewModel is first read.
     */
    private val viewModelDelegate = ViewModelLazy<PayViewModel>(
        PayViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )
    /**
     * The first read, in onCreate, creates the model. Later reads return the same cached instance.
     */
    val viewModel: PayViewModel
        get() = viewModelDelegate.value

    /**
     * Assigned in onCreate. bindAgreementText reads binding.paySubDesc, so it must not run before
     * onCreate has built the binding.
     */
    lateinit var binding : ActivityPayBinding

    var animatorSet: AnimatorSet? = null
    var paySuccessView: View? = null
    var subProduct: ProductSku? = null
    /**
     * A read-only view of subProduct. It always returns the current value of subProduct.
     */
    val selectedSku: ProductSku? get() = subProduct
    /**
     * Passed as the second argument to finishCallback in finish().
     */
    var payPending : Boolean = false
    /**
     * Holds "" only until onCreate reads the launch extra. It is then reported in the page-show
     * event.
     */
    var source: String = ""
    val from: String get() = source
    /**
     * Passed as the first argument to finishCallback in finish().
     */
    var paySucceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The root must be a ConstraintLayout, because it is cast to one
        // when the binding is built.
        val root = layoutInflater.inflate(R.layout.activity_alipay, null, false)
        // Reused for every lookup, so each error message names the resource whose view was not
        // found.
        var id : Int


        id = R.id.banner_view
        // Each lookup follows the same pattern. It searches the tree from root, and if the view is
        // absent it throws NullPointerException with the resource name. A missing view stops
        // onCreate before setContentView runs.
        val bannerView = ViewUtilsBase.findViewRecursive(root, id) as BannerView?
        if (bannerView == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.close_btn
        val closeBtn = ViewUtilsBase.findViewRecursive(root, id) as ImageView?
        if (closeBtn == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.desc_img_0
        val descImg0 = ViewUtilsBase.findViewRecursive(root, id) as ImageView?
        if (descImg0 == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.desc_img_1
        val descImg1 = ViewUtilsBase.findViewRecursive(root, id) as ImageView?
        if (descImg1 == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.desc_img_2
        val descImg2 = ViewUtilsBase.findViewRecursive(root, id) as ImageView?
        if (descImg2 == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.desc_text_0
        val descText0 = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (descText0 == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.desc_text_1
        val descText1 = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (descText1 == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.desc_text_2
        val descText2 = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (descText2 == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.desc_title
        val descTitle = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (descTitle == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.head_img
        val headImg = ViewUtilsBase.findViewRecursive(root, id) as ShapeableImageView?
        if (headImg == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.pay_btn
        val payBtn = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (payBtn == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.pay_sub_desc
        val paySubDesc = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (paySubDesc == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.pay_success_stub
        val paySuccessStub = ViewUtilsBase.findViewRecursive(root, id) as ViewStub?
        if (paySuccessStub == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.product_area
        val productArea = ViewUtilsBase.findViewRecursive(root, id) as ConstraintLayout?
        if (productArea == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.product_price_text
        val productPriceText = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (productPriceText == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.status_bar_space
        // No cast is made here, so any View type is accepted for the status bar spacer.
        val statusBarSpace = ViewUtilsBase.findViewRecursive(root, id)
        if (statusBarSpace == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.username
        val username = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (username == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.vip_desc
        val vipDesc = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (vipDesc == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        id = R.id.vip_manager_btn
        val vipManagerBtn = ViewUtilsBase.findViewRecursive(root, id) as TextView?
        if (vipManagerBtn == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        // The constructor arguments are positional. The root goes first, followed by the found
        // views.
        binding = ActivityPayBinding(
            root as ConstraintLayout,
            bannerView,
            closeBtn,
            payBtn,
            paySubDesc,
            paySuccessStub,
            productArea,
            productPriceText,
            statusBarSpace,
            username,
            vipDesc,
            vipManagerBtn
        )
        setContentView(binding.root)
        // This extra is written by PayLauncher.launch. If the activity is started without it, the
        // source becomes "unknown".
        source = intent.getStringExtra("extra_source") ?: "unknown"

        binding.closeBtn.setOnClickListener(ActionClickListener(1, this))
        // Sizes the spacer to the status bar height. This runs before the first layout pass, so no
        // explicit relayout is needed.
        binding.statusBarSpace.layoutParams.height = ScreenUtils.statusBarHeight(this@AliPayActivity)

        // This is set just before the check below, so the auto-play runnable is always posted from
        // onCreate.
        binding.banner.autoPlay = true

        val bannerResIds = listOf(
            R.drawable.icon_banner_1,
            R.drawable.icon_banner_2,
            R.drawable.icon_banner_3,
            R.drawable.icon_banner_4
        )
        // One ImageView is made per drawable, giving four banner pages.
        val bannerViews: MutableList<View> = ArrayList()
        for (resId in bannerResIds) {
            val view = ImageView(binding.banner.context)
            view.setImageResource(resId)
            bannerViews.add(view)
        }

        val bannerAdapter = ImageViewBannerAdapter()
        val itemCount = bannerViews.size
        // Clears any old dots, then adds one dot per page. With four pages, this gives four 7dp
        // dots with 5.5dp left and right margins. The top and bottom margins stay at their
        // defaults.
        binding.banner.binding.indicatorContainer.removeAllViews()
        for (i in 0 until itemCount) {
            val indicatorView = ImageView(binding.banner.context)
            // Each dot's view id equals its page index, from 0 to itemCount - 1.
            indicatorView.id = i
            val lp = LinearLayout.LayoutParams(
                DensityUtils.dpToPx(binding.banner.context, 7f),
                DensityUtils.dpToPx(binding.banner.context, 7f)
            )
            lp.setMargins(
                DensityUtils.dpToPx(binding.banner.context, 5.5f),
                lp.topMargin,
                DensityUtils.dpToPx(binding.banner.context, 5.5f),
                lp.bottomMargin
            )
            indicatorView.layoutParams = lp
            indicatorView.setImageResource(R.drawable.indicator_selector)
            indicatorView.adjustViewBounds = true
            binding.banner.binding.indicatorContainer.addView(indicatorView)
        }
        if (binding.banner.selectedIndicator != null) {
            binding.banner.selectedIndicator!!.isSelected = false
        }
        // selectedIndicator marks the selected dot. The old one is deselected and the first dot is
        // selected. With no banners, getChildAt(0) returns null and nothing is selected.
        binding.banner.selectedIndicator = binding.banner.binding.indicatorContainer.getChildAt(0)
        if (binding.banner.selectedIndicator != null) {
            binding.banner.selectedIndicator!!.isSelected = true
        }
        // Wraps the shared ImageViewBannerAdapter together with the page views. The same adapter
        // object is stored on the banner and set on its ViewPager.
        binding.banner.adapter = BannerView.BannerPagerAdapter<View, View>(bannerAdapter, bannerViews)
        binding.banner.binding.viewPager.setAdapter(binding.banner.adapter)
        binding.banner.currentPosition = -1

        if (binding.banner.autoPlay) {
            // Posting defers the first run of autoPlayRunnable until after the current message on
            // the banner's queue.
            binding.banner.post(binding.banner.autoPlayRunnable)
        }

        // Shows the generic agreement text until a product is passed in later.
        bindAgreementText(null)

        binding.payBtn.setOnClickListener(PayButtonClickListener(3, this))
        // The click listener is attached, but the button starts disabled here.
        binding.payBtn.setEnabled(false)
        binding.vipManagerBtn.setOnClickListener(EntranceClickListener(3, this))
        // The pay status is observed before loadData is called. The product list is observed
        // before loadProductList is called. So each observer is registered before the load that
        // feeds it starts.
        viewModel.payStatus.value.observe(
            this,
            PayStatusObserver(this),
        )

        viewModel.loadData()

        viewModel.productList.value.observe(
            this,
            ProductListObserver(this),
        )
        viewModel.loadProductList()
    }

    override fun onStart() {
        super.onStart()
        // No event is sent when reportCallback is unset. Because it is in onStart, the event
        // fires on every return to the foreground.
        val eventCallback = VipManager.reportCallback ?: return;
        // Sends the event name, a "source" key with the launch source, and the trailing 2
        // unchanged to the reporting callback.
        eventCallback("vip_page_show", "source", source, 2)
    }

    /**
     * The callback runs after super.finish(). It only runs when finish() is called, not when the
     * activity is destroyed some other way.
     */
    override fun finish() {
        super.finish()

        finishCallback?.invoke(paySucceeded, payPending)
    }

    /**
     * Sets the static finishCallback before starting the activity, which replaces any callback
     * stored earlier. When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added,
     * because Android requires it to start an activity from a non-activity context.
     */
    object PayLauncher {
        @JvmStatic
        fun launch(
            context: Context,
            source: String,
            finishCallback: ((Boolean, Boolean) -> Unit)?,
        ) {
            AliPayActivity.finishCallback = finishCallback
            Intent(context, AliPayActivity::class.java).apply {
                putExtra("extra_source", source)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also { context.startActivity(it) }
        }
    }

    /**
     * Builds the text below the pay button. If product is null or its periodType() is not 2, the
     * text is vip_pay_desc_text with the agreement and privacy titles filled in. For periodType()
     * 2, that text is wrapped in vip_sub_next_text together with a price/period string. The price
     * string is only filled when renewType() is 1, and is empty otherwise.
     */
    fun bindAgreementText(product: ProductSku?) {
        val selfTerm: String = this@AliPayActivity.getString(R.string.vip_user_agreement)
        val privacy: String = this@AliPayActivity.getString(R.string.vip_privacy_policy)
        var subDesc: String = this@AliPayActivity.getString(R.string.vip_pay_desc_text, selfTerm, privacy)
        if (product != null) {
            if (product.periodType() == 2) {
                subDesc = this@AliPayActivity.getString(
                    R.string.vip_sub_next_text,
                    if (product.periodType() == 2 && product.renewType() == 1) {
                        StringBuilder().apply {
                            // Price is stored in cents
                            val cents = product.priceCents()
                            // Drops zero decimals from the price. For example, 1800 cents gives
                            // "￥18", 1850 gives "￥18.5", and 1899 gives "￥18.99".
                            val formattedPrice = if (cents % 100L == 0L) {
                                "￥${cents / 100L}"
                            } else if (cents % 10L == 0L) {
                                String.format("￥%.1f", cents / 100.0f)
                            } else {
                                String.format("￥%.2f", cents / 100.0f)
                            }
                            append(formattedPrice).append('/').append(VipManager.getPeriodUnit(product, this@AliPayActivity))
                        }.toString()
                    } else "",
                    subDesc,
                )
            }
        }

        val content1: SpannableString = SpannableString(subDesc)
        // indexOf finds the first occurrence of the term. The formatted text must contain both
        // terms. If one is missing, indexOf returns -1 and setSpan throws for the negative start.
        val startIndex1 = content1.indexOf(selfTerm)
        val endIndex1 = selfTerm.length + startIndex1
        content1.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Tapping the user agreement invokes VipManager.agreementClick. If it is null,
                    // the tap does nothing.
                    val invoker = VipManager.agreementClick ?: return
                    invoker()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Both links are drawn in color_ua, underlined and without a shadow. This
                    // styling replaces the default link styling of ClickableSpan.
                    ds.color = this@AliPayActivity.resources.getColor(R.color.color_ua)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = true
                }
            },
            startIndex1,
            endIndex1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        val startIndex2 = content1.indexOf(privacy)
        val endIndex2 = privacy.length + startIndex2
        content1.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Tapping the privacy policy invokes VipManager.privacyClick. If it is null,
                    // the tap does nothing.
                    val invoker = VipManager.privacyClick ?: return
                    invoker()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = this@AliPayActivity.resources.getColor(R.color.color_ua)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = true
                }
            },
            startIndex2,
            endIndex2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan
        // onClick handlers.
        this@AliPayActivity.binding.paySubDesc.movementMethod = LinkMovementMethod.getInstance()
        this@AliPayActivity.binding.paySubDesc.text = content1
        // Requests a relayout on the next message loop, after the new spanned text has been set.
        this@AliPayActivity.binding.paySubDesc.post { this@AliPayActivity.binding.paySubDesc.requestLayout() }
    }

    companion object {
        /**
         * Static and exposed to Java as a plain field. It is shared by all instances of this
         * activity and stays set after an activity finishes.
         */
        @JvmField
        var finishCallback: ((Boolean, Boolean) -> Unit)? = null
    }
}
