/*
 * Exposes customer operations (listing, creating, updating, merging and deleting customers, plus
 * their notes, addresses, orders, loyalty and reward history) as suspend functions over the
 * serverLegacyApi held by the constructor-supplied RestLegacyApi. Each method follows the same
 * path: it runs inside safeCall, awaits one call on serverLegacyApi, and passes that raw result
 * with the shared Moshi instance to convertToApiResponse, typed to the expected body. The only
 * state is the API object and the Koin-injected Moshi, and the methods neither call each other nor
 * need any call order.
 */
package com.melnelix.bless.customer

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerAddress
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.CustomerNote
import com.gallelor.datamodel.CustomerRewardsHistory
import com.gallelor.datamodel.LoyaltyUpdate
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.convertToApiResponse
import com.gallelor.services.safeCall
import com.squareup.moshi.Moshi
import org.koin.core.KoinComponent
import org.koin.core.inject

class CustomerRepository(
        private val restLegacyApi : RestLegacyApi
) : KoinComponent {

    /**
     * The Moshi instance comes from Koin through a lazy delegate, so it is resolved on the first
     * method call that converts a response, and a Moshi definition must be registered in Koin by
     * then.
     */
    private val jsonBuilder: Moshi by inject()

    suspend fun customerListAsync()
    : ApiResult<List<CustomerMinimal>> = safeCall {
        val callResult = restLegacyApi.serverLegacyApi.getCustomerListAsync()
        // The explicit type argument tells convertToApiResponse which body type to produce, so
        // changing it changes what callers receive without touching the API call.
        return@safeCall convertToApiResponse<List<CustomerMinimal>>(callResult, jsonBuilder)
    }

    suspend fun addCustomerAsync(
            customer: Customer
    ) : ApiResult<Customer> = safeCall {
        // The Customer argument is only the request body; the returned ApiResult carries the
        // Customer parsed from the response, not the object passed in.
        val callResult = restLegacyApi.serverLegacyApi.addCustomerAsync(customer)
        return@safeCall convertToApiResponse<Customer>(callResult, jsonBuilder)
    }

    suspend fun updateCustomerAsync(
            customerId: Int,
            customer: Customer
    ) : ApiResult<Customer> = safeCall {
        // customerId is passed separately from the body, so the id used for the call and any id
        // inside customer travel independently.
        val callResult = restLegacyApi.serverLegacyApi.updateCustomerAsync(customerId,
                customer)
        return@safeCall convertToApiResponse<Customer>(callResult, jsonBuilder)
    }

    suspend fun saveCustomerAddressAsync(
            customerId: Int,
            customerAddress: CustomerAddress
    ) : ApiResult<CustomerAddress> = safeCall {
        val callResult = restLegacyApi.serverLegacyApi
                .postCustomerAddressesAsync(customerId,customerAddress)
        return@safeCall convertToApiResponse<CustomerAddress>(callResult, jsonBuilder)
    }

    /**
     * The result type is Void, so callers only learn whether the merge succeeded or failed. No
     * body is returned.
     */
    suspend fun mergeCustomersAsync(
            customerId: Int,
            mergeIds: List<Int>
    ) : ApiResult<Void> = safeCall {
        // mergeIds are forwarded as given, with no check here for an empty list or for customerId
        // appearing in it.
        val callResult = restLegacyApi.serverLegacyApi
                .mergeCustomersAsync(customerId,mergeIds)
        return@safeCall convertToApiResponse<Void>(callResult, jsonBuilder)
    }

    suspend fun addCustomerNoteAsync(
            customerId: Int,
            customerNote: CustomerNote
    ) : ApiResult<CustomerNote> = safeCall {
        val callResult = restLegacyApi.serverLegacyApi
                .addCustomerNoteAsync(customerId,customerNote)
        return@safeCall convertToApiResponse<CustomerNote>(callResult, jsonBuilder)
    }

    suspend fun deleteCustomerNoteAsync(
            customerId: Int,
            noteId: Int
    ) : ApiResult<Void> = safeCall {
        val callResult = restLegacyApi.serverLegacyApi
                .deleteCustomerNoteAsync(customerId,noteId)
        return@safeCall convertToApiResponse<Void>(callResult, jsonBuilder)
    }

    suspend fun deleteCustomerAsync(
            customerId: Int
    ) : ApiResult<Void> = safeCall {
        val callResult = restLegacyApi.serverLegacyApi
                .deleteCustomerAsync(customerId)
        return@safeCall convertToApiResponse<Void>(callResult, jsonBuilder)
    }

    /**
     * Omitting the paging arguments sends pageNo 1 and limit 200, so ordersByCustomerIdAsync(7)
     * calls getOrdersByCustomerIdAsync(7, 1, 200).
     */
    suspend fun ordersByCustomerIdAsync(
            customerId: Int,
            pageNo: Int = 1,
            limit: Int = 200
    ) : ApiResult<List<BatchOrder>> = safeCall {
        val callResult = restLegacyApi.serverLegacyApi
                .getOrdersByCustomerIdAsync(customerId, pageNo, limit)
        return@safeCall convertToApiResponse<List<BatchOrder>>(callResult, jsonBuilder)
    }

    suspend fun updateCustomerNoteAsync(
            customerNote: CustomerNote
    ) : ApiResult<CustomerNote> = safeCall {
        // Both ids are read from the note itself, so unlike addCustomerNoteAsync the caller must
        // pass a note whose customerId and id are already set.
        val callResult = restLegacyApi.serverLegacyApi
                .updateCustomerNoteAsync(customerNote.customerId,
                        customerNote.id, customerNote)
        return@safeCall convertToApiResponse<CustomerNote>(callResult, jsonBuilder)
    }

    suspend fun customerRewardHistoryAsync(customerId: Int)
            : ApiResult<List<CustomerRewardsHistory>> = safeCall {
        val callResult = restLegacyApi.serverLegacyApi.getCustomerRewardHistoryAsync(customerId)
        return@safeCall convertToApiResponse<List<CustomerRewardsHistory>>(callResult, jsonBuilder)
    }

    suspend fun updateCustomerLoyaltyAsync(
            customerId: Int,
            loyaltyUpdate: LoyaltyUpdate
    ) : ApiResult<Customer> = safeCall {
        // The result is typed as Customer, so callers get a customer record parsed from the
        // loyalty update response.
        val callResult = restLegacyApi.serverLegacyApi.updateCustomerLoyaltyAsync(customerId, loyaltyUpdate)
        return@safeCall convertToApiResponse<Customer>(callResult, jsonBuilder)
    }

    suspend fun customerAddressesAsync(
            customerId: Int
    ) : ApiResult<CustomerAddress> = safeCall {
        // The body is converted to a single CustomerAddress, not a list.
        val callResult = restLegacyApi.serverLegacyApi.getCustomerAddressesAsync(customerId)
        return@safeCall convertToApiResponse<CustomerAddress>(callResult, jsonBuilder)
    }

    suspend fun customerAsync(
            customerId: Int
    ) : ApiResult<Customer> = safeCall {
        val callResult = restLegacyApi.serverLegacyApi.getCustomerAsync(customerId)
        return@safeCall convertToApiResponse<Customer>(callResult, jsonBuilder)
    }
}
