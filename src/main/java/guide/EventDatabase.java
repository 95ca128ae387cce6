/*
 * SQLite helper for a one-table store of pending report events, shared process-wide through a
 * double-checked singleton. InsertEventTask adds rows, UploadTask reads them all and
 * UploadCallback deletes the ones that were sent.
 */
package guide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventDatabase extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built helper.
     */
    public static volatile EventDatabase instance;

    public EventDatabase(Context context) {
        super(context, "fun_report_sdk_v2.db", null, 1);
    }

    public static EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    // Only the context from the first call is used; later callers get the same
                    // helper whatever context they pass.
                    instance = new EventDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE report_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
