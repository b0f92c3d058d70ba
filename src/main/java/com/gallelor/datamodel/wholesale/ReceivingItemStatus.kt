/*
 * Three receiving states of an item: fully, partly or not received.
 */
package com.gallelor.datamodel.wholesale

enum class ReceivingItemStatus {RECEIVED, PARTIALLY_RECEIVED, NOT_RECEIVED}
