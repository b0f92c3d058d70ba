/*
 * Four kinds of listing change: Delete, Add, Update and BulkAdd.
 */
package com.gallelor.services

enum class ListingAction { Delete, Add, Update, BulkAdd }
