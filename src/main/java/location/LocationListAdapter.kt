/*
 * RecyclerView adapter that shows the names held in pois. Callers fill pois and then notify the
 * adapter. Each bound row gets a type 0 ClickHandler, which sends the row's POI to onPoiClick.
 */
package location

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.map.geolocation.TencentPoi
import com.quarolia.sjsyxj.R

class LocationListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onPoiClick: ((TencentPoi) -> Unit)? = null

    val pois = ArrayList<TencentPoi>()

    class ItemViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.run {
            val divider: View? = findViewById(R.id.divider)
            val image: AppCompatImageView? = findViewById(R.id.iv_icon)
            val poiText: AppCompatTextView? = findViewById(R.id.tv_name)
            // The item layout must contain all of its views
            if (divider == null || image == null || poiText == null) {
                // Reports the first missing view, checked in the order divider, icon, name.
                val missingId = when {
                    divider == null -> R.id.divider
                    image == null -> R.id.iv_icon
                    else -> R.id.tv_name
                }
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
            }
            // Throws ClassCastException unless the item root is a ConstraintLayout.
            val root = this as ConstraintLayout

            // Only the last row hides its divider. With 3 items, position 2 is the one hidden.
            divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE

            val poi = pois[position]
            poiText.text = poi.name
            // The listener is replaced on every bind, so a recycled row reports its current POI.
            root.setOnClickListener(ClickHandler(0, this@LocationListAdapter, poi))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with no parent means the item root's layout attributes are not applied.
        return ItemViewHolder(View.inflate(parent.context, R.layout.item_location_list, null))
    }

    override fun getItemCount(): Int {
        return pois.size
    }
}
