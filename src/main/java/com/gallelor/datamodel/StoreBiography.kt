/*
 * Immutable store profile: biography text, owner, optional image and video, contact details and
 * social accounts.
 */
package com.gallelor.datamodel

data class StoreBiography (
    val storeId: Int,
    val storeName: String,
    val ownerName: String,
    val biography: String,
    val bioImageUrl: String?,
    val youtubeVideoId: String?,
    val storeContactInformation: StoreContactInformation,
    val socialMediaAccounts: SocialMediaAccounts
)
