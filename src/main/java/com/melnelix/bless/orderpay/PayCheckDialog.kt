/*
 * Collects a check payment for one order. The amount due and order id come from the fragment
 * arguments, and the check amount field is prefilled with the full amount due. Each edit to the
 * amount recomputes remainingDueValue and the label that shows it. sendEvent, reached by the pay
 * button or the keyboard action on the check number field, reads that cached remainder to reject
 * an overpayment or missing input. Valid input is posted on the bus as a PayCheckEvent, and the
 * dialog then closes.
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
import com.melnelix.bless.databinding.DialogPayCheckBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.limitDecimalPlaces
import com.gallelor.controls.parseBigDecimal
import com.gallelor.controls.setDecimalText
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.trimText
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.PayCheckEvent
import java.math.BigDecimal

class PayCheckDialog : BaseDialog() {

    private var _binding: DialogPayCheckBinding? = null
    /**
     * Non-null view of _binding that is valid only between onCreateView and onDestroyView; reading
     * it outside that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    private var amountDue: BigDecimal = 0.toBigDecimal()
    var orderId: Int = 0
    /**
     * Amount due minus the entered check amount, kept current by updateAmounts. sendEvent reads
     * this cached value rather than recomputing it.
     */
    private var remainingDueValue: BigDecimal = 0.toBigDecimal()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPayCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderPayCheck))

        val amountDueArg = arguments?.getString(PARAM_AMOUNT_DUE)
        orderId = arguments?.getInt(PARAM_ORDER_ID) ?: 0
        // A missing amount argument leaves amountDue at zero, and a missing order id leaves
        // orderId at 0.
        amountDueArg?.let { amountDue = BigDecimal(it) }

        // Treats Next, Go and a hardware Enter (IME_NULL) as submit. The ACTION_DOWN check stops a
        // key press from submitting twice, once on down and once on up.
        binding.checkNumber.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                sendEvent()
                return@setOnEditorActionListener true
            }
            false
        }

        // Only afterTextChanged does work, so remainingDueValue follows every edit to the amount
        // field.
        binding.checkAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editControl: Editable) {
                updateAmounts()
            }

            override fun beforeTextChanged(
                editControl: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                editControl: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        binding.cancelButton.setOnClickListener { codeThrottle.throttle { dismissAllowingStateLoss() } }
        binding.payButton.setOnClickListener { codeThrottle.throttle { sendEvent() } }
        binding.amountDueValue.text = amountDue.formatCurrency()
        // Prefills the full amount due at two decimals. String.format rounds a BigDecimal half-up,
        // so 12.345 shows as 12.35. selectAll then lets the first keystroke replace the prefilled
        // value.
        binding.checkAmount.setDecimalText(
            String.format(
                "%.2f",
                amountDue
            )
        )
        binding.checkAmount.limitDecimalPlaces()
        binding.checkAmount.selectAll()
        // Sets the label and remainingDueValue for the prefilled amount before any edit, so an
        // immediate submit sees a current remainder.
        updateAmounts()
        showKeyboard(binding.checkNumber)
    }

    fun updateAmounts() {
        val checkAmount = binding.checkAmount.trimText().parseBigDecimal()
        // For example, 50.00 due and 20.00 entered gives 30.00 remaining. Entering 60.00 instead
        // gives -10.00, which sendEvent rejects.
        remainingDueValue = amountDue - checkAmount
        binding.remainingDue.text = remainingDueValue.formatCurrency()
    }

    fun sendEvent() {
        val amount = binding.checkAmount.trimText()
        val checkNumber = binding.checkNumber.trimText()
        // Rejects an empty amount, a lone decimal point, a blank check number or an amount above
        // the amount due. A partial payment that leaves a positive remainder is allowed.
        if (amount.isBlank() || amount == "." || checkNumber.isBlank() || remainingDueValue.toFloat() < 0f) {
            context?.showAlertWithClose(
                R.string.pay_check_title,
                R.string.pay_check_error_amount_required,
                R.drawable.ic_bank_check_black_24dp
            )
            return
        }
        // The event carries the typed amount, not the prefilled due amount, so partial checks pass
        // through as entered.
        bus.post(PayCheckEvent(orderId, amount.parseBigDecimal(), checkNumber))
        dismissAllowingStateLoss()
    }

    companion object {
        const val PARAM_AMOUNT_DUE = "payCheckAmountDue"
        const val PARAM_ORDER_ID = "payCheckOrderId"
    }
}
