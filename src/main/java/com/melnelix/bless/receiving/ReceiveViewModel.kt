/*
 * Backs the wholesale receiving screens: each request method posts Loading to its own
 * SingleLiveEvent, calls ReceiveRepository inside viewModelScope, then maps the ApiResult to
 * Result, Error or InternalError. Loading a box builds two separate style lists from its items:
 * itemsFromApi keeps the quantities as loaded, while itemsDiff is a second list that callers may
 * change. getItemsReceived compares the two by pattern, style and size and returns only the
 * changed received quantities, which a caller can pass to wholesaleReceiveItems. itemsFromApi and
 * getItemsReceived need one successful requestWholesaleBox first, and isItemsInitialized tells
 * whether that has happened.
 */
package com.melnelix.bless.receiving

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallelor.core.SingleLiveEvent
import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.StoreInfo
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.UIState.Error
import com.gallelor.datamodel.UIState.InternalError
import com.gallelor.datamodel.UIState.Loading
import com.gallelor.datamodel.UIState.Result
import com.gallelor.datamodel.wholesale.BoxItem
import com.gallelor.datamodel.wholesale.ReceivingItemReceived
import com.gallelor.datamodel.wholesale.ReceivingItemSize
import com.gallelor.datamodel.wholesale.ReceivingItemStyle
import com.gallelor.datamodel.wholesale.WholesaleBox
import com.gallelor.datamodel.wholesale.WholesaleOrder
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class ReceiveViewModel(private val api: ReceiveRepository, private val storeInfo: StoreInfo) : ViewModel() {
    /**
     * Reading this before a box request has succeeded throws UninitializedPropertyAccessException.
     */
    lateinit var itemsFromApi: List<ReceivingItemStyle>
    val isItemsInitialized: Boolean
        get() = ::itemsFromApi.isInitialized

    /**
     * Each request has its own event, so a screen can observe one request's Loading, Result and
     * error states without seeing the others.
     */
    val wholesaleOrdersListState = SingleLiveEvent<UIState<List<WholesaleOrder>>>()
    val wholesaleOrderState = SingleLiveEvent<UIState<WholesaleOrder>>()
    val wholesaleBoxState = SingleLiveEvent<UIState<WholesaleBox>>()
    val wholesaleReceiveBoxState = SingleLiveEvent<UIState<ResponseBody>>()
    val wholesaleReceiveItemsState = SingleLiveEvent<UIState<ResponseBody>>()

    fun requestWholesaleOrders(pageNumber: Int) {
        viewModelScope.launch {
            wholesaleOrdersListState.postValue(Loading)
            with(api.wholesaleOrdersAsync(pageNumber)) {
                when (this) {
                    is ApiResult.Success -> wholesaleOrdersListState.postValue(Result(content))
                    is ApiResult.Error -> wholesaleOrdersListState.postValue(Error(error))
                    is ApiResult.InternalError -> wholesaleOrdersListState.postValue(InternalError(error))
                }
            }
        }
    }

    fun requestWholesaleOrder(wholesaleOrderId: Long) {
        viewModelScope.launch {
            wholesaleOrderState.postValue(Loading)
            with(api.wholesaleOrderAsync(wholesaleOrderId)) {
                when (this) {
                    is ApiResult.Success -> wholesaleOrderState.postValue(Result(content))
                    is ApiResult.Error -> wholesaleOrderState.postValue(Error(error))
                    is ApiResult.InternalError -> wholesaleOrderState.postValue(InternalError(error))
                }
            }
        }
    }

    fun requestWholesaleBox(boxIdentifier: Long) {
        viewModelScope.launch {
            wholesaleBoxState.postValue(Loading)
            with(api.wholesaleBoxAsync(boxIdentifier)) {
                when (this) {
                    is ApiResult.Success -> {
                        // A Success with null content posts nothing, so observers stay on Loading
                        // and both item lists keep their earlier values.
                        content?.let {
                            // processItems runs twice so the two lists hold distinct
                            // ReceivingItemStyle and ReceivingItemSize objects, and edits to
                            // itemsDiff leave itemsFromApi as the baseline for getItemsReceived.
                            // Both lists are set before the result is posted, so observers find
                            // them filled.
                            itemsFromApi = processItems(it.items)
                            itemsDiff = processItems(it.items)
                            wholesaleBoxState.postValue(Result(content))
                        }
                    }
                    is ApiResult.Error -> wholesaleBoxState.postValue(Error(error))
                    is ApiResult.InternalError -> wholesaleBoxState.postValue(InternalError(error))
                }
            }
        }
    }

    fun requestWholesaleReceiveBox(boxIdentifier: Long) {
        viewModelScope.launch {
            wholesaleReceiveBoxState.postValue(Loading)
            with(api.wholesaleReceiveBoxAsync(boxIdentifier)) {
                when (this) {
                    is ApiResult.Success -> wholesaleReceiveBoxState.postValue(Result(content))
                    is ApiResult.Error -> wholesaleReceiveBoxState.postValue(Error(error))
                    is ApiResult.InternalError -> wholesaleReceiveBoxState.postValue(InternalError(error))
                }
            }
        }
    }

    fun wholesaleReceiveItems(boxIdentifier: Long, receivedItems: List<ReceivingItemReceived>) {
        viewModelScope.launch {
            wholesaleReceiveItemsState.postValue(Loading)
            with(api.wholesaleReceiveItemsAsync(boxIdentifier, receivedItems)) {
                when (this) {
                    is ApiResult.Success -> wholesaleReceiveItemsState.postValue(Result(content))
                    is ApiResult.Error -> wholesaleReceiveItemsState.postValue(Error(error))
                    is ApiResult.InternalError -> wholesaleReceiveItemsState.postValue(InternalError(error))
                }
            }
        }
    }

    /*
        Helpers
    */

    private fun processItems(boxes: List<BoxItem>): List<ReceivingItemStyle> {
        // Sorting by pattern and then style puts equal pairs next to each other, so one pass opens
        // a new group whenever the pair differs from the last group. For example, the items
        // (P1,S2), (P1,S1), (P1,S2) sort to (P1,S1), (P1,S2), (P1,S2), which gives two styles, the
        // second with two sizes. Each style's name and image come from the first item in its
        // group.
        val list = arrayListOf<ReceivingItemStyle>()

        // sort and group by pattern code then style code
        boxes.sortedWith(compareBy({ it.patternCode }, { it.styleCode }))
                .forEachIndexed { i, boxItem ->
                    if (i == 0 || (list.last().patternCode != boxItem.patternCode ||
                                    list.last().styleCode != boxItem.styleCode)) {
                        // new style group
                        list.add(ReceivingItemStyle(
                                boxItem.styleName,
                                boxItem.styleCode,
                                boxItem.patternCode,
                                imageUrl = boxItem.imageUrl))
                    }
                    // add current item size
                    list.last().apply {
                        // The style totals are sums over its sizes.
                        quantityOnOrder += boxItem.quantityOnOrder
                        quantityReceived += boxItem.quantityReceived
                        // A size with 3 on order and 2 received gives a total of 5.
                        quantityTotal += boxItem.quantityOnOrder + boxItem.quantityReceived
                        sizeItems.add(ReceivingItemSize(
                                storeInfo.codeDefs.sizeNameForId(boxItem.sizeCode.toString()),
                                boxItem.sizeCode,
                                boxItem.quantityOnOrder,
                                boxItem.quantityReceived,
                                boxItem.quantityOnOrder + boxItem.quantityReceived))
                        // This is recomputed after each size, so it ends true when the group's
                        // summed quantityOnOrder is above zero.
                        allowedToReceive = quantityOnOrder > 0
                    }
                }
        return list
    }

    /**
     * For each original size, this finds the matching size in itemsDiff and reports the edited
     * received count minus the original one. For example, 2 originally received and 5 in itemsDiff
     * gives 3. The result is negative when the edited value is lower.
     */
    fun getItemsReceived(): List<ReceivingItemReceived> {
        val list = arrayListOf<ReceivingItemReceived>()
        itemsFromApi.forEach { styleFromApi ->
            styleFromApi.sizeItems.forEach { sizeFromApi ->
                val receivingItemSize = getItemFromDiffList(itemsDiff,
                        styleFromApi.styleCode,
                        sizeFromApi.sizeCode,
                        styleFromApi.patternCode)

                // Unchanged sizes are left out, so an untouched box gives an empty list.
                if (receivingItemSize.quantityReceived != sizeFromApi.quantityReceived) {
                    list.add(
                            ReceivingItemReceived(
                                    styleFromApi.patternCode.toString(),
                                    styleFromApi.styleCode.toString(),
                                    receivingItemSize.sizeCode.toString(),
                                    receivingItemSize.quantityReceived -
                                            sizeFromApi.quantityReceived))
                }
            }
        }

        return list
    }

    /**
     * This starts empty and is replaced on each successful box request. It can also be replaced
     * from outside, so it may no longer match itemsFromApi.
     */
    var itemsDiff: List<ReceivingItemStyle> = emptyList()

    private fun getItemFromDiffList(itemsDiff: List<ReceivingItemStyle>,
                                    styleCode: Long,
                                    sizeCode: Long,
                                    patternCode: Long): ReceivingItemSize {
        // first throws NoSuchElementException when no style or size matches. Both lists are built
        // from the same items, so each key is found unless itemsDiff has been replaced. When keys
        // repeat, the first match is used.
        return itemsDiff.first { styleCode == it.styleCode && patternCode == it.patternCode }
                .sizeItems.first { sizeCode == it.sizeCode }
    }
}
