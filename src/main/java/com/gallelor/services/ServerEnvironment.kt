/*
 * Holds the settings for one named server environment: the three server addresses, the PubNub
 * publish and subscribe keys, and the hand-key card value, compared by value.
 */
package com.gallelor.services

data class ServerEnvironment(val name: String,
                             val apiLegacyServer: String,
                             val apiManagementServer: String,
                             val discoveryServer: String,
                             val pubNubPublishKey: String,
                             val pubNumSubscribeKey: String,
                             val handKeyCreditCard: String
)
