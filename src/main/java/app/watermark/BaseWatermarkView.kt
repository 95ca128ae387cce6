/*
 * Base for watermark views. The constructor calls the subclass hooks that supply the view binding,
 * the watermark data and the view wiring. The shared methods compare new coordinates or address
 * text with what LocationCache holds. They write changes into the matching entry of
 * watermarkInfo.parts, call the optional subclass setters to update the views, and store the
 * values in the cache's SharedPreferences.
 */
package app.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.location.LocationCache
import com.quarolia.sjsyxj.R
import payment.formatLocation

abstract class BaseWatermarkView<T : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long
) : FrameLayout(context, attrs) {

    /**
     * 初始化布局
     */
    val binding: T

    /**
     * 水印信息
     */
    open lateinit var watermarkInfo: WatermarkInfo

    /**
     * Shared by every instance; applyLocation clears it after a new address is applied.
     */
    companion object {
        /**
         * 手动录入位置信息
         */
        public var isManualLocation = false
    }

    init {
        // These subclass callbacks run from the superclass initializer, before the subclass's own
        // property initializers, so they must not depend on subclass fields.
        binding = getViewBinding()
        watermarkInfo = buildWatermarkInfo(time)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Inflates the shared layout into this view before the subclass's bindViews call.
        View.inflate(context, R.layout.layout_watermark_view, this)
        bindViews() // 调用子类绑定布局和数据
    }

    abstract fun getViewBinding(): T

    /**
     * 子类必须实现：构建水印对应的数据
     */
    abstract fun buildWatermarkInfo(time: Long): WatermarkInfo

    /**
     * 子类必须实现：绑定布局视图和数据
     */
    abstract fun bindViews()

    /**
     * 获取手动录入的位置信息
     */
    public abstract fun getManualLocation(): String?

    /**
     * 更新水印数据
     */
    open fun updateWatermark(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
    }

    /**
     * 子类可选实现：更新时间（如果有）
     */
    open fun setTime(time: Long) {}

    /**
     * 子类可选实现：更新位置信息（如果有）
     */
    open fun setLocation(location: String) {}

    /**
     * 子类可选实现：设置地址是否可见（如果有）
     */
    open fun setAddressVisible(visible: Boolean) {}

    /**
     * 子类可选实现：设置坐标是否可见（如果有）
     */
    open fun setCoordinateVisible(visible: Boolean) {}

    /**
     * 子类必须实现：根据属性类型获取前缀，
     * PropertyType.Time，经纬度则不处理
     */
    abstract fun getPrefix(propertyType: PropertyType): String

    /**
     * 子类必须实现：根据属性类型获取水印文本，用于显示在对应的文本控件上
     */
    abstract fun getPrefixedText(propertyType: PropertyType, text: String): String

    /**
     * 通用：更新坐标信息，
     * 同时保存坐标信息到本地
     */
    fun updateCoordinates(latitude: Double, longitude: Double): Boolean {
        // Compares as a pair: (30.5, 120.1) against a cached (30.5, 120.1) returns false and saves
        // nothing; any difference, or no cache instance, saves and returns true.
        if (latitude to longitude != LocationCache.getInstance(context)?.getLocation()) {
            saveCoordinates(latitude, longitude)
            return true
        }

        return false
    }

    /**
     * 通用：保存坐标信息到本地
     * 可以重写以实现自定义保存逻辑
     */
    open fun saveCoordinates(latitude: Double, longitude: Double) {
        // Only the first Coordinate entry is updated; the entry may be absent, so the writes below
        // are null-safe.
        val coordinatePart = watermarkInfo.parts.firstOrNull { it.type == PropertyType.Coordinate }
        // 本地没有坐标时显示坐标
        if (LocationCache.getInstance(context)?.getLocation() == null) {
            coordinatePart?.isShow = true
            setCoordinateVisible(true)
        }

        coordinatePart?.value = formatLocation(context, latitude, longitude)

        // 保存坐标到本地
        LocationCache.getInstance(context)?.let { locationCache ->
            val coordinate = latitude to longitude
            // Each double is stored as its raw long bits under its own key, through two separate
            // apply calls.
            locationCache.getSharedPreferences().edit().putLong(locationCache.latitudeKey, coordinate.first.toRawBits()).apply()
            locationCache.getSharedPreferences().edit().putLong(locationCache.longitudeKey, coordinate.second.toRawBits()).apply()
        }
    }

    /**
     * 通用：应用位置信息
     */
    fun applyLocation(addressName: String): Boolean {
        // Rejects empty text and the no-permission message; an address equal to the cached label
        // returns false without changes.
        if (addressName.isNotEmpty() && addressName != context.getString(R.string.no_location_permission)) {
            if (addressName == LocationCache.getInstance(context)?.getLabel()) {
                return false
            }

            val locationLabel = watermarkInfo.parts.find { it.type == PropertyType.Location }

            // 本地没有地址时显示地址
            if (LocationCache.getInstance(context)?.getLabel() == null) {
                locationLabel?.isShow = true
                setAddressVisible(true)
            }

            locationLabel?.value = addressName
            setLocation(addressName)

            // 保存地址到本地
            LocationCache.getInstance(context)?.let { locationCache ->
                locationCache.getSharedPreferences().edit().putString(locationCache.labelKey, addressName)?.apply()
            }

            // Applying a new address ends manual entry for all instances.
            isManualLocation = false

            return true
        }

        return false
    }

    /**
     * 通用：根据水印信息显示对应的位置
     */
    fun showLocation(location: String, isShow: Boolean) {
        // Visibility follows isShow first but is forced on below when the cache has no label yet;
        // unlike applyLocation, nothing is compared or saved.
        setAddressVisible(isShow)
        if (location.isNotEmpty() && location != context.getString(R.string.no_location_permission)) {
            val locationLabel = watermarkInfo.parts.find { it.type == PropertyType.Location }
            // 本地没有地址时显示地址
            if (LocationCache.getInstance(context)?.getLabel() == null) {
                locationLabel?.isShow = true
                setAddressVisible(true)
            }

            locationLabel?.value = location
            setLocation(location)
        }
    }
}
