/*
 * Applies a coupon balance toward an order's amount due. lookupCoupon parses the entered code as a
 * number, stores it as the coupon balance and sets validCoupon. updateAmounts then derives the
 * applied payment as the smaller of the amount due and the balance. It also fills the summary
 * labels, or shows not-available values while no valid coupon exists. The pay button posts a
 * PayCouponEvent with that payment only when the coupon is valid and the payment is positive, and
 * then closes the dialog.
 */
package com.melnelix.bless.orderpay

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogPayCouponBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.limitAscii
import com.gallelor.controls.showAlertWithClose
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.PayCouponEvent
import java.math.BigDecimal

class PayCouponDialog : BaseDialog() {

    private var _binding: DialogPayCouponBinding? = null
    private val binding get() = _binding!!

    private var amountDue: BigDecimal = 0.toBigDecimal()
    private var orderId: Int = 0
    private var couponAmount: BigDecimal = 0.toBigDecimal()
    /**
     * Only meaningful while validCoupon is true. A failed lookup leaves the previous value in
     * place, so every reader checks validCoupon first.
     */
    private var couponPaid: BigDecimal = 0.toBigDecimal()

    /**
     * Set only by lookupCoupon. It controls both the summary display and whether payment is
     * allowed.
     */
    private var validCoupon = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPayCouponBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderPayCoupon))

        orderId = arguments?.getInt(PARAM_ORDER_ID) ?: 0
        val amountDueArg = arguments?.getString(PARAM_AMOUNT_DUE)
        // The amount is passed as a string, so BigDecimal keeps its exact decimal value.
        amountDue = BigDecimal(amountDueArg)

        // The keyboard action runs the same lookup as the Lookup button, filtered to key-down so
        // that one press looks up once.
        binding.couponCode.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                lookupCoupon()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.cancelButton.setOnClickListener { codeThrottle.throttle { dismissAllowingStateLoss() } }
        binding.payButton.setOnClickListener {
            codeThrottle.throttle {
                // A coupon value of 0 or less gives couponPaid <= 0, so that case shows the error
                // instead of paying.
                if (validCoupon && couponPaid > BigDecimal.ZERO) {
                    bus.post(PayCouponEvent(orderId, couponPaid))
                    dismissAllowingStateLoss()
                } else {
                    context?.showAlertWithClose(
                        R.string.pay_coupon_title,
                        R.string.pay_coupon_error
                    )
                }
            }
        }
        binding.lookupButton.setOnClickListener {
            codeThrottle.throttle {
                lookupCoupon()
            }
        }

        binding.couponCode.limitAscii()
        showKeyboard(binding.couponCode)

        // Runs before any lookup, so the summary starts with not-available balances and the full
        // amount due as remaining.
        updateAmounts()
    }

    private fun updateAmounts() {
        if (validCoupon) {
            binding.startingBalance.text = couponAmount.formatCurrency()
            // For example, 40.00 due and a 25 coupon pays 25, leaving 0 on the coupon and 15 due.
            // A 60 coupon pays 40, leaving 20 on the coupon and 0 due.
            couponPaid = minOf(amountDue, couponAmount)
            binding.endingBalance.text = (couponAmount - couponPaid).formatCurrency()
            binding.payment.text = couponPaid.formatCurrency()
            binding.remainingDue.text = (amountDue - couponPaid).formatCurrency()
        } else {
            binding.startingBalance.text = getString(R.string.not_available)
            binding.endingBalance.text = getString(R.string.not_available)
            binding.payment.text = getString(R.string.not_available)
            binding.remainingDue.text = amountDue.formatCurrency()
        }
        binding.amountDueValue.text = amountDue.formatCurrency()
    }

    private fun lookupCoupon() {
        val code = binding.couponCode.text.toString()
        // A blank code returns without changing validCoupon, so the result of any earlier lookup
        // stays in effect.
        if (code.isBlank()) {
            return
        }
        // Coupon code entered
        try {
            // The entered text is parsed as a number, and that number becomes the coupon balance.
            // Text that is not a number throws NumberFormatException and marks the coupon invalid.
            val coupon = code.toBigDecimal()
            couponAmount = coupon
            validCoupon = true
        } catch (ex: Exception) {
            validCoupon = false
        }
        updateAmounts()
    }

    companion object {
        const val PARAM_AMOUNT_DUE = "payCouponAmountDue"
        const val PARAM_ORDER_ID = "payCouponOrderId"
    }
}
