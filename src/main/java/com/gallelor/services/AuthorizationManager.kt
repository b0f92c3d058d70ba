/*
 * Keeps one API server's sign-in state: an auth config, an OpenID discovery config and a
 * hand-managed token response, each saved as Moshi JSON through PrefManager and restored when the
 * object is built. Per-environment values (discovery server, PubNub keys, card-entry value) come
 * from the environments.json asset, matched on apiLegacyServer, with the entry named "Dev" as the
 * fallback. The three saved properties write themselves to preferences from their setters, except
 * while loadPreferences has manualPrefLoad set. For refreshes, callers ask needsRefresh, send
 * refreshToken in a token request, and get the result in onTokenRequestCompleted, which updates
 * both the AppAuth AuthState and the manual token.
 */
package com.gallelor.services

import android.app.Application
import android.net.Uri
import com.gallelor.controls.readFromAssets
import com.gallelor.datamodel.AuthConfig
import com.gallelor.datamodel.ManualTokenResponse
import com.gallelor.datamodel.OpenIdConfig
import com.gallelor.toJWT
import com.gallelor.toStringField
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.atomic.AtomicBoolean
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * Implements TokenResponseCallback so the instance itself can be handed to AppAuth token requests.
 * Kotlin runs the property initializers and the init block in source order, so the order of
 * declarations below matters.
 */
class AuthorizationManager(private val baseUrl: String) : KoinComponent, AuthorizationService.TokenResponseCallback {
    private val app : Application by inject()
    /**
     * Built at construction, so the Koin-injected Application must already be resolvable when this
     * class is created.
     */
    private val prefManager = PrefManager(app)
    /**
     * Injected Moshi used only for the preference JSON. envList builds its own plain Moshi
     * instead.
     */
    private val jsonBuilder: Moshi by inject()


    @Suppress("unused")
    companion object {
        const val DISCOVERY_SUFFIX = "/.well-known/openid-configuration"
        // 60 * 1000 = 60000 ms, so a refresh is due once less than a minute of token life remains.
        const val AUTH_TIME_OUT_MILLI = 60 * 1000
    }

    /**
     * Each assignment writes the "authConfig" preference, or removes that key when given null.
     * While loadPreferences is running, nothing is written.
     */
    @Suppress("unused")
    var authConfig: AuthConfig? = null
        set(value) {
            field = value
            saveAuthConfig()
        }

    /**
     * Saved under "openIdConfig" in the same way. Assigning it does not rebuild
     * serviceConfiguration; only loadPreferences derives that from it.
     */
    @Suppress("unused")
    var openIdConfig: OpenIdConfig? = null
        set(value) {
            field = value
            saveOpenIdConfig()
        }

    /**
     * Assigning a value stamps expirationDate as now plus expires_in seconds, e.g. expires_in 3600
     * gives one hour from now, and then saves it under "tokenResponse".
     */
    @Suppress("unused")
    var manualTokenResponse: ManualTokenResponse? = null
        set(value) {
            field = value

            value?.apply {
                // This is skipped during the reload in loadPreferences, so a restored token keeps
                // its stored expirationDate instead of restarting from now plus expires_in; a token
                // stored without one gets one.
                if (!manualPrefLoad || (expirationDate as DateTime?) == null) {
                    expirationDate = DateTime.now().plusSeconds(expires_in)
                }
                // Checking treeCount first skips building the message when no Timber tree is
                // planted. The same guard is used on every log call below.
                if (Timber.treeCount != 0) {
                    Timber.d("(Login) Variable set ${expirationDate} ${expires_in}")
                }
            }
            // This saves after expirationDate is recomputed above, so the stored JSON carries the
            // current expirationDate.
            saveTokenResponse()
        }

    var serviceConfiguration : AuthorizationServiceConfiguration? = null
    var authState : AuthState = AuthState()
    /**
     * In the shown code this is only written, and reset clears it.
     */
    var clientIdOverride : String? = null
    /**
     * When set, both discovery lookups return this value ahead of any environment entry.
     */
    var discoveryOverride : String? = null

    /**
     * AppAuth's access-token expiry, converted to a UTC DateTime. Used by needsRefresh when there
     * is no manual token.
     */
    private val expireDate get() : DateTime {
        return DateTime(authState.accessTokenExpirationTime, DateTimeZone.UTC)
    }
    
    /**
     * Uses the environment whose apiLegacyServer equals baseUrl, else "Dev". The !! throws if
     * neither exists. userId is the "sub" claim of the current ID token, or null when there is no
     * ID token.
     */
    fun getPubnubInfoForServer() : PubnubInformation {
        val cfgs = envList

        val env = cfgs.firstOrNull { it.apiLegacyServer == baseUrl }
                  ?: cfgs.firstOrNull { it.name == "Dev" }!!

        return PubnubInformation(env.pubNumSubscribeKey, env.pubNubPublishKey,
                authState.idToken?.toJWT()?.toStringField("sub"))
    }

    /**
     * The override is returned exactly as set, with no suffix added. Otherwise an environment
     * whose discoveryServer is S gives "S/.well-known/openid-configuration", and an unknown server
     * falls back to "Dev".
     */
    fun discoveryServerForApiServer(apiServer: String) : String {
        val localOverride = discoveryOverride
        localOverride?.apply { return this }

        val cfgs = envList

        for (env in cfgs) {
            if (env.apiLegacyServer == apiServer) {
                return "${env.discoveryServer}$DISCOVERY_SUFFIX"
            }
        }

        val env = cfgs.firstOrNull { it.name == "Dev" }!!

        return "${env.discoveryServer}$DISCOVERY_SUFFIX"
    }

    fun openAuthServerForApiServer(apiServer: String) : String {
        val localOverride = discoveryOverride

        // The override is trimmed to a bare server: "S/.well-known/openid-configuration" becomes
        // "S", while an override without the suffix is returned unchanged.
        localOverride?.apply {
            return if (!endsWith(DISCOVERY_SUFFIX)) {
                this
            } else {
                substring(0, length - DISCOVERY_SUFFIX.length)
            }
        }

        val cfgs = envList

        for (env in cfgs) {
            if (env.apiLegacyServer == apiServer) {
                return env.discoveryServer
            }
        }

        val env = cfgs.firstOrNull { it.name == "Dev" }!!

        return env.discoveryServer
    }

    /**
     * Same lookup and "Dev" fallback as above, but without any override.
     */
    fun handKeyCreditCardForApiServer(apiServer: String) : String {
        val cfgs = envList

        for (env in cfgs) {
            if (env.apiLegacyServer == apiServer) {
                return env.handKeyCreditCard
            }
        }

        val env = cfgs.firstOrNull { it.name == "Dev" }!!

        return env.handKeyCreditCard
    }

    /**
     * Parsed once at construction from the asset. The !! throws if the JSON decodes to null.
     */
    val envList: List<ServerEnvironment> = run {
        val moshi = Moshi.Builder().build()

        val type = Types.newParameterizedType(List::class.java, ServerEnvironment::class.java)
        val jsonAdapterForList = moshi.adapter<List<ServerEnvironment>>(type)

        val envData =  readFromAssets(app, "environments.json")

        jsonAdapterForList.fromJson(envData)!!
    }

    /**
     * True only inside loadPreferences. The three save methods check it so that restoring values
     * does not write them straight back.
     */
    private var manualPrefLoad = false

    private fun saveAuthConfig() {
        if (manualPrefLoad) {
            return
        }

        if (null == authConfig) {
            prefManager.removePref("authConfig")
        }
        else {
            val json = jsonBuilder.adapter(AuthConfig::class.java).toJson(authConfig)
            prefManager.savePref("authConfig", json)
        }
    }

    private fun readConfig() = jsonBuilder
                .adapter(AuthConfig::class.java)
                .fromJson(readFromAssets(app, "authConfig.json"))

    /**
     * Compares authorizationScope between the stored config and the config in the authConfig.json
     * asset. It returns false when nothing is stored or when either side parses to null.
     */
    fun scopesChanged(): Boolean {
        if (prefManager.hasPref("authConfig")) {
            val oldConfig = jsonBuilder.adapter(AuthConfig::class.java)
                            .fromJson(prefManager.stringPref("authConfig")!!)
                            ?: return false

            val newConfig = readConfig()?: return false

            return (newConfig.authorizationScope != oldConfig.authorizationScope)
        }

        return false
    }

    private fun saveOpenIdConfig() {
        if (manualPrefLoad) {
            return
        }

        if (null == openIdConfig) {
            prefManager.removePref("openIdConfig")
        }
        else {
            val json = jsonBuilder
                    .adapter(OpenIdConfig::class.java).toJson(openIdConfig)

            prefManager.savePref("openIdConfig", json)
        }
    }

    private fun saveTokenResponse() {
        if (manualPrefLoad) {
            return
        }

        if (null == manualTokenResponse) {
            prefManager.removePref("tokenResponse")
        }
        else {
            val json = jsonBuilder
                    .adapter(ManualTokenResponse::class.java).toJson(manualTokenResponse)

            prefManager.savePref("tokenResponse", json)
        }
    }

    // Restores the stored state without writing it back to the preferences
    private fun loadPreferences() {
        // Must be set before the assignments below, because they go through the saving setters.
        manualPrefLoad = true
        try {
            if (prefManager.hasPref("authConfig")) {
                authConfig = jsonBuilder.adapter(AuthConfig::class.java)
                        .fromJson(prefManager.stringPref("authConfig")!!)
            }

            if (prefManager.hasPref("openIdConfig")) {
                openIdConfig = jsonBuilder.adapter(OpenIdConfig::class.java)
                        .fromJson(prefManager.stringPref("openIdConfig")!!)
            }

            if (prefManager.hasPref("tokenResponse")) {
                manualTokenResponse = jsonBuilder.adapter(ManualTokenResponse::class.java)
                        .fromJson(prefManager.stringPref("tokenResponse")!!)
            }

            // Rebuilt from the restored discovery config, or null when there is none. A missing
            // endpoint throws at the !!, lands in the catch, and leaves serviceConfiguration null.
            serviceConfiguration = openIdConfig?.run {
                val authEndpoint = Uri.parse(this.authorization_endpoint!!)
                val tokenEndpoint = Uri.parse(this.token_endpoint!!)
                AuthorizationServiceConfiguration(
                                        authEndpoint, tokenEndpoint)
            }
        }
        catch (ex: Exception) {
            if (Timber.treeCount != 0) {
                Timber.e("Unable to reload preferences due to $ex")
            }
            ex.printStackTrace()
        }

        // Cleared after the catch, so the setters save again even when restoring failed.
        manualPrefLoad = false
    }

    /**
     * Runs after envList and manualPrefLoad are initialised but before refreshInProgress and
     * authService, which loadPreferences therefore must not touch.
     */
    init {
        loadPreferences()
    }

    /**
     * Each nulled saved property removes its preference key through its setter. discoveryOverride
     * and authService are left as they are.
     */
    fun reset() {
        authConfig = null
        openIdConfig = null
        serviceConfiguration = null
        authState = AuthState()
        manualTokenResponse = null
        clientIdOverride = null
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun needsRefresh() : Boolean {
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Checking if needs refresh ${authState.isAuthorized} manual is ${manualTokenResponse != null}")
        }

        if (null != manualTokenResponse) {
            if (Timber.treeCount != 0) {
                Timber.d("(Login) Expiration date is ${manualTokenResponse!!.expirationDate} at ${manualTokenResponse!!.expires_in}s ")
            }
        }

        if (authState.isAuthorized || null != manualTokenResponse) {
            // A manual token's expirationDate takes precedence over AuthState's expiry. Example:
            // expiry 45 s away gives timeDiff 45000 < 60000, so this returns true; an already
            // expired token gives a negative timeDiff and also returns true.
            val expireMilli = if (manualTokenResponse != null) manualTokenResponse!!.expirationDate.millis else expireDate.millis
            val timeDiff = expireMilli - DateTime.now().millis
            // Refresh once less than AUTH_TIME_OUT_MILLI remains before expiry
            if (timeDiff < AUTH_TIME_OUT_MILLI && !refreshInProgress.get()) {
                if (Timber.treeCount != 0) {
                    Timber.d("(Login) We need to refresh because timeDiff is $timeDiff")
                }

                return true
            }
            else {
                if (Timber.treeCount != 0) {
                    Timber.d("(Login) Refresh not needed - diff of $timeDiff with ${timeDiff - AUTH_TIME_OUT_MILLI}ms left")
                }
            }
        }

        // Also reached when there is neither an authorized AuthState nor a manual token.
        return false
    }

    /**
     * Prefers the manual token's refresh token. Without a manual token, the !! throws if AuthState
     * holds no refresh token.
     */
    fun refreshToken() = if (manualTokenResponse == null) authState.refreshToken!! else manualTokenResponse!!.refresh_token

    private val refreshInProgress = AtomicBoolean(false)

    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        // Cleared on both success and failure, so needsRefresh can report true again.
        refreshInProgress.set(false)
        // Read before update so it can stand in when the response carries no ID token.
        val previousIdToken = authState.idToken
        // Called even when response is null, so AuthState also records failures.
        authState.update(response, ex)

        if (null != response) {
            if (null == manualTokenResponse) {
                // Assigned through the setter, which stamps expirationDate and saves. expires_in
                // is whole seconds left: an expiry 3,600,500 ms from now gives 3600.
                manualTokenResponse = ManualTokenResponse(
                        response.idToken ?: previousIdToken ?: "",
                        response.tokenType!!,
                        response.accessToken!!,
                        ((response.accessTokenExpirationTime!! - DateTime.now().millis) / 1000).toInt(),
                        response.refreshToken ?: authState.refreshToken ?: ""
                )
            }
            else {
                // In-place mutation bypasses the setter, so the result is saved explicitly after
                // it.
                manualTokenResponse!!.apply {
                    access_token = response.accessToken!!
                    // A response without a refresh token keeps the old one. The stored ID token is
                    // not changed on this path.
                    refresh_token = response.refreshToken ?: refresh_token
                    expires_in = ((response.accessTokenExpirationTime!! - DateTime.now().millis)/1000).toInt()
                    expirationDate = DateTime.now().plusSeconds(expires_in)
                }
                saveTokenResponse()
            }

            if (Timber.treeCount != 0) {
                Timber.d("(Login) Token refresh updated to ${response.accessTokenExpirationTime} which is ${manualTokenResponse!!.expires_in}s")
            }
        }
        else {
            if (Timber.treeCount != 0) {
                Timber.d("(Login) token refresh issue $ex")
            }
        }
    }

    @Suppress("unused")
    fun logAuthResponse() {
        if (null == authState.lastAuthorizationResponse) {
            if (Timber.treeCount != 0) {
                Timber.d("(Login) Auth response is null")
            }
            return
        }

        // In the log lines below, tokens and codes print as "<hidden>" when present, and as "null"
        // when absent.
        val authResp = authState.lastAuthorizationResponse

        if (Timber.treeCount != 0) {
            Timber.d("(Login) -- Authorization --")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Access token ${authResp!!.accessToken?.let { "<hidden>" }}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Expire time  ${authResp!!.accessTokenExpirationTime}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Code         ${authResp!!.authorizationCode?.let { "<hidden>" }}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Id token     ${authResp!!.idToken?.let { "<hidden>" }}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Scope        ${authResp!!.scope}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Token type   ${authResp!!.tokenType}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) State        ${authResp!!.state}")
        }

    }

    @Suppress("unused")
    fun logTokenResponse() {
        if (null == authState.lastTokenResponse) {
            if (Timber.treeCount != 0) {
                Timber.d("(Login) Token response is null")
            }
            return
        }

        val tokenResponse = authState.lastTokenResponse

        if (Timber.treeCount != 0) {
            Timber.d("(Login) -- Token --")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Access      ${tokenResponse!!.accessToken?.let { "<hidden>" }}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Expire time ${tokenResponse!!.accessTokenExpirationTime}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Id token    ${tokenResponse!!.idToken?.let { "<hidden>" }}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Scope       ${tokenResponse!!.scope}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Type        ${tokenResponse!!.tokenType}")
        }

        if (Timber.treeCount != 0) {
            Timber.d("(Login) Expire time $expireDate")
        }

        // Each field is a total rather than a remainder, e.g. 90 minutes left logs "0d 1h 90m".
        val duration = Duration(DateTime.now(), expireDate)
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Duration    ${duration.standardDays}d ${duration.standardHours}h ${duration.standardMinutes}m")
        }
    }

    @Suppress("unused")
    fun logEndpoints() {
        if (null == serviceConfiguration) {
            if (Timber.treeCount != 0) {
                Timber.d("(Login) No endpoints - configuration is null")
            }
            return
        }

        if (Timber.treeCount != 0) {
            Timber.d("(Login) -- Endpoints --")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Auth  ${serviceConfiguration!!.authorizationEndpoint}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Reg   ${serviceConfiguration!!.registrationEndpoint}")
        }
        if (Timber.treeCount != 0) {
            Timber.d("(Login) Token ${serviceConfiguration!!.tokenEndpoint}")
        }
    }

    /**
     * Created from the application context after init has run.
     */
    var authService = AuthorizationService(app.applicationContext)

    /**
     * userId is nullable because it comes from an optional ID token.
     */
    data class PubnubInformation(val subscribeKey: String, val publishKey: String, val userId: String?)
}
