/*
 * Pairs a button with a fixed amount and a percentage value.
 */
package com.melnelix.bless.order

import androidx.appcompat.widget.AppCompatButton

data class DiscountButton(val button: AppCompatButton, val fixedAmount: Int, val percentage: Int)
