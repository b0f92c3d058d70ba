/*
 * Event carrying a profile's return policy text.
 */
package com.gallelor.services

data class ProfileReturnPolicyEvent(val returnPolicy: String)
