/*
 * Callback for a request to open the rewards edit flow.
 */
package com.melnelix.bless.customer

interface RewardHistoryEditClickListener {
    fun onRewardEditClicked()
}
