/*
 * Shows each EditItem as a row with a show toggle, a label and an optional arrow, binding the row
 * views by hand. Toggling the radio flips the item's isShow in place and calls itemModifyCallback.
 * Tapping a row that has an arrow hands the item to openEditCallback, which forwards its type, the
 * trailing part of its text and isModified. All rows share one view type, and every holder gets
 * its binding in onCreateViewHolder.
 */
package app.watermark.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.watermark.PropertyType
import com.product.base.ui.FontTextView
import com.quarolia.sjsyxj.R
import databinding.EditItemBinding

@SuppressLint("NotifyDataSetChanged")
class EditItemAdapter(
    val items: ArrayList<EditItem>,
    private val openEditCallback: EditItemTextSplitter,
    val itemModifyCallback: ItemsChangedCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only EditItemViewHolder instances are created below, so this cast holds.
        holder as EditItemViewHolder
        val item = items[position]
        holder.binding.showRadio.isChecked = item.isShow
        // Listeners are reassigned on every bind, so a recycled holder acts on its current item
        // rather than an earlier one.
        holder.binding.showRadio.setOnClickListener {
            // The model is flipped first and then reapplied to the button, since clicking a
            // RadioButton alone never unchecks it.
            item.isShow = !item.isShow
            holder.binding.showRadio.isChecked = item.isShow
            itemModifyCallback.invoke()
        }
        var name = item.text
        // Location rows wrap the text in a format string together with an address prefix; other
        // types show the text unchanged.
        if (item.type == PropertyType.Location) {
            name = holder.binding.rootView
                .context.getString(R.string.watermark_show_text,
                    holder.binding.rootView.context.getString(R.string.watermark_address_prefix), name)
        }
        holder.binding.nameText.text = name
        // INVISIBLE rather than GONE keeps the arrow's space in the row layout.
        holder.binding.arrowImage.visibility = if (!item.arrowShow) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener {
            // Rows without an arrow ignore taps.
            if (item.arrowShow) {
                openEditCallback.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated against the parent without attaching, so the RecyclerView supplies the layout
        // params and attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_watermark_edit, parent, false)
        // each child view is required; a missing one fails with its resource name
        val arrowImage = ViewBindings.findChildViewById<ImageView>(view, 2131231014)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231014))
        val showRadio = ViewBindings.findChildViewById<RadioButton>(view, 2131231016)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231016))
        val nameText = ViewBindings.findChildViewById<FontTextView>(view, 2131231017)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231017))
        return EditItemViewHolder(EditItemBinding(view as ConstraintLayout, arrowImage, showRadio, nameText))
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
