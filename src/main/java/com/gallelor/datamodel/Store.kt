package com.gallelor.datamodel

import com.squareup.moshi.Json

/**
 * This class represents a 'Store' as well as its related info.
 */
class Store (
    @field:Json(name = "StoreId") var storeId: Int,
    var LLRStoreId: Int,

    /**The human-readable name to be associated with this store.*/
    @field:Json(name = "StoreName") var storeName: String? = null,
    /**optional email address.*/
    @field:Json(name = "EmailAddress") var emailAddress: String? = null,

    /**
     * The merchant's physical address.
     */
    @field:Json(name = "Address") var address: String? = null,
    /**
     * optional if not needed
     */
    @field:Json(name = "AddressLineTwo") var addressLineTwo: String? = null,
    /**
     *  optional
     */
    @field:Json(name = "City") var city: String? = null,
    /**
     * optional if not in a state or region
     */
    @field:Json(name = "StateRegion") var stateRegion: String? = null,

    /**
     * optional in some jurisdictions
     */
    @field:Json(name = "PostalCode") var postalCode: String? = null,

    @field:Json(name = "StoreIdentifier") var storeIdentifier: String? = null,

    /**true when the store has a customer loyalty program running.*/
    @field:Json(name = "HasLoyaltyProgram") var hasLoyaltyProgram: Boolean? = false,

    /**5: 'cancelled store', 6: 'user inactivated'.*/
    @field:Json(name = "Status") var status: Int? = null,

    /**Optional.*/
    @field:Json(name = "MerchantConfiguration") var merchantConfiguration: MerchantConfiguration? = null
) {

    /**
     * Read on each access, so it follows later changes to Status; false when Status is null.
     */
    val isCancelled: Boolean
        get() {
            return status == STATUS_CANCELLED
        }

    /**
     * Status 6 only; a cancelled store (5) is not reported inactive.
     */
    val isInactive: Boolean
        get() {
            return status == STATUS_USER_INACTIVE
        }

    /**
     * The values for Status; a null or any other value leaves both flags false.
     */
    companion object {
        const val STATUS_CANCELLED = 5
        const val STATUS_USER_INACTIVE = 6
    }

}
