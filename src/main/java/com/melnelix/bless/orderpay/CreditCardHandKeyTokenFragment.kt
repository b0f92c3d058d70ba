/*
 * Hosts a web page where a credit card is keyed in by hand, and turns the page's final redirect
 * into a result for the checkout flow. The page is loaded from a server URL built with the store
 * id, the platform and an optional credit flag. Each navigation is checked for a "/receive?" URL.
 * On success the token goes into the activity-shared CheckoutViewModel and the fragment pops
 * itself. On failure a blocking dialog shows the code and reason, then marks checkout as failed
 * and pops.
 */
package com.melnelix.bless.orderpay

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.navigation.fragment.NavHostFragment

import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentCreditCardHandKeyBinding
import com.gallelor.controls.iconForDialog
import com.gallelor.core.NewBaseFragment
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.AuthorizationManager

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

/**
 * Reads one optional boolean argument, PARAM_IS_CREDIT, when it builds the page URL.
 */
class CreditCardHandKeyTokenFragment : NewBaseFragment() {

    private var _binding: FragmentCreditCardHandKeyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * through the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * The view model is shared at activity scope, so the screen that opened this fragment can
     * observe cardToken and checkoutStatus after it pops.
     */
    private val viewModel by sharedViewModel<CheckoutViewModel>()
    private val authorizationManager by inject<AuthorizationManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticScreen = AnalyticScreen.CreditCardHandKey

        setTitleResId(R.string.pay_credit_card_hand_key_title)

        setHelpScreen("credit_card_hand_entry")

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCreditCardHandKeyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays visible until onPageFinished hides it.
        showProgressDialog(R.string.hand_key_progress)

        binding.webView.apply {
            settings.javaScriptEnabled = true

            webChromeClient = object : WebChromeClient() {
                // Returning true after cancelling the result suppresses the WebView's own alert
                // handling. The page's message is shown instead in a native dialog, which can only
                // be closed.
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {

                    Timber.d("(Hand Key) Got JS alert of $message")

                    requireActivity().runOnUiThread {

                        MaterialDialog(this@CreditCardHandKeyTokenFragment.requireActivity()).show {
                            icon(drawable = iconForDialog(requireActivity(), R.drawable.ic_credit_card_black_24dp))
                            title(R.string.pay_credit_card_title)
                            message(text = message)
                            cancelable(false)
                            cancelOnTouchOutside(false)
                            negativeButton(R.string.button_close) { }
                        }
                    }

                    // The page's script waits until the JsResult is confirmed or cancelled, so it
                    // is released right away rather than when the dialog closes.
                    result.cancel()

                    return true
                }
            }

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    requireActivity().runOnUiThread {
                        // This runs on every page finish, not only the first, so later redirects
                        // inside the page also hide the dialog.
                        hideProgressDialog()
                    }
                    super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // A null request lets the WebView load the URL normally.
                    if (request != null) {
                        val resultUri = request.url

                        Timber.d("(Hand Key) The override url is $resultUri")

                        return processUri(resultUri)
                    }

                    return false
                }

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    Timber.d("(Hand Key) Doing old style url as string")

                    // Strings that Uri.parse rejects fall through to a normal load rather than a
                    // result.
                    if (url != null) {
                        try {
                            val uri = Uri.parse(url)

                            return processUri(uri)
                        } catch (e: Exception) {
                            return false
                        }
                    }

                    return false
                }

                // Returns true only for result URLs, which stops the WebView from loading them.
                // For example, ".../receive?success=true&token=abc" calls processSuccess("abc").
                // ".../receive?success=false&code=12&reason=x" calls processFailure("12", "x"). A
                // result URL without success=true, including one with no success parameter at all,
                // is treated as a failure.
                fun processUri(
                    resultUri: Uri
                ): Boolean {

                    Timber.d("(Hand Key) The override uri is $resultUri")

                    // The match runs on the whole URL string, so "/receive?" anywhere in it, query
                    // included, counts as a result URL.
                    if (resultUri.toString().contains("/receive?")) {
                        Timber.d("(Hand Key) Looking for success info")

                        val success = resultUri.getQueryParameter("success")
                        if (success == "true") {
                            val token = resultUri.getQueryParameter("token")
                            // With success=true, a token parameter is required.
                            processSuccess(token!!)
                        } else {
                            val code = resultUri.getQueryParameter("code")
                            val reason = resultUri.getQueryParameter("reason")
                            processFailure(code, reason)
                        }

                        return true
                    }

                    return false
                }

                // Favicon requests are answered with an empty image instead of hitting the network
                @Deprecated("Deprecated in Java")
                override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                    return if (url.contains("/favicon.ico", ignoreCase = true)) {
                        try {
                            WebResourceResponse("image/png", null, null)
                        } catch (emAll: Exception) {
                            emAll.printStackTrace()
                            null
                        }
                    } else {
                        null
                    }
                }

                // Only subresource requests whose path ends in favicon.ico get an empty PNG
                // response with no data stream. Main-frame loads and all other requests return
                // null, so the WebView fetches them normally.
                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    val path = request.url?.path ?: ""
                    return if (!request.isForMainFrame && path.endsWith("/favicon.ico", ignoreCase = true)) {
                        try {
                            WebResourceResponse("image/png", null, null)
                        } catch (emAll: Exception) {
                            emAll.printStackTrace()
                            null
                        }
                    } else {
                        null
                    }
                }

            }
        }

        val baseUrl = authorizationManager.handKeyCreditCardForApiServer(commonRepository.restLegacyApi.baseApiUrl)
        // For storeId 42 with the credit flag set, the suffix becomes
        // "?storeId=42&platform=Android&credit=true", appended to the base URL.
        var storeAndPlatform = "?storeId=${storeInfo.storeId}&platform=Android"

        // With no arguments, or with the flag absent, the credit parameter is left off.
        arguments?.let {
            val isCredit = it.getBoolean(PARAM_IS_CREDIT, false)
            if (isCredit) {
                storeAndPlatform += "&credit=true"
            }
        }

        val fullUrl = "$baseUrl$storeAndPlatform"

        Timber.d("(Hand Key) Attempting to visit $fullUrl")

        binding.webView.loadUrl(fullUrl)
    }

    private fun processSuccess(token: String) {
        Timber.d("(Hand Key) Successful hand key")

        // The token write and the back navigation are run as one step on the UI thread, so the
        // observer sees the token just before this screen leaves the stack.
        requireActivity().runOnUiThread {
            viewModel.cardToken.value = token

            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    private fun processFailure(code: String?, reason: String?) {
        // The dialog cannot be cancelled, so its button is the only way out. That button sets
        // checkoutStatus to Failure and then pops back.
        MaterialDialog(requireContext()).show {
            icon(drawable = iconForDialog(requireContext(), R.drawable.ic_credit_card_black_24dp))
            title(R.string.pay_credit_card_title)
            cancelable(false)
            message(text = "Failure!\nCode = $code\nReason = $reason")
            negativeButton(R.string.button_cancel) {
                viewModel.checkoutStatus.value = CheckoutViewModel.CheckoutStatus.Failure

                NavHostFragment.findNavController(this@CreditCardHandKeyTokenFragment).popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        // Loads a blank page and then clears history and cache, including disk files, before
        // destroying the WebView. All of this happens while the binding still exists. Any
        // exception is swallowed so that teardown always continues.
        try {
            binding.webView.loadUrl("about:blank")
            binding.webView.clearHistory()
            binding.webView.clearCache(true)
            binding.webView.destroy()
        } catch (ignored: Exception) {
        }

        super.onDestroyView()

        // Cleared last, after super, so the binding is still usable during the WebView cleanup
        // above.
        _binding = null
    }

    companion object {
        /**
         * When this argument is true, "&credit=true" is added to the page URL.
         */
        const val PARAM_IS_CREDIT = "creditCardIsCredit"
    }
}
