/*
 * Renders a construction-site watermark as a view. getViewBinding inflates the layout, attaches it
 * as a child and collects its seven text views, and buildWatermarkInfo produces the default list
 * of six properties that bindViews later reads back by position. updateWatermark applies an edited
 * property list by type instead of by index, setting text and visibility per view, while setTime,
 * setLocation and setAddressVisible change single views. Most labelled lines use one shared
 * two-argument format resource, taking a label and a value, and getManualLocation strips the
 * location label back off the address line.
 */
package app.watermark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.ConstructionWatermarkBinding
import app.location.LocationCache
import java.text.SimpleDateFormat
import java.util.Date

class ConstructionWatermarkView(context: Context, time: Long) :
    BaseWatermarkView<ConstructionWatermarkBinding>(context, null, time) {

    var time: Long? = null

    /**
     * Reads parts strictly by index, so it relies on buildWatermarkInfo's order: 0 time, 1 work
     * area, 2 work content, 3 manager, 4 location, 5 remark. A shorter list throws
     * IndexOutOfBoundsException, and a non-numeric parts[0] value throws NumberFormatException
     * from toLong.
     */
    override fun bindViews() {
        // One epoch-millisecond value feeds both the title, as 24-hour HH:mm (for example 14:05),
        // and the time line, as date plus abbreviated weekday. Both use the default locale and
        // time zone.
        binding.tvTitle.text = context.getString(
            2131689536,
            SimpleDateFormat("HH:mm").format(Date(watermarkInfo.parts[0].value.toLong()))
        )
        binding.tvTime.text = context.getString(
            2131689794, context.getString(2131689795),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(watermarkInfo.parts[0].value.toLong()))
        )
        binding.tvArea.text = watermarkInfo.parts[1].value
        binding.tvContent.text = watermarkInfo.parts[2].value
        binding.tvManager.text = watermarkInfo.parts[3].value
        binding.tvAddress.text = context.getString(
            2131689794,
            context.getString(2131689783), watermarkInfo.parts[4].value
        )
        // Only the address line takes its visibility from its part here. The area, content,
        // manager and remark lines keep their current visibility until updateWatermark runs.
        binding.tvAddress.visibility = if (!watermarkInfo.parts[4].isShow) View.GONE else View.VISIBLE
        binding.tvRemark.text = watermarkInfo.parts[5].value
    }

    /**
     * For a manual location, removes the location label followed by a full-width colon. With label
     * L, the text "L：Main St" yields "Main St", and text without that exact start comes back
     * unchanged. Otherwise returns null.
     */
    override fun getManualLocation(): String? {
        if (isManualLocation) {
            val prefix = "${context.getString(2131689783)}："
            return binding.tvAddress.text.toString().removePrefix(prefix)
        }
        return null
    }

    /**
     * Inflates with this view as parent so the root gets layout params from it, then attaches it
     * separately with addView. Children are looked up in a fixed order, and the first absent one
     * aborts the method.
     */
    override fun getViewBinding(): ConstructionWatermarkBinding {
        val inflater = LayoutInflater.from(context)
        val binding = inflater.inflate(2131427408, this, false)
        addView(binding)
        // Look up every child view; remember the id of the first one that is missing
        var missingId = 2131231350
        val tvAddress = ViewBindings.findChildViewById<AppCompatTextView>(binding, 2131231350)
        if (tvAddress != null) {
            missingId = 2131231351
            val tvArea = ViewBindings.findChildViewById<AppCompatTextView>(binding, 2131231351)
            if (tvArea != null) {
                missingId = 2131231353
                val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(binding, 2131231353)
                if (tvContent != null) {
                    missingId = 2131231362
                    val tvManager = ViewBindings.findChildViewById<AppCompatTextView>(binding, 2131231362)
                    if (tvManager != null) {
                        missingId = 2131231365
                        val tvRemark = ViewBindings.findChildViewById<AppCompatTextView>(binding, 2131231365)
                        if (tvRemark != null) {
                            missingId = 2131231366
                            val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(binding, 2131231366)
                            if (tvTime != null) {
                                missingId = 2131231367
                                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(binding, 2131231367)
                                if (tvTitle != null) {
                                    // The cast throws ClassCastException unless the inflated root
                                    // is a ConstraintLayout; only the seven text views go into the
                                    // binding.
                                    binding as ConstraintLayout
                                    return ConstructionWatermarkBinding(
                                        tvAddress,
                                        tvArea,
                                        tvContent,
                                        tvManager,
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
        // Reached only when a lookup returned null. missingId then names that lookup's resource,
        // because each level sets it just before searching.
        throw NullPointerException(
            "Missing required view with ID: ".plus(binding.resources.getResourceName(missingId))
        )
    }

    /**
     * Stores the new info first, then dispatches on each part's type, so list order does not
     * matter here. Time changes only the time line's visibility, since its text comes from
     * setTime. Types without a branch, such as Title, are skipped.
     */
    override fun updateWatermark(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        watermarkInfo.parts.forEach {
            when (it.type) {
                PropertyType.Time -> {
                    binding.tvTime.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }
                PropertyType.Location -> {
                    showLocation(it.value, it.isShow)
                }
                PropertyType.WorkArea -> {
                    binding.tvArea.text = it.value
                    binding.tvArea.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }
                PropertyType.WorkContent -> {
                    binding.tvContent.text = it.value
                    binding.tvContent.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }
                PropertyType.WorkManager -> {
                    binding.tvManager.text = it.value
                    binding.tvManager.visibility = if (it.isShow) View.VISIBLE else View.GONE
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
     * Time, location, work content, area and manager each pair their own label with the text.
     * Remark and any other type fall through to the remark label.
     */
    override fun getPrefixedText(propertyType: PropertyType, text: String): String {
        // Each property's text is shown behind its own prefix
        return when (propertyType) {
            PropertyType.Time -> context.getString(
                2131689794,
                context.getString(2131689795), text
            )
            PropertyType.Location -> context.getString(
                2131689794,
                context.getString(2131689783), text
            )
            PropertyType.WorkContent -> context.getString(
                2131689794,
                context.getString(2131689786), text
            )
            PropertyType.WorkArea -> context.getString(
                2131689794,
                context.getString(2131689785), text
            )
            PropertyType.WorkManager -> context.getString(
                2131689794,
                context.getString(2131689787), text
            )
            else -> context.getString(
                2131689794,
                context.getString(2131689793), text
            )
        }
    }

    /**
     * Unlike getPrefixedText, Time gets no label here: it and any unlisted type return an empty
     * string.
     */
    override fun getPrefix(propertyType: PropertyType): String = when (propertyType) {
        PropertyType.Location -> context.getString(2131689783)
        PropertyType.Remark -> context.getString(2131689793)
        PropertyType.WorkContent -> context.getString(2131689786)
        PropertyType.WorkArea -> context.getString(2131689785)
        PropertyType.WorkManager -> context.getString(2131689787)
        else -> ""
    }

    /**
     * Builds the six defaults in the exact order bindViews indexes. Time is stored as its decimal
     * millisecond string, so bindViews can parse it back with toLong.
     */
    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        // "no location permission" text
        val noLocation = context.getString(2131689656)
        // Falls back to the no-permission text when either the cache instance or its label is
        // null. The location part's third argument is address != null, so it is true only for a
        // real label.
        val address = LocationCache.getInstance(context)?.getLabel()
        val location = address ?: noLocation

        val properties = mutableListOf<Property>()

        properties.add(Property(PropertyType.Time, time.toString()))
        // For the work area, content and manager defaults, the same label string fills both
        // arguments of one format resource.
        val areaContent = context.getString(2131689785)
        properties.add(
            Property(
                PropertyType.WorkArea,
                context.getString(2131689784, areaContent, areaContent)
            )
        )
        val workContent = context.getString(2131689786)
        properties.add(
            Property(
                PropertyType.WorkContent,
                context.getString(2131689784, workContent, workContent)
            )
        )
        val manager = context.getString(2131689787)
        properties.add(
            Property(
                PropertyType.WorkManager,
                context.getString(2131689784, manager, manager)
            )
        )
        properties.add(Property(PropertyType.Location, location, address != null))
        // remark prefix followed by the default remark text
        properties.add(
            Property(
                PropertyType.Remark, context.getString(
                    2131689794,
                    context.getString(2131689793),
                    context.getString(2131689792)
                )
            )
        )

        return WatermarkInfo(1, properties)
    }

    /**
     * Changes only the address line's visibility; its text is left as is.
     */
    override fun setAddressVisible(visible: Boolean) {
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The base class receives the location first, then the address line is rewritten with the
     * location label that getManualLocation later removes.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        binding.tvAddress.text = context.getString(2131689794, context.getString(2131689783), location)
    }

    /**
     * DateFormat.format(Object) accepts the Long as epoch milliseconds, so no Date wrapper is
     * needed. The title and time line are refreshed together so they always show the same moment.
     */
    override fun setTime(time: Long) {
        binding.tvTitle.text = context.getString(2131689536, SimpleDateFormat("HH:mm").format(time))
        binding.tvTime.text = context.getString(
            2131689794, context.getString(2131689795),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        )
    }
}
