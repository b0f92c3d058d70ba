/*
 * Two event kinds, Bless and ReplyToBuy, whose ordinals follow declaration order.
 */
package com.gallelor.datamodel.consolidatedInventory

enum class EventType {
    Bless,
    ReplyToBuy
}
