/*
 * Groups small static helpers with a Function that tests a list for a true element.
 */
package app.ui

import androidx.arch.core.util.Function
import kotlin.jvm.internal.Intrinsics

class ContentHelper : Function<Any?, Any?> {

    companion object {

        // Checks both arguments for null under the given parameter names, then returns the sequence's length
        @JvmStatic
        fun checkedLength(sequence: CharSequence?, sequenceName: String?, block: Function1<*, *>?, blockName: String?): Int {
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(block, blockName)
            return sequence!!.length
        }

        @ExperimentalUnsignedTypes
        @JvmStatic
        fun <R> IntArray.applyUnsigned(index: Int, block: (UInt) -> R): R = block(this[index].toUInt())

        /**
         * Null arguments are appended as the text null.
         */
        @JvmStatic
        fun concat(first: String?, second: String?): StringBuilder =
            StringBuilder().append(first).append(second)
    }

    /**
     * The input must be a non-null List; the result is true when any element equals true, so
     * listOf(false, true) gives true.
     */
    override fun apply(from: Any?): Any? {
        return (from!! as List<Any>).contains(true)
    }
}
