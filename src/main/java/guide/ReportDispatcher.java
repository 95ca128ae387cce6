/*
 * Owns the single background handler thread "xh_report" that runs database writes and uploads one
 * after another. enqueueEvent posts an insert and, when ReportState.uploadEnabled is set, restarts
 * a 2 s debounce for UploadTask; scheduleUpload does only the debounce. The uploading flag stops
 * UploadTask from starting a second request while one is in flight.
 */
package guide;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

public final class ReportDispatcher {
    public static final UploadTask uploadTask = new UploadTask();
    public static final RetryTask retryTask = new RetryTask();
    public static Handler handler;
    /**
     * Set by UploadTask before a request starts; UploadCallback clears it on either outcome.
     */
    public static boolean uploading;

    public static synchronized void enqueueEvent(String eventKey, long timestamp, Map<String, Object> extras) {
        // Created lazily under the class lock, so at most one handler thread is started.
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("xh_report");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        handler.post(new InsertEventTask(eventKey, timestamp, extras));
        if (ReportState.uploadEnabled) {
            // Removing before reposting folds a burst into one upload 2000 ms after the last
            // event: events at 0, 1500 and 3000 ms lead to a single upload at 5000 ms.
            handler.removeCallbacks(uploadTask);
            handler.postDelayed(uploadTask, 2000L);
        }
    }

    public static synchronized void scheduleUpload() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("xh_report");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        if (ReportState.uploadEnabled) {
            handler.removeCallbacks(uploadTask);
            handler.postDelayed(uploadTask, 2000L);
        }
    }
}
