/*
 * Dialog that takes a credit card payment amount for an order, shows the balance left as the user
 * types, and posts a PaymentCreditCardEvent on the bus when submitted. onViewCreated reads the
 * amount due, order id and hand-key flag from the arguments, wires the listeners, fills the field
 * with the amount due and computes the first remaining balance. Every text edit runs
 * updateAmounts, which refreshes remainingAmountDue; sendEvent then checks that value before
 * posting. The editor action key, the pay button and the hand key button all submit through
 * sendEvent.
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
import com.melnelix.bless.databinding.DialogPayCreditBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.limitDecimalPlaces
import com.gallelor.controls.parseBigDecimal
import com.gallelor.controls.setDecimalText
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.PaymentCreditCardEvent
import java.math.BigDecimal

class PayCreditCardDialog :BaseDialog() {
  private var _binding: DialogPayCreditBinding? = null
  /**
   * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  private val binding get() = _binding!!
  var orderId :Int = 0
  private var amountDue : BigDecimal = BigDecimal.ZERO
  private var remainingAmountDue : BigDecimal = BigDecimal.ZERO

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    _binding = DialogPayCreditBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view references once the view is destroyed, while the dialog object may live on.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderPayCredit))

    val arguments = arguments
    val amountDueString : String? = arguments?.getString(PARAM_AMOUNT_DUE)
    // getInt gives 0 when the key is absent, so a missing id and an id of 0 look the same.
    orderId = arguments?.getInt(PARAM_ORDER_ID) ?: 0

    // With no argument the amount due stays zero; a string BigDecimal cannot parse throws
    // NumberFormatException here.
    if (amountDueString != null) amountDue = BigDecimal(amountDueString)

    // Show the hand key button
    val showHandKey = arguments?.getBoolean(PARAM_SHOW_HAND_KEY) ?: false
    if (showHandKey) {
      // Only ever made visible here, so without the flag the button keeps its visibility from the
      // layout.
      viewsVisibility(View.VISIBLE, binding.handKeyButton)
    }

    binding.creditCardAmount.setOnEditorActionListener { _, actionId, event ->
      var handled = false

      // Handles a key event only on its down action, so one Enter press submits once. Actions that
      // arrive with a null event (the on-screen keyboard's action key) submit too.
      if ((actionId == EditorInfo.IME_ACTION_NEXT ||
        actionId == EditorInfo.IME_NULL ||
        actionId == EditorInfo.IME_ACTION_GO) &&
        (event == null || event.action == KeyEvent.ACTION_DOWN)) {
        sendEvent()

        handled = true
      }
      handled
    }

    binding.creditCardAmount.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

      }

      override fun afterTextChanged(editControl: Editable) {
        updateAmounts()
      }
    })

    binding.cancelButton.setOnClickListener {
      val dialog = this@PayCreditCardDialog
      // Each button runs its action inside codeThrottle.throttle rather than directly.
      dialog.codeThrottle.throttle {
        dialog.hideKeyboard()
        dialog.dismissAllowingStateLoss()
      }
    }

    binding.payButton.setOnClickListener {
      val dialog = this@PayCreditCardDialog
      dialog.codeThrottle.throttle {
        dialog.analytics.sendEvent(AnalyticEvent.Action,
                                   AnalyticValue(AnalyticScreen.OrderPayCredit),
                                   AnalyticValue(AnalyticType.CreditCard))

        sendEvent()
      }
    }

    binding.handKeyButton.setOnClickListener {
      val dialog = this@PayCreditCardDialog
      dialog.codeThrottle.throttle {
        dialog.analytics.sendEvent(AnalyticEvent.Action,
                                   AnalyticValue(AnalyticScreen.OrderPayCredit),
                                   AnalyticValue(AnalyticType.HandKey))

        sendEvent(true)
      }
    }

    binding.amountDueValue.text = amountDue.formatCurrency()
    // Fills the field with the amount due at two decimals, for example 12.5 becomes "12.50".
    // selectAll below lets the first keystroke replace it.
    setDecimalText(binding.creditCardAmount, "%.2f".format(amountDue))
    binding.creditCardAmount.limitDecimalPlaces()
    binding.creditCardAmount.selectAll()

    // Sets remainingAmountDue from the filled-in text, so sendEvent has a value even if the user
    // never edits.
    updateAmounts()
  }

  private fun updateAmounts() {
    val payCreditField = binding.creditCardAmount.text.toString().parseBigDecimal()
    // For example, due 20.00 and entered 15 gives 5.00; entered 25 gives -5.00, which sendEvent
    // refuses.
    remainingAmountDue = amountDue.subtract(payCreditField)

    binding.remainingDue.text = remainingAmountDue.formatCurrency()
  }

  fun sendEvent(handKey: Boolean = false) {
    val payCreditField = binding.creditCardAmount.text.toString()

    // Refuses blank text, a lone ".", and any overpayment (negative remaining). A remaining
    // balance of exactly zero passes. The check reads remainingAmountDue as it was after the last
    // text change.
    if (payCreditField.isNullOrBlank() || payCreditField == "." || remainingAmountDue.toFloat() < 0) {
      context?.showAlertWithClose(
        R.string.pay_credit_card_title,
        R.string.pay_credit_error_amount_required,
        R.drawable.ic_credit_card_black_24dp
      )
    }
    else {
      hideKeyboard()
      // isHandKey is true only when the call comes from the hand key button.
      bus.post(
        PaymentCreditCardEvent(
          orderId = orderId, amount = payCreditField.parseBigDecimal(), isHandKey = handKey
        )
      )
      dismissAllowingStateLoss()
    }
  }

  /**
   * Keys for the arguments bundle that onViewCreated reads.
   */
  companion object {
    const val PARAM_AMOUNT_DUE = "payCreditAmountDue"
    const val PARAM_ORDER_ID = "payCreditOrderId"
    const val PARAM_SHOW_HAND_KEY = "payCreditShowHandKey"
  }
}
