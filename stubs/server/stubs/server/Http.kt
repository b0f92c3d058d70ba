// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: request/response helpers shared by the in-memory handlers of StubServer.
package stubs.server

import com.squareup.moshi.Moshi
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** One request as the handlers see it: verb, path without query, query, raw body. */
class Req(recorded: RecordedRequest) {
    val method: String = recorded.method ?: "GET"
    val path: String = recorded.requestUrl?.encodedPath ?: (recorded.path ?: "/").substringBefore('?')
    val query: Map<String, String> = recorded.requestUrl?.let { url ->
        url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" }
    } ?: emptyMap()
    val headers = recorded.headers
    val body: String = recorded.body.readUtf8()

    /** Query parameters plus the fields of a form-encoded body. */
    val params: Map<String, String> by lazy {
        val out = LinkedHashMap(query)
        val type = headers["Content-Type"] ?: ""
        if (type.startsWith("application/x-www-form-urlencoded")) {
            body.split('&').filter { it.isNotEmpty() }.forEach {
                val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                val v = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
                out[k] = v
            }
        } else if (type.startsWith("application/json")) {
            (Json.parse(body) as? Map<*, *>)?.forEach { (k, v) ->
                if (k != null && v != null) out[k.toString()] = Json.plain(v)
            }
        }
        out
    }

    /** The JSON body as Map/List/String/Double/Boolean (Moshi's untyped form). */
    val json: Any? by lazy { Json.parse(body) }
    val jsonMap: Map<String, Any?> get() = Json.map(json)

    /** Path variables when [pattern] (segments, "{name}" for a variable) matches this request. */
    fun match(verb: String, pattern: String): Map<String, String>? {
        if (!verb.equals(method, ignoreCase = true)) return null
        val want = pattern.trim('/').split('/')
        val have = path.trim('/').split('/')
        if (want.size != have.size) return null
        val vars = HashMap<String, String>()
        for (i in want.indices) {
            val w = want[i]
            if (w.startsWith("{") && w.endsWith("}")) vars[w.substring(1, w.length - 1)] = URLDecoder.decode(have[i], "UTF-8")
            else if (!w.equals(have[i], ignoreCase = true)) return null
        }
        return vars
    }

    fun intParam(name: String): Int? = query.entries.firstOrNull { it.key.equals(name, true) }?.value?.toIntOrNull()
    fun param(name: String): String? = query.entries.firstOrNull { it.key.equals(name, true) }?.value
}

/** JSON through Moshi's Map/List adapter: no dependence on the app's (changing) data classes. */
object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun write(value: Any?): String = adapter.serializeNulls().toJson(value)

    fun parse(text: String): Any? = if (text.isBlank()) null else try {
        adapter.fromJson(text)
    } catch (e: Exception) {
        null
    }

    @Suppress("UNCHECKED_CAST")
    fun map(value: Any?): Map<String, Any?> = (value as? Map<String, Any?>) ?: emptyMap()

    @Suppress("UNCHECKED_CAST")
    fun list(value: Any?): List<Any?> = (value as? List<Any?>) ?: emptyList()

    /** A JSON scalar as text; whole numbers without ".0". */
    fun plain(v: Any): String = if (v is Double && v == Math.floor(v) && !v.isInfinite()) v.toLong().toString() else v.toString()
}

/** Case-insensitive field read from a parsed JSON object (bodies may use either case). */
fun Map<String, Any?>.field(name: String): Any? = this[name] ?: entries.firstOrNull { it.key.equals(name, true) }?.value
fun Map<String, Any?>.str(name: String): String? = field(name)?.let { Json.plain(it) }
fun Map<String, Any?>.int(name: String): Int? = (field(name) as? Number)?.toInt() ?: str(name)?.toIntOrNull()
fun Map<String, Any?>.num(name: String): Double? = (field(name) as? Number)?.toDouble() ?: str(name)?.toDoubleOrNull()
fun Map<String, Any?>.bool(name: String): Boolean? = field(name) as? Boolean

fun json(value: Any?, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(Json.write(value))

fun status(code: Int): MockResponse = MockResponse().setResponseCode(code).setHeader("Content-Length", "0")

/** An error body in the short form the app reads (APIErrorShort): the HTTP code and the message. */
fun error(code: Int, message: String): MockResponse = json(mapOf("code" to code, "message" to message), code)

/** Dates as the app's DateJsonAdapter reads them: ISO, UTC, no millis. */
fun isoDate(millis: Long = System.currentTimeMillis()): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
