package com.`fun`.report.sdk

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import guide.ActionClickListener
import guide.ApkInstallListener

/**
 * Stand-in for the report SDK's update screen (no served package holds it): shows the downloaded
 * update with an install button (guide.ApkInstallListener) and a close button
 * (guide.ActionClickListener type 0). Start it with the APK's path in [EXTRA_APK_PATH].
 */
class AppUpgradeActivity : Activity() {

    lateinit var installButton: Button
    lateinit var closeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apkPath = intent.getStringExtra(EXTRA_APK_PATH) ?: ""
        installButton = Button(this).apply { text = "立即安装" }
        closeButton = Button(this).apply { text = "关闭" }
        installButton.setOnClickListener(ApkInstallListener(this, apkPath))
        closeButton.setOnClickListener(ActionClickListener(this, 0))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(this@AppUpgradeActivity).apply { text = "新版本已下载完成" })
            addView(installButton)
            addView(closeButton)
        })
    }

    companion object {
        const val EXTRA_APK_PATH = "apk_path"
    }
}
