/*
 * Shows one URL in a WebView under a toolbar title, both passed as intent extras that
 * WebViewLauncher builds from two string resource ids. initViews reads the extras, finishes at
 * once when the url is missing or empty, and installs PageClient together with its WebView
 * settings only when enable_client is true. PageClient and TitleChromeClient report page starts,
 * finishes and error signs through lambda fields, which set or clear the activity's pendingError
 * flag. Back presses walk the WebView history first, and onDestroy detaches and destroys the
 * WebView.
 */
package com.product.base.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity
import l7.WebViewBinding

class WebViewActivity : BaseActivity() {
    /**
     * Set by a received error or an error-like page title, and cleared when the next page starts
     * loading.
     */
    private var pendingError = false
    private lateinit var viewBinding: WebViewBinding

    override fun createContentView(): View {
        // viewBinding is assigned here, so every later use of the lateinit field depends on this
        // having run first.
        WebViewBinding.inflate(layoutInflater, null, false).also { viewBinding = it }
        return viewBinding.root
    }

    override fun initViews() {
        val url = intent.getStringExtra("url")
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        val title = intent.getStringExtra("title_string")
        viewBinding.toolbar.setTitleColor(Color.BLACK)
        viewBinding.toolbar.setTitle(title)
        viewBinding.toolbar.showBackButton()

        val enableJs = intent.getBooleanExtra("enable_js", false)
        val enableClient = intent.getBooleanExtra("enable_client", true)
        // The client is always built, but takeIf discards it when enable_client is false, so
        // neither the settings below nor the client are applied and the WebView keeps its
        // defaults, JavaScript included.
        PageClient().apply {
            loadingListener = {
                if (it) {
                    pendingError = false
                } else if (pendingError) {
                }
            }
            errorPageListener = {
            }
            receivedErrorListener = {
                pendingError = true
            }
        }.takeIf { enableClient }?.also {
            viewBinding.webView.settings.apply {
                setSaveFormData(false)
                cacheMode = WebSettings.LOAD_NO_CACHE
                savePassword = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                setSupportZoom(false)

                javaScriptEnabled = enableJs
            }
            viewBinding.webView.webViewClient = it
        }
        // Installed whatever enable_client says, so an error-like title still sets pendingError
        // without PageClient.
        viewBinding.webView.webChromeClient = TitleChromeClient(this).apply {
            titleErrorListener = {
                pendingError = true
            }
        }
        // url is non-empty after the earlier check; orEmpty only satisfies the nullable type.
        viewBinding.webView.loadUrl(url.orEmpty())
    }

    override fun onBackPressed() {
        // After following two links, two back presses return to the first page before the activity
        // closes.
        if (viewBinding.webView?.canGoBack() == true) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and detaches the WebView from its container before destroy.
        viewBinding.container.removeView(viewBinding.webView)
        viewBinding.webView.destroy()
    }

    object WebViewLauncher {
        /**
         * url and title are string resource ids, resolved through the given context.
         */
        fun start(context: ContextWrapper, url: Int, title: Int) {
            val urlString = context.getString(url)
            val titleString = context.getString(title)
            // Drop the 《 》 marks around the title
            val filteredTitle = titleString.filterTo(StringBuilder()) { it != '《' && it != '》' }.toString()
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", urlString)
                putExtra("title_string", filteredTitle)
                putExtra("enable_js", true)
                putExtra("enable_client", true)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    class PageClient : WebViewClient() {
        var loadingListener: ((Boolean) -> Unit)? = null
        var errorPageListener: (() -> Unit)? = null
        var receivedErrorListener: (() -> Unit)? = null
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingListener?.invoke(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            loadingListener?.invoke(true)
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            loadingListener?.invoke(false)
            receivedErrorListener?.invoke()
        }

        /**
         * Every navigation first reports loading as started. http, https and file URLs go to the
         * default handling, which loads them in the WebView. Other schemes are sent to an app that
         * handles ACTION_VIEW; returning true stops the WebView from loading them. For example,
         * "tel:123" opens a dialer when one resolves, and the link is consumed even if none does.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            loadingListener?.invoke(true)
            if (request?.url?.scheme != null) {
                val scheme = request.url.scheme
                val urlString = request.url.toString()
                // Checked before the scheme, so this fires even when the page then loads in the
                // WebView.
                if (urlString.contains("error.html")) {
                    errorPageListener?.invoke()
                }
                // startsWith also matches any scheme that begins with "https".
                if (scheme!!.startsWith("https") || scheme == "http" || scheme == "file") {
                    return super.shouldOverrideUrlLoading(view, request)
                }
                // Hand other schemes to an external app
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = request.url
                    }
                    val context = view?.context
                    if (context != null) {
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                        loadingListener?.invoke(false)
                        return true
                    }
                } catch (e: Exception) {
                    loadingListener?.invoke(false)
                }
            }
            // Reached when the scheme is null, the view has no context, or the hand-off threw.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    class TitleChromeClient(mContext: Context) : WebChromeClient() {
        var titleErrorListener: (() -> Unit)? = null
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The match is case-sensitive, so a title such as "Error" does not trigger the
            // listener.
            if (title?.contains("error") == true) {
                titleErrorListener?.invoke()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
