package com.gallelor.datamodel

/**
 * This class represents a 'Store' as well as its related info.
 */
class Store (
    var StoreId: Int,
    var LLRStoreId: Int,

    /**The human-readable name to be associated with this store.*/
    var StoreName: String? = null,
    /**optional email address.*/
    var EmailAddress: String? = null,

    /**
     * The merchant's physical address.
     */
    var Address: String? = null,
    /**
     * optional if not needed
     */
    var AddressLineTwo: String? = null,
    /**
     *  optional
     */
    var City: String? = null,
    /**
     * optional if not in a state or region
     */
    var StateRegion: String? = null,

    /**
     * optional in some jurisdictions
     */
    var PostalCode: String? = null,

    var StoreIdentifier: String? = null,

    /**true when the store has a customer loyalty program running.*/
    var HasLoyaltyProgram: Boolean? = false,

    /**5: 'cancelled store', 6: 'user inactivated'.*/
    var Status: Int? = null,

    /**Optional.*/
    var MerchantConfiguration: MerchantConfiguration? = null
) {

    /**
     * Read on each access, so it follows later changes to Status; false when Status is null.
     */
    val isCancelled: Boolean
        get() {
            return Status == STATUS_CANCELLED
        }

    /**
     * Status 6 only; a cancelled store (5) is not reported inactive.
     */
    val isInactive: Boolean
        get() {
            return Status == STATUS_USER_INACTIVE
        }

    /**
     * The values for Status; a null or any other value leaves both flags false.
     */
    companion object {
        const val STATUS_CANCELLED = 5
        const val STATUS_USER_INACTIVE = 6
    }

}
