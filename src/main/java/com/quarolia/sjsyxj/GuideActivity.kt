/*
 * Shows the guide screen. createContentView requires four text views and keeps only the action
 * button in binding. onResume sends a page-show event, and initViews attaches ActionClickListener
 * to the action button.
 */
package com.quarolia.sjsyxj

import app.analytics.ReportManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.product.base.ui.FontTextView
import databinding.GuideBinding
import guide.ActionClickListener
import view.ViewUtilsBase

class GuideActivity : BaseActivity() {
    /**
     * Assigned only in createContentView, which initViews relies on having run first.
     */
    lateinit var binding: GuideBinding

    /**
     * Same checks as the other screens: missingId names the first missing ID. Only tvAction is kept; the
     * other three views are only required to exist.
     */
    override fun createContentView(): View {
        val view = layoutInflater.inflate(2131427359, null, false)
        var missingId = 2131230838
        val actionView = ViewUtilsBase.findViewRecursive(view, 2131230838) as FontTextView?
        if (actionView != null) {
            missingId = 2131231369
            if ((ViewUtilsBase.findViewRecursive(view, 2131231369) as FontTextView?) != null) {
                missingId = 2131231370
                if ((ViewUtilsBase.findViewRecursive(view, 2131231370) as FontTextView?) != null) {
                    missingId = 2131231371
                    if ((ViewUtilsBase.findViewRecursive(view, 2131231371) as FontTextView?) != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        binding = GuideBinding(layout, actionView)
                        return layout
                    }
                }
            }
        }
        // getResourceName turns missingId into its readable name for the message.
        throw NullPointerException(
            "Missing required view with ID: " +
                    view.resources.getResourceName(missingId)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, so one visit can report
        // "show" more than once.
        ReportManager.reportWithParam("show", "page", "guide_page")
    }

    override fun initViews() {
        // The activity is passed together with the argument 1.
        binding.tvAction.setOnClickListener(ActionClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_FLAG_GUIDE = 0
    }

}
