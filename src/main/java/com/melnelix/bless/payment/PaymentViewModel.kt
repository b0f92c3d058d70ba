/*
 * Loads and saves payment batches and their orders for the UI by calling two repositories from
 * coroutines and publishing each outcome as a UIState. Every public method follows the same path:
 * it launches in viewModelScope, posts Loading, suspends on one repository call, then maps the
 * ApiResult to a UIState on its own event field. Observers watch these fields rather than
 * receiving return values, and because each operation has its own field, different calls in flight
 * never overwrite each other's state.
 */
package com.melnelix.bless.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnelix.bless.order.OrderRepository
import com.gallelor.core.SingleLiveEvent
import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.Batch
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.UIState
import kotlinx.coroutines.launch

/**
 * PaymentRepository serves five of the methods, and OrderRepository serves only
 * ordersByActionAsync.
 */
class PaymentViewModel(private val api: PaymentRepository,
                       private val orderRepository: OrderRepository):
        ViewModel() {

    /**
     * Each field receives Loading first and then exactly one of Result, Error or InternalError per
     * call. If the same method is called twice before the first finishes, both sequences land on
     * the same field in completion order.
     */
    val batchesState = SingleLiveEvent<UIState<List<Batch>>>()
    val batchByIdState = SingleLiveEvent<UIState<Batch>>()
    val saveBatchState = SingleLiveEvent<UIState<Batch>>()
    /**
     * This field is separate from ordersByBatchState despite the similar name. It is fed by
     * ordersByBatchedAsync, which takes no batch id.
     */
    val ordersByBatchedState = SingleLiveEvent<UIState<List<BatchOrder>>>()
    val ordersByBatchState = SingleLiveEvent<UIState<List<BatchOrder>>>()
    val ordersByActionState = SingleLiveEvent<UIState<List<BatchOrder>>>()

    /**
     * pageNo is passed through unchanged, so paging and validation of the number are left to the
     * repository.
     */
    fun batchesAsync(pageNo:Int) {
        viewModelScope.launch {
            batchesState.postValue(UIState.Loading)
            // Success carries the list into Result. Error keeps both the error and the full
            // response for the UI. InternalError carries only the error.
            when (val result = api.batchesAsync(pageNo)) {
                is ApiResult.Success -> {
                    batchesState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    batchesState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    batchesState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }
    /**
     * This loads a single batch into batchByIdState, which is typed for one Batch rather than a
     * list.
     */
    fun batchesByIdAsync(batchId:Int) {
        viewModelScope.launch {
            batchByIdState.postValue(UIState.Loading)
            when (val result = api.batchByIdAsync(batchId)) {
                is ApiResult.Success -> {
                    batchByIdState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    batchByIdState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    batchByIdState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }
    /**
     * No argument is passed, so what gets saved is decided entirely inside the repository. The
     * returned Batch is posted as the Result.
     */
    fun saveBatchAsync() {
        viewModelScope.launch {
            saveBatchState.postValue(UIState.Loading)
            when (val result = api.saveBatchAsync()) {
                is ApiResult.Success -> {
                    saveBatchState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    saveBatchState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    saveBatchState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }
    fun ordersByBatchedAsync() {
        viewModelScope.launch {
            ordersByBatchedState.postValue(UIState.Loading)
            when (val result = api.ordersByBatchedAsync()) {
                is ApiResult.Success -> {
                    ordersByBatchedState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    ordersByBatchedState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    ordersByBatchedState.postValue(UIState.InternalError(result.error))
                }
            }
        }
    }
    /**
     * This loads the orders of one batch. The batch id is forwarded as given.
     */
    fun ordersByBatchAsync(batchId: Int) {
        viewModelScope.launch {
            ordersByBatchState.postValue(UIState.Loading)
            when (val result = api.ordersByBatchAsync(batchId)) {
                is ApiResult.Success -> {
                    ordersByBatchState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    ordersByBatchState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    ordersByBatchState.postValue(UIState.InternalError(result.error))
                }
            }
        }
        
    }

    /**
     * With defaults, ordersByActionAsync(3) asks for page 1 with a limit of 200. Callers needing
     * more rows must pass a later pageNo.
     */
    fun ordersByActionAsync(action: Int, pageNo: Int = 1, limit: Int = 200) {
        viewModelScope.launch {
            ordersByActionState.postValue(UIState.Loading)
            // This is the only call that goes to OrderRepository, yet its results still map into
            // the same UIState cases as the other methods.
            when (val result = orderRepository.ordersByActionAsync(action, pageNo, limit)) {
                is ApiResult.Success -> {
                    ordersByActionState.postValue(UIState.Result(result.content))
                }
                is ApiResult.Error -> {
                    ordersByActionState.postValue(UIState.Error(result.error, result.fullResponse))
                }
                is ApiResult.InternalError -> {
                    ordersByActionState.postValue(UIState.InternalError(result.error))
                }
            }
        }

    }
}
