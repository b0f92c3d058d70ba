/*
 * Callback for a click on one customer rewards history entry.
 */
package com.melnelix.bless.customer

import com.gallelor.datamodel.CustomerRewardsHistory

interface RewardHistoryClickListener {
    fun onRewardHistoryClicked(rewardsHistory: CustomerRewardsHistory)
}
