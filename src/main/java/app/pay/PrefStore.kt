/*
 * Keeps payment flags and a push token in the private "pay_sdk" SharedPreferences, exposed as
 * delegated properties. Each property reads and writes through PrefProperty, which hands the
 * storage key to a decoder or encoder lambda. The preferences are opened from
 * PayManager.appContext, so that context must be set before PrefStore is first touched.
 */
package app.pay

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object PrefStore {
    private val prefs: SharedPreferences by lazy {
        PayManager.appContext.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)
    }

    /**
     * A null default reads as false. Writes use apply, so they reach disk in the background, while
     * reads right after see the new value.
     */
    fun prefDelegate(key: String?, default: Boolean?) =
        PrefProperty(key, { prefs.getBoolean(it, default ?: false) }, { k, v -> prefs.edit().putBoolean(k, v).apply() })

    class PrefProperty<V>(
        private val key: String?,
        private val decoder: (String) -> V,
        private val encoder: (String, V) -> Unit
    ) : ReadWriteProperty<Any, V> {

        // When no key is given, the property's own name serves as the storage key.
        override fun getValue(thisRef: Any, property: KProperty<*>): V =
            decoder(key ?: property.name)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            encoder(key ?: property.name, value)
        }
    }

    /**
     * Touching prefs here forces the lazy value, so the preferences open as soon as the object
     * initialises.
     */
    init {
        prefs.edit()
    }

    var isFirstOpen by prefDelegate("k_isfstop", true)

    /**
     * With a null default, this reads false until login stores a result.
     */
    var hasRegister by prefDelegate("k_hasregis", null)

    var isExchangeVip by prefDelegate("k_isexchvp", null)

    var isVip by prefDelegate("k_isvpi", null)

    /**
     * A key that was never written reads as an empty string.
     */
    var pushDeviceToken: String? by PrefProperty(
        "k_pualdtk",
        { prefs.getString(it, "") }, // getter
        { k, v -> prefs.edit().putString(k, v).apply() } // setter
    )

    var notificationSwitch by prefDelegate("k_notienble", true)
}
