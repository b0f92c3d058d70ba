package com.gallelor.services

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class MockInterceptor : Interceptor {
    // Always fails; not meant to serve real requests.
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
            // Throws an Error, not an IOException, so IOException handlers never catch it.
            throw IllegalAccessError("MockInterceptor only possible for Debug Purpose")
    }
}
