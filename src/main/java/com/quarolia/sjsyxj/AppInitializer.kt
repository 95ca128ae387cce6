/*
 * Brings up the app's SDKs in one call to initSdk, but only once the user's privacy consent has
 * been stored. It first checks the consent flag in LocationCache's shared preferences. It then
 * sets up the reporters and fills VipManager, PaySdk and PayLog with the pay configuration and
 * callbacks. Next it works out the current process name, so that user init and anti-fraud run only
 * in the main process, and starts push registration. Finally it registers a stat item before
 * StatQueue.init, and the initialized flag is set only at the very end.
 */
package com.quarolia.sjsyxj

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log

import app.analytics.ReportManager
import antifraud.AntiFraud
import antifraud.AntiFraudTask
import antifraud.AntiFraudUtils
import common.AppHolder
import app.location.LocationCache
import pay.AppInfoUtil
import app.pay.EnvType
import pay.EnvTypeAlt
import pay.PayConfig
import app.pay.PayCore
import pay.PayLog
import pay.PaySdk
import pay.ProcessCache
import app.pay.PushConfig
import app.pay.PushInit
import app.pay.UIBridge
import app.pay.UserInitCoroutine
import app.splash.ReportEventLambda
import app.splash.OpenPrivacyPolicyLambda
import app.splash.OpenUserAgreementLambda
import app.splash.StartMainLambda
import stat.StatConfig
import stat.StatQueue
import util.AppUtils
import app.pay2.AgreementLinkHandler
import app.pay2.AppConfig
import app.pay2.RenewPushHandler
import app.pay2.VipManager
import vip.PayConfig as AppPayConfig

import com.tencent.map.geolocation.TencentLocationManager
import com.tools.pay.PayPush
import com.umeng.commonsdk.UMConfigure

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.util.Locale

/**
 * App 初始化器
 * 负责初始化各个 SDK
 *
 */
class AppInitializer(val app: Application) {

    companion object {
        /**
         * Built lazily under a lock from App.application; the initialized guard belongs to each
         * object, so repeat calls are skipped only on the same instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppInitializer(App.application)
        }
    }

    // 是否已初始化
    private var initialized = false

    /**
     * Returns at once if already run or if consent is not stored; those early returns mark nothing
     * done, so calling again after consent runs the whole setup.
     */
    fun initSdk() {
        if (initialized) {
            return
        }

        // 检查是否同意隐私协议
        val cache = LocationCache.getInstance(app.applicationContext)
        // A missing LocationCache counts as no consent, as does a missing or false value under
        // ipKey.
        if (cache == null || !cache.getSharedPreferences().getBoolean(cache.ipKey, false)) {
            return
        }

        // 启用腾讯定位隐私协议
        TencentLocationManager.setUserAgreePrivacy(true)

        // 初始化统计上报
        with(app) {
            ReportManager.context = applicationContext
            for (reporter in ReportManager.reporters()) {
                // Each reporter gets the application and the configured channel flags; null
                // entries in the list are skipped by the safe call.
                reporter?.setup(this, ReportManager.config().channelFlags)
            }
        }

        // 构造支付 SDK 配置
        with(app) {
            val payConfig = AppPayConfig(
                customerServiceAppletId = getString(R.string.customer_service_applet_id),
                contactPhone = getString(R.string.contact_phone)
            )

            // 用户协议点击回调
            val agreementClick = OpenUserAgreementLambda(this@AppInitializer)

            // 隐私政策点击回调
            val privacyClick = OpenPrivacyPolicyLambda(this@AppInitializer)

            // 打开主界面回调
            val openMainCallback = StartMainLambda(this@AppInitializer)

            val reportCallback = ReportEventLambda

            // ========== 初始化Sdk ==========
            AppHolder.application = this
            // 设置支付配置
            VipManager.payConfig = payConfig
            // 设置上报事件回调
            VipManager.reportCallback = reportCallback
            // 设置用户协议点击回调
            VipManager.agreementClick = agreementClick
            // 设置隐私政策点击回调
            VipManager.privacyClick = privacyClick
            // 设置打开主界面回调
            VipManager.openMainCallback = openMainCallback

            val debug = AppConfig.LOG_ENABLED

            // LOG_ENABLED picks the environment (true gives EnvType, false gives EnvTypeAlt), and
            // the same flag sets logEnable in the config below.
            val envType = if (debug) EnvType else EnvTypeAlt

            val uiBridge = UIBridge(null)

            val renewPushHandler = RenewPushHandler(this)

            // The Umeng key and secret come from the pay config, and RenewPushHandler is given as
            // the handler for push messages.
            val pushConfig = PushConfig(
                appKey = payConfig.umengAppKey,
                messageSecret = payConfig.umengPushSecret,
                pushMessageHandler = renewPushHandler
            )

            val config = PayConfig(
                logEnable = debug,
                envType = envType,
                linkHandler = AgreementLinkHandler(agreementClick, privacyClick),
                uiBridge = uiBridge,
                pushConfig = pushConfig
            )

            val context = applicationContext
            // PaySdk and PayLog are global state set here before the process check, so they are
            // filled in every process that calls this.
            PaySdk.context = context.applicationContext
            PayLog.enabled = config.logEnable
            PaySdk.config = config

            // 获取当前进程名
            val processName: String? = if (!TextUtils.isEmpty(ProcessCache.name)) {
                // A name already held in ProcessCache is reused; the branches below store what
                // they find there, except the unknown and package-name fallbacks.
                ProcessCache.name
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ProcessCache.name = Application.getProcessName()
                ProcessCache.name
            } else {
                val myPid = Process.myPid()
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                val processes = activityManager?.runningAppProcesses
                // Without an ActivityManager the name is unknown; with an empty process list the
                // package name is assumed, which counts as the main process.
                if (activityManager == null) {
                    "unknown"
                } else if (processes.isNullOrEmpty()) {
                    context.packageName
                } else {
                    val info = processes.firstOrNull { it.pid == myPid }
                    if (info != null) {
                        ProcessCache.name = info.processName
                        info.processName
                    } else {
                        "unknown"
                    }
                }
            }

            // 仅在主进程（或无法判断进程时）执行
            val packageName = context.packageName
            // A name starting with the package is main only on an exact match: for package a.b,
            // a.b is main and a.b:push is not; unknown or any other name falls through to true.
            val isMainProcess = if (!processName.isNullOrEmpty() && processName.startsWith(packageName)) {
                packageName == processName
            } else {
                true
            }
            if (isMainProcess) {
                // User init and anti-fraud run only in the main process, so secondary processes
                // don't repeat them.
                PayCore.scope.launch(block = UserInitCoroutine())
                // 反诈初始化
                if (config.antiFraudEnabled) {
                    val antiFraud = AntiFraud.instance
                    val clientId = AppUtils.clientId(context)
                    // A null Umeng ID becomes an empty token.
                    val token = UMConfigure.getUMIDString(context) ?: ""
                    try {
                        AntiFraud.context = context
                        // Both URLs carry the same query built from the context and client ID; the
                        // task is then queued on the anti-fraud executor.
                        antiFraud.patchUrlA = "https://api.example/v1/patch/patchA?" +
                            AntiFraudUtils.toQuery(AntiFraudUtils.buildParams(context, clientId))
                        antiFraud.patchUrlB = "https://api.example/v1/patch/patchB?" +
                            AntiFraudUtils.toQuery(AntiFraudUtils.buildParams(context, clientId))
                        antiFraud.executor.submit(AntiFraudTask(antiFraud, clientId, token))
                    } catch (e: Throwable) {
                        // Any error while setting up or queuing is logged and swallowed, so
                        // startup continues.
                        Log.e("AntiFraud", "init error", e)
                    }
                }
            }

            // 推送初始化
            config.pushConfig?.let { push ->
                val appKey = push.appKey
                val messageSecret = push.messageSecret
                val handler = push.pushMessageHandler
                // Push setup is skipped entirely when PayPush is disabled.
                if (PayPush.enabled) {
                    val tk = UMConfigure.getUMIDString(context) ?: ""
                    val appVn = AppInfoUtil.versionName(context)
                    val lang = Locale.getDefault().language
                    val pkg = context.packageName
                    // Each value is URL-encoded before joining, so a space or ampersand in the
                    // version name can't split the query.
                    PayPush.commonParams = "tk=" + Uri.encode(tk) +
                        "&appvn=" + Uri.encode(appVn) +
                        "&pkg=" + Uri.encode(pkg) +
                        "&lang=" + Uri.encode(lang)
                    // Failures in pre-init or in launching registration are caught and dropped by
                    // runCatching.
                    runCatching {
                        val channel = AppInfoUtil.channel(context)
                        UMConfigure.preInit(context, appKey, channel)
                        UMConfigure.setLogEnabled(PayLog.enabled)
                        // The scope runs on Main, but the launch passes its own dispatcher, so
                        // register runs on the IO pool without blocking startup.
                        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(
                            Dispatchers.IO,
                            block = { PushInit(context, appKey, channel, messageSecret, handler).register() }
                        )
                    }
                }
            }
        }

        // 统计队列初始化
        app.applicationContext?.let { context ->
            val item = StatConfig.item
            // The shared StatConfig item gets id 1004 before it is queued.
            item.id = 1004
            // The check and add run under one lock, so the item is added at most once even if this
            // code runs twice.
            synchronized(StatQueue::class.java) {
                val items = StatQueue.items
                if (!items.contains(item)) {
                    items.add(item)
                }
            }
            StatQueue.init(context)
        }

        // Set only after every step above; an exception earlier leaves it false, and a later call
        // retries everything.
        initialized = true
    }
}
