/*
 * Retailer join or leave, as passed to assistant-side listeners.
 */
package com.melnelix.livesales.pubnub

enum class RetailerAction {
    LEAVE, JOIN
}
