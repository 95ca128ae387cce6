/*
 * Builds the About screen from an inflated layout. createContentView checks that six child views
 * exist and stores three of them in binding. initViews then reads binding, so it only works after
 * createContentView has run. It sets the toolbar title, the version label and its click listener,
 * and a policy line whose two linked phrases each open a web page.
 */
package com.quarolia.sjsyxj

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.google.android.material.imageview.ShapeableImageView
import com.product.base.ui.AppToolBar
import com.product.base.ui.FontTextView
import com.product.base.ui.WebViewActivity
import databinding.AboutBinding
import app.listeners.ToolbarClickListener
import view.ViewUtilsBase

class AboutActivity : BaseActivity() {
    @JvmField
    var pendingIndex = 0

    /**
     * Assigned only in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AboutBinding

    /**
     * Checks each required child in order. missingId is moved to the next ID before each lookup, so the
     * exception names the first one missing. Only the policy, version and toolbar views go into
     * the binding; the other three are only checked for presence.
     */
    override fun createContentView(): View {
        // Inflated with a null parent and attachToRoot false, so the root is returned detached and
        // the caller decides where it goes.
        val view = layoutInflater.inflate(2131427356, null, false)
        var missingId = 2131230809
        if ((ViewUtilsBase.findViewRecursive(view, 2131230809) as FontTextView?) != null) {
            missingId = 2131230811
            val policyView = ViewUtilsBase.findViewRecursive(view, 2131230811) as FontTextView?
            if (policyView != null) {
                missingId = 2131230812
                if ((ViewUtilsBase.findViewRecursive(view, 2131230812) as FontTextView?) != null) {
                    missingId = 2131230813
                    val versionView = ViewUtilsBase.findViewRecursive(view, 2131230813) as FontTextView?
                    if (versionView != null) {
                        missingId = 2131230898
                        if ((ViewUtilsBase.findViewRecursive(view, 2131230898) as CardView?) != null) {
                            missingId = 2131231045
                            if ((ViewUtilsBase.findViewRecursive(view, 2131231045) as ShapeableImageView?) != null) {
                                missingId = 2131231338
                                val toolBar = ViewUtilsBase.findViewRecursive(view, 2131231338) as AppToolBar?
                                if (toolBar != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val layout = view as ConstraintLayout
                                    binding = AboutBinding(layout, policyView, versionView, toolBar)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its readable resource name, so the message names
        // the first child that was not found.
        throw NullPointerException(
            "Missing required view with ID: " +
                    view.resources.getResourceName(missingId)
        )
    }

    override fun initViews() {
        with(binding) {
            toolBar.run {
                showBackButton()
                setTitle(getString(2131689499))
                setTitleTypeFace(Typeface.DEFAULT_BOLD)
            }

            tvVersion.run {
                // The version label is a fixed string and is not read from the package info.
                text = "V1.0.0"
                setOnClickListener(ToolbarClickListener(2, this@AboutActivity))

            }

            val str1 = getString(2131689779)
            val str2 = getString(2131689781)
            // The first link is placed at 0 until str1.length. That is correct only when the
            // formatted text begins with str1, which means the format string must start with its
            // first argument.
            val privacyText = getString(2131689500, str1, str2)
            val spannableString = SpannableString(privacyText)

            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.WebViewLauncher
                        .start(this@AboutActivity, 2131689714, 2131689779)
                }

                // super is not called, so the default link underline is not drawn. The span takes
                // only this color, and its shadow is cleared.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(2131034174)
                    ds.clearShadowLayer()
                }
            }, 0, str1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // indexOf returns the first match. If str2 is missing, index is -1 and setSpan throws.
            // For example, with "Read A and B" and str2 "B", the span covers 11 to 12.
            val index = privacyText.indexOf(str2)
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.WebViewLauncher
                        .start(this@AboutActivity, 2131689727, 2131689781)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(2131034174)
                    ds.clearShadowLayer()
                }
            }, index, index + str2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvPolicy.text = spannableString
            // ClickableSpan clicks reach onClick only when a LinkMovementMethod is set on the
            // TextView.
            tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        const val DEFAULT_FLAG_ABOUT = 0
    }

}
