/*
 * Sends an analytics event to ReportManager as a one-entry map built from ReportData, with type
 * mapped to channel flags.
 */
package app.splash

import app.analytics.ReportData
import app.analytics.ReportManager

internal object ReportEventLambda : (String, String, String, Int) -> Unit {

    override fun invoke(key: String, params: String, value: String, type: Int) {
        val reportData = ReportData(params, value)
        // For example, type 0 gives 2, type 1 gives 1, and any other value, such as 7, gives 3.
        val channelFlags = when (type) {
            0 -> 2
            1 -> 1
            else -> 3
        }
        ReportManager.dispatchEvent(
            key,
            mapOf(reportData.subKey to reportData.value),
            channelFlags
        )
    }


}
