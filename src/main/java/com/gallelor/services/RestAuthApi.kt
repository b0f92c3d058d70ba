/*
 * Builds the Retrofit service for the account server and exposes it through serverApi. Moshi and
 * Application come lazily from Koin's root scope, but createRetrofit reads jsonBuilder during
 * construction, so Koin must be started before this class is created. The properties depend on
 * declaration order: baseUrl and client must exist before retrofit, and retrofit before
 * serverAuthApi. updateBaseUrl rebuilds Retrofit and the service but reuses the same OkHttpClient.
 */
package com.gallelor.services

import android.app.Application
import com.gallelor.datamodel.ManualTokenRequest
import com.gallelor.datamodel.ManualTokenResponse
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.KoinComponent
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RestAuthApi() : KoinComponent {

    private val jsonBuilder: Moshi by lazy {  getKoin().rootScope.get<Moshi>() }
    private val app: Application by lazy {  getKoin().rootScope.get<Application>() }

    /**
     * Must stay above retrofit, whose initializer reads it.
     */
    private var baseUrl: String = "https://account.example"
    private var client: OkHttpClient = createBuilder().build()
    private var retrofit = createRetrofit()
    private var serverAuthApi = retrofit.create(ServerAuthApi::class.java)

    fun updateBaseUrl(newBaseUrl: String) {
        // Skips a rebuild when the URL is unchanged.
        if (baseUrl == newBaseUrl)
            return

        baseUrl = newBaseUrl
        retrofit = createRetrofit()
        serverAuthApi = retrofit.create(ServerAuthApi::class.java)
    }

    private fun createRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(jsonBuilder))
            .build()

    private fun createBuilder(): OkHttpClient.Builder {
        // Only the read timeout is set; connect and write timeouts keep OkHttp's defaults.
        val timeOut = 45L
        val builder = OkHttpClient.Builder()
                .readTimeout(timeOut, TimeUnit.SECONDS)

        // Built without setting a level, so the interceptor uses its default level of NONE and
        // logs nothing.
        builder.addInterceptor(HttpLoggingInterceptor())

        return builder
    }

    suspend fun refreshToken(refreshUrl: String, request: ManualTokenRequest): Response<ManualTokenResponse> {
        return serverApi.refreshTokenAsync(refreshUrl, request.grant_type, request.refresh_token, request.client_id)
    }

    /**
     * Reads the current service each time, so callers pick up updateBaseUrl changes; references
     * held from earlier keep the old base URL.
     */
    val serverApi: ServerAuthApi
        get() = serverAuthApi
}
