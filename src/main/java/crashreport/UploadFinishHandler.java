/*
 * Runs when an upload batch finishes: it reports one statistics event per record, then writes the
 * outcome into each record and persists it. It uses only the record list, start time and realtime
 * flag fixed at construction, measuring the duration from startTime to the callback. Records are
 * persisted through the store of the CrashReportManager singleton, so that singleton has to be
 * initialized before the callback fires.
 */
package crashreport;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import core.UploadListener;
import core.UploadStats;
import log.Logger;

/**
 * 处理上传完成回调：上报上传事件，同时更新记录状态。
 */
public final class UploadFinishHandler implements UploadListener {

    public final List<CrashRecord> records;
    public final long startTime;
    public final boolean isRealtime;

    public UploadFinishHandler(RecordStore store, long startTime, ArrayList<CrashRecord> records,
        boolean isRealtime) {
        this.startTime = startTime;
        this.records = records;
        this.isRealtime = isRealtime;
    }

    @Override
    public final void onUploadResult(final boolean success, final String msg) {
        // Elapsed time from startTime to this callback, shared by every event in the batch.
        long duration = System.currentTimeMillis() - this.startTime;
        java.util.List<CrashRecord> list = this.records;
        // Label that tells the statistics whether the batch was sent at once or from cached
        // records.
        String mode = isRealtime ? "realtime" : "cache";
        if (list != null && !list.isEmpty()) {
            ArrayList<UploadStats.Event> events = new ArrayList<>();
            for (CrashRecord record : list) {
                int typeCode = record.type;
                // Records whose type has no non-empty name in RecordStore.typeNames are left out
                // of the statistics only; they are still updated below.
                String typeString = RecordStore.typeNames.get(typeCode);
                if (TextUtils.isEmpty(typeString)) {
                    continue;
                }
                events.add(new UploadStats.Event(record.uuid, typeString,
                    record.timestamp, success, duration, mode, msg));
            }
            // The whole batch of events is reported in one call.
            UploadStats.Holder.INSTANCE.report(events);
        }

        List<CrashRecord> readyData = this.records;

        if (readyData != null && readyData.size() > 0) {
            Logger
                .log(1, "up finish update state %b", success);
            for (CrashRecord data : readyData) {
                Logger.log(1, "pre uid:%s uc:%d re:%b me:%b",
                                    data.uuid, data.uploadCount, data.uploaded, data.isMainProcess);
                // uploadCount grows on success and failure alike; for example, a record at 2 that
                // fails ends with uploaded false and a count of 3.
                data.uploaded = success;
                data.uploadCount++;
                Logger.log(1, "set uid:%s uc:%d re:%b me:%b",
                                    data.uuid, data.uploadCount, data.uploaded, data.isMainProcess);
            }

            CrashReportManager mgr = CrashReportManager.getInstance();
            RecordStore store = mgr.recordStore;
            // All in-memory fields are set first, then each record is persisted with its own
            // updateRecord call.
            for (CrashRecord data : readyData) {
                store.updateRecord(data);
            }
            Logger.log(1, "update state size %d",
                            readyData.size());
        }

        // A failure is logged here but not retried; the records keep uploaded false with a higher
        // count.
        if (!success) {
            Logger.log(5, "[crash] upload fail.");
        }
    }
}
