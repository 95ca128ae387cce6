/*
 * Builds a centered tip dialog with rounded corners, 80% of the screen width, HTML content, and
 * either a left/right button pair or a single button. The constructor inflates the layout, wires
 * the close, left and right listeners, and sizes the window. setContentHtml and the show methods
 * then change text, visibility and listeners.
 */
package app.pay

import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.photo.EntranceClickListener
import app.photo.PayButtonClickListener
import app.pay.PayUtils.dpToPx
import com.tools.pay.R

class TipDialog(context: FragmentActivity) : BaseDialog(context) {

    private val contentView: TextView
    private val leftButton: TextView
    private val rightButton: TextView
    private val oneButton: TextView

    init {
        setContentView(R.layout.pay_sdk_common_tip)

        val root: ViewGroup = findViewById(R.id.root)
        // The cast needs the root's parent to supply margin layout params; otherwise it throws
        // ClassCastException.
        val params = root.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = dpToPx(15).toInt()
        params.rightMargin = dpToPx(15).toInt()
        params.bottomMargin = dpToPx(5).toInt()
        // The outline plus clipToOutline clip the children to the rounded shape.
        root.outlineProvider = RoundOutlineProvider()
        root.clipToOutline = true

        val close = findViewById<View>(R.id.close)
        close.setOnClickListener(CloseClickListener(type = DEFAULT_TYPE, dialog = this))

        leftButton = findViewById(R.id.tv_dialog_btn_left)
        leftButton.setOnClickListener(PayButtonClickListener(2, this))
        rightButton = findViewById(R.id.tv_dialog_btn_right)
        rightButton.setOnClickListener(EntranceClickListener(2, this))
        contentView = findViewById(R.id.tv_content)

        oneButton = findViewById(R.id.tv_dialog_btn_one)

        window?.apply {
            // A default ColorDrawable is transparent, so only the rounded root shows.
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            val displayMetrics = context.resources.displayMetrics
            // For example, a 1080 px wide screen gives an 864 px dialog.
            val width = (displayMetrics.widthPixels * 0.8f).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setContentHtml(content: String) {
        contentView.gravity = Gravity.CENTER
        // Html.fromHtml ignores raw newlines, so they become line breaks first.
        val replacedContent = content.replace("\n", "<br />")
        contentView.text = Html.fromHtml(replacedContent)
    }

    /**
     * Hides the button pair and shows the single button, which cancels the dialog when clicked.
     */
    fun showSingleButton(buttonText: String) {
        leftButton.apply {
            if (visibility != View.GONE) visibility = View.GONE
        }
        rightButton.apply {
            if (visibility != View.GONE) visibility = View.GONE
        }
        oneButton.apply {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
            text = buttonText
            setOnClickListener(CancelClickListener(this@TipDialog))
        }
    }

    /**
     * Shows the right button and hides the single one, while the left button keeps its current
     * visibility. The listener given here replaces the one set in init and is wrapped together
     * with this dialog.
     */
    fun showRightButton(buttonText: String, listener: View.OnClickListener?) {
        rightButton.apply {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
        }
        oneButton.apply {
            if (visibility != View.GONE) visibility = View.GONE
        }
        rightButton.apply {
            text = buttonText
            setOnClickListener(DismissClickListener(listener, this@TipDialog))
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
