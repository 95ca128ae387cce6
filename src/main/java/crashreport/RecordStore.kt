/*
 * SQLiteOpenHelper over a single table. insertRecord marshals a CrashRecord into a blob and stores
 * the new row id on the record. updateRecord rewrites that row by id. records reads back the rows
 * that have a given uploaded flag, in id order. All three are synchronized on the store, so
 * database work from different threads does not interleave. A record must come from insertRecord
 * or records before updateRecord can find its row.
 */
package crashreport

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Parcel
import core.Config
import strategy.StrategyManager

/**
 * 异常记录存储：crash_report.db 的 crash_record 表，每行是一条 Parcel 序列化的 [CrashRecord]
 * 和它的 uploaded 标记。
 */
class RecordStore(context: Context, val config: Config, val strategy: StrategyManager) :
    SQLiteOpenHelper(context, "crash_report.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // uploaded is a separate column, so queries can filter without unmarshalling data.
        db.execSQL("CREATE TABLE crash_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, uploaded INTEGER, data BLOB)")
    }

    /**
     * No migration steps are defined.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Builds both columns from the record. The parcel is recycled after marshall has copied its
     * bytes.
     */
    private fun values(record: CrashRecord) = ContentValues().apply {
        put("uploaded", if (record.uploaded) 1 else 0)
        val parcel = Parcel.obtain()
        record.writeToParcel(parcel, 0)
        put("data", parcel.marshall())
        parcel.recycle()
    }

    @Synchronized
    fun insertRecord(record: CrashRecord) {
        // insert returns the new _id, or -1 if the row could not be written.
        record.rowId = writableDatabase.insert("crash_record", null, values(record))
    }

    @Synchronized
    fun updateRecord(record: CrashRecord) {
        writableDatabase.update("crash_record", values(record), "_id = ?", arrayOf(record.rowId.toString()))
    }

    /** 按 uploaded 标记读出记录。 */
    @Synchronized
    fun records(uploaded: Boolean): ArrayList<CrashRecord> {
        val list = ArrayList<CrashRecord>()
        // Sorted by _id, so records come back in insertion order.
        readableDatabase.query(
            "crash_record", arrayOf("_id", "data"), "uploaded = ?", arrayOf(if (uploaded) "1" else "0"),
            null, null, "_id"
        ).use { c ->
            while (c.moveToNext()) {
                val bytes = c.getBlob(1)
                val parcel = Parcel.obtain()
                parcel.unmarshall(bytes, 0, bytes.size)
                // unmarshall leaves the position at the end, so it must be rewound before
                // createFromParcel reads.
                parcel.setDataPosition(0)
                // rowId is not part of the blob. It is restored from the _id column.
                list.add(CrashRecord.CREATOR.createFromParcel(parcel).apply { rowId = c.getLong(0) })
                parcel.recycle()
            }
        }
        return list
    }

    companion object {
        const val TYPE_CRASH = 0
        const val TYPE_CAUGHT = 1
        const val TYPE_NATIVE = 2
        const val TYPE_ANR = 3

        /** 记录类型 → 上传统计里的类型名。 */
        @JvmField
        val typeNames: Map<Int, String> =
            mapOf(TYPE_CRASH to "crash", TYPE_CAUGHT to "caught", TYPE_NATIVE to "native", TYPE_ANR to "anr")
    }
}
