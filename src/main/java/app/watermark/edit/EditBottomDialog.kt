/*
 * Builds a bottom sheet listing editable watermark properties and binds its views by hand from an
 * inflated layout. Clicks on the close image go to an EntranceClickListener built with 1 and this
 * dialog. On dismissal, the confirmed flag is passed to dismissCallback. updateItem writes a new
 * value into the matching row and then signals both the adapter and its modify callback. As a
 * global layout listener, the class forwards each new root height to heightCallback.
 */
package app.watermark.edit

import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.photo.EntranceClickListener
import app.watermark.PropertyType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.product.base.ui.FontTextView
import com.quarolia.camera.main.MainActivity
import com.quarolia.camera.main.OffsetListener
import databinding.EditDialogBinding

class EditBottomDialog(
    context: MainActivity,
    private val heightCallback: OffsetListener?
) : ViewTreeObserver.OnGlobalLayoutListener {

    val dialog = BottomSheetDialog(context)
    val binding: EditDialogBinding
    /**
     * The last root height reported. It starts at 0, so the first layout with a nonzero height is
     * always reported.
     */
    private var lastHeight = 0
    var confirmed = false
    var dismissCallback: ((Boolean) -> Unit)? = null

    init {
        val view = dialog.layoutInflater.inflate(2131427391, null, false)
        // each child view is required; a missing one fails with its resource name
        val closeImage = ViewBindings.findChildViewById<ImageView>(view, 2131230837)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131230837))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131230946)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131230946))
        val titleText = ViewBindings.findChildViewById<FontTextView>(view, 2131230948)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131230948))
        // This view is only checked for presence; it is not stored in the binding.
        ViewBindings.findChildViewById<FontTextView>(view, 2131230950)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131230950))
        val layout = view as ConstraintLayout
        binding = EditDialogBinding(layout, closeImage, recyclerView, titleText)
        closeImage.setOnClickListener(EntranceClickListener(1, this))
        dialog.setContentView(layout)
        dialog.setCanceledOnTouchOutside(false)
        // Reports confirmed as it stands at dismissal, so it must be set before dismissing.
        dialog.setOnDismissListener {
            dismissCallback?.invoke(confirmed)
        }
        // Registered on the root layout, so onGlobalLayout runs after layout passes of the sheet's
        // content.
        layout.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun updateItem(type: PropertyType, text: String, isShow: Boolean?) {
        // The cast requires the recycler's adapter to be an EditItemAdapter and throws otherwise.
        val adapter = binding.recyclerView.adapter as EditItemAdapter
        val items = adapter.items
        val item = items.find { it.type == type }
        item?.text = text
        item?.isModified = true
        // A null isShow leaves visibility as it was, while text and the modified flag are still
        // written.
        if (isShow != null) {
            item?.isShow = isShow
        }
        // Only the matched row is rebound. If no item has this type, nothing is written above and
        // indexOf yields -1.
        adapter.notifyItemChanged(items.indexOf(item))
        // Through ItemsChangedCallback, this pushes the adapter's item list onward after every
        // update.
        adapter.itemModifyCallback.invoke()
    }

    override fun onGlobalLayout() {
        // Global layout fires on many passes, so unchanged heights are skipped; heights 0, 540,
        // 540 report 540 once.
        if (lastHeight == binding.rootView.height) {
            return
        }
        lastHeight = binding.rootView.height
        // A null heightCallback still leaves lastHeight recorded.
        heightCallback?.invoke(lastHeight)
    }
}
