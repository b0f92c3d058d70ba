/*
 * Mutable result wrapper with error, success and validation flags and their messages.
 */
package com.gallelor.datamodel

/**
 * Both message lists may be null.
 */
data class ProcessingData(
    var isError: Boolean,
    var isSuccess: Boolean,
    var errorMessages: MutableList<String>?,
    var validationHasFailed: Boolean,
    var validationFailures: MutableList<String>?,
    var action: String?,
    var data: ProcessingDataInfo
)
