/*
 * Shows an About dialog with app, device and Android version text, support and legal links, and a
 * hidden tap sequence. The view binding exists only between onCreateView and onDestroyView, and
 * click handlers reach their views through it. lastClicked tracks progress through taps on the app
 * version, then the device version, then the Android version. Completing that sequence copies the
 * advertising id to the clipboard and shows it in a second dialog. The terms and privacy links
 * open a web view on a store-specific URL and then dismiss this dialog.
 */
package com.gallelor.controls

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.gallelor.controls.databinding.DialogAboutBinding
import com.gallelor.core.BaseDialog
import com.gallelor.datamodel.ApplicationInfo
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.ClipboardService
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

class AboutDialog : BaseDialog() {
    enum class LastClicked {
        Nothing,
        App,
        Device,
        Android
    }

    private val applicationInfo: ApplicationInfo by inject()
    private val clipboardService: ClipboardService by inject()

    private var _binding: DialogAboutBinding? = null

    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * then.
     */
    private val binding get() = _binding!!

    lateinit var adapter : ArrayAdapter<String>
    private var lastClicked: LastClicked = LastClicked.Nothing

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so views from the destroyed hierarchy are not kept referenced.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.About))

        binding.closeButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }

        // When the dialog is detached, context is null and the text is set to null.
        binding.appVersion.text = context?.appVersionName()

        binding.deviceVersion.text = context?.getString(R.string.about_mfg_model_format,
            Build.MANUFACTURER, Build.MODEL)

        binding.androidVersion.text = Build.VERSION.RELEASE

        // Tapping app version, device version, then Android version reveals the advertising id.
        binding.appVersion.setOnClickListener {
            // The sequence starts only from Nothing, and any other state resets it, e.g. two
            // app-version taps in a row end at Nothing.
            lastClicked = when (lastClicked) {
                LastClicked.Nothing -> LastClicked.App
                else -> LastClicked.Nothing
            }
        }

        binding.deviceVersion.setOnClickListener {
            // The sequence advances only when this tap directly follows the app-version tap;
            // otherwise it starts over.
            lastClicked = when (lastClicked) {
                LastClicked.App -> LastClicked.Device
                else -> LastClicked.Nothing
            }
        }

        binding.androidVersion.setOnClickListener {
            // The state is reset first, so the next reveal again needs all three taps in order.
            if (lastClicked == LastClicked.Device) {
                lastClicked = LastClicked.Nothing

                // Failures while copying or showing the dialog are swallowed, so the reveal cannot
                // crash the About screen.
                try {
                    clipboardService.copy(applicationInfo.advertisingId)
                    MaterialDialog(requireActivity())
                        .icon(null, iconForDialog(requireContext(), R.drawable.ic_contact_mail_black_24dp))
                        .title(R.string.about_title, null)
                        .message(null, "Special ID ${applicationInfo.advertisingId}", null)
                        .show()
                } catch (error: Exception) {
                }
            } else {
                lastClicked = LastClicked.Nothing
            }
        }

        binding.supportPhone.setOnClickListener {
            codeThrottle.throttle {
                analytics.sendEvent(AnalyticEvent.Request, AnalyticValue(AnalyticKey.Support, "Phone"))
            }
        }

        binding.supportTerms.setOnClickListener {
            codeThrottle.throttle {
                analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.TermsConditions))
                // The web activity is started before this dialog is dismissed;
                // dismissAllowingStateLoss does not throw if the state was already saved.
                showWebDocument(getString(R.string.about_terms_conditions), "terms")
                dismissAllowingStateLoss()
            }
        }

        binding.supportPrivacy.setOnClickListener {
            codeThrottle.throttle {
                analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.PrivacyPolicy))
                showWebDocument(getString(R.string.about_privacy_policy), "privacypolicy")
                dismissAllowingStateLoss()
            }
        }
    }

    internal fun showWebDocument(title: String, docName: String) {
        val storeID = storeInfo.store.storeIdentifier ?: "sample"
        val url = "https://${storeID}.shop.example/account/${docName}"


        // Nothing happens when the dialog has no activity; the title and URL are passed as the
        // webViewTitle and webViewURL extras.
        activity?.startActivity<WebViewActivity>("webViewTitle" to title, "webViewURL" to url)
    }
}
