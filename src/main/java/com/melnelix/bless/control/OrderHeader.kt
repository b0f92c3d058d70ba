/*
 * Carries preformatted order header strings; a statusDrawableId of -1 means no status background
 * is set.
 */
package com.melnelix.bless.control

data class OrderHeader(
    val offset: Int,
    val itemCount: String,
    val itemAmount: String,
    val statusCount: String,
    val statusAmount: String,
    val statusDrawableId: Int = -1,
)
