/*
 * Holds two feature names as compile-time string constants in a companion object.
 */
package com.gallelor.services

class Features {
    companion object {
        const val LIVE_SALES = "Live Sales"
        const val INVENTORY_CONSOLIDATION = "Inventory Consolidation"
    }
}
