package confirm

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.util.DensityUtils
import com.ixrivia.pay.R
import databinding.ConfirmDialogBinding
import view.ViewUtilsBase

class ConfirmDialog(context: Context) : Dialog(context) {

    /**
     * Inflated once, on first use in init. `id` always holds the view being looked up, so the
     * exception below names the first one that is missing.
     */
    val binding by lazy {
        val view = layoutInflater.inflate(R.layout.pay_layout_confirm_dialog, null, false)
        var id = R.id.confirm_cancel_btn
        val cancelButton = ViewUtilsBase.findViewRecursive(view, id) as TextView?
        if (cancelButton != null) {
            id = R.id.confirm_message
            val message = ViewUtilsBase.findViewRecursive(view, id) as TextView?
            if (message != null) {
                id = R.id.confirm_ok_btn
                val okButton = ViewUtilsBase.findViewRecursive(view, id) as TextView?
                if (okButton != null) {
                    return@lazy ConfirmDialogBinding(view as CardView, cancelButton, message, okButton)
                }
            }
        }
        // Reached only when one of the three child views is absent from the layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    /**
     * When set, OK closes the dialog only if this returns true. When null, OK always closes it.
     */
    var dismissCallback: ((Dialog) -> Boolean)? = null

    companion object {

        @JvmField
        val DEFAULT_TYPE = 0
    }


    init {
        window?.setBackgroundDrawableResource(R.color.colorTranslate)
        setContentView(binding.root)
        // Set after setContentView, which gives the root its layout params. 266.7 dp is converted
        // to pixels for the screen density.
        binding.root.layoutParams.width = DensityUtils.dpToPx(context, 266.7f)
        binding.okButton.setOnClickListener {
            dismissCallback?.let {
                if (it.invoke(this)) {
                    cancel()
                    dismiss()
                }
            } ?: let {
                cancel()
                dismiss()
            }
        }
        binding.cancelButton.setOnClickListener {
            cancel()
            dismiss()
        }
    }


    fun setCancelText(txtRes: Int) {
        binding.cancelButton.visibility = if (txtRes <= 0) View.GONE else View.VISIBLE
        if (txtRes > 0) binding.cancelButton.setText(txtRes)
    }

    fun setOkText(txtRes: Int) {
        binding.okButton.visibility = if (txtRes <= 0) View.GONE else View.VISIBLE
        if (txtRes > 0) binding.okButton.setText(txtRes)
    }


}
