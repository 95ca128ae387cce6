/*
 * Runs on the report handler thread and sends every pending event in one request. It reads all
 * rows of report_event into CachedEvents and builds a JSON object for each one with key, timestamp
 * and extras. It also adds the ad show and click counter maps stored in preferences, with their
 * totals. An UploadRequest then starts on a new thread with an UploadCallback that holds the sent
 * row ids.
 */
package guide;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadTask implements Runnable {
    @Override
    public final void run() {
        // Skips this run while a request is in flight. The debounce has already removed the queued
        // task, so pending rows wait until UploadCallback schedules the next upload.
        if (ReportDispatcher.uploading) {
            if (!ReportState.config.debugMode) {
                return;
            }
            Log.e("FunReportSdk", "Pre report is requesting, will pending");
            return;
        }
        SQLiteOpenHelper dbHelper = EventDatabase.getInstance(ReportState.config.context);
        List<CachedEvent> events = new ArrayList();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Reads the whole table in one batch, with no ordering or limit.
            Cursor cursor = db.query("report_event", null, null, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                            String eventKey = cursor.getString(cursor.getColumnIndex("event_key"));
                            long timestamp = cursor.getLong(cursor.getColumnIndex("event_timestamp"));
                            String extrasJson = cursor.getString(cursor.getColumnIndex("event_extra_events"));
                            // An empty or NULL extras column gives a CachedEvent with null extras,
                            // so no "ext" field is sent for it.
                            if (TextUtils.isEmpty(extrasJson)) {
                                events.add(new CachedEvent(id, eventKey, timestamp, null));
                            } else {
                                // Only top-level keys are copied; nested values stay as the
                                // JSONObject or JSONArray that opt returns.
                                JSONObject json = new JSONObject(extrasJson);
                                HashMap extras = new HashMap();
                                Iterator<String> iterator = json.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    extras.put(key, json.opt(key));
                                }
                                events.add(new CachedEvent(id, eventKey, timestamp, extras));
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Throwable th) {
                    // The cursor is closed before the failure is rethrown, with any close error
                    // kept as suppressed. The outer catch then drops the exception, so a read or
                    // JSON error ends reading with the rows gathered before it.
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        // Nothing to send: returns without setting uploading, so the next debounced run can try
        // again.
        if (events.isEmpty()) {
            if (!ReportState.config.debugMode) {
                return;
            }
            Log.e("FunReportSdk", "The report data is empty");
            return;
        }
        String reportUrl = "https://events.example/adtrack";
        // The request goes to the URL that DeviceIdStore.buildUrl returns for the fixed endpoint
        // and the context.
        String url = DeviceIdStore.buildUrl(ReportState.config.context, reportUrl);
        // One id per event, in the same order as the JSON entries, kept so UploadCallback can
        // delete exactly these rows after success.
        ArrayList<Long> eventIds = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        for (CachedEvent event : events) {
            HashMap eventMap = new HashMap();
            eventMap.put("key", event.key);
            eventMap.put("ts", Long.valueOf(event.timestamp));
            if (event.extras != null) {
                eventMap.put("ext", event.extras);
            }
            // Each event gets its own map of the current ad show counters, parsed from
            // preferences; the stored JSON maps each key to an object of ad id counts.
            Map<String, Map<String, Integer>> adShowCounter2 = null;
            if (ReportUtils.prefs == null) {
                ReportUtils.prefs = ReportState.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
            }
            String adShowCounterMap = ReportUtils.prefs.getString("key_ad_show_counter_map", null);
            if (!TextUtils.isEmpty(adShowCounterMap)) {
                // Malformed JSON is logged and leaves the map null, so that event gets no "ad_s"
                // or "ad_s_count".
                try {
                    JSONObject jsonObject = new JSONObject(adShowCounterMap);
                    adShowCounter2 = new HashMap();
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        HashMap adIdMap = new HashMap();
                        JSONObject adJson = jsonObject.optJSONObject(key);
                        // A value that is not an object gives an empty inner map for that key.
                        if (adJson != null) {
                            Iterator<String> adIds = adJson.keys();
                            while (adIds.hasNext()) {
                                String adId = adIds.next();
                                // optInt gives 0 for a missing or non-numeric count.
                                int count = adJson.optInt(adId);
                                adIdMap.put(adId, Integer.valueOf(count));
                            }
                        }
                        adShowCounter2.put(key, adIdMap);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            if (adShowCounter2 != null) {
                eventMap.put("ad_s", adShowCounter2);
                // Adds up every count across all keys: a = {x:2, y:3} and b = {z:1} give
                // ad_s_count 6.
                int adShowCountSum = 0;
                Iterator<Map.Entry<String, Map<String, Integer>>> iterator = adShowCounter2.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, Integer>> entry = iterator.next();
                    Iterator<Map.Entry<String, Integer>> adEntries = entry.getValue().entrySet().iterator();
                    while (adEntries.hasNext()) {
                        Map.Entry<String, Integer> e = adEntries.next();
                        // The total is an int, so a sum past Integer.MAX_VALUE wraps to a negative
                        // number.
                        adShowCountSum += e.getValue().intValue();
                    }
                }
                eventMap.put("ad_s_count", Integer.valueOf(adShowCountSum));
            }
            // Click counters use the same parsing and totals, stored under "ad_c" and
            // "ad_c_count".
            Map<String, Map<String, Integer>> adClickCounter2 = null;
            if (ReportUtils.prefs == null) {
                ReportUtils.prefs = ReportState.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
            }
            String adClickCounterMap = ReportUtils.prefs.getString("key_ad_click_counter_map", null);
            if (!TextUtils.isEmpty(adClickCounterMap)) {
                try {
                    JSONObject jsonObject = new JSONObject(adClickCounterMap);
                    adClickCounter2 = new HashMap();
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        HashMap adIdMap = new HashMap();
                        JSONObject adJson = jsonObject.optJSONObject(key);
                        if (adJson != null) {
                            Iterator<String> adIds = adJson.keys();
                            while (adIds.hasNext()) {
                                String adId = adIds.next();
                                int count = adJson.optInt(adId);
                                adIdMap.put(adId, Integer.valueOf(count));
                            }
                        }
                        adClickCounter2.put(key, adIdMap);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            if (adClickCounter2 != null) {
                eventMap.put("ad_c", adClickCounter2);
                int adClickCountSum = 0;
                Iterator<Map.Entry<String, Map<String, Integer>>> iterator = adClickCounter2.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, Integer>> entry = iterator.next();
                    Iterator<Map.Entry<String, Integer>> adEntries = entry.getValue().entrySet().iterator();
                    while (adEntries.hasNext()) {
                        Map.Entry<String, Integer> e = adEntries.next();
                        adClickCountSum += e.getValue().intValue();
                    }
                }
                eventMap.put("ad_c_count", Integer.valueOf(adClickCountSum));
            }
            // The map constructor turns nested maps into nested JSON objects, so "ext", "ad_s" and
            // "ad_c" are sent as objects.
            jsonArray.put(new JSONObject(eventMap));
            eventIds.add(Long.valueOf(event.id));
        }
        UploadCallback callback = new UploadCallback(eventIds);
        UploadRequest request = new UploadRequest(url, jsonArray, callback);
        // Set before the thread starts so that a run queued meanwhile skips; UploadCallback clears
        // it on either outcome.
        ReportDispatcher.uploading = true;
        new Thread(request).start();
    }
}
