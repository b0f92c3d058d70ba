/*
 * Keeps the adapter's reward points in step with the points field, parsing the field's trimmed
 * text after each change.
 */
package com.melnelix.bless.order

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import com.melnelix.bless.R
import com.gallelor.controls.trimText

class RewardPointsTextWatcher(
    private val holder: OrderCreateAdapter.RewardPointsViewHolder,
    private val adapter: OrderCreateAdapter
) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val sv = holder.points!!.trimText()
        // Blank or unparsable input leaves this at 0, so the adapter is updated on every change.
        var received = 0
        try {
            if (sv.isNotBlank()) received = sv.toInt()
        } catch (ex: Exception) {
            val toast = Toast.makeText(
                adapter.context, R.string.new_order_message_reward_range,
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
        adapter.rewardPoints = received
    }

    /**
     * Only onTextChanged does work; TextWatcher requires the other two callbacks.
     */
    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int, count: Int, after: Int
    ) {
    }
}
