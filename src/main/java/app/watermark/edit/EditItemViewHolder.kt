/*
 * Holds one row's view binding and uses the binding's root as the item view.
 */
package app.watermark.edit

import androidx.recyclerview.widget.RecyclerView
import databinding.EditItemBinding

class EditItemViewHolder(val binding: EditItemBinding) : RecyclerView.ViewHolder(binding.rootView)
