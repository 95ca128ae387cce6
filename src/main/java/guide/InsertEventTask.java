/*
 * Runnable posted to the report handler thread that writes one event as a row of report_event,
 * turning any extras map into a JSON string.
 */
package guide;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.json.JSONObject;

public final class InsertEventTask implements Runnable {
    public final String eventKey;
    public final long timestamp;
    public final Map extras;

    public InsertEventTask(String eventKey, long timestamp, Map extras) {
        this.eventKey = eventKey;
        this.timestamp = timestamp;
        this.extras = extras;
    }

    @Override
    public final void run() {
        SQLiteDatabase db = EventDatabase.getInstance(ReportState.config.context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("event_key", this.eventKey);
        values.put("event_timestamp", Long.valueOf(this.timestamp));
        if (this.extras != null) {
            // Null extras leave the column NULL, which UploadTask reads back as an event with null
            // extras and no "ext" field.
            values.put("event_extra_events", new JSONObject(this.extras).toString());
        }
        db.insert("report_event", null, values);
    }
}
