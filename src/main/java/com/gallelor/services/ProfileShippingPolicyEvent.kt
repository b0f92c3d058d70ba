/*
 * Event carrying a profile's shipping policy text.
 */
package com.gallelor.services

data class ProfileShippingPolicyEvent(val shippingPolicy: String)
