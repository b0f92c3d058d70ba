/*
 * Receives the points left toward the next reward, the whole rewards and the note that
 * RewardEditDialog applies.
 */
package com.melnelix.bless.customer

interface RewardsChangedListener {
    fun onRewardsChanged(newPoints: Int, newRewards: Int, note: String)
}
