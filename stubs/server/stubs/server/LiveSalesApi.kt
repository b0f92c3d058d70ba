// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: live sale events, their listings and sessions, kept in memory. Like the real backend,
// it tells the event's PubNub channels (the in-process stand-in) about claims, publications and the
// end of a session.
package stubs.server

import com.google.gson.JsonObject
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import okhttp3.mockwebserver.MockResponse

class LiveSalesApi(private val server: StubServer) {
    class Event(val id: Int, var description: String, val start: Long, val end: Long) {
        var isActive = false
        var isEnded = false
        var hasSession = false
        val patterns = mutableListOf<Pattern>()
        /** Chat logs uploaded at the end of each session. */
        val chats = mutableListOf<Map<String, Any?>>()
        var heartbeats = 0
    }

    class Pattern(val id: Int, val styleName: String, val price: Double) {
        var isPublished = false
        /** Listings by size: listing id, size, quantity, claim count. */
        val listings = mutableListOf<Listing>()
    }

    class Listing(val id: Long, val size: String, val quantity: Int, val hangerCode: String) {
        var claimCount = 0
    }

    val events = linkedMapOf<Int, Event>()
    /** The event whose session is running. */
    var active: Event? = null
    /** Phenix tokens handed out, by kind ("auth", "edge", "publish"). */
    val tokens = mutableListOf<Pair<String, String>>()
    /** The Dev environment's PubNub keys (assets/environments.json). */
    var pubnubSubscribeKey = "sub-placeholder"
    var pubnubPublishKey = "pub-placeholder"
    private var nextId = 1
    private val pubnub by lazy {
        PubNub(PNConfiguration(UserId("server")).apply { subscribeKey = pubnubSubscribeKey; publishKey = pubnubPublishKey })
    }

    /** A scheduled event from [startMillis] to [endMillis]. */
    fun addEvent(description: String, startMillis: Long, endMillis: Long): Event =
        Event(nextId++, description, startMillis, endMillis).also { events[it.id] = it }

    /** A listing pattern of [event] with one listing per size, [quantity] each. */
    fun addPattern(event: Event, styleName: String, price: Double, sizes: List<String>, quantity: Int = 1): Pattern {
        val p = Pattern(nextId++, styleName, price)
        sizes.forEach { p.listings.add(Listing(nextId.toLong(), it, quantity, "H${nextId++}")) }
        event.patterns.add(p)
        return p
    }

    /** A customer claims (or gives back) one item of [size]; the event's channel hears of it. */
    fun claim(event: Event, pattern: Pattern, size: String, unclaim: Boolean = false) {
        val listing = pattern.listings.first { it.size == size }
        listing.claimCount = (listing.claimCount + if (unclaim) -1 else 1).coerceIn(0, listing.quantity)
        tell(channels(event)[2], "Type" to if (unclaim) "unclaim" else "claim", "ListingPatternId" to pattern.id,
            "ClaimCount" to pattern.listings.sumOf { it.claimCount }, "TotalQuantity" to pattern.listings.sumOf { it.quantity })
    }

    /** The viewers of [event] now number [count], and one sends hearts: its channel hears of both. */
    fun audience(event: Event, count: Int) {
        tell(channels(event)[0], "Type" to "attendance", "data" to JsonObject().apply { addProperty("ParticipantCount", count) })
        tell(channels(event)[0], "Type" to "SendHearts")
    }

    /** Starts the session of [event] (as its host's device does); null when another event is live. */
    fun startSession(event: Event): Event? {
        if (active != null && active != event) return null
        event.isActive = true
        event.hasSession = true
        active = event
        return event
    }

    /**
     * Ends the session of [event]: at its host's request, the watchers are told to leave; when the
     * server ends it itself (e.g. no heartbeat), the session is killed.
     */
    fun endSession(event: Event, killed: Boolean = false) {
        event.isActive = false
        event.isEnded = true
        if (active == event) active = null
        tell(channels(event)[0], "Type" to if (killed) "session_killed" else "unsubscribe")
    }

    /** system, question, item claims, publication, video. */
    fun channels(e: Event) = listOf("system-${e.id}", "questions-${e.id}", "claims-${e.id}", "publication-${e.id}", "video-${e.id}")

    private fun tell(channel: String, vararg fields: Pair<String, Any>) {
        val message = JsonObject()
        fields.forEach { (k, v) ->
            when (v) {
                is Number -> message.addProperty(k, v)
                is JsonObject -> message.add(k, v)
                else -> message.addProperty(k, v.toString())
            }
        }
        pubnub.publish().channel(channel).message(message).async { _, _ -> }
    }

    private fun eventJson(e: Event) = linkedMapOf(
        "id" to e.id, "description" to e.description, "imageUrl" to null, "eventType" to "Bless",
        "startDateTime" to isoDate(e.start), "endDateTime" to isoDate(e.end), "isActive" to e.isActive,
        "isEnded" to e.isEnded, "hasSession" to e.hasSession, "numberOfItems" to e.patterns.sumOf { p -> p.listings.sumOf { it.quantity } }
    )

    private fun activeJson(e: Event): Map<String, Any?> {
        val c = channels(e)
        return linkedMapOf(
            "eventId" to e.id, "summary" to e.description, "systemChannelId" to c[0], "questionChannelId" to c[1],
            "itemClaimsChannelId" to c[2], "publicationChannelId" to c[3], "videoChannelId" to c[4],
            "videoChannelAlias" to "alias-${c[4]}", "sessionStartDateTime" to isoDate()
        )
    }

    private fun patternJson(p: Pattern) = linkedMapOf(
        "listingPatternId" to p.id, "styleName" to p.styleName, "imageUrl" to null,
        "displaySizeAvailability" to p.listings.joinToString(", ") { it.size }, "displaySalePrice" to "$%.2f".format(p.price),
        "isPublished" to p.isPublished, "totalListingsQuantity" to p.listings.sumOf { it.quantity },
        "totalListingsClaimed" to p.listings.sumOf { it.claimCount }
    )

    private fun token(kind: String): MockResponse {
        val token = "$kind-${tokens.size + 1}"
        tokens.add(kind to token)
        return json(mapOf("token" to token))
    }

    fun handle(req: Req): MockResponse? {
        req.match("GET", "/v1.0/phenix/authToken")?.let { return token("auth") }
        if (!req.path.startsWith("/v1.0/stores/")) return null
        val storeOk = req.path.split('/').getOrNull(3) == server.storeId.toString()
        req.match("GET", "/v1.0/stores/{storeId}/events")?.let {
            if (!storeOk) return error(404, "Store not found")
            val type = req.param("eventType")
            return json(mapOf("storeEvents" to events.values.filter { type == null || type == "Bless" }.map { eventJson(it) }))
        }
        req.match("GET", "/v1.0/stores/{storeId}/events/active")?.let {
            val e = active?.takeIf { storeOk } ?: return error(404, "No active event")
            return json(activeJson(e))
        }
        val v = req.path.split('/')
        if (v.size < 6 || v[4] != "events") return null
        val e = v[5].toIntOrNull()?.let { events[it] }?.takeIf { storeOk } ?: return error(404, "Event ${v[5]} not found")
        req.match("POST", "/v1.0/stores/{storeId}/events/{eventId}/session/start")?.let {
            if (e.isEnded) return error(400, "The event has ended")
            startSession(e) ?: return error(409, "Another event is live")
            return json(activeJson(e))
        }
        req.match("POST", "/v1.0/stores/{storeId}/events/{eventId}/heartbeats")?.let {
            if (active != e) return error(400, "No session for event ${e.id}")
            e.heartbeats++
            return status(200)
        }
        req.match("POST", "/v1.0/stores/{storeId}/events/{eventId}/session/end")?.let {
            if (active != e) return error(400, "No session for event ${e.id}")
            endSession(e)
            return status(200)
        }
        req.match("POST", "/v1.0/stores/{storeId}/events/{eventId}/delete")?.let {
            if (e.isActive) return error(400, "The event is live")
            events.remove(e.id)
            return status(200)
        }
        req.match("POST", "/v1.0/stores/{storeId}/events/{eventId}/chat")?.let {
            Json.list(req.json).forEach { e.chats.add(Json.map(it)) }
            return status(200)
        }
        req.match("GET", "/v1.0/stores/{storeId}/events/{eventId}/CollectionViewPatternDetails")?.let {
            return json(e.patterns.map { patternJson(it) })
        }
        req.match("GET", "/v1.0/stores/{storeId}/events/{eventId}/phenix/edgeToken")?.let {
            return if (e.isActive) token("edge") else error(400, "The event is not live")
        }
        req.match("POST", "/v1.0/stores/{storeId}/events/{eventId}/phenix/publishToken")?.let {
            if (active != e) return error(400, "No session for event ${e.id}")
            val capabilities = Json.list(req.jsonMap.field("capabilities"))
            return token("publish[" + capabilities.joinToString(",") + "]")
        }
        val p = v.getOrNull(7)?.toIntOrNull()?.let { id -> e.patterns.firstOrNull { it.id == id } }
        if (v.getOrNull(6) == "listingpatterns" && p == null) return error(404, "Listing pattern ${v.getOrNull(7)} not found")
        req.match("GET", "/v1.0/stores/{storeId}/events/{eventId}/listingpatterns/{listingPatternId}/listings")?.let {
            return json(p!!.listings.map {
                linkedMapOf("listingId" to it.id, "size" to it.size, "quantity" to it.quantity, "claimCount" to it.claimCount,
                    "salePrice" to p.price, "hangerCode" to it.hangerCode)
            })
        }
        for (action in listOf("publish", "unpublish")) req.match("POST", "/v1.0/stores/{storeId}/events/{eventId}/listingpatterns/{id}/$action")?.let {
            p!!.isPublished = action == "publish"
            tell(channels(e)[3], "Type" to action, "listingpatternId" to p.id)
            return status(200)
        }
        return null
    }
}
