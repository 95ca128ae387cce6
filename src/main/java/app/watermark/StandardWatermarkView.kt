/*
 * Renders the standard watermark: a title, time and date lines, an address, formatted coordinates
 * and a remark. getViewBinding inflates the layout and collects six text views, after also
 * checking that two further children exist. buildWatermarkInfo turns a cached address label and
 * coordinate pair into a five-property list that bindViews reads back by position. updateWatermark
 * later applies edits by type, and setTime, setLocation, saveCoordinates and the visibility
 * setters each change single views.
 */
package app.watermark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.StandardWatermarkBinding
import app.location.LocationCache
import payment.formatLocation
import java.text.SimpleDateFormat
import java.util.Date

class StandardWatermarkView(context: Context, time: Long) :
    BaseWatermarkView<StandardWatermarkBinding>(context, null, time) {

    /**
     * Assumes buildWatermarkInfo's order: 0 title, 1 time in epoch milliseconds, 2 location, 3
     * coordinate, 4 remark. The time becomes a 24-hour HH:mm line and a date line with the weekday
     * spelled out, both in the default locale and time zone.
     */
    override fun bindViews() {
        binding.tvTitle.text = watermarkInfo.parts[0].value
        val timeMillis = watermarkInfo.parts[1].value.toLong()
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(Date(timeMillis))
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd EEEE").format(Date(timeMillis))
        binding.tvAddress.text = watermarkInfo.parts[2].value
        binding.tvAddress.visibility = if (watermarkInfo.parts[2].isShow) View.VISIBLE else View.GONE
        binding.tvCoordinate.text = watermarkInfo.parts[3].value
        binding.tvCoordinate.visibility = if (watermarkInfo.parts[3].isShow) View.VISIBLE else View.GONE
        binding.tvRemark.text = watermarkInfo.parts[4].value
    }

    /**
     * The address line here holds the bare location with no label, so a manual location is
     * returned as is. Otherwise returns null.
     */
    override fun getManualLocation(): String? {
        if (isManualLocation) return binding.tvAddress.text.toString()
        return null
    }

    /**
     * The first two children, a LinearLayoutCompat and a plain View, must exist but are not passed
     * to the binding. Whichever child is absent first, in lookup order, is named in the exception
     * at the end.
     */
    override fun getViewBinding(): StandardWatermarkBinding {
        val inflater = LayoutInflater.from(context)
        val rootBinding = inflater.inflate(2131427407, this, false)
        addView(rootBinding)
        // Look up every child view; remember the id of the first one that is missing
        var missingId = 2131230886
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(rootBinding, 2131230886) != null) {
            missingId = 2131231008
            if (ViewBindings.findChildViewById<View>(rootBinding, 2131231008) != null) {
                missingId = 2131231350
                val tvAddress = ViewBindings.findChildViewById<AppCompatTextView>(rootBinding, 2131231350)
                if (tvAddress != null) {
                    missingId = 2131231355
                    val tvCoordinate = ViewBindings.findChildViewById<AppCompatTextView>(rootBinding, 2131231355)
                    if (tvCoordinate != null) {
                        missingId = 2131231356
                        val tvDate = ViewBindings.findChildViewById<AppCompatTextView>(rootBinding, 2131231356)
                        if (tvDate != null) {
                            missingId = 2131231365
                            val tvRemark = ViewBindings.findChildViewById<AppCompatTextView>(rootBinding, 2131231365)
                            if (tvRemark != null) {
                                missingId = 2131231366
                                val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(rootBinding, 2131231366)
                                if (tvTime != null) {
                                    missingId = 2131231367
                                    val tvTitle =
                                        ViewBindings.findChildViewById<AppCompatTextView>(rootBinding, 2131231367)
                                    if (tvTitle != null) {
                                        rootBinding as ConstraintLayout
                                        return StandardWatermarkBinding(
                                            tvAddress,
                                            tvCoordinate,
                                            tvDate,
                                            tvRemark,
                                            tvTime,
                                            tvTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(rootBinding.resources.getResourceName(missingId))
        )
    }

    /**
     * Time shows or hides the time and date lines together without touching their text. Coordinate
     * only changes visibility through setCoordinateVisible, so its text keeps whatever
     * saveCoordinates or bindViews wrote. Types without a branch are skipped.
     */
    override fun updateWatermark(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        watermarkInfo.parts.forEach {
            when (it.type) {
                PropertyType.Title -> {
                    binding.tvTitle.text = it.value
                    binding.tvTitle.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }
                PropertyType.Time -> {
                    binding.tvTime.visibility = if (it.isShow) View.VISIBLE else View.GONE
                    binding.tvDate.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }
                PropertyType.Location -> {
                    showLocation(it.value, it.isShow)
                }
                PropertyType.Coordinate -> {
                    setCoordinateVisible(it.isShow)
                }
                PropertyType.Remark -> {
                    binding.tvRemark.text = it.value
                    binding.tvRemark.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }
                else -> return@forEach
            }
        }
    }

    /**
     * Only Title is returned as given; every other type, location included, is wrapped with the
     * remark label through the shared format.
     */
    override fun getPrefixedText(propertyType: PropertyType, text: String): String {
        return when (propertyType) {
            PropertyType.Title -> text
            // prefix + content format, with the remark prefix
            else -> context.getString(
                2131689794,
                context.getString(2131689793),
                text
            )
        }
    }

    /**
     * Title uses a different resource from the default title text in buildWatermarkInfo. Time,
     * Coordinate and any unlisted type yield an empty string.
     */
    override fun getPrefix(propertyType: PropertyType): String = when (propertyType) {
        PropertyType.Title -> context.getString(2131689532)
        PropertyType.Location -> context.getString(2131689783)
        PropertyType.Remark -> context.getString(2131689793)
        else -> ""
    }

    /**
     * Location and coordinate both start as the no-permission text. The coordinate text is
     * replaced only when the cache returns a latitude/longitude pair and formatLocation gives a
     * non-null string. Its flag depends only on the pair being present, just as the address flag
     * depends only on a label coming back.
     */
    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        // "no location permission" text
        val noLocationPermission = context.getString(2131689656)
        var coordinates = noLocationPermission
        val address = LocationCache.getInstance(context)?.getLabel()
        val location = address ?: noLocationPermission
        val coordinatePair = LocationCache.getInstance(context)?.getLocation()
        coordinatePair?.let { (latitude, longitude) ->
            formatLocation(context, latitude, longitude)?.let { coordinates = it }
        }

        val properties: MutableList<Property> = mutableListOf()

        val watermarkTitle = context.getString(2131689533)
        properties.add(Property(PropertyType.Title, watermarkTitle))
        properties.add(Property(PropertyType.Time, time.toString()))
        properties.add(Property(PropertyType.Location, location, address != null))
        properties.add(Property(PropertyType.Coordinate, coordinates, coordinatePair != null))
        // remark prefix followed by the default remark text
        val remark = context.getString(
            2131689794,
            context.getString(2131689793),
            context.getString(2131689792)
        )
        properties.add(Property(PropertyType.Remark, remark))

        return WatermarkInfo(2, properties)
    }

    /**
     * The base class handles the values first; then the coordinate line shows formatLocation's
     * result for them, with its visibility left unchanged.
     */
    override fun saveCoordinates(latitude: Double, longitude: Double) {
        super.saveCoordinates(latitude, longitude)
        binding.tvCoordinate.text = formatLocation(context, latitude, longitude)
    }

    override fun setCoordinateVisible(visible: Boolean) {
        binding.tvCoordinate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAddressVisible(visible: Boolean) {
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the construction view, the address line receives the location with no label.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        binding.tvAddress.text = location
    }

    /**
     * The Long is formatted directly as epoch milliseconds, updating both the HH:mm line and the
     * date line so they always show the same moment.
     */
    override fun setTime(time: Long) {
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(time)
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd EEEE").format(time)
    }
}
