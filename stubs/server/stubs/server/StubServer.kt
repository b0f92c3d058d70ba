// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: one in-memory server on http://localhost:8080 (assets/environments.json, "Dev") that
// keeps state, started by the tests. The OpenID token endpoint is also served over HTTPS on
// [httpsPort], because AppAuth only talks to https token endpoints.
package stubs.server

import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.Base64
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * [httpsPort] 0 serves the token endpoint on the plain port only (then AppAuth's
 * performTokenRequest cannot reach it).
 */
class StubServer(val port: Int = 8080, val httpsPort: Int = 8443) {
    val baseUrl get() = "http://localhost:$port"
    /** Base of the advertised token endpoint. */
    val tokenBaseUrl get() = if (httpsPort != 0) "https://localhost:$httpsPort" else baseUrl

    // ---- version check: the app sends its server API level in the "AndroidVersion" header
    var supportedVersions: MutableSet<String> = mutableSetOf("4.89")

    // ---- the signed-in store
    var storeId = 1
    var llrStoreId = 101
    var storeName = "Test Boutique"
    var storeIdentifier = "test-boutique"
    var storeEmail = "owner@store.example"
    /** Store Status 6 (user inactivated): the app treats the store as read-only. */
    var storeReadOnly = false
    /** Store Status 5: the app shows "cancelled account". Wins over [storeReadOnly]. */
    var storeCancelled = false
    var hasLoyaltyProgram = false
    /** Platform feature licences, by the app's feature names (Features.LIVE_SALES, ...). */
    var liveSalesLicensed = false
    var inventoryConsolidationLicensed = false

    val signIn = SignIn(this)
    val store = StoreApi(this)
    val customers = CustomersApi(this)
    val orders = OrdersApi(this)
    val popups = PopupsApi(this)
    val batches = BatchesApi(this)
    val inventory = InventoryApi(this)
    val wholesale = WholesaleApi(this)
    val liveSales = LiveSalesApi(this)
    val returns = ReturnsApi(this)

    /** Every request seen, in order (both listeners). */
    val requests: MutableList<Req> = java.util.Collections.synchronizedList(mutableListOf())

    private val http = MockWebServer()
    private val https = MockWebServer()

    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance("PKCS12").apply {
            load(ByteArrayInputStream(Base64.getDecoder().decode(StubCertificate.PKCS12_BASE64)), StubCertificate.PASSWORD.toCharArray())
        }
    }

    /** A trust store holding only the stub's certificate. */
    private val trustStore: KeyStore by lazy {
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry(StubCertificate.ALIAS, keyStore.getCertificate(StubCertificate.ALIAS) as X509Certificate)
        }
    }

    /** Trusts the stub's certificate only: for clients a test builds itself. */
    val trustManager: X509TrustManager by lazy {
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trustStore) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    val clientSslContext: SSLContext by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
    }

    private val serverSslContext: SSLContext by lazy {
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
            init(keyStore, StubCertificate.PASSWORD.toCharArray())
        }
        SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse = try {
            handle(Req(request))
        } catch (e: Exception) {
            e.printStackTrace()
            error(500, "stub server: ${e.javaClass.simpleName}: ${e.message}")
        }
    }

    /** Binds localhost:[port] (and [httpsPort]); throws java.net.BindException when taken. */
    fun start() {
        val localhost = InetAddress.getByName("localhost")
        http.dispatcher = dispatcher
        http.start(localhost, port)
        if (httpsPort != 0) {
            https.dispatcher = dispatcher
            https.useHttps(serverSslContext.socketFactory, false)
            try {
                https.start(localhost, httpsPort)
            } catch (e: Exception) {
                http.shutdown()
                throw e
            }
        }
    }

    fun shutdown() {
        try {
            http.shutdown()
        } finally {
            if (httpsPort != 0) https.shutdown()
        }
    }

    /**
     * Makes this JVM trust the stub's certificate, so that AppAuth (HttpsURLConnection) and OkHttp
     * clients built afterwards with default settings reach the HTTPS token endpoint. The JVM trust
     * store then holds the stub's certificate only.
     */
    fun trustStubCertificate() {
        HttpsURLConnection.setDefaultSSLSocketFactory(clientSslContext.socketFactory)
        val file = File.createTempFile("stub-truststore", ".p12").apply { deleteOnExit() }
        file.outputStream().use { trustStore.store(it, StubCertificate.PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", StubCertificate.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /**
     * Plays the browser: requests the AppAuth authorization URL (http://localhost:8080/authorize?...)
     * and returns the Location of the 302, i.e. "<redirect_uri>?code=...&state=...".
     */
    fun authorize(url: String): String {
        val client = OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val location = response.header("Location")
            check(response.code == 302 && location != null) { "authorize failed: ${response.code} ${response.body?.string()}" }
            return location
        }
    }

    /** Paths served without a bearer token. */
    private fun isPublic(req: Req): Boolean =
        req.path == "/.well-known/openid-configuration" || req.path == "/authorize" || req.path == "/token" ||
            req.path == "/revoke" || req.path.equals("/api/v1/version", ignoreCase = true) || req.path == "/handkey" ||
            req.path.startsWith("/images/")

    @Synchronized
    fun handle(req: Req): MockResponse {
        requests.add(req)
        signIn.handle(req)?.let { return it }
        if (!isPublic(req) && !signIn.isAuthorized(req.headers["Authorization"])) return error(401, "Authorization has been denied for this request.")
        return store.handle(req)
            ?: customers.handle(req)
            ?: orders.handle(req)
            ?: popups.handle(req)
            ?: batches.handle(req)
            ?: inventory.handle(req)
            ?: wholesale.handle(req)
            ?: liveSales.handle(req)
            ?: returns.handle(req)
            ?: error(404, "No stub route for ${req.method} ${req.path}")
    }
}
