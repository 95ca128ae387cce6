/*
 * Runnable that UploadCallback posts after a failed upload to call ReportDispatcher.scheduleUpload
 * again.
 */
package guide;

public final class RetryTask implements Runnable {
    @Override
    public final void run() {
        ReportDispatcher.scheduleUpload();
    }
}
