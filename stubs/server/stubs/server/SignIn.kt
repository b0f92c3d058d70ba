// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: the OpenID Connect part (discovery, authorize, token, revoke) with in-memory grants.
package stubs.server

import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

class SignIn(private val server: StubServer) {
    /** The client the app registers with (assets/authConfig.json). */
    var clientId = "pos-app"
    var redirectUris: MutableSet<String> = mutableSetOf("com.melnelix.bless:/oauth2redirect")
    /** The signed-in user ("sub" of the id token). */
    var subject = "user-1"
    var accessTokenLifetimeSeconds = 3600L

    class CodeGrant(
        val clientId: String, val redirectUri: String, val scope: String?, val nonce: String?,
        val codeChallenge: String?, val codeChallengeMethod: String?
    )

    class RefreshGrant(val clientId: String, val scope: String?)

    class TokenSet(val accessToken: String, val refreshToken: String, val idToken: String, val expiresIn: Long)

    val codes = ConcurrentHashMap<String, CodeGrant>()
    /** Access token -> expiry (epoch millis). */
    val accessTokens = ConcurrentHashMap<String, Long>()
    val refreshTokens = ConcurrentHashMap<String, RefreshGrant>()

    private val random = SecureRandom()
    private val b64url = Base64.getUrlEncoder().withoutPadding()

    private fun randomToken(): String = ByteArray(24).also { random.nextBytes(it) }.let { b64url.encodeToString(it) }

    /** True when [authorization] is "Bearer <token>" for a token issued here and not yet expired. */
    fun isAuthorized(authorization: String?): Boolean {
        if (authorization == null) return false
        val parts = authorization.trim().split(' ', limit = 2)
        if (parts.size != 2 || !parts[0].equals("Bearer", ignoreCase = true)) return false
        val expiry = accessTokens[parts[1].trim()] ?: return false
        return expiry > System.currentTimeMillis()
    }

    fun handle(req: Req): MockResponse? = when {
        req.match("GET", "/.well-known/openid-configuration") != null -> discovery()
        req.match("GET", "/authorize") != null -> authorize(req)
        req.match("POST", "/token") != null -> token(req)
        req.match("POST", "/revoke") != null -> revoke(req)
        else -> null
    }

    /** Fields read by the app's OpenIdConfig and AppAuth's AuthorizationServiceDiscovery. */
    private fun discovery(): MockResponse {
        val base = server.baseUrl
        return json(
            mapOf(
                "issuer" to base,
                "authorization_endpoint" to "$base/authorize",
                "token_endpoint" to "${server.tokenBaseUrl}/token",
                "revocation_endpoint" to "$base/revoke",
                "end_session_endpoint" to "$base/logout",
                "userinfo_endpoint" to "$base/userinfo",
                "jwks_uri" to "$base/jwks",
                "response_types_supported" to listOf("code"),
                "subject_types_supported" to listOf("public"),
                "id_token_signing_alg_values_supported" to listOf("none"),
                "scopes_supported" to listOf("openid", "profile", "offline_access"),
                "grant_types_supported" to listOf("authorization_code", "refresh_token"),
                "code_challenge_methods_supported" to listOf("S256", "plain"),
                "token_endpoint_auth_methods_supported" to listOf("none", "client_secret_post", "client_secret_basic"),
                "response_modes_supported" to listOf("query"),
                "claims_supported" to listOf("sub", "iss", "aud", "exp", "iat", "nonce")
            )
        )
    }

    /** The browser step: the user is taken as signed in at once; answers 302 to the redirect URI. */
    private fun authorize(req: Req): MockResponse {
        val q = req.query
        val client = q["client_id"]
        val redirect = q["redirect_uri"]
        if (client != clientId) return oauthError(400, "invalid_client", "unknown client_id")
        if (redirect == null || redirect !in redirectUris) return oauthError(400, "invalid_request", "redirect_uri not registered")

        val state = q["state"]
        if (q["response_type"] != "code") {
            return redirectTo(redirect, listOf("error" to "unsupported_response_type", "state" to state))
        }
        val method = q["code_challenge_method"]
        if (q["code_challenge"] != null && method != null && method != "S256" && method != "plain") {
            return redirectTo(redirect, listOf("error" to "invalid_request", "error_description" to "code_challenge_method", "state" to state))
        }

        val code = randomToken()
        codes[code] = CodeGrant(client, redirect, q["scope"], q["nonce"], q["code_challenge"], method)
        return redirectTo(redirect, listOf("code" to code, "state" to state))
    }

    private fun token(req: Req): MockResponse {
        val p = req.params
        // Only the client id is read here, from the form or else from the Basic header, and any
        // secret is never compared. A real OAuth 2.0 token endpoint that advertises
        // client_secret_post and client_secret_basic rejects a wrong secret with invalid_client.
        val client = p["client_id"] ?: basicClientId(req.headers["Authorization"])
        return when (p["grant_type"]) {
            "authorization_code" -> {
                // One-time code: removed whatever the outcome.
                val grant = codes.remove(p["code"] ?: "") ?: return oauthError(400, "invalid_grant", "unknown or used code")
                if (client != null && client != grant.clientId) return oauthError(400, "invalid_grant", "client mismatch")
                if (p["redirect_uri"] != grant.redirectUri) return oauthError(400, "invalid_grant", "redirect_uri mismatch")
                if (grant.codeChallenge != null && !pkceMatches(grant, p["code_verifier"])) {
                    return oauthError(400, "invalid_grant", "code_verifier does not match code_challenge")
                }
                tokenResponse(issueTokens(grant.clientId, grant.scope, grant.nonce), grant.scope)
            }

            "refresh_token" -> {
                // This stub ignores any scope parameter sent with the refresh request and reissues
                // the original grant's scope, whereas RFC 6749 lets the client ask for a narrower
                // scope at this step.
                val grant = refreshTokens[p["refresh_token"] ?: ""] ?: return oauthError(400, "invalid_grant", "unknown refresh_token")
                if (client != null && client != grant.clientId) return oauthError(400, "invalid_grant", "client mismatch")
                val set = issueTokens(grant.clientId, grant.scope, null, p["refresh_token"])
                tokenResponse(set, grant.scope)
            }

            else -> oauthError(400, "unsupported_grant_type", "grant_type ${p["grant_type"]}")
        }
    }

    /** RFC 7009: the token (access or refresh) is forgotten; unknown tokens also answer 200. */
    private fun revoke(req: Req): MockResponse {
        val token = req.params["token"] ?: return oauthError(400, "invalid_request", "token missing")
        accessTokens.remove(token)
        refreshTokens.remove(token)
        return status(200)
    }

    /**
     * Issues and records a token set. [refreshToken] keeps an existing refresh token (refresh
     * grant); the id token is an unsigned JWT (alg "none") with the claims AppAuth checks.
     */
    fun issueTokens(client: String = clientId, scope: String? = null, nonce: String? = null, refreshToken: String? = null): TokenSet {
        val now = System.currentTimeMillis()
        val access = randomToken()
        accessTokens[access] = now + accessTokenLifetimeSeconds * 1000
        val refresh = refreshToken ?: randomToken()
        refreshTokens[refresh] = RefreshGrant(client, scope)

        val claims = linkedMapOf<String, Any?>(
            "iss" to server.baseUrl,
            "sub" to subject,
            "aud" to client,
            "exp" to now / 1000 + accessTokenLifetimeSeconds,
            "iat" to now / 1000
        )
        if (nonce != null) claims["nonce"] = nonce
        val header = b64url.encodeToString(Json.write(mapOf("alg" to "none", "typ" to "JWT")).toByteArray())
        val payload = b64url.encodeToString(Json.write(claims).toByteArray())
        return TokenSet(access, refresh, "$header.$payload.", accessTokenLifetimeSeconds)
    }

    private fun tokenResponse(set: TokenSet, scope: String?): MockResponse {
        val body = linkedMapOf<String, Any?>(
            "access_token" to set.accessToken,
            "token_type" to "Bearer",
            "expires_in" to set.expiresIn,
            "refresh_token" to set.refreshToken,
            "id_token" to set.idToken
        )
        if (scope != null) body["scope"] = scope
        return json(body).setHeader("Cache-Control", "no-store")
    }

    private fun pkceMatches(grant: CodeGrant, verifier: String?): Boolean {
        if (verifier == null) return false
        // A challenge stored without a method is checked as S256 here, while RFC 7636 treats a
        // missing code_challenge_method as plain.
        val expected = if (grant.codeChallengeMethod == "plain") verifier
        else b64url.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
        return expected == grant.codeChallenge
    }

    private fun basicClientId(authorization: String?): String? {
        if (authorization == null || !authorization.startsWith("Basic ", ignoreCase = true)) return null
        return try {
            String(Base64.getDecoder().decode(authorization.substring(6).trim())).substringBefore(':')
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun redirectTo(redirectUri: String, params: List<Pair<String, String?>>): MockResponse {
        val query = params.filter { it.second != null }
            .joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
        val sep = if (redirectUri.contains('?')) "&" else "?"
        return MockResponse().setResponseCode(302).setHeader("Location", "$redirectUri$sep$query").setHeader("Content-Length", "0")
    }

    private fun oauthError(code: Int, error: String, description: String): MockResponse =
        json(mapOf("error" to error, "error_description" to description), code)
}
