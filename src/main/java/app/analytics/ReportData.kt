package app.analytics

/** 一个事件参数：subKey=value。 */
data class ReportData(val subKey: String, val value: String)
