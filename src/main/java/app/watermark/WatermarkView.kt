/*
 * Shows a watermark overlay built from a WatermarkInfo whose parts carry time, location label,
 * coordinates and remark. getViewBinding inflates the layout, attaches it and gathers the
 * containers and text views into a WatermarkBinding. buildWatermarkInfo assembles the parts from
 * LocationCache, and bindViews writes them into those views by list position. updateWatermark,
 * setLocation, saveCoordinates and setTime each change single views, and visibility follows each
 * part's isShow flag.
 */
package app.watermark

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.location.LocationCache
import app.watermark.databinding.WatermarkBinding
import com.quarolia.sjsyxj.R
import payment.formatLocation
import view.ViewUtilsBase
import java.text.SimpleDateFormat
import java.util.Date

class WatermarkView(context: Context, time: Long) : BaseWatermarkView<WatermarkBinding>(context, null, time) {

	override fun getViewBinding(): WatermarkBinding {
		// Inflated with attachToRoot false and then added by hand, so rootView is the layout's own
		// root rather than this view.
		val rootView = LayoutInflater.from(context).inflate(2131427406, this, false)
		this.addView(rootView)
		// Each required view is looked up in the inflated tree, and a missing one throws
		// NullPointerException naming its resource, so layout changes fail here at once.
		val clAddress: ConstraintLayout = ViewUtilsBase.findViewRecursive(rootView, 2131230867) as ConstraintLayout?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131230867)}")
		val clTime: ConstraintLayout = ViewUtilsBase.findViewRecursive(rootView, 2131230869) as ConstraintLayout?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131230869)}")
		ViewUtilsBase.findViewRecursive(rootView, 2131231008)
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231008)}")
		ViewUtilsBase.findViewRecursive(rootView, 2131231020) as AppCompatImageView?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231020)}")
		ViewUtilsBase.findViewRecursive(rootView, 2131231031) as AppCompatImageView?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231031)}")
		val tvAddress: AppCompatTextView = ViewUtilsBase.findViewRecursive(rootView, 2131231350) as AppCompatTextView?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231350)}")
		val tvCoordinate: AppCompatTextView = ViewUtilsBase.findViewRecursive(rootView, 2131231355) as AppCompatTextView?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231355)}")
		val tvDate: AppCompatTextView = ViewUtilsBase.findViewRecursive(rootView, 2131231356) as AppCompatTextView?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231356)}")
		val tvRemark: AppCompatTextView = ViewUtilsBase.findViewRecursive(rootView, 2131231365) as AppCompatTextView?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231365)}")
		val tvTime: AppCompatTextView = ViewUtilsBase.findViewRecursive(rootView, 2131231366) as AppCompatTextView?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231366)}")
		ViewUtilsBase.findViewRecursive(rootView, 2131231367) as AppCompatTextView?
			?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131231367)}")
		// 根布局必须为 LinearLayoutCompat
		rootView as LinearLayoutCompat
		return WatermarkBinding(clAddress, clTime, tvAddress, tvCoordinate, tvDate, tvRemark, tvTime)
	}

	override fun bindViews() {
		// Relies on the part order from buildWatermarkInfo: index 0 is Time, 1 Location, 2
		// Coordinate, 3 Remark. A list shorter than four throws, and a non-numeric time value
		// makes toLong throw NumberFormatException.
		val timestamp: Long = watermarkInfo.parts[0].value.toLong()
		binding.tvTime.text = SimpleDateFormat("HH:mm").format(Date(timestamp))
		// The embedded newline puts the weekday on a second line, so 0 ms shows as 1970/01/01 and
		// then Thursday in a UTC default zone.
		binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(Date(timestamp))
		binding.tvAddress.text = watermarkInfo.parts[1].value
		// Hides the whole address container, not only its text.
		binding.clAddress.visibility = if (watermarkInfo.parts[1].isShow) VISIBLE else GONE
		binding.tvCoordinate.text = watermarkInfo.parts[2].value
		binding.tvCoordinate.visibility = if (watermarkInfo.parts[2].isShow) VISIBLE else GONE
		binding.tvRemark.text = watermarkInfo.parts[3].value
	}

	/**
	 * Returns the displayed address only while the inherited isManualLocation flag is set;
	 * otherwise null.
	 */
	override fun getManualLocation(): String? =
		if (isManualLocation) binding.tvAddress.text.toString() else null

	/**
	 * When the cache has no label or no location, the permission message is used as the text and
	 * that part's isShow is false.
	 */
	override fun buildWatermarkInfo(time: Long): WatermarkInfo {
		val MISSING_DEFAULT_STRING = context.getString(R.string.no_location_permission)
		val locationCache = LocationCache.getInstance(context)
		val label = locationCache?.getLabel()
		val locationString = label ?: MISSING_DEFAULT_STRING
		val coordinateCache = LocationCache.getInstance(context)
		val location = coordinateCache?.getLocation()
		val coordinateString = location?.let {
			// The pair's first and second values go in the same order as the latitude and
			// longitude in saveCoordinates.
			formatLocation(context, it.first, it.second)
		} ?: MISSING_DEFAULT_STRING
		return WatermarkInfo(
			0,
			arrayListOf(
				Property(PropertyType.Time, time.toString()),
				Property(PropertyType.Location, locationString, label != null),
				Property(PropertyType.Coordinate, coordinateString, location != null),
				Property(PropertyType.Remark, context.getString(2131689794, context.getString(R.string.watermark_remark_prefix), context.getString(2131689792))),
			)
		)
	}

	/**
	 * Runs the base handling first, then shows the new text directly.
	 */
	override fun setLocation(location: String) {
		super.setLocation(location)
		binding.tvAddress.text = location
	}

	override fun saveCoordinates(latitude: Double, longitude: Double) {
		super.saveCoordinates(latitude, longitude)
		// Only the displayed text is reformatted here, after the base class has handled the raw
		// values.
		binding.tvCoordinate.text = formatLocation(context, latitude, longitude)
	}

	/**
	 * DateFormat.format accepts the Long as epoch milliseconds. Only the two text views change;
	 * the parts list is left as it is.
	 */
	override fun setTime(time: Long) {
		binding.tvTime.text = SimpleDateFormat("HH:mm").format(time)
		binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(time)
	}

	override fun setCoordinateVisible(isShow: Boolean) {
		binding.tvCoordinate.visibility = if (isShow) VISIBLE else GONE
	}

	/**
	 * Toggles the container, so everything grouped with the address text hides with it.
	 */
	override fun setAddressVisible(isShow: Boolean) {
		binding.clAddress.visibility = if (isShow) VISIBLE else GONE
	}

	/**
	 * Matches parts by type rather than by position, so their order does not matter here. A
	 * Coordinate part changes only visibility, and its text stays as it was.
	 */
	override fun updateWatermark(watermarkInfo: WatermarkInfo) {
		this.watermarkInfo = watermarkInfo
		for (part in watermarkInfo.parts) {
			when (part.type) {
				PropertyType.Time -> binding.clTime.visibility = if (part.isShow) VISIBLE else GONE
				PropertyType.Location -> showLocation(part.value, part.isShow)
				PropertyType.Coordinate -> setCoordinateVisible(part.isShow)
				PropertyType.Remark -> {
					binding.tvRemark.visibility = if (part.isShow) VISIBLE else GONE
					binding.tvRemark.text = part.value
				}
				else -> {}
			}
		}
	}

	/**
	 * Time, Location and Coordinate get no prefixed text. Any other type, for example Remark with
	 * "x", is formatted as the remark prefix plus "x" through the shared format resource.
	 */
	override fun getPrefixedText(type: PropertyType, text: String) = when (type) {
		PropertyType.Location,
		PropertyType.Coordinate,
		PropertyType.Time -> ""
		else -> context.getString(2131689794, context.getString(R.string.watermark_remark_prefix), text)
	}

	/**
	 * Only Location and Remark have a prefix; every other type gets an empty string.
	 */
	override fun getPrefix(type: PropertyType): String = when (type) {
		PropertyType.Location -> context.getString(2131689783)
		PropertyType.Remark -> context.getString(R.string.watermark_remark_prefix)
		else -> ""
	}

}
