/*
 * Carries the chosen action and, for Suggested actions, the picked address.
 */
package com.gallelor.controls

data class AddressVerifyEvent(
    val addressAction: AddressVerifyDialog.AddressAction,
    val googleAddress: GoogleAddress? = null
)
