/*
 * Sets the given view enabled each time it runs.
 */
package common

import android.view.View

/** 延时把视图重新设为可用（防连点）。 */
class ViewEnableRunnable(private val type: Int, private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
