package com.gallelor.datamodel

/**Accounts on a few social-media platforms. All are optional.*/
data class SocialMediaAccounts (
    val facebookAccount:String?, val instagramAccount:String?, val pinterestAccount:String?, val twitterAccount:String?)
