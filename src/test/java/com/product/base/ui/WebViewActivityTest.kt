/*
 * Starts WebViewActivity with url and title extras and checks that the page loads that url and
 * puts the title in the title bar. The test calls the WebViewClient directly with a hand-built
 * request. An https url stays in the WebView, while an alipays url that an installed app resolves
 * is handed to that app as a view intent. Back presses are then checked against a history of two
 * entries.
 */
package com.product.base.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.quarolia.sjsyxj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J13 web page. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Builds a main-frame GET request with a gesture and no headers around the given url, so that
     * shouldOverrideUrlLoading can be called directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun loadsHandsOffOtherSchemesAndWalksBack() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, WebViewActivity::class.java)
            .putExtra("url", "https://backend.example/a.html").putExtra("title_string", "用户协议")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("https://backend.example/a.html", shadowOf(web).lastLoadedUrl)
        assertEquals("用户协议", activity.findViewById<TextView>(com.ixrivia.pay.R.id.title_bar_title)!!.text.toString())

        // http stays in the page; another scheme goes to the app that takes it.
        val client = shadowOf(web).webViewClient
        // false means the WebView goes on loading the https page itself.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://backend.example/b.html")))
        val alipay = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp"))
        // Registers an app for the alipays view intent with the shadow package manager, so the
        // hand-off has a target.
        shadowOf(context.packageManager).addResolveInfoForIntent(alipay, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.eg.android.AlipayGphone"; name = "Entry"
                applicationInfo = ApplicationInfo().apply { packageName = "com.eg.android.AlipayGphone" }
            }
        })
        // true means the client handled the url itself, here by starting the activity checked on
        // the next line.
        assertTrue(client.shouldOverrideUrlLoading(web, request("alipays://platformapi/startapp")))
        assertEquals("alipays", shadowOf(activity).nextStartedActivity.data!!.scheme)

        // Back walks the history first, then closes.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(web).pushEntryToHistory("https://backend.example/a.html")
        shadowOf(web).pushEntryToHistory("https://backend.example/b.html")
        shadowOf(Looper.getMainLooper()).idle()
        // With two history entries, the first back press steps back inside the WebView and leaves
        // the activity open; the second, made at the first entry, finishes it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
