/*
 * Builds a seven-part default watermark from string resources and the cached location label, shows
 * it, and later applies edited parts. bindViews reads the parts from buildWatermarkInfo by
 * position, while updateWatermark matches each part by its type, so an edited list may arrive in
 * any order. The views live in binding and the current info lives in the base class's
 * watermarkInfo. setTime and setLocation each rewrite a single line. getPrefix returns a field's
 * bare label, and getPrefixedText wraps text with that label through the shared show_text format.
 */
package app.watermark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.databinding.ViewWatermarkBinding
import app.location.LocationCache
import com.quarolia.sjsyxj.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Fixed seven-field layout. bindViews relies on the part order built below.
 */
class PropertyWatermarkView(
    context: Context,
    time: Long
) : BaseWatermarkView<ViewWatermarkBinding>(context, null, time) {

    /**
     * Runs from the base init, before this class's own construction. The inflated layout is
     * attached to this view.
     */
    override fun getViewBinding(): ViewWatermarkBinding {
        return ViewWatermarkBinding
            .inflate(
                LayoutInflater.from(context),
                this,
                true
            )
    }

    /**
     * Order is fixed: Time, WorkContent, WorkArea, WorkManager, Location, Remark, OfficeName.
     * These map to part[0] through part[6] in bindViews, so reordering breaks the binding.
     */
    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        val unknowLocation = context.getString(R.string.no_location_permission)
        // Both a null cache instance and a null label lead to the fallback text.
        val local = LocationCache.getInstance(context)
        val label = local?.getLabel()
        val locationLabel = label ?: unknowLocation
        val list = ArrayList<Property>()
        // Time is kept as epoch milliseconds in text. bindViews parses it back with toLong.
        list.add(Property(type = PropertyType.Time, value = time.toString()))
        val contentPrefix = context.getString(R.string.watermark_work_content_prefix)
        // The click-input format receives the same prefix for both of its arguments. WorkArea,
        // WorkManager and OfficeName below follow the same pattern.
        list.add(Property(type = PropertyType.WorkContent, value = context.getString(R.string.watermark_click_input, contentPrefix, contentPrefix)))
        val areaPrefix = context.getString(R.string.watermark_work_area_prefix)
        list.add(Property(type = PropertyType.WorkArea, value = context.getString(R.string.watermark_click_input, areaPrefix, areaPrefix)))
        val managerPrefix = context.getString(R.string.watermark_work_manager_prefix)
        list.add(Property(type = PropertyType.WorkManager, value = context.getString(R.string.watermark_click_input, managerPrefix, managerPrefix)))
        // With no cached label, the address holds the no-permission text and starts hidden.
        list.add(Property(type = PropertyType.Location, value = locationLabel, isShow = label != null))
        // Unlike the click-input fields, the remark starts as the show_text format of its prefix
        // and a default remark, so it is already prefixed when stored.
        list.add(Property(type = PropertyType.Remark, value = context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_remark_prefix), context.getString(R.string.watermark_remark_default))))
        val company = context.getString(R.string.watermark_office_name_prefix)
        list.add(Property(type = PropertyType.OfficeName, value = context.getString(R.string.watermark_click_input, company, company)))

        return WatermarkInfo(3, list)
    }

    /**
     * part[0] must parse as a Long, or this throws NumberFormatException. The date pattern uses
     * the default locale and time zone, and EE gives the short weekday name.
     */
    override fun bindViews() {
        // 自定义绑定你的布局和数据
        binding.tvTime.text = context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_time_prefix),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(watermarkInfo.parts[0].value.toLong()))
        )
        // Content, area, manager, remark and company are shown exactly as stored; only time and
        // address get a prefix added here.
        binding.tvContent.text = watermarkInfo.parts[1].value
        binding.tvArea.text = watermarkInfo.parts[2].value
        binding.tvManager.text = watermarkInfo.parts[3].value
        binding.tvAddress.text = context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_address_prefix), watermarkInfo.parts[4].value)
        // Only the address takes its visibility from isShow here; the other rows keep whatever
        // visibility they already have.
        binding.tvAddress.visibility = if (watermarkInfo.parts[4].isShow) View.VISIBLE else View.GONE
        binding.tvRemark.text = watermarkInfo.parts[5].value
        binding.tvCompany.text = watermarkInfo.parts[6].value
    }

    /**
     * Reads back the address row's current text rather than the stored part, so the result
     * reflects whatever that row shows now.
     */
    override fun getManualLocation(): String? {
        // Only while the shared manual flag is set. Otherwise returns null.
        if (isManualLocation) {
            // Strips the address prefix plus a full-width colon. If the text does not start with
            // exactly that, removePrefix leaves it whole.
            val locationPrefix = context.getString(R.string.watermark_address_prefix) + "："
            // For example, if the prefix resource were P, the text P：X gives X, and plain X comes
            // back as X. This strips text set by setLocation only if the show_text format puts a
            // full-width colon between prefix and value.
            return binding.tvAddress.text.toString().removePrefix(locationPrefix)
        }

        return null
    }

    /**
     * Time, Coordinate and any other unlisted type get an empty prefix.
     */
    override fun getPrefix(propertyType: PropertyType): String = when (propertyType) {
        PropertyType.Location -> context.getString(R.string.watermark_address_prefix)
        PropertyType.Remark -> context.getString(R.string.watermark_remark_prefix)
        PropertyType.WorkContent -> context.getString(R.string.watermark_work_content_prefix)
        PropertyType.WorkArea -> context.getString(R.string.watermark_work_area_prefix)
        PropertyType.WorkManager -> context.getString(R.string.watermark_work_manager_prefix)
        PropertyType.OfficeName -> context.getString(R.string.watermark_office_name_prefix)
        else -> ""
    }

    /**
     * Unlisted types, such as Coordinate, fall back to the remark prefix.
     */
    override fun getPrefixedText(propertyType: PropertyType, text: String): String = when(propertyType) {
        // Time gets its time prefix here, even though getPrefix returns empty text for it.
        PropertyType.Time -> context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_time_prefix), text)
        PropertyType.Location -> context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_address_prefix), text)
        PropertyType.Remark -> context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_remark_prefix), text)
        PropertyType.WorkContent -> context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_work_content_prefix), text)
        PropertyType.WorkArea -> context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_work_area_prefix), text)
        PropertyType.WorkManager -> context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_work_manager_prefix), text)
        PropertyType.OfficeName -> context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_office_name_prefix), text)
        else -> context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_remark_prefix), text)
    }

    /**
     * Parts are matched by type, so their order does not matter, and when a type appears twice the
     * later part wins. Title and None fall into the empty branch, as Coordinate does.
     */
    override fun updateWatermark(watermarkInfo: WatermarkInfo) {
        // Runs first, so whatever the base class does with the new info is done before any view
        // here changes.
        super.updateWatermark(watermarkInfo)

        // Each type gets only its visibility and text. Time text is left to setTime, and
        // Coordinate is ignored.
        watermarkInfo.parts.forEach { property ->
            when (property.type) {
                PropertyType.Time -> {
                    // A false isShow uses GONE, so the hidden time row takes no space in the
                    // layout.
                    binding.tvTime.visibility = if (property.isShow) View.VISIBLE else View.GONE
                }

                PropertyType.Location -> {
                    // Goes through showLocation, so a missing cached label can force the address
                    // visible even when isShow is false.
                    showLocation(property.value, property.isShow)
                }

                // The value is shown as given, with no prefix added, unlike setLocation, which
                // wraps its text. Pass text from getPrefixedText when a label is wanted.
                PropertyType.Remark -> {
                    val value = property.value
                    val visibility = if (property.isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.visibility = visibility
                    binding.tvRemark.text = value
                }

                // Handled the same way as Remark: visibility comes from isShow and the text is
                // shown exactly as given.
                PropertyType.WorkContent -> {
                    val value = property.value
                    val visibility = if (property.isShow) View.VISIBLE else View.GONE
                    binding.tvContent.visibility = visibility
                    binding.tvContent.text = value
                }

                PropertyType.WorkArea -> {
                    val value = property.value
                    val visibility = if (property.isShow) View.VISIBLE else View.GONE
                    binding.tvArea.visibility = visibility
                    binding.tvArea.text = value
                }

                PropertyType.WorkManager -> {
                    val value = property.value
                    val visibility = if (property.isShow) View.VISIBLE else View.GONE
                    binding.tvManager.visibility = visibility
                    binding.tvManager.text = value
                }

                PropertyType.OfficeName -> {
                    val value = property.value
                    val visibility = if (property.isShow) View.VISIBLE else View.GONE
                    binding.tvCompany.visibility = visibility
                    binding.tvCompany.text = value
                }

                else -> {}
            }
        }
    }

    /**
     * A new formatter is made on each call and uses the default locale and time zone. For example,
     * time 0 in UTC with an English locale shows as 1970/01/01 Thu 00:00 after the time prefix.
     */
    override fun setTime(time: Long) {
        // DateFormat.format accepts the Long as epoch milliseconds.
        binding.tvTime.text = context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_time_prefix),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        )
    }

    override fun setAddressVisible(visible: Boolean) {
        // Changes only visibility; the address text stays as it was.
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLocation(location: String) {
        // The base implementation does nothing.
        super.setLocation(location)
        // Sets only the text; visibility is left to setAddressVisible or updateWatermark.
        binding.tvAddress.text = context.getString(R.string.watermark_show_text, context.getString(R.string.watermark_address_prefix), location)
    }
}
