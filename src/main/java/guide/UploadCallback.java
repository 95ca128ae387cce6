/*
 * Receives the outcome of one upload batch and holds the row ids that batch sent. On failure it
 * clears the in-flight flag and retries through RetryTask after 30 s. On success it deletes
 * exactly those rows in one transaction, then schedules another upload for anything queued in the
 * meantime.
 */
package guide;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class UploadCallback implements UploadRequest.Callback {
    public final List eventIds;

    public UploadCallback(ArrayList eventIds) {
        this.eventIds = eventIds;
    }

    @Override
    public final void onUploadFailed(int code, String message) {
        ReportDispatcher.uploading = false;
        // The rows stay in place, so the retry resends the same events plus any new ones.
        // RetryTask goes through the 2 s debounce, so the next upload starts about 32 s after the
        // failure.
        ReportDispatcher.handler.postDelayed(ReportDispatcher.retryTask, 30000L);
    }

    @Override
    public final void onUploadSuccess(JSONObject response) {
        ReportDispatcher.uploading = false;
        SQLiteDatabase db = EventDatabase.getInstance(ReportState.config.context).getWritableDatabase();
        // Deleting by id instead of emptying the table keeps events that were inserted while the
        // request was running.
        db.beginTransaction();
        try {
            Iterator<Long> iterator = this.eventIds.iterator();
            while (iterator.hasNext()) {
                Long eventId = iterator.next();
                db.delete("report_event", "_id = ?", new String[]{String.valueOf(eventId.longValue())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        ReportDispatcher.scheduleUpload();
    }
}
