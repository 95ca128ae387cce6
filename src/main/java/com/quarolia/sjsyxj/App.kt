/*
 * Starts the application process. onCreate stores the instance for static access and starts crash
 * reporting. It then configures ReportManager with the app context and a config whose logging
 * follows LogConfig.DEBUG_LOG, initializes each reporting channel, and finally calls initSdk on
 * the shared AppInitializer.
 */
package com.quarolia.sjsyxj

import app.analytics.ReportChannel
import app.analytics.ReportConfig
import app.analytics.ReportManager
import android.app.Application
import android.content.Context
import crashreport.CrashReportManager
import splash.BaseApplication
import splash.LogConfig

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set right after super.onCreate so that App.get() works for the rest of startup; calling
        // get() before this throws UninitializedPropertyAccessException.
        application = this
        CrashReportManager.initInstance(this)
        
        val initializer: AppInitializer = AppInitializer.instance
        
        val appContext: Context = initializer.app.applicationContext
        val logEnabled: Boolean = LogConfig.DEBUG_LOG
        val reportConfig: ReportConfig = ReportConfig(logEnabled)
        
        ReportManager.setContext(appContext.applicationContext)
        ReportManager.setConfig(reportConfig)
        ReportManager.setEnabled(reportConfig.logEnable)
        
        // Channels are initialized only after the context and config are set, and null entries are
        // skipped.
        for (channel: ReportChannel? in ReportManager.channels) {
            channel?.init(appContext.applicationContext)
        }
        
        initializer.initSdk()
    }

    companion object {
        lateinit var application: Application

        @JvmStatic
        fun get(): Application = application
    }
}
