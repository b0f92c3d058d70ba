/*
 * Lets the user pick a fixed, percent or no discount for one item or the whole cart, previews the
 * sale price, and hands the choice back to the caller as an activity result. onCreate reads the
 * price, the current discount and its type from intent extras, prefills the amount field, and
 * wires up the toggle and quick-amount buttons. Any change to the field, the type or a quick
 * button ends in updatePrice, which refreshes the discount and sale-price labels. configureButtons
 * depends on the quick buttons and color lists that onCreate builds first. Saving checks the
 * field, turns a percent back into a fraction, and finishes with RESULT_OK plus the item id and
 * position.
 */
package com.melnelix.bless.order

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.core.view.ViewCompat

import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityDiscountBinding
import com.gallelor.controls.compatColor
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.isNotZero
import com.gallelor.controls.isZero
import com.gallelor.controls.limitDecimalPlaces
import com.gallelor.controls.parseBigDecimal
import com.gallelor.controls.setDecimalText
import com.gallelor.controls.showAlertWithClose
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.OrderInfo
import com.gallelor.services.AnalyticScreen

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols

class DiscountActivity: BaseActivity(AnalyticScreen.OrderDiscount, "discount", false) {
    companion object {
        /**
         * The RESULT_ keys do two jobs: onCreate reads them as the discount already applied, and
         * saveAndExit writes the chosen discount under the same names. The caller and this screen
         * must therefore agree on one set of keys.
         */
        const val RESULT_DISCOUNT_TYPE = "resultDiscountType"
        const val RESULT_DISCOUNT_PRICE = "resultDiscountPrice"
        const val RESULT_DISCOUNT_ITEM_ID = "resultDiscountItemId"
        const val RESULT_DISCOUNT_ITEM_POSITION = "resultDiscountItemPosition"

        const val PARAM_IS_ITEM_DISCOUNT = "discountIsItemDiscount"
        /**
         * The price travels as a string and is parsed into a BigDecimal; a missing extra is
         * treated as "0".
         */
        const val PARAM_PRICE = "itemPrice"
        const val PARAM_ITEM_ID = "discountItemId"
        const val PARAM_ITEM_POSITION = "discountItemPosition"
        const val PARAM_ITEM_NAME = "discountItemName"
    }

    lateinit var binding: ActivityDiscountBinding
    private var itemId = 0 // The id of the item getting the discount
    /**
     * Like itemId, this is returned unchanged with the result and stays 0 for a cart-wide
     * discount.
     */
    private var itemPosition = 0
    /**
     * Set in onCreate before the text watcher is added, because updatePrice reads it on the first
     * edit.
     */
    private lateinit var price: BigDecimal

    // The colors for coloring the percent and fixed buttons
    private lateinit var selectedStateList: ColorStateList
    /**
     * Both lists are built once in onCreate from a single empty state set, so each one gives the
     * same color for every view state.
     */
    private lateinit var unselectedStateList: ColorStateList
    // Holder objects for the quick-access buttons
    val quickButtons = mutableListOf<DiscountButton>()
    // Type of discount
    var discountType : OrderInfo.DiscountType = OrderInfo.DiscountType.Fixed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDiscountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Returning here skips all further setup, so the lateinit fields below are never set on
        // this path.
        if(isSignedOut()) {
            finish()
            return
        }

        // Are we doing a cart-wide, or an item discount?
        if(intent.getBooleanExtra(PARAM_IS_ITEM_DISCOUNT, false)) {
            // An item discount
            supportActionBar?.title = getString(R.string.new_order_title_discount_item)

            if (intent.hasExtra(PARAM_ITEM_NAME)) {
                val message = getString(R.string.discount_message_single_named)
                val sb = SpannableStringBuilder(message)
                // startIndex marks where the appended text begins, so only the item name and its
                // leading space are made bold.
                val startIndex = sb.length
                sb.append(" " + intent.getStringExtra(PARAM_ITEM_NAME))
                sb.setSpan(StyleSpan(Typeface.BOLD), startIndex, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.message.text = sb
            }
            else {
                binding.message.text = getString(R.string.discount_message_single)
            }
            // Both values default to 0 when the caller leaves them out.
            itemId = intent.getIntExtra(PARAM_ITEM_ID, 0)
            itemPosition = intent.getIntExtra(PARAM_ITEM_POSITION, 0)
        }
        else {
            // A cart-wide discount
            supportActionBar?.title = getString(R.string.new_order_title_discount_order)
            binding.message.text = getString(R.string.discount_message_cart)
        }

        // Remember to set the limit on the number of decimal places for price field values
        binding.amount.limitDecimalPlaces(2)

        // This must run before configureButtons, so the quick buttons exist when their labels and
        // enabled state are set.
        createButtons()

        // Go get the price and the current discount value
        price = (intent.getStringExtra(PARAM_PRICE) ?: "0").parseBigDecimal()
        // When this extra is missing it parses from "0", and the prefill step below is skipped.
        val discountValue = (intent.getStringExtra(RESULT_DISCOUNT_PRICE) ?: "0").parseBigDecimal()

        // Configure the labels
        binding.priceValue.text = price.formatCurrency()

        // Create listeners and set up the number change receivers
        binding.amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            // Every edit runs this, including setText calls from the quick buttons and the None
            // button, so the labels always match the field.
            override fun afterTextChanged(editControl: Editable) {
                updatePrice()
            }
        })

        // Check to see what type of discount is set
        if(intent.hasExtra(RESULT_DISCOUNT_TYPE)) {
            // A None type from the caller becomes Fixed, so the field starts out editable. Any
            // other parsed type is kept as it is. Without this extra the type stays at its default
            // of Fixed.
            discountType = OrderInfo.DiscountType.fromString(intent.getStringExtra(RESULT_DISCOUNT_TYPE))
            if (discountType == OrderInfo.DiscountType.None) {
                discountType = OrderInfo.DiscountType.Fixed
            }
        }

        // Set the amount
        if(discountValue.isNotZero()) {
            if (discountType == OrderInfo.DiscountType.Percent) {
                val dSym = DecimalFormatSymbols.getInstance().decimalSeparator
                // Either test alone is enough to keep two decimals. A value such as 0.15 still has
                // a positive scale after stripTrailingZeros. Separately, a currency string that
                // does not end in the separator plus "00" also counts.
                val showDecimal = discountValue.stripTrailingZeros().scale() > 0 || !discountValue.formatCurrency().endsWith("${dSym}00")
                // A percent discount arrives as a fraction and is shown times 100. If the
                // fraction is a whole number and its currency format ends in the locale separator
                // plus "00" (for example a fraction of 1), the percent is shown with no decimals,
                // so 1 becomes "100".
                // Otherwise two decimals are kept, so 0.15 becomes "15.00".
                binding.amount.setDecimalText(discountValue.multiply(BigDecimal("100")).setScale(if(showDecimal) 2 else 0, RoundingMode.HALF_UP).toPlainString())
            }
            else {
                // A fixed discount is shown as given, with no rescaling.
                binding.amount.setDecimalText(discountValue.toPlainString())
            }
        }

        // Configure toggle variables
        var colorStates = arrayOf(intArrayOf())
        // An empty state array matches every state, so the tint stays the same whether the button
        // is pressed, focused or disabled.
        selectedStateList = ColorStateList(
            colorStates, intArrayOf(compatColor( R.color.actionButtonTint))
        )
        unselectedStateList = ColorStateList(
            colorStates, intArrayOf(compatColor( R.color.buttonLight))
        )

        // Clicks on the Fixed and percent buttons do nothing unless the state changes
        binding.fixedButton.setOnClickListener {
            codeThrottle.throttle {
                // Tapping the toggle that is already selected skips configureButtons, so the typed
                // amount and the labels stay as they are.
                if (discountType != OrderInfo.DiscountType.Fixed) {
                    discountType = OrderInfo.DiscountType.Fixed
                    configureButtons()
                }
            }
        }
        binding.percentButton.setOnClickListener {
            codeThrottle.throttle {
                if (discountType != OrderInfo.DiscountType.Percent) {
                    discountType = OrderInfo.DiscountType.Percent
                    configureButtons()
                }
            }
        }
        binding.noneButton.setOnClickListener {
            codeThrottle.throttle {
                if (discountType != OrderInfo.DiscountType.None) {
                    discountType = OrderInfo.DiscountType.None
                    // Clearing the field fires the text watcher. configureButtons then disables
                    // the field, so no amount can be typed while None is selected.
                    binding.amount.setText("")
                    configureButtons()
                }
            }
        }

        // Configure the UI
        configureButtons()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.save_activity, menu)
        updateMenuIcons(menu)
        // The refresh action is hidden whenever isRefreshSupported returns false.
        if(!isRefreshSupported()) {
            val item = menu.findItem(R.id.refreshAction)
            item?.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A menu tap that arrives while the activity is closing goes to the default handling
        // instead of building a result.
        if (isFinishing || isDestroyed) {
            return super.onOptionsItemSelected(item)
        }

        when (item.itemId) {
            R.id.saveAction -> {
                codeThrottle.throttle {
                    // The current type is passed in, so saveAndExit validates against whichever
                    // toggle is selected at the moment of the tap.
                    saveAndExit(discountType)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Create buttons with their initial values.
     */
    private fun createButtons() {
        // Each holder pairs a view with two numbers that become fixedAmount and percentage.
        // configureButtons and updateAmount read those fields.
        quickButtons.add(DiscountButton(binding.quick1, 5, 5))
        quickButtons.add(DiscountButton(binding.quick2, 10, 10))
        quickButtons.add(DiscountButton(binding.quick3, 15, 15))
        quickButtons.add(DiscountButton(binding.quick4, 20, 25))
        quickButtons.add(DiscountButton(binding.quick5, 25, 50))
        quickButtons.add(DiscountButton(binding.quick6, 50, 100))

        // Each listener uses a fixed index, so the order of the adds above decides which holder
        // each view acts on.
        quickButtons[0].button.setOnClickListener {
            codeThrottle.throttle {
                updateAmount(quickButtons[0])
            }
        }
        quickButtons[1].button.setOnClickListener {
            codeThrottle.throttle {
                updateAmount(quickButtons[1])
            }
        }
        quickButtons[2].button.setOnClickListener {
            codeThrottle.throttle {
                updateAmount(quickButtons[2])
            }
        }
        quickButtons[3].button.setOnClickListener {
            codeThrottle.throttle {
                updateAmount(quickButtons[3])
            }
        }
        quickButtons[4].button.setOnClickListener {
            codeThrottle.throttle {
                updateAmount(quickButtons[4])
            }
        }
        quickButtons[5].button.setOnClickListener {
            codeThrottle.throttle {
                updateAmount(quickButtons[5])
            }
        }
    }

    /**
     * Used to update the display of the buttons based on the toggle state, etc.
     */
    fun configureButtons() {
        for (button in quickButtons) {
            when (discountType) {
                OrderInfo.DiscountType.Fixed-> {
                    button.button.text = getString(R.string.discount_button_amount_format, button.fixedAmount)
                    button.button.isEnabled=true
                }
                OrderInfo.DiscountType.Percent-> {
                    // %% prints a literal percent sign, so a percentage of 15 is shown as "15%".
                    button.button.text = String.format("%d%%", button.percentage)
                    button.button.isEnabled=true
                }
                OrderInfo.DiscountType.None-> {
                    // Under None the buttons are blanked and disabled, so updateAmount cannot be
                    // reached from them.
                    button.button.text = ""
                    button.button.isEnabled=false
                }
                else -> {}
            }
        }

        // When None is chosen, both toggles get the unselected colors; the None button itself is
        // not tinted here.
        ViewCompat.setBackgroundTintList(binding.fixedButton, if(discountType == OrderInfo.DiscountType.Fixed) selectedStateList else unselectedStateList)
        binding.fixedButton.setTextColor(compatColor(if(discountType== OrderInfo.DiscountType.Fixed) R.color.buttonText else R.color.buttonLightText))

        ViewCompat.setBackgroundTintList(binding.percentButton, if(discountType == OrderInfo.DiscountType.Percent) selectedStateList else unselectedStateList)
        binding.percentButton.setTextColor(compatColor(if(discountType== OrderInfo.DiscountType.Percent) R.color.buttonText else R.color.buttonLightText))

        // Disable the entry field if this is "none" selected
        binding.amount.isEnabled = (discountType != OrderInfo.DiscountType.None)

        // Update the price
        updatePrice()
    }

    /**
     * Set the data values based on the field values and then exit with a RESULT_OK, or show an error
     */
    private fun saveAndExit(discountType: OrderInfo.DiscountType) {
        // An empty error string means the input passed. A blank field passes for every type and is
        // saved as None further down.
        var error: String =
            if(binding.amount.text.isNotBlank()) {
                if (discountType == OrderInfo.DiscountType.Fixed) {
                    if (!isValidAmount(binding.amount)) {
                        getString(R.string.new_order_error_fixed_amount)
                    }
                    else {
                        ""
                    }
                } else if (discountType == OrderInfo.DiscountType.Percent) {
                    if (!isValidAmount(binding.amount)) {
                        getString(R.string.new_order_error_percent_amount)
                    } else {
                        val value = binding.amount.text.toString().parseBigDecimal()
                        // The typed number is compared against 0 through 100 inclusive, so 100
                        // passes and 100.01 shows the percent error.
                        if (value < BigDecimal.ZERO || value > BigDecimal(100)) {
                            getString(R.string.new_order_error_percent_amount)
                        }
                        else {
                            ""
                        }
                    }
                } else {
                    ""
                }
            }
            else {
                ""
            }

        if(error.isBlank()) {
            val intent = Intent()

            // isValidAmount is checked again because the error is also empty for a blank field,
            // and that case has to fall through to the None branch.
            if (discountType == OrderInfo.DiscountType.Fixed && isValidAmount(binding.amount)) {
                intent.putExtra(RESULT_DISCOUNT_TYPE, OrderInfo.DiscountType.Fixed.discountCode)
                intent.putExtra(
                    RESULT_DISCOUNT_PRICE,
                    binding.amount.text.toString()
                )
            } else if (discountType == OrderInfo.DiscountType.Percent && isValidAmount(binding.amount)) {
                intent.putExtra(RESULT_DISCOUNT_TYPE, OrderInfo.DiscountType.Percent.discountCode)
                intent.putExtra(
                    RESULT_DISCOUNT_PRICE,
                    binding.amount.text.toString().parseBigDecimal().divide(BigDecimal(100)).toString()
                )
            } else {
                intent.putExtra(RESULT_DISCOUNT_TYPE, OrderInfo.DiscountType.None.discountCode)
            }
            // Both values are written on every successful save, and they stay 0 for a cart-wide
            // discount.
            intent.putExtra(RESULT_DISCOUNT_ITEM_ID, itemId)
            intent.putExtra(RESULT_DISCOUNT_ITEM_POSITION, itemPosition)
            setResult(RESULT_OK, intent)
            finish()
        }
        else {
            // On an error the screen stays open and the entered value is kept, so the user can
            // correct it.
            showAlertWithClose(R.string.new_order_title_discount, error)
        }
    }

    /**
     * Update the discount and the sales price
     */
    fun updateAmount(discountButton: DiscountButton) {
        // Every type other than Fixed fills in the percentage. Setting the text also fires the
        // text watcher.
        if (discountType == OrderInfo.DiscountType.Fixed) {
            binding.amount.setText(discountButton.fixedAmount.toString())
        } else {
            binding.amount.setText(discountButton.percentage.toString())
        }
        updatePrice()
    }

    /**
     * Check to see if the field is an allowed valid amount: neither blank nor a lone decimal point.
     */
    private fun isValidAmount(textField: EditText): Boolean {
        val text = textField.text.toString()
        // A lone "." is treated like an empty field, since the field can hold it while the user is
        // typing. Values such as "1." and ".5" still count as amounts.
        return !(text.isBlank() || text == ".")
    }

    /**
     * Recalculate and set requested values.
     */
    private fun updatePrice() {
        // Null means nothing usable was typed. Both null and zero clear the discount label and
        // show the full price as the sale price.
        val discountAmount =
            if (discountType == OrderInfo.DiscountType.Fixed) {
                if (isValidAmount(binding.amount)) {
                    OrderInfo.DiscountType.Fixed.calculateDiscount(
                        price,
                        binding.amount.text.toString().parseBigDecimal()
                    )
                }
                else {
                    null
                }
            } else if (discountType == OrderInfo.DiscountType.Percent) {
                if (isValidAmount(binding.amount)) {
                    OrderInfo.DiscountType.Percent.calculateDiscount(
                        price,
                        binding.amount.text.toString().parseBigDecimal().divide(BigDecimal(100))
                    )
                }
                else {
                    null
                }
            } else {
                // None, and any other type, gives a discount of zero.
                BigDecimal.ZERO
            }
        if(discountAmount == null || discountAmount.isZero()) {
            binding.discountValue.text = ""
            binding.salePriceValue.text = price.formatCurrency()
        }
        else {
            binding.discountValue.text = discountAmount.formatCurrency()
            // The sale price is the price minus the computed discount. For example, if
            // calculateDiscount returns 5.00 on a price of 40.00, the label shows 35.00.
            binding.salePriceValue.text = price.subtract(discountAmount).formatCurrency()
        }
    }
}
