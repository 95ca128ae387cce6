/*
 * Draws the settings list from a fixed item list, using each item's ItemType ordinal as the view
 * type. Ordinal 0 inflates a text row and every other ordinal inflates a radio row. Each holder
 * casts the item back to its own class and sets a click listener that carries the row position to
 * the item's callback.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.RadioItemBinding
import databinding.TextItemBinding

class SettingsAdapter(val items: List<SettingsItem>) :
    RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {
    override fun getItemCount() = items.size

    /**
     * onCreateViewHolder treats only ordinal 0 as a text row, so text items must map to ordinal 0
     * and radio items to any other value.
     */
    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val settingsItem = items[position]
        holder.bind(position, settingsItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        return if (viewType == 0) {
            val b = TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TextViewHolder(b)
        } else {
            val b = RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RadioViewHolder(b)
        }
    }

    //    绑定 0 1 设置项的 ViewHolder
    abstract class SettingsViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView) {
        /**
         * The generic parameter lets each subclass cast the item to the class its layout expects.
         */
        abstract fun <T> bind(position: Int, item: T)
    }

    class TextViewHolder(val binding: TextItemBinding) :
        SettingsViewHolder(binding.root) {
        override fun <T> bind(position: Int, item: T) {
            // If the item is not a TextItem, this cast throws ClassCastException.
            item as TextItem // 类型检查
            binding.title.text = item.title
            // Both item classes pass enabled as true, so for them the badge is always visible.
            binding.badge.visibility = if (item.enabled) View.VISIBLE else View.GONE
            binding.root.setOnClickListener(TextClickListener(position, item))
        }
    }

    class RadioViewHolder(val binding: RadioItemBinding) :
        SettingsViewHolder(binding.root) {
        override fun <T> bind(position: Int, item: T) {
            item as RadioItem // 类型检查
            binding.title.text = item.title
            binding.badge.visibility = if (item.enabled) View.VISIBLE else View.GONE
            binding.radioButton.isChecked = item.checkedState
            // The listener captures the position at bind time, so the row must be rebound for the
            // position to change.
            binding.radioButton.setOnClickListener(RadioClickListener(item, position))
        }
    }
}
