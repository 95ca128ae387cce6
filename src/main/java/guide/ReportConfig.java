/*
 * Mutable settings read through ReportState.config; the reporting code uses context, processSuffix
 * and debugMode.
 */
package guide;

import android.content.Context;

public final class ReportConfig {
    public Context context;
    public String appKey;
    public String processSuffix;
    public boolean debugMode;
    public boolean reportEnabled;
    public boolean ready;
}
