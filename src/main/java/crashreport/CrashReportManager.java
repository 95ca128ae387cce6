/*
 * Wires the crash reporting parts around one context: a record store built from shared config and
 * strategy, an upload manager over that store, and a native crash handler and ANR monitor that get
 * the same store. The native handler and ANR monitor are process-wide and are created only when
 * absent, so a later manager reuses the existing ones. initInstance builds the manager on its
 * first call; getInstance returns what initInstance stored, which is null before that first call.
 */
package crashreport;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import anr.AnrMonitor;
import core.Config;
import core.Environment;
import core.Params;
import core.Utils;
import info.AppInfo;
import strategy.StrategyManager;

/**
 * 异常上报管理器。
 * 持有记录存储、上传、Native 崩溃处理与 ANR 监控组件。
 */
public final class CrashReportManager {

    public final Context context;
    public final RecordStore recordStore;
    public final UploadManager uploadManager;
    public final NativeCrashHandler nativeHandler;

    public final AnrMonitor anrMonitor;

    /**
     * SDK 版本号，在构造时写入。
     */
    public static int sdkVersionCode;

    public static CrashReportManager instance;

    public CrashReportManager(Context context, Params params) {
        // Each construction writes the same value to the static field.
        sdkVersionCode = 1004;
        // Whatever Utils.getApplicationContext returns is the context handed to every component
        // below.
        this.context = Utils.getApplicationContext(context);

        StrategyManager strategy = StrategyManager.getInstance();
        Config config = Config.getInstance();
        // Environment.init runs before RecordStore is built, so the store is created after that
        // setup.
        Environment.init();
        this.recordStore = new RecordStore(this.context, config, strategy);

        AppInfo appInfo = AppInfo.getInstance(this.context);
        this.uploadManager = new UploadManager(this.context, appInfo, strategy,
                this.recordStore);

        // 创建或复用 Native 崩溃处理器单例，并登记到 AppInfo
        NativeCrashHandler handler;
        // Locking on the handler class makes the check and the creation one step, so two
        // concurrent constructors here cannot both build a handler.
        synchronized (NativeCrashHandler.class) {
            if (NativeCrashHandler.k == null) {
                NativeCrashHandler.k = new NativeCrashHandler(this.context,
                        appInfo, this.recordStore, params);
            }
            handler = NativeCrashHandler.k;
        }
        this.nativeHandler = handler;
        // Registers the chosen handler on the shared AppInfo instance.
        appInfo.nativeCrashHandler = this.nativeHandler;

        // 创建或复用 ANR 监控单例
        if (AnrMonitor.instance == null) {
            AnrMonitor.instance = new AnrMonitor(this.context, appInfo,
                    params, this.recordStore);
        }
        this.anrMonitor = AnrMonitor.instance;
    }

    /**
     * Synchronized so concurrent first calls build only one manager; later calls ignore the
     * context and return the existing one.
     */
    public static synchronized CrashReportManager initInstance(Context context) {
        if (instance == null) {
            instance = new CrashReportManager(context, Params.getInstance());
        }
        return instance;
    }

    public static synchronized CrashReportManager getInstance() {
        return instance;
    }

}
