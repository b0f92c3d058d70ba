/*
 * Collects a box number typed by the user, parses it as a Long and hands it to `listener`, then
 * closes itself. The view binding exists only between `onCreateView` and `onDestroyView`. Both the
 * keyboard action and the OK button lead to `sendEvent`. Cancel dismisses without notifying
 * anyone.
 */
package com.melnelix.bless.receiving

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogTypeBoxNumberBinding
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.trimText
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

class ReceiveTypeBoxNumberDialog: BaseDialog() {
    private var _binding: DialogTypeBoxNumberBinding? = null
    /**
     * Valid only while the view exists; reading it before `onCreateView` or after `onDestroyView`
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * The caller sets this before showing the dialog; if it is still null, a valid number is
     * parsed and the dialog closes without delivering it.
     */
    var listener: BoxNumberListener? = null

    interface BoxNumberListener {
        fun onBoxNumber(boxIdentifier: Long)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogTypeBoxNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.WholesaleTypeBoxNumber))

        binding.boxNumber.setOnEditorActionListener { _, actionId, event ->
            var returnValue = false
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_GO -> {
                    // Only a key event with ACTION_DOWN submits, so one hardware Enter press sends
                    // once. An action with a null event (on-screen keyboard action) sends too.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        returnValue = true
                        sendEvent()
                    }
                }
            }
            // True marks the action consumed. Other action ids, and key-up events, return false so
            // default handling continues.
            return@setOnEditorActionListener returnValue
        }

        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }

        binding.okButton.setOnClickListener {
            codeThrottle.throttle {
                sendEvent()
            }
        }

        showKeyboard(binding.boxNumber)
    }

    /**
     * Blank input does nothing and leaves the dialog open. Text "42" delivers 42L. Text "12a", or
     * digits beyond the Long range, throws NumberFormatException and shows an alert that quotes
     * the text.
     */
    private fun sendEvent() {
        val text = binding.boxNumber.trimText()
        if (text.isNotBlank()) {
            try {
                listener?.onBoxNumber(text.toLong())
            } catch (e: NumberFormatException) {
                context?.showAlertWithClose(R.string.receiving_type_code_title, getString(R.string.sales_error_order_number_format, text), R.drawable.ic_receiving_black_24dp)
            } catch (e: Exception) { }
            // Runs after both a delivered number and a parse failure, so the alert is shown while
            // the dialog closes.
            dismissAllowingStateLoss()
        }
    }
}
