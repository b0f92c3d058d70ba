/*
 * Models each kind of bulk inventory update as a sealed subtype that carries Android resource ids
 * for its success, error and log texts as overridable constructor defaults.
 */
package com.melnelix.bless.consolidatedInventory.albumsList

import com.melnelix.bless.R

/**
 * Being sealed, a when over these five subtypes can be exhaustive without an else branch.
 */
sealed class BulkUpdateAction {
    /**
     * Every subtype defaults this to a plurals resource, so it needs a quantity when resolved,
     * unlike the two string ids below.
     */
    abstract val successMessage: Int
    abstract val errorMessage: Int
    abstract val logMessage: Int

    /**
     * With all parameters defaulted, UpdatePrice() equals any other default UpdatePrice(), since
     * data class equality compares these ids.
     */
    data class UpdatePrice(
        override val successMessage: Int = R.plurals.inventory_update_price_success,
        override val errorMessage: Int = R.string.inventory_update_price_error,
        override val logMessage: Int = R.string.inventory_updatePrice_log_name,
    ) : BulkUpdateAction()

    data class AddToEvent(
        override val successMessage: Int = R.plurals.inventory_add_event_success,
        override val errorMessage: Int = R.string.inventory_add_event_error,
        override val logMessage: Int = R.string.inventory_addToEvent_log_name,
    ) : BulkUpdateAction()

    data class RemoveFromEvent(
        override val successMessage: Int = R.plurals.inventory_remove_event_success,
        override val errorMessage: Int = R.string.inventory_remove_event_error,
        override val logMessage: Int = R.string.inventory_removeFromEvent_log_name,
    ) : BulkUpdateAction()

    data class AddToListingGroup(
        override val successMessage: Int = R.plurals.inventory_add_album_success,
        override val errorMessage: Int = R.string.inventory_add_album_error,
        override val logMessage: Int = R.string.inventory_addToAlbum_log_name,
    ) : BulkUpdateAction()

    data class RemoveFromListingGroup(
        override val successMessage: Int = R.plurals.inventory_remove_album_success,
        override val errorMessage: Int = R.string.inventory_remove_album_error,
        override val logMessage: Int = R.string.inventory_removeFromAlbum_log_name,
    ) : BulkUpdateAction()
}
