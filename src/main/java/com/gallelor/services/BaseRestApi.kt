/*
 * Base for Retrofit services. It builds an OkHttp client and a Retrofit instance for the current
 * base URL, then lets the subclass bind its interfaces in createService. Each request gets the
 * version header and an authorization header from the current token. It also passes through
 * logging and a connectivity check, and it may first trigger a blocking token refresh. A URL
 * change rebuilds the client, then Retrofit, then the service, since each depends on the one
 * before.
 */
package com.gallelor.services

import android.app.Application
import com.gallelor.controls.isNetworkConnected
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

abstract class BaseRestApi(
    defaultUrl: String,
    val serverApi: String
) : KoinComponent {
    /**
     * Resolved from Koin on first use, which happens when an interceptor checks connectivity
     * during a request.
     */
    private val app : Application by lazy { get() }
    val authorizationManager by inject<AuthorizationManager>()
    private val jsonBuilder by inject<Moshi>()
    private val restAuthApi by lazy { get<RestAuthApi>() }
    var storeId = "-1"
    var baseApiUrl: String = defaultUrl
        private set

    /**
     * Property order matters: baseApiUrl and client must exist before createRetrofit reads them,
     * and both must exist before init calls createService.
     */
    var client: OkHttpClient = createBuilder().build()
    var retrofit: Retrofit = createRetrofit()

    init {
        // Runs while the base constructor is still executing, before any subclass property
        // initialisers.
        createService()
    }

    private fun createRetrofit() = Retrofit.Builder()
        .baseUrl(baseApiUrl)
        .client(client)
        .addConverterFactory(
            MoshiConverterFactory.create(jsonBuilder)
        )
        .build()

    private fun createBuilder(): OkHttpClient.Builder {
        // The header interceptor is a network interceptor, so it runs after the application
        // interceptors below. Those run in the order added: logging, connectivity, then token
        // refresh.
        val builder = OkHttpClient.Builder().readTimeout(READ_TIME_OUT_SECONDS, TimeUnit.SECONDS)
        builder.networkInterceptors().add(createHeaderInterceptor())
        // Logging
        builder.addInterceptor(HttpLoggingInterceptor())
        builder.addInterceptor(NetworkInterceptor())
        // Check if we have to refresh the token
        builder.addInterceptor(TokenRefreshInterceptor())

        return builder
    }

    private fun createHeaderInterceptor(): Interceptor {
        // The header is read on each request, so a token refreshed earlier in the same chain is
        // already used here.
        return Interceptor { chain ->
            val request: Request.Builder = chain.request().newBuilder()
            request.addHeader(HEADER_VERSION, serverApi)
            // A manually stored token response takes precedence over authState; with neither, no
            // authorization header is sent.
            if (authorizationManager.manualTokenResponse != null) {
                request.addHeader(
                    HEADER_AUTHORIZATION,
                    authorizationManager.manualTokenResponse!!.token_type + " " + authorizationManager.manualTokenResponse!!.access_token
                )
            } else if (authorizationManager.authState.lastTokenResponse != null
                && authorizationManager.authState.lastTokenResponse!!.accessToken != null
            ) {
                request.addHeader(
                    HEADER_AUTHORIZATION,
                    authorizationManager.authState.lastTokenResponse!!.tokenType!! + " " + authorizationManager.authState.lastTokenResponse!!.accessToken
                )
            }
            chain.proceed(request.build())
        }
    }

    /**
     * Exchanges the refresh token synchronously and stores the reply as manualTokenResponse. Any
     * failure, including a non-success status or a missing configuration, returns false instead of
     * throwing.
     */
    private fun requestRefresh(): Boolean {
        var result = true
        refreshInProgress.set(true)
        try {
           val response = restAuthApi.serverApi.refreshToken(
                authorizationManager.serviceConfiguration!!.tokenEndpoint.toString(),
                "refresh_token",
                authorizationManager.refreshToken(),
                authorizationManager.authConfig!!.clientId).execute()
            if (response.isSuccessful) {
                authorizationManager.manualTokenResponse = response.body()
                if(Timber.treeCount != 0) Timber.d("(Login) got refresh result")
            } else {
                if(Timber.treeCount != 0) Timber.d("(Login) Refresh result is bad man")
                throw NotAuthorizedException()
            }
        } catch (e: Exception) {
            if(Timber.treeCount != 0) Timber.d("(Login) Refresh went to hell $e")
            e.printStackTrace()
            result = false
        }
        // The flag is cleared on both paths, since exceptions are caught above, so a later request
        // can try again.
        refreshInProgress.set(false)
        return result
    }

    fun updateBaseUrl(newUrl: String) {
        // Rebuilds only when the URL actually changes.
        if (baseApiUrl != newUrl) {
            baseApiUrl = newUrl
            client = createBuilder().build()
            retrofit = createRetrofit()
            createService()
        }
    }

    /**
     * Rebuilds like updateBaseUrl, but with a fixed URL and no change check.
     */
    fun configureErrorUrl() {
        baseApiUrl = "https://httpstat.us/"
        client = createBuilder().build()
        retrofit = createRetrofit()
        createService()
    }

    /**
     * Subclasses create their service interfaces from retrofit here; this runs at construction and
     * after every rebuild.
     */
    abstract fun createService()

    //need to check if there is no connectivity and throw an exception if that is the case
    inner class NetworkInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The offline check, any exception raised while offline and any non-I/O exception are
            // rethrown as NoConnectivityException; other I/O errors pass on as they are. A missing
            // message becomes an empty string.
            try {
                if (!app.isNetworkConnected()) {
                    throw NoConnectivityException()
                }

                return chain.proceed(chain.request())
            } catch (e: Exception) {
                // Connectivity is checked again here, so a connection lost during the call counts
                // as offline.
                if (e is NoConnectivityException || (e is IOException && app.isNetworkConnected())) throw e
                throw NoConnectivityException(e.message?:"")
            }
        }
    }

    inner class TokenRefreshInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Only the request that wins compareAndSet refreshes; others arriving meanwhile
            // proceed with the old token without waiting.
            if (authorizationManager.needsRefresh() && refreshInProgress.compareAndSet(false, true)) {
                if (!requestRefresh()) {
                    // A failed refresh aborts the request rather than sending it with the stale
                    // token.
                    throw NotAuthorizedException()
                }
            }
            return chain.proceed(chain.request())
        }
    }

    companion object {
        const val HEADER_VERSION = "AndroidVersion"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val READ_TIME_OUT_SECONDS = 45L
        val HTTP_LOG_LEVEL = HttpLoggingInterceptor.Level.BODY
        // Shared by every API instance, so only one token refresh runs at a time
        val refreshInProgress = AtomicBoolean(false)
    }

}
