/*
 * Caches a location and label in preferences provided by BaseConfig, through one shared instance;
 * each coordinate is stored as the raw long bits of a double and read back into a pair.
 */
package app.location

import android.content.Context
import app.config.BaseConfig

class LocationCache(private val context: Context) : BaseConfig(context) {

    val latitudeKey = "k_l_c_l_a"
    val longitudeKey = "k_l_c_l_o"
    val labelKey = "k_l_l"

    val ipKey = "k_i_p_c"

    fun getLocation(): Pair<Double, Double>? {

        // 1000.0 stands for an absent key, so a pair comes back only when both keys exist. For
        // example, a saved latitude with no longitude gives null.
        val lat0 = 1000.0

        val lat = if (getSharedPreferences().contains(latitudeKey).not()) lat0 else {
            java.lang.Double.longBitsToDouble(
                getSharedPreferences().getLong(
                    latitudeKey, java.lang.Double.doubleToLongBits(0.0)
                )
            )
        }
        val lng = if (getSharedPreferences().contains(longitudeKey).not()) lat0 else {
            java.lang.Double.longBitsToDouble(
                getSharedPreferences().getLong(
                    longitudeKey, java.lang.Double.doubleToLongBits(0.0)
                )
            )
        }
        return if (lat != lat0 && lng != lat0) Pair(lat, lng) else null
    }

    fun getLabel(): String? {
        return getSharedPreferences().getString(labelKey, null).run {
            // A stored empty string is reported as null, the same as a missing label.
            if (this.isNullOrEmpty()) null else this
        }
    }

    companion object {
        private var instance: LocationCache? = null

        fun getInstance(context: Context): LocationCache {
            // Later calls return the first instance and ignore their own context argument.
            instance ?: synchronized(this) {

                instance ?: LocationCache(
                    context
                ).also { instance = it }
            }
            return instance!!
        }
    }

}
