/*
 * Helpers for crash records: they resolve the application Context and read and write maps in a
 * Parcel. The string-map reader must mirror the writer's format exactly.
 */
package core

import android.content.Context
import android.os.Parcel

/** 异常记录用到的小工具：应用 Context 和 Parcel 中的 Map 读写。 */
object Utils {

    /**
     * Falls back to the passed context when it has no application context.
     */
    @JvmStatic
    fun getApplicationContext(context: Context): Context = context.applicationContext ?: context

    /** 先写条目数（null 写 -1），再逐条写 key、value。 */
    @JvmStatic
    fun writeStringMap(dest: Parcel, map: Map<String?, String?>?) {
        if (map == null) {
            dest.writeInt(-1)
            return
        }
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    @JvmStatic
    fun readStringMap(source: Parcel): HashMap<String?, String?>? {
        val size = source.readInt()
        // A negative count, which is written for a null map, yields null. A count of 0 yields an
        // empty map.
        if (size < 0) return null
        val map = HashMap<String?, String?>()
        // Each step reads the key and then the value, matching the write order of two strings per
        // entry.
        repeat(size) { map[source.readString()] = source.readString() }
        return map
    }

    @JvmStatic
    fun writeMap(dest: Parcel, map: HashMap<Any?, Any?>?) = dest.writeMap(map)

    @JvmStatic
    fun readMap(source: Parcel): HashMap<Any?, Any?>? =
        @Suppress("UNCHECKED_CAST") (source.readHashMap(Utils::class.java.classLoader) as HashMap<Any?, Any?>?)
}
