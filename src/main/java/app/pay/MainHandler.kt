/*
 * Holds one Handler bound to the main looper, used to post work to the UI thread.
 */
package app.pay

import android.os.Handler
import android.os.Looper

/** 主线程 Handler。 */
object MainHandler {
    val handler = Handler(Looper.getMainLooper())
}
