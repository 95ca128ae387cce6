package app.buffer

import android.os.Environment
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Logger
import com.google.gson.internal.ObjectConstructor
import java.util.TreeSet
import java.util.logging.Level

/**
 * A single instance serves as EventBus logger and Gson object constructor.
 */
class EventBusLogger() : Logger, ObjectConstructor<Any> {

    /**
     * The layout argument is not stored.
     */
    constructor(layout: ConstraintLayout) : this()

    override fun log(level: Level, msg: String?, th: Throwable?) {
        // Level.OFF has the largest intValue, so without this check it would be logged as ERROR.
        if (level != Level.OFF) {
            Log.println(level.toLogPriority(), "EventBus", msg + "\n" + Log.getStackTraceString(th))
        }
    }

    override fun log(level: Level, msg: String) {
        if (level != Level.OFF) {
            Log.println(level.toLogPriority(), "EventBus", msg)
        }
    }

    /**
     * A new TreeSet is built on every call; elements added without a comparator must be
     * Comparable.
     */
    override fun construct(): Any = TreeSet<Any>()

    companion object {

        @JvmField
        val HEX_DIGITS = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        // Standard levels map as follows: FINER and below go to VERBOSE, FINE and CONFIG to DEBUG,
        // INFO to INFO, WARNING to WARN, and SEVERE and above to ERROR.
        @JvmStatic
        fun Level.toLogPriority(): Int = when (this.intValue()) {
            in Int.MIN_VALUE..499 -> Log.VERBOSE
            in 500..799 -> Log.DEBUG
            in 800..899 -> Log.INFO
            in 900..999 -> Log.WARN
            else -> Log.ERROR
        }

        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            // Both letter cases are accepted, so 'b' and 'B' both give 11.
            return when (c) {
                in '0'..'9' -> c - '0'
                in 'a'..'f' -> c - 'a' + 10
                in 'A'..'F' -> c - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        @JvmStatic
        fun RecyclerView.adapterPositionBelow(view: View, limit: Int): Int? {
            val holder = findContainingViewHolder(view)
            // A missing holder, or one outside any adapter, gives -1, which like any position at or
            // above limit becomes null.
            val position = holder?.absoluteAdapterPosition ?: -1
            return if (position != -1 && position < limit) position else null
        }

        @JvmStatic
        fun isExternalStorageAvailable(): Boolean {
            val state = Environment.getExternalStorageState()
            // True only when storage is mounted, read-write or read-only, and the directory is not
            // null.
            return !(state.isNullOrEmpty() || (state != Environment.MEDIA_MOUNTED && state != Environment.MEDIA_MOUNTED_READ_ONLY) || Environment.getExternalStorageDirectory() == null)
        }

        /**
         * Binary search for `key + 1` among the first `segments.size` entries of `directory`;
         * returns the found index, or the insertion point when it is absent.
         */
        @JvmStatic
        fun findIndex(segments: Array<ByteArray>, directory: IntArray, key: Int): Int {
            var low = 0
            // The bound comes from segments.size, but values are read from directory.
            var high = segments.size - 1
            while (low <= high) {
                // ushr keeps the midpoint correct even if low + high overflows.
                val mid = (low + high).ushr(1)
                val midVal = directory[mid]
                val cmp = compareValues(midVal, key + 1)
                if (cmp < 0) low = mid + 1
                else if (cmp > 0) high = mid - 1
                else return mid
            }
            // With f = [1,3,5], key 2 finds 3 at index 1, and key 3 seeks 4 and returns 2.
            return low
        }
    }
}
