/*
 * Small helpers: converting dp to pixels with the system display metrics, and serialising a map
 * into a JSON request body.
 */
package app.pay

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.RoundingMode
import java.text.DecimalFormat

object PayUtils {

    private const val zero = 0

    /**
     * Uses the system resources, not the app's. For example, 16 dp at density 2.0 gives 32f.
     */
    fun dpToPx(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * Creates a new Gson on each call. For example, mapOf("name" to "a") becomes {"name":"a"} with
     * a UTF-8 JSON media type.
     */
    fun <K, V> toJsonBody(map: Map<K, V>): RequestBody {
        val json = Gson().toJson(map)
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    init {
        val dfLeft = DecimalFormat("#.##")
        dfLeft.roundingMode = RoundingMode.DOWN
    }
}
