/*
 * Groups the per-record upload Event type with a Holder that reports events.
 */
package core

import log.Logger

/** 异常记录上传的统计。 */
object UploadStats {

    /** 一条记录的一次上传：uuid、类型名、发生时间、成败、耗时、realtime/cache、服务器消息。 */
    data class Event(
        val uuid: String?, val type: String, val timestamp: Long, val success: Boolean,
        val duration: Long, val mode: String, val msg: String?
    )

    object Holder {
        fun report(events: List<Event>) {
            // Logs each event separately at level 1, using the data class toString.
            for (e in events) Logger.log(1, "upload stat %s", e)
        }
    }
}
