/*
 * Each of the five subclasses pairs a discount button with its own default percentage (5, 10, 15,
 * 20 or 30), and the sealed base lets callers read button and percentage through one type and
 * handle the cases in an exhaustive when.
 */
package com.melnelix.bless.consolidatedInventory.productDetails.data

import androidx.appcompat.widget.AppCompatButton

sealed class QuickDiscounts {
    abstract val button: AppCompatButton
    abstract val percentage: Int

    data class QuickDiscount1(override val button: AppCompatButton, override val percentage: Int = 5) : QuickDiscounts()
    data class QuickDiscount2(override val button: AppCompatButton, override val percentage: Int = 10) : QuickDiscounts()
    data class QuickDiscount3(override val button: AppCompatButton, override val percentage: Int = 15) : QuickDiscounts()
    data class QuickDiscount4(override val button: AppCompatButton, override val percentage: Int = 20) : QuickDiscounts()
    data class QuickDiscount5(override val button: AppCompatButton, override val percentage: Int = 30) : QuickDiscounts()
}
