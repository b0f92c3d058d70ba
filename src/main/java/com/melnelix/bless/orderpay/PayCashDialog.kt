/*
 * Dialog that takes the cash a customer hands over for an order. It reads the amount due and the
 * order id from its arguments and prefills the cash field with the amount due. Each edit
 * recomputes the change due and the remaining due. The pay button or the keyboard action posts a
 * PayCashEvent on the bus and dismisses the dialog. An empty entry shows an alert instead.
 */
package com.melnelix.bless.orderpay

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogPayCashBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.limitDecimalPlaces
import com.gallelor.controls.parseBigDecimal
import com.gallelor.controls.setDecimalText
import com.gallelor.controls.showAlertWithClose
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.PayCashEvent

import java.math.BigDecimal

class PayCashDialog : BaseDialog() {

    private var _binding: DialogPayCashBinding? = null
    private val binding get() = _binding!!
    /**
     * Replaced from arguments in onViewCreated, and falls back to 0 when no arguments are set.
     */
    var orderId: Int = 0
    /**
     * Formatted once and shown in whichever of change due or remaining due does not apply.
     */
    private val zeroAmount = BigDecimal.ZERO.formatCurrency()
    /**
     * Stays zero unless the amount-due argument is present.
     */
    private var amountDue: BigDecimal = BigDecimal.ZERO

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogPayCashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderPayCash))

        val paramAmountDue = arguments?.getString(PARAM_AMOUNT_DUE)
        orderId = arguments?.getInt(PARAM_ORDER_ID) ?: 0
        // BigDecimal(String) throws if the argument is not a plain decimal string.
        if (paramAmountDue != null) amountDue = BigDecimal(paramAmountDue)

        // Submit when the next/unspecified/go action arrives with a key-down event or no event
        binding.cash.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_ACTION_GO) {
                // Only the key-down event submits, so the matching key-up cannot submit a second
                // time; a null event (on-screen keyboard action) submits too.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    sendEvent()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        binding.cash.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editControl: Editable) { updateAmounts() }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }
        binding.payButton.setOnClickListener {
            codeThrottle.throttle {
                sendEvent()
            }
        }
        binding.amountDueValue.setText(amountDue.formatCurrency())
        // Prefills with the due amount at two decimals, for example 12.5 becomes "12.50".
        // selectAll below means the first keystroke replaces it.
        binding.cash.setDecimalText("%.2f".format(amountDue))
        binding.cash.limitDecimalPlaces()
        binding.cash.selectAll()
        // Fills in change and remaining for the prefilled amount before the user edits anything.
        updateAmounts()
        showKeyboard(binding.cash)
    }

    /**
     * If due is 12.50, typing 20 gives change 7.50 and remaining 0, and typing 5 gives change 0
     * and remaining 7.50. An exact amount takes the else branch, so both show zero.
     */
    private fun updateAmounts() {
        val amount = binding.cash.text.toString().parseBigDecimal()
        if (amount > amountDue) {
            binding.changeDue.setText((amount - amountDue).formatCurrency())
            binding.remainingDue.setText(zeroAmount)
        } else {
            binding.changeDue.setText(zeroAmount)
            binding.remainingDue.setText((amountDue - amount).formatCurrency())
        }
    }

    /**
     * Called by both the pay button and the editor action. A blank entry or a lone "." is rejected
     * with an alert.
     */
    fun sendEvent() {
        val amountString = binding.cash.text.toString()

        if (!amountString.isBlank() && amountString != ".") {
            var cash = amountString.parseBigDecimal()
            // The applied amount never exceeds what is due
            var applied = amountString.parseBigDecimal()
            if (applied > amountDue) applied = amountDue

            // Carries both values. With 12.50 due and 20 typed, it posts applied 12.50 and cash
            // 20.
            bus.post(PayCashEvent(orderId, applied, cash))

            dismissAllowingStateLoss()
        } else {
            context?.showAlertWithClose(
                R.string.pay_cash_title,
                R.string.pay_cash_error_amount_required,
                R.drawable.ic_money_black_24dp
            )
        }
    }

    /**
     * Bundle keys the caller uses to pass the amount due as a string and the order id as an int.
     */
    companion object {
        const val PARAM_AMOUNT_DUE = "payCashAmountDue"
        const val PARAM_ORDER_ID = "payCashOrderId"
    }
}
