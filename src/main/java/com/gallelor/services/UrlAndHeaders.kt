/*
 * Pairs a url string with a string-to-string headers map.
 */
package com.gallelor.services

data class UrlAndHeaders(val url: String, val headers: Map<String,String>)
