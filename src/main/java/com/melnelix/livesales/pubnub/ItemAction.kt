package com.melnelix.livesales.pubnub

/**
 * A change to one listing pattern, received from PubNub; [itemId] is the listing pattern id.
 */
sealed class ItemAction(val itemId: Int) {
    class Publish(itemId: Int) : ItemAction(itemId)
    class Unpublish(itemId: Int) : ItemAction(itemId)
    class Claim(itemId: Int, val claimed: Int, val quantity: Int) : ItemAction(itemId)
    class Unclaim(itemId: Int, val claimed: Int, val quantity: Int) : ItemAction(itemId)
}
