/*
 * Kinds a spoken phrase can resolve to; Unknown marks no match.
 */
package com.gallelor.services

enum class VoiceCommand {
    Unknown,
    Customer,
    Receive,
    Order,
    Inventory,
    GetPaid,
    Help
}
