/*
 * Carries capability strings in a list, which keeps the order and duplicates given by the caller.
 */
package com.gallelor.datamodel.liveSales

data class PublishTokenRequest(
    val capabilities: List<String>
)
