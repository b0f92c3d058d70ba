/*
 * Shows a web page whose address and optional title come from intent extras, with JavaScript
 * enabled. The activity closes itself right after the toolbar is set up when the user is signed
 * out. A WebViewClient hides the progress bar when a page finishes loading. The WebView's cache
 * and history are cleared before loading and again when the activity is destroyed.
 */
package com.gallelor.controls

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.gallelor.controls.databinding.ActivityWebViewBinding
import com.gallelor.core.BaseActivity
import com.gallelor.services.AnalyticScreen

class WebViewActivity : BaseActivity(AnalyticScreen.Unknown, "generic") {
    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Layout and binding are set up before this check, so onDestroy can still reach
        // binding.webView after an early finish.
        if (isSignedOut()) {
            return finish()
        }

        val webViewTitle = intent.getStringExtra(PARAM_TITLE)
        supportActionBar?.title = webViewTitle ?: getString(R.string.web_view_title)

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Posted to the UI thread before the view's visibility is changed.
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                }
                super.onPageFinished(view, url)
            }
        }

        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.settings.javaScriptEnabled = true

        // With no URL extra nothing is loaded, and the progress bar keeps its layout visibility.
        val webViewURL = intent.getStringExtra(PARAM_URL)
        webViewURL?.let {
            binding.webView.loadUrl(it)
        }
    }

    override fun onDestroy() {
        // Errors are swallowed so that super.onDestroy always runs.
        try {
            binding.webView.loadUrl("about:blank")
            binding.webView.clearHistory()
            binding.webView.clearCache(true)
            binding.webView.destroy()
        } catch (e: Exception) {
            // Ignore the error
        }
        super.onDestroy()
    }

    /**
     * Reuses the shared base menu but hides the help and refresh actions after updateMenuIcons.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.base_activity, menu)

        updateMenuIcons(menu)

        menu.findItem(R.id.helpAction)?.isVisible = false
        menu.findItem(R.id.refreshAction)?.isVisible = false

        return true
    }

    /**
     * Intent extra keys that callers use to pass the title and the URL.
     */
    companion object {
        const val PARAM_TITLE = "webViewTitle"
        const val PARAM_URL = "webViewURL"
    }
}
