/*
 * Exposes the legacy REST API's popup endpoints as suspend functions that each return an
 * ApiResult. Every method follows the same path: it calls one endpoint on
 * restLegacyApi.serverLegacyApi, turns the response into an ApiResult with convertToApiResponse
 * and the shared Moshi instance, and runs that inside safeCall.
 */
package com.melnelix.bless.popup

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.PopupCreate
import com.gallelor.datamodel.PopupEdit
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.convertToApiResponse
import com.gallelor.services.safeCall
import com.squareup.moshi.Moshi
import org.koin.core.KoinComponent
import org.koin.core.inject

class PopupRepository(private val restLegacyApi: RestLegacyApi) : KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so Koin must provide a Moshi definition before
     * any method here runs.
     */
    private val jsonBuilder: Moshi by inject()

    /**
     * Paging defaults to page 1 with 40 items per page; popupsByStatusAsync uses the same
     * defaults.
     */
    suspend fun openPopupsAsync(
        pageNo: Int = 1,
        limit: Int = 40
    ): ApiResult<List<Popup>> {
        return safeCall {
            restLegacyApi.serverLegacyApi.getOpenPopupsAsync(pageNo, limit).convertToApiResponse(jsonBuilder)
        }
    }

    suspend fun createPopupAsync(
        popupCreate: PopupCreate
    ): ApiResult<Popup> {
        return safeCall {
            restLegacyApi.serverLegacyApi.postPopupAsync(popupCreate).convertToApiResponse(jsonBuilder)
        }
    }

    suspend fun editPopupAsync(
        popupId: Int,
        popupEdit: PopupEdit
    ): ApiResult<Popup> {
        return safeCall {
            restLegacyApi.serverLegacyApi.editPopupAsync(popupId, popupEdit).convertToApiResponse(jsonBuilder)
        }
    }

    /**
     * The Void type argument means a successful result carries no usable payload, only the
     * outcome.
     */
    suspend fun closePopupAsync(
        popupId: Int
    ): ApiResult<Void> {
        return safeCall {
            restLegacyApi.serverLegacyApi.closePopupAsync(popupId).convertToApiResponse(jsonBuilder)
        }
    }

    suspend fun popupsByStatusAsync(
        status: Int,
        pageNo: Int = 1,
        limit: Int = 40
    ): ApiResult<List<Popup>> {
        return safeCall {
            restLegacyApi.serverLegacyApi.getPopupsByStatusAsync(status, pageNo, limit).convertToApiResponse(jsonBuilder)
        }
    }

    /**
     * Defaults to 200 orders per page, and startDate and endDate are forwarded unchanged, null
     * when omitted.
     */
    suspend fun ordersByPopupIdAsync(
        popupId: Int,
        pageNo: Int = 1,
        limit: Int = 200,
        startDate: String? = null,
        endDate: String? = null
    ): ApiResult<List<BatchOrder>> {
        return safeCall {
            restLegacyApi.serverLegacyApi.getOrdersByPopupIdAsync(popupId, pageNo, limit, startDate, endDate).convertToApiResponse(jsonBuilder)
        }
    }

    suspend fun popupByIdAsync(popupId: Int): ApiResult<Popup> {
        return safeCall {
            restLegacyApi.serverLegacyApi.getPopupByIdAsync(popupId).convertToApiResponse(jsonBuilder)
        }
    }
}
