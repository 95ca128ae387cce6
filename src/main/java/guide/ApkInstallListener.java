/*
 * Click handler that opens the system package installer for an APK file on disk and then passes an
 * "xh_ubc" event to ReportState.report. On Android 7.0 and later the file is handed over as a
 * FileProvider content URI with a read grant; on older releases a plain file URI is used.
 */
package guide;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.fun.report.sdk.AppUpgradeActivity;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ApkInstallListener implements View.OnClickListener {
    public final AppUpgradeActivity activity;
    public final String apkPath;

    public ApkInstallListener(AppUpgradeActivity activity, String apkPath) {
        this.activity = activity;
        this.apkPath = apkPath;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The new-task flag lets the installer open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0+ needs a content URI from the app's file provider
            String authority = this.activity.getPackageName() + ".IxriviaFileProvider";
            File file = new File(this.apkPath);
            uri = FileProvider.getUriForFile(this.activity, authority, file);
            // Without this grant the installer activity could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(this.apkPath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        this.activity.startActivity(intent);
        // This runs right after startActivity returns, so it records that the installer was
        // launched, not that installation finished.
        ReportState.report("xh_ubc", null);
    }
}
