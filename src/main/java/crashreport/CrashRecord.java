/*
 * Holds the context of one crash event as public mutable fields and carries it across process or
 * component boundaries as a Parcel. writeToParcel and the Parcel constructor walk the same fields
 * in the same fixed order, and that order is the whole byte layout. rowId and stats are never
 * written, so a record rebuilt from a Parcel holds -1 and null for them. Map fields go through the
 * Utils helpers, with the string-map and general-map variants paired the same way on both sides.
 * compareTo orders records by timestamp, so a sorted list runs oldest first.
 */
package crashreport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import core.Utils;

/**
 * 崩溃记录数据承载类。
 * 封装一次崩溃事件的上下文信息。
 * 实现 Parcelable 以便序列化传递，实现 Comparable 以按发生时间排序。
 */
public final class CrashRecord implements Parcelable, Comparable {

    /** 记录 ID，默认 -1，不参与 Parcel 序列化 */
    public long rowId = -1L;

    /** 崩溃类型标识 */
    public int type = 0;

    /** 崩溃事件的唯一 UUID */
    public String uuid = UUID.randomUUID().toString();

    /** 标记该崩溃是否已经成功上传 */
    public boolean uploaded = false;

    /** 进程名称 */
    public String processName = "";

    /** 应用包名 */
    public String packageName = "";

    /** 应用版本号 */
    public String appVersion = "";

    /** 自定义附加数据 */
    public HashMap customInfo = null;

    /** 额外信息 */
    public HashMap extraInfo = null;

    /** 是否为主进程 */
    public boolean isMainProcess = false;

    /** 是否为静默崩溃 */
    public boolean isSilent = false;

    /** 尝试上传的次数 */
    public int uploadCount = 0;

    /** 设备型号 */
    public String deviceModel = "";

    /** 系统版本号 */
    public String osVersion = "";

    /** 设备品牌 */
    public String brand = "";

    /** 设备制造商 */
    public String manufacturer = "";

    /** 设备 ROM 信息 */
    public String romInfo = "";

    /** 崩溃发生的时间戳 */
    public long timestamp = -1L;

    /** 崩溃原因 */
    public String reason = null;

    /** 子类型标识 */
    public int crashType = 0;

    /** 崩溃标题 */
    public String title = "";

    /** 崩溃简要描述信息 */
    public String message = "";

    /** 崩溃摘要指纹 */
    public String digest = null;

    /** 崩溃的特征总结 */
    public String summary = null;

    /**
     * Raw bytes written with writeByteArray after attachment; a null array comes back as null
     * through createByteArray.
     */
    public byte[] payload = null;
    /**
     * Written with Utils.writeStringMap right after digest and read back with Utils.readStringMap
     * at the same position.
     */
    public Map<String, String> extras = null;

    /** 崩溃堆栈 */
    public String stackTrace = "";

    /** 线程名称 */
    public String threadName = "";

    /** 总内存 */
    public long ramTotal = -1L;

    /** 可用内存 */
    public long ramAvailable = -1L;

    /** 总 ROM 存储空间 */
    public long romTotal = -1L;

    /** 可用 ROM 存储空间 */
    public long romAvailable = -1L;

    /** SD 卡总存储空间 */
    public long sdcardTotal = -1L;

    /** SD 卡可用存储空间 */
    public long sdcardAvailable = -1L;

    /** CPU 占用 */
    public long cpuUsage = -1L;

    /** 进程的 VSS */
    public long vssMemory = -1L;

    /** 进程的 RSS */
    public long rssMemory = -1L;

    /**
     * Empty string by default rather than null, unlike reason, digest and summary, which start as
     * null.
     */
    public String logPath = "";

    public String mapping = "";

    public String buildId = "";

    /** ABI 架构类型 */
    public String abi = "";

    /** 线程堆栈快照 */
    public String threadDump = "";

    /** 持续时间 */
    public long duration = -1L;

    /** 是否 Root */
    public boolean isRooted = false;

    /**
     * Declared as a raw HashMap but passed to the same string-map helpers as extras and tagMap in
     * both directions.
     */
    public HashMap headers = null;

    /**
     * Neither written nor read in the Parcel methods, so it never survives a round trip and is
     * null on a rebuilt record.
     */
    public HashMap stats = null;

    /** 进程 ID (PID) */
    public int pid = -1;

    /** 线程 ID (TID) */
    public int tid = -1;

    /**
     * Serialized with the string-map helpers after pid and tid.
     */
    public Map<String, String> tagMap = null;

    /**
     * Raw HashMap that is filled from Utils.readStringMap, so after a round trip it holds whatever
     * that helper returns.
     */
    public HashMap logMap = null;

    /**
     * Written before payload; the two byte arrays must keep this order on both sides.
     */
    public byte[] attachment = null;

    /**
     * Both strings follow the byte arrays and come before summary in the layout.
     */
    public String nativeInfo = null;
    public String processInfo = null;

    /**
     * 默认构造函数。
     */
    public CrashRecord() {
        // UUID 已在字段声明处初始化
    }

    /**
     * 从 Parcel 构造并恢复崩溃记录对象。
     * 
     * @param source 数据包 Parcel 容器
     */
    public CrashRecord(Parcel source) {
        // Each read must mirror the matching write one for one; adding, removing or reordering a
        // step here without the same change in writeToParcel shifts every later field.
        this.type = source.readInt();
        this.uuid = source.readString();
        // Booleans travel as a single byte where 1 means true; any other byte value reads as
        // false.
        this.uploaded = source.readByte() == 1;
        this.processName = source.readString();
        this.packageName = source.readString();
        this.appVersion = source.readString();
        this.isMainProcess = source.readByte() == 1;
        this.isSilent = source.readByte() == 1;
        this.uploadCount = source.readInt();
        this.deviceModel = source.readString();
        this.osVersion = source.readString();
        this.brand = source.readString();
        this.manufacturer = source.readString();
        this.romInfo = source.readString();
        this.timestamp = source.readLong();
        this.reason = source.readString();
        this.crashType = source.readInt();
        this.title = source.readString();
        this.message = source.readString();
        this.digest = source.readString();
        // The string map sits between digest and stackTrace, exactly where writeToParcel puts it.
        this.extras = Utils.readStringMap(source);
        this.stackTrace = source.readString();
        this.threadName = source.readString();
        this.ramTotal = source.readLong();
        this.ramAvailable = source.readLong();
        this.romTotal = source.readLong();
        this.romAvailable = source.readLong();
        this.sdcardTotal = source.readLong();
        this.sdcardAvailable = source.readLong();
        this.logPath = source.readString();
        this.mapping = source.readString();
        this.buildId = source.readString();
        this.abi = source.readString();
        this.threadDump = source.readString();
        this.duration = source.readLong();
        this.isRooted = source.readByte() == 1;
        this.headers = Utils.readStringMap(source);
        // customInfo and extraInfo use the general map reader, not the string-map one, matching
        // the writes.
        this.customInfo = Utils.readMap(source);
        this.extraInfo = Utils.readMap(source);
        this.pid = source.readInt();
        this.tid = source.readInt();
        this.tagMap = Utils.readStringMap(source);
        this.logMap = Utils.readStringMap(source);
        // createByteArray reads the length-prefixed array that writeByteArray produced.
        this.attachment = source.createByteArray();
        this.payload = source.createByteArray();
        this.nativeInfo = source.readString();
        this.processInfo = source.readString();
        this.summary = source.readString();
        this.cpuUsage = source.readLong();
        this.vssMemory = source.readLong();
        this.rssMemory = source.readLong();
    }

    /**
     * 按时间戳比较，支持升序排序；与 null 比较时返回 1。
     */
    @Override
    public final int compareTo(Object another) {
        // A non-CrashRecord argument makes the cast throw ClassCastException; a null argument
        // passes the cast and falls through to return 1.
        CrashRecord otherRecord = (CrashRecord) another;
        if (otherRecord != null) {
            // Example: timestamps 100 and 250 give -150, so -1; equal timestamps give 0; 250
            // against 100 gives 150, skips the branch and returns 1.
            long timeDiff = this.timestamp - otherRecord.timestamp;
            if (timeDiff <= 0L) {
                return timeDiff >= 0L ? 0 : -1;
            }
        }
        return 1;
    }

    /**
     * Parcelable 接口：描述内容标志为 0。
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Parcelable 接口：将对象数据序列化到 Parcel 中。
     * 
     * @param dest 数据写入目标容器
     * @param flags 写入标识
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor reads back; keep both in step.
        dest.writeInt(this.type);
        dest.writeString(this.uuid);
        // Booleans are encoded as 1 or 0 so the reader's comparison with 1 restores them.
        dest.writeByte((byte) (this.uploaded ? 1 : 0));
        dest.writeString(this.processName);
        dest.writeString(this.packageName);
        dest.writeString(this.appVersion);
        dest.writeByte((byte) (this.isMainProcess ? 1 : 0));
        dest.writeByte((byte) (this.isSilent ? 1 : 0));
        dest.writeInt(this.uploadCount);
        dest.writeString(this.deviceModel);
        dest.writeString(this.osVersion);
        dest.writeString(this.brand);
        dest.writeString(this.manufacturer);
        dest.writeString(this.romInfo);
        dest.writeLong(this.timestamp);
        dest.writeString(this.reason);
        dest.writeInt(this.crashType);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.digest);
        Utils.writeStringMap(dest, this.extras);
        dest.writeString(this.stackTrace);
        dest.writeString(this.threadName);
        dest.writeLong(this.ramTotal);
        dest.writeLong(this.ramAvailable);
        dest.writeLong(this.romTotal);
        dest.writeLong(this.romAvailable);
        dest.writeLong(this.sdcardTotal);
        dest.writeLong(this.sdcardAvailable);
        dest.writeString(this.logPath);
        dest.writeString(this.mapping);
        dest.writeString(this.buildId);
        dest.writeString(this.abi);
        dest.writeString(this.threadDump);
        dest.writeLong(this.duration);
        dest.writeByte((byte) (this.isRooted ? 1 : 0));
        // headers goes through the string-map writer even though it is declared as a raw HashMap.
        Utils.writeStringMap(dest, this.headers);
        Utils.writeMap(dest, this.customInfo);
        Utils.writeMap(dest, this.extraInfo);
        dest.writeInt(this.pid);
        dest.writeInt(this.tid);
        Utils.writeStringMap(dest, this.tagMap);
        Utils.writeStringMap(dest, this.logMap);
        // A null array is written too, so the reader still finds both arrays at their expected
        // positions.
        dest.writeByteArray(this.attachment);
        dest.writeByteArray(this.payload);
        dest.writeString(this.nativeInfo);
        dest.writeString(this.processInfo);
        dest.writeString(this.summary);
        dest.writeLong(this.cpuUsage);
        dest.writeLong(this.vssMemory);
        dest.writeLong(this.rssMemory);
    }

    /**
     * Parcelable 反序列化创建器。
     */
    public static final Parcelable.Creator<CrashRecord> CREATOR = new Parcelable.Creator<CrashRecord>() {
        @Override
        public final CrashRecord createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which restores every field except rowId and
            // stats.
            return new CrashRecord(parcel);
        }

        @Override
        public final CrashRecord[] newArray(int size) {
            return new CrashRecord[size];
        }
    };
}
