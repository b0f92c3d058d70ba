/*
 * Shows a dialog for setting a price on a number of inventory items. The count comes from the
 * arguments and fills the title. The update button and the keyboard action both call sendEvent,
 * which parses the field, checks it against a minimum price and then either notifies the listener
 * or shows an alert. The listener is responsible for dismissing the dialog after a price is
 * accepted.
 */
package com.melnelix.bless.consolidatedInventory.inventoryList

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogInventoryUpdatePriceBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.limitDecimalPlaces
import com.gallelor.controls.parseBigDecimal
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.trimText
import com.gallelor.core.BaseDialog
import java.math.BigDecimal

class UpdatePriceDialog : BaseDialog() {
    private var _binding: DialogInventoryUpdatePriceBinding? = null
    private val binding get() = _binding!!

    interface UpdatePriceListener {
        fun onUpdatePriceOrder(price: BigDecimal)
    }

    var listener: UpdatePriceListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogInventoryUpdatePriceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val qtyItems = requireArguments().getInt(PARAM_QTY_ITEMS)

        // The item count is passed into the string resource as a format argument, so the title
        // reads with the actual number, such as 3 items.
        binding.dialogTitle.text = context?.getString(R.string.dialog_update_price_title, qtyItems)
        binding.priceEditText.limitDecimalPlaces()
        // Selecting the whole field lets the first keystroke replace any existing text.
        binding.priceEditText.selectAll()

        binding.priceEditText.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_NULL, EditorInfo.IME_ACTION_GO -> {
                    // Act on ACTION_DOWN only, so one Enter press sends once. A null event
                    // (on-screen keyboard action) sends too.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        sendEvent()
                        true
                    } else {
                        false
                    }
                }
                else -> {
                    false
                }
            }
        }

        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }

        binding.updateButton.setOnClickListener {
            codeThrottle.throttle {
                sendEvent()
            }
        }

        showKeyboard(binding.priceEditText)
    }

    internal fun sendEvent() {

        val trimmedText = binding.priceEditText.trimText()

        // A blank field or a lone "." is dropped silently, with no alert, so a half-typed decimal
        // point neither sends nor complains.
        if (trimmedText.isBlank() || trimmedText == ".") return
        try {
            val price = trimmedText.parseBigDecimal()
            // Building from the Double's string gives BigDecimal "1.0" exactly. compareTo ignores
            // scale, so an entry of "1" (1 >= 1.0) passes, and "0.99" falls to the alert.
            val minAdvPrice = BigDecimal(MINIMUM_ADVERTISED_PRICE.toString())
            if (price >= minAdvPrice) {
                listener?.onUpdatePriceOrder(price)
            } else {
                context?.run {
                    // The minimum is formatted as currency inside the message, so the user sees
                    // the threshold that was missed.
                    val msg = getString(R.string.dialog_update_price_MAP_validation_message, minAdvPrice.formatCurrency())
                    showAlertWithClose(this, R.string.update_price_title, msg)
                }
            }
        } catch (e: NumberFormatException) {
            //invalid number
            context?.run {
                // Reached when parseBigDecimal throws NumberFormatException on text that is not a
                // number, such as "1.2.3"; the dialog stays open so the entry can be corrected.
                showAlertWithClose(this, R.string.update_price_title, "Invalid price")
            }

        }
    }

    companion object {
        const val PARAM_QTY_ITEMS = "paramQtyItems"
        /**
         * Used in sendEvent as the inclusive lower bound on accepted prices.
         */
        const val MINIMUM_ADVERTISED_PRICE = 1.0
    }
}
