/*
 * Lets the user type a payment number, parses it as an integer and asks PaymentViewModel to look
 * up the matching batch. A search starts from a keyboard action or the search button. The view
 * model's batchByIdState then drives the dialog: it disables search while loading, hands a found
 * batch to the listener and closes, or shows a not-found or no-network alert. batchId keeps the
 * last parsed number so that error states can quote it.
 */
package com.melnelix.bless.payment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogPaymentSearchBinding
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.trimText
import com.gallelor.core.BaseDialog
import com.gallelor.datamodel.Batch
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.NoConnectivityException
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PaymentSearchDialog : BaseDialog() {

    interface PaymentSearchListener {
        fun onPaymentSearch(batch: Batch)
    }

    /**
     * If this is null when a batch is found, the dialog still dismisses but the batch reaches no
     * one.
     */
    var listener: PaymentSearchListener? = null

    private val viewModel by lazy { getViewModel<PaymentViewModel>() }
    private var _binding: DialogPaymentSearchBinding? = null
    /**
     * This throws outside the span from onCreateView to onDestroyView, so use it only while the
     * view exists.
     */
    private val binding: DialogPaymentSearchBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogPaymentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.PaymentSearch))

        // Acts on one of these actions when it arrives as a key-down or with a null event from
        // the on-screen keyboard.
        binding.paymentNumber.setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH)
                && (event == null || event.action == KeyEvent.ACTION_DOWN)
            ) {
                searchForBatch()
                true
            } else {
                false
            }
        }

        binding.cancelButton.setOnClickListener { codeThrottle.throttle { dismissAllowingStateLoss() } }
        binding.searchButton.setOnClickListener { codeThrottle.throttle { searchForBatch() } }
        showKeyboard(binding.paymentNumber)

        // The dialog's own lifecycle scopes the observer, so a state that arrives after the dialog
        // is destroyed is not delivered.
        viewModel.batchByIdState.observe(this,
            Observer { state ->
                when (state) {
                    is UIState.Loading -> {
                        binding.searchButton.isEnabled = false
                    }
                    is UIState.Result -> {
                        binding.searchButton.isEnabled = true
                        // A Result with null data re-enables search, leaves the dialog open and
                        // shows nothing.
                        state.data?.let { batch ->
                            sendEvent(batch)
                        }
                    }
                    is UIState.Error -> {
                        // The message quotes batchId, which searchForBatch set before starting the
                        // request.
                        showNotFound(batchId.toString())
                    }
                    is UIState.InternalError -> {
                        when (state.exception) {
                            is NoConnectivityException -> {
                                // Unlike showNotFound, this case leaves the typed text and focus
                                // untouched.
                                binding.searchButton.isEnabled = true
                                context?.let {
                                    it.showAlertWithClose(
                                        R.string.payment_search_title,
                                        getString(R.string.error_no_network_connection)
                                    )
                                }
                            }
                            else -> showNotFound(batchId.toString())
                        }
                    }
                }
            })
    }

    /**
     * This holds the last successfully parsed number, or null if no input has been parsed yet.
     */
    private var batchId: Int? = null

    fun searchForBatch() {
        val paymentNumber = binding.paymentNumber.trimText()
        // Blank or whitespace-only input is ignored silently.
        if (paymentNumber.isNotBlank()) {
            try {
                // For example, "0042" parses to 42. Input such as "12a", or a number outside the
                // Int range, throws NumberFormatException and goes to the branch below, which
                // reports the raw text.
                batchId = paymentNumber.toInt()
                viewModel.batchesByIdAsync(batchId!!)
            } catch (ex: NumberFormatException) {
                showNotFound(paymentNumber)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * This re-enables search and selects the entry, so the next keystrokes replace the rejected
     * number.
     */
    private fun showNotFound(batchNum: String) {
        binding.searchButton.isEnabled = true
        binding.paymentNumber.selectAll()
        binding.paymentNumber.requestFocus()
        context?.let {
            val message = getString(R.string.payment_search_error_format, batchNum)
            it.showAlertWithClose(
                R.string.payment_search_title, message, R.drawable.ic_search_black_24dp
            )
        }
    }

    private fun sendEvent(batch: Batch) {
        // The listener gets the batch before the dialog is dismissed.
        listener?.apply {
            this.onPaymentSearch(batch)
        }
        dismissAllowingStateLoss()
    }

}
