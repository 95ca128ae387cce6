/*
 * Static helpers for the reporting code. A shared SharedPreferences file, "report_ad_counter",
 * holds the last heartbeat time, a saved init config and one flag per event key. A process-name
 * check gates event reporting, and device probes cover accessibility services, VPN, su paths,
 * system properties and shell output. The prefs field is opened lazily by whichever method needs
 * it first, from ReportState.config.context, so the config must hold a context before any of them
 * run.
 */
package guide;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUtils {
    /**
     * Opened lazily and shared with UploadTask, which reads the ad counter maps from it.
     */
    public static SharedPreferences prefs;
    /**
     * Process name found by isMainProcess, reused on later calls once it is non-empty.
     */
    public static String cachedProcessName;

    /**
     * Queues at most one heartbeat per calendar day in the default time zone, comparing the stored
     * trigger time with now by era, year and day of year.
     */
    public static void reportHeartbeat() {
        if (prefs == null) {
            prefs = ReportState.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        long savedTime = prefs.getLong("key_heartbeat_trigger_time", 0);
        long currentTime = System.currentTimeMillis();
        if (ReportState.config.debugMode) {
            Log.e("FunReportSdk", "check heartbeat");
        }
        boolean isSameDay = false;
        // A stored time of 0 means no heartbeat has been saved yet, so the first call always goes
        // on to report.
        if (savedTime != 0) {
            Calendar savedCal = Calendar.getInstance();
            savedCal.setTimeInMillis(savedTime);
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTimeInMillis(currentTime);
            if (savedCal.get(Calendar.ERA) == currentCal.get(Calendar.ERA) &&
                savedCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR) &&
                savedCal.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR)) {
                isSameDay = true;
            }
            if (isSameDay) {
                return;
            }
        }
        if (prefs == null) {
            prefs = ReportState.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        // The new time is stored before the event is queued, so a second call on the same day
        // returns early even if the insert has not run yet.
        prefs.edit().putLong("key_heartbeat_trigger_time", currentTime).apply();
        if (ReportState.config.debugMode) {
            Log.e("FunReportSdk", "report heartbeat");
        }
        // This goes straight to the queue rather than through ReportState.report, and carries no
        // extras.
        ReportDispatcher.enqueueEvent("xh_heartbeat", currentTime, null);
    }

    /**
     * Returns null when nothing is stored, the stored string is empty or parsing throws
     * JSONException; otherwise InitConfig.parse builds the result.
     */
    public static InitConfig getInitConfig() {
        if (prefs == null) {
            prefs = ReportState.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        String jsonStr = prefs.getString("key_init_config", null);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            return InitConfig.parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flags are stored per event as "key_event_happened_" plus the key, default false; this class
     * sets them but never clears them.
     */
    public static boolean hasEventHappened(String key) {
        if (prefs == null) {
            prefs = ReportState.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean("key_event_happened_" + key, false);
    }

    public static void markEventHappened(String key) {
        if (prefs == null) {
            prefs = ReportState.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        // apply updates the in-memory prefs at once, so hasEventHappened sees the flag right away
        // while the disk write finishes later.
        prefs.edit().putBoolean("key_event_happened_" + key, true).apply();
    }

    /**
     * Reads 512-byte chunks and stops after the first read that returns fewer than 512 bytes: 1200
     * bytes available at once give reads of 512, 512 and 176. If a read throws, the text gathered
     * so far is returned.
     */
    public static String readBuffered(BufferedInputStream stream) {
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        int bytesRead;
        do {
            try {
                bytesRead = stream.read(buffer);
                // A read of -1 at end of stream appends nothing and ends the loop.
                if (bytesRead > 0) {
                    sb.append(new String(buffer, 0, bytesRead));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return sb.toString();
            }
        } while (bytesRead >= 512);
        return sb.toString();
    }

    /**
     * Starts "sh", writes the command and a newline to its stdin, then closes stdin so the shell
     * ends after running it. It waits for exit and returns stdout through readBuffered. Any
     * exception while starting, writing or waiting returns null. The finally block closes both
     * streams and destroys the process on every path.
     */
    public static String execShell(String command) {
        Process process = null;
        BufferedOutputStream outStream = null;
        BufferedInputStream inStream = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            outStream = new BufferedOutputStream(process.getOutputStream());
            inStream = new BufferedInputStream(process.getInputStream());
            outStream.write(command.getBytes());
            outStream.write("\n".getBytes());
            outStream.flush();
            outStream.close();
            process.waitFor();
            return readBuffered(inStream);
        } catch (Exception e) {
            return null;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Returns the enabled accessibility service names, split on ':' from the secure setting, only
     * when accessibility_enabled is 1. Otherwise, or on any exception such as the setting being
     * absent, the list comes back empty.
     */
    public static ArrayList getAccessibilityServices(Context context) {
        ArrayList result = new ArrayList();
        try {
            int enabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            if (enabled == 1) {
                String setting = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
                if (setting != null) {
                    splitter.setString(setting);
                    while (splitter.hasNext()) {
                        result.add(splitter.next());
                    }
                }
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    // Returns true unless the current process belongs to this app and is not the expected one
    public static boolean isMainProcess(Context context, String processSuffix) {
        String currentProcess;
        String packageName;
        // On API 28+ Application.getProcessName supplies the name; older releases search the
        // running processes for this pid. Only a name found this way is cached, so the
        // package-name and "unknown" fallbacks are worked out again on the next call.
        if (TextUtils.isEmpty(cachedProcessName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cachedProcessName = Application.getProcessName();
                currentProcess = cachedProcessName;
            } else {
                int pid = android.os.Process.myPid();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                    if (processes == null || processes.isEmpty()) {
                        // With no process list, the process is taken to be the package's default
                        // one.
                        currentProcess = context.getPackageName();
                    } else {
                        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                // "unknown" cannot start with a package name, which contains a
                                // dot, so the prefix test below fails and the method returns true.
                                currentProcess = "unknown";
                                break;
                            }
                            ActivityManager.RunningAppProcessInfo info = iterator.next();
                            if (info.pid == pid) {
                                currentProcess = info.processName;
                                cachedProcessName = currentProcess;
                                break;
                            }
                        }
                    }
                } else {
                    currentProcess = "unknown";
                }
            }
        } else {
            currentProcess = cachedProcessName;
        }
        packageName = context.getPackageName();
        // For package com.app: a null suffix accepts only "com.app"; suffix "push" accepts only
        // "com.app:push"; a process "com.app:web" is rejected either way.
        if (!TextUtils.isEmpty(currentProcess) && currentProcess.startsWith(packageName)) {
            if (processSuffix == null) {
                return packageName.equals(currentProcess);
            }
            String sdkProcessName = packageName + ":" + processSuffix;
            return sdkProcessName.equals(currentProcess);
        }
        return true;
    }

    /**
     * Reads the whole stream as text in the platform default charset, 4096 chars at a time, until
     * end of stream. It does not close the stream, and an IOException is passed to the caller.
     */
    public static String readFully(InputStream inputStream) throws IOException {
        StringWriter writer = new StringWriter();
        Reader reader = new InputStreamReader(inputStream);
        char[] buffer = new char[4096];
        while (true) {
            int bytesRead = reader.read(buffer);
            if (-1 == bytesRead) {
                return writer.toString();
            }
            writer.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Maps both a missing property and an empty value to null.
     */
    public static String getNonEmptySystemProperty(String key) {
        String value = getSystemProperty(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value;
    }

    /**
     * True only on API 23+ when there is an active network and its capabilities report a VPN
     * transport; every other path returns false.
     */
    public static boolean isVpnConnected(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                    if (caps != null) {
                        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Calls android.os.SystemProperties.get(String) by reflection; any Throwable, such as the
     * class or method not being found, gives null.
     */
    public static String getSystemProperty(String key) {
        String result = null;
        try {
            Object obj = Class.forName("android.os.SystemProperties")
                .getMethod("get", new Class[]{String.class})
                .invoke(null, new Object[]{key});
            if (obj != null) {
                result = (String) obj;
            }
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * True as soon as any of these fixed su paths exists as a file; nothing is executed.
     */
    public static boolean isRooted() {
        String[] suPaths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        for (String str : suPaths) {
            File file = new File(str);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for the first interface whose tracked name contains "tun", "ppp" or "pptp". The
     * tracked name changes only when an interface is up. No interface list, or a SocketException,
     * gives false.
     */
    public static boolean hasVpnInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                List<NetworkInterface> interfaceList = Collections.list(interfaces);
                String currentName = "";
                for (NetworkInterface iface : interfaceList) {
                    if (iface.isUp()) {
                        currentName = iface.getName();
                    }
                    if (currentName.contains("tun") || currentName.contains("ppp")) {
                        return true;
                    }
                    if (currentName.contains("pptp")) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        }
    }
}
