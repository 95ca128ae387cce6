/*
 * Card-based toolbar that inflates its own layout and exposes setters for the status-bar spacer,
 * back button, right button and title. Child views are bound lazily on first use. That first use
 * happens in the constructor, when the back button gets its listener, so every setter works on an
 * already inflated layout. The constructor reads the card background colour from XML attributes
 * and routes the back view's clicks through ToolbarClickListener, which receives this toolbar.
 * onNavigationClick holds the callback registered with setBackListener.
 */
package com.product.base.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import app.listeners.ToolbarClickListener
import com.product.base.R
import databinding.ToolBarBinding
import view.ViewUtilsBase

class AppToolBar : CardView {

    // Inflates the layout into this view and binds the required children;
    // the id looked up last names the missing view in the error
    private val viewBinding: ToolBarBinding by lazy {
        LayoutInflater.from(toolbarContext).inflate(R.layout.pay_toolbar_layout, this)
        // Example: a layout lacking title_bar_title passes the first three checks and then throws
        // with title_bar_title in the message.
        var id = R.id.space_statusbar
        val spaceStatusbar: View? = ViewUtilsBase.findViewRecursive(this, id)
        if (spaceStatusbar != null) {
            id = R.id.title_bar
            // title_bar is only checked for presence; it is not kept in the binding.
            if (ViewUtilsBase.findViewRecursive(this, id) as FrameLayout? != null) {
                id = R.id.title_bar_back
                val titleBarBack = ViewUtilsBase.findViewRecursive(this, id) as ImageView?
                if (titleBarBack != null) {
                    id = R.id.title_bar_btn
                    val titleBarBtn = ViewUtilsBase.findViewRecursive(this, id) as ImageView?
                    if (titleBarBtn != null) {
                        id = R.id.title_bar_title
                        val titleBarTitle = ViewUtilsBase.findViewRecursive(this, id) as FontTextView?
                        if (titleBarTitle != null) {
                            id = R.id.title_right_btn_container
                            val titleRightBtnContainer = ViewUtilsBase.findViewRecursive(this, id) as FrameLayout?
                            if (titleRightBtnContainer != null) {
                                return@lazy ToolBarBinding(
                                    spaceStatusbar,
                                    titleBarBack,
                                    titleBarBtn,
                                    titleBarTitle,
                                    titleRightBtnContainer
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * This is set first in the constructor. The lazy binding inflates with it, so it must be
     * assigned before viewBinding is touched.
     */
    private val toolbarContext : Context

    /**
     * Public field for Java callers that holds the callback passed to setBackListener; it stays
     * null until one is set.
     */
    @JvmField
    var onNavigationClick: ((View) -> Unit)? = null

    /**
     * -1 is 0xFFFFFFFF, which is opaque white and the same as the attribute default, so the card
     * stays white when no colour is given.
     */
    private var bgColor = -1

    /**
     * The only constructor needs an AttributeSet, as when the view is inflated from XML. It passes
     * 0 as both the default style attribute and the default style resource.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, DEFAULT_FLAG) {
        toolbarContext = context
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.AppToolBar, DEFAULT_FLAG, DEFAULT_FLAG
            )
            bgColor = typedArray.getColor(
                R.styleable.AppToolBar_toolbar_bg,
                Color.WHITE
            )
            typedArray.recycle()
        }
        setCardBackgroundColor(bgColor)
        // This is the first access to viewBinding, so inflation happens here, and a missing child
        // throws during construction.
        viewBinding.titleBarBack.setOnClickListener(ToolbarClickListener(1, this))
    }

    fun updateStatusBarHeight() {
        // The height comes from the platform's status_bar_height dimension, looked up by name. If
        // that identifier is not found, getIdentifier gives 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        viewBinding.spaceStatusbar.layoutParams.height = toolbarContext.resources.getDimensionPixelSize(
            toolbarContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        )
    }

    fun setBackBtnImage(res : Int) {
        viewBinding.titleBarBack.setImageResource(res)
    }

    fun setBackBtnVisible(vis : Boolean) {
        // GONE rather than INVISIBLE, so a hidden back button gives up its space.
        viewBinding.titleBarBack.visibility = if (vis) View.VISIBLE else View.GONE
    }

    /**
     * The back view's listener (set in the constructor) runs this callback instead of finishing
     * the host.
     */
    fun setBackListener(backClickListener: ((View) -> Unit)?) {
        onNavigationClick = backClickListener
    }

    /** 默认样式：显示返回键。 */
    fun showBackButton() {
        setBackBtnVisible(true)
    }

    /**
     * Alias of showBackButton.
     */
    fun setUp() = showBackButton()

    fun setRightButtonEnabled(ena: Boolean) {
        viewBinding.titleBarBtn.isEnabled = ena
    }

    fun setRightButtonImage(res : Int) {
        viewBinding.titleBarBtn.setImageResource(res)
    }

    fun setRightButtonListener(clickListener: View.OnClickListener?) {
        // The same listener goes on the button and on its container, so taps around the icon also
        // fire it; passing null clears both.
        viewBinding.titleBarBtn.setOnClickListener(clickListener)
        viewBinding.titleRightBtnContainer.setOnClickListener(clickListener)
    }

    fun setRightButtonVisible(vis : Boolean) {
        viewBinding.titleBarBtn.visibility = if (vis) View.VISIBLE else View.GONE
    }

    fun setStatusBarColor(@ColorInt color: Int) {
        viewBinding.spaceStatusbar.setBackgroundColor(color)
    }

    fun setTitle(titleRes: Int) {
        viewBinding.titleBarTitle.setText(titleRes)
    }

    fun setTitle(title: String?) {
        // A null title shows as empty text.
        viewBinding.titleBarTitle.text = title ?: ""
    }

    fun setTitleColor(@ColorInt color: Int) {
        viewBinding.titleBarTitle.setTextColor(color)
    }

    fun setTitleTypeFace(typeface: Typeface) {
        viewBinding.titleBarTitle.setTypeface(typeface)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
