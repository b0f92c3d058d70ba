package com.gallelor.datamodel

/**
 * Short server error body: {"code":400,"message":"Bad Request"}.
 */
data class APIErrorShort(val code: Int?, val message: String?)
