/*
 * Shows a fixed list of mark items as icon-and-title rows inflated from one layout; clicking a row
 * reports its item through onItemClick, if set.
 */
package app.marklist

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.product.base.R
import view.ViewUtilsBase

class MarkListAdapter(private val items: List<MarkItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((MarkItem) -> Unit)? = null
    private class MarkViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        /**
         * Inflated without a parent, so layout params from the row layout's root are not applied
         * against the RecyclerView.
         */
        return MarkViewHolder(View.inflate(parent.context, R.layout.item_mark_list, null))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemView = holder.itemView

        val ivIcon: AppCompatImageView? = ViewUtilsBase.findViewCompatRecursive(itemView, R.id.ivIcon)
        val tvTitle: AppCompatTextView? = ViewUtilsBase.findViewCompatRecursive(itemView, R.id.tvTitle)

        // A row missing either view fails fast here rather than binding partially.
        val logo: AppCompatImageView =
            ivIcon ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(
                R.id.ivIcon
            )
            )
        val title: AppCompatTextView =
            tvTitle ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(
                R.id.tvTitle
            )
            )

        // Assumes the row layout's root is a ConstraintLayout; another root type throws a
        // ClassCastException.
        val root: ConstraintLayout = itemView as ConstraintLayout

        val context = itemView.context

        val markItem = items[position]
        logo.setImageResource(markItem.iconRes)
        title.text = context.getString(markItem.titleRes)
        // A new listener per bind captures this position's item, so a recycled row reports its
        // current item.
        root.setOnClickListener(ItemClickListener(this, markItem))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
