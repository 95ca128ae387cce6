/*
 * Property facade: reading or writing context and config goes straight to PayManager, so both
 * views always share one value.
 */
package pay

import android.content.Context
import app.pay.PayManager

/** PayManager 的 appContext 与 payConfig。 */
object PaySdk {
    var context: Context
        get() = PayManager.appContext
        set(value) { PayManager.appContext = value }

    var config: PayConfig
        get() = PayManager.payConfig
        set(value) { PayManager.payConfig = value }
}
