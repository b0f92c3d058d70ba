// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: consolidated inventory (management API listing patterns, albums, events), kept in memory.
package stubs.server

import java.util.Base64
import okhttp3.mockwebserver.MockResponse

class InventoryApi(private val server: StubServer) {
    /**
     * InventoryProduct JSON objects (camelCase, as the management API sends them), newest first;
     * tests seed them. Their listingDetails keep the sizes sold out (quantity 0) too.
     */
    val products = mutableListOf<MutableMap<String, Any?>>()
    /** InventoryFilterResponse groups: types, styles, sizes, other (InventoryFilterItem id/name). */
    val filterOptions = linkedMapOf<String, MutableList<Map<String, Any?>>>(
        "types" to mutableListOf(), "styles" to mutableListOf(), "sizes" to mutableListOf(), "other" to mutableListOf()
    )
    /** InventorySortItem id/name: 1 keeps [products] in their order, 2 sorts them by style name. */
    val sortOptions = mutableListOf<Map<String, Any?>>(mapOf("id" to 1, "name" to "Newest"), mapOf("id" to 2, "name" to "Style name"))

    /** What a listing pattern has beyond its list row: its filter tags, photos and sizes not listed yet. */
    class Pattern(
        var description: String = "",
        var reservedForLiveSelling: Boolean = false,
        var typeId: Int? = null,
        var styleId: Int? = null,
        val otherIds: MutableSet<Int> = mutableSetOf(),
        /** ListingPatternDetailsImages JSON objects, in viewing order. */
        val images: MutableList<MutableMap<String, Any?>> = mutableListOf(),
        /** ListingDetailsQuantityZero JSON objects (listingId null): sizes of the style not listed yet. */
        val unlistedSizes: MutableList<MutableMap<String, Any?>> = mutableListOf()
    )

    /** A listing group (album; [eventType] null) or a live event, with the listing patterns in it. */
    class Album(val id: Int, val name: String, val eventType: Int?, val listingPatternIds: MutableSet<Int> = linkedSetOf(), val request: Map<String, Any?> = emptyMap())

    /** By listingPatternId. */
    val patterns = mutableMapOf<Int, Pattern>()
    val albums = mutableListOf<Album>()
    /** Uploaded photo files, by imageMapId, served at /images/{imageMapId}. */
    val imageFiles = mutableMapOf<Int, ByteArray>()
    private var nextId = 1000

    /** Adds a product with one size; returns the stored object. */
    fun addProduct(listingPatternId: Int, style: String, size: String, quantity: Int, price: String = "10.00"): MutableMap<String, Any?> {
        val p = linkedMapOf<String, Any?>(
            "listingPatternId" to listingPatternId, "patternCode" to listingPatternId, "styleDisplayName" to style,
            "sizeDisplay" to size, "salePriceDisplay" to "$$price", "msrpDisplay" to null, "hangerCode" to "%04d".format(listingPatternId),
            "hasPatternCode" to true, "imageUrl" to null,
            "listingDetails" to mutableListOf(listing(listingPatternId * 10, size, 1, quantity, price))
        )
        products.add(p)
        patterns[listingPatternId] = Pattern()
        return p
    }

    /** A ListingDetails JSON object; productId names the catalog item of the size. */
    fun listing(listingId: Int, size: String, sortOrder: Int, quantity: Int, price: String, productId: Int = listingId) = linkedMapOf<String, Any?>(
        "listingId" to listingId, "sizeName" to size, "sizeSortOrder" to sortOrder, "quantity" to quantity,
        "salePrice" to price, "msrp" to price, "wholesaleCost" to "0", "productId" to productId
    )

    /** Adds a photo of the product (the first one is its image); returns its imageMapId. */
    fun addImage(listingPatternId: Int, bytes: ByteArray = ByteArray(0), isStock: Boolean = false): Int {
        val id = nextId++
        imageFiles[id] = bytes
        patterns[listingPatternId]!!.images.add(linkedMapOf("imageMapId" to id, "imageUrl" to "${server.baseUrl}/images/$id", "isPrimary" to false, "viewingOrder" to 0, "isStock" to isStock))
        ordered(listingPatternId)
        return id
    }

    /** Adds a size of the style that the product has not listed yet. */
    fun addUnlistedSize(listingPatternId: Int, productId: Int, size: String, sortOrder: Int) {
        patterns[listingPatternId]!!.unlistedSizes.add(linkedMapOf("listingId" to null, "productId" to productId, "size" to size, "sizeSortOrder" to sortOrder, "quantity" to 0))
    }

    fun addAlbum(name: String, eventType: Int? = null, vararg listingPatternIds: Int): Album =
        Album(nextId++, name, eventType, listingPatternIds.toMutableSet()).also { albums.add(it) }

    fun product(listingPatternId: Int) = products.firstOrNull { it["listingPatternId"] == listingPatternId }

    @Suppress("UNCHECKED_CAST")
    fun listings(product: Map<String, Any?>) = product["listingDetails"] as MutableList<MutableMap<String, Any?>>

    private val base get() = "/v1.0/stores/${server.storeId}"

    /** Renumbers the photos in their order and makes the first one the product's image. */
    private fun ordered(listingPatternId: Int) {
        val images = patterns[listingPatternId]!!.images
        images.forEachIndexed { i, image -> image["viewingOrder"] = i; image["isPrimary"] = i == 0 }
        product(listingPatternId)?.set("imageUrl", images.firstOrNull()?.get("imageUrl"))
    }

    /** The list row: only the sizes in stock, the price and size texts from them. */
    private fun row(p: Map<String, Any?>): Map<String, Any?> {
        val inStock = listings(p).filter { (it["quantity"] as Int) > 0 }
        val prices = inStock.map { it["salePrice"] as String }.sortedBy { it.toDouble() }
        return LinkedHashMap(p).apply {
            put("listingDetails", inStock)
            put("sizeDisplay", inStock.joinToString { it["sizeName"] as String })
            put("salePriceDisplay", prices.distinct().let { if (it.size > 1) "$${it.first()} - $${it.last()}" else "$${it.firstOrNull() ?: "0.00"}" })
        }
    }

    private fun matches(p: Map<String, Any?>, body: Map<String, Any?>): Boolean {
        val id = p["listingPatternId"] as Int
        val pattern = patterns[id] ?: Pattern()
        fun ids(name: String) = Json.list(body.field(name)).map { (it as Number).toInt() }
        val search = body.str("searchText")?.takeIf { it.isNotBlank() }
        val album = (body.int("listingGroupId") ?: body.int("eventId"))?.let { a -> albums.firstOrNull { it.id == a } }
        val sizes = ids("sizeTagIds").mapNotNull { s -> filterOptions["sizes"]!!.firstOrNull { it.int("id") == s }?.get("name") }
        return (search == null || (p["styleDisplayName"] as String).contains(search, true)) &&
            (album == null || id in album.listingPatternIds) &&
            (ids("typeTagIds").isEmpty() || pattern.typeId in ids("typeTagIds")) &&
            (body.int("styleTagId") == null || pattern.styleId == body.int("styleTagId")) &&
            (sizes.isEmpty() || listings(p).any { (it["quantity"] as Int) > 0 && it["sizeName"] in sizes }) &&
            (ids("otherFilterOptionIds").isEmpty() || pattern.otherIds.any { it in ids("otherFilterOptionIds") })
    }

    private fun details(id: Int): Map<String, Any?> {
        val p = product(id)!!
        val pattern = patterns[id]!!
        val all = listings(p)
        fun group(a: Album) = linkedMapOf("id" to a.id, "name" to a.name, "count" to a.listingPatternIds.size, "eventType" to a.eventType)
        val mine = albums.filter { id in it.listingPatternIds }
        return linkedMapOf(
            "styleName" to p["styleDisplayName"], "hangerCode" to p["hangerCode"], "productDescription" to pattern.description,
            "reservedForLiveSelling" to pattern.reservedForLiveSelling, "hasPatternCode" to p["hasPatternCode"],
            "listingDetails" to all.map {
                linkedMapOf("listingId" to it["listingId"], "size" to it["sizeName"], "sizeSortOrder" to it["sizeSortOrder"], "msrp" to it["msrp"],
                    "wholesaleCost" to it["wholesaleCost"], "minimumAdvertisedPrice" to "1.00", "quantity" to it["quantity"],
                    "salePrice" to it["salePrice"], "hangerCode" to p["hangerCode"])
            },
            "availableQuantity" to all.sumOf { it["quantity"] as Int },
            "imageDetails" to pattern.images,
            "albumDetails" to mapOf("listingGroups" to mine.filter { it.eventType == null }.map(::group), "events" to mine.filter { it.eventType != null }.map(::group)),
            "zeroQuantityListingDetails" to all.filter { it["quantity"] == 0 }.map {
                linkedMapOf("listingId" to it["listingId"], "productId" to it["productId"], "size" to it["sizeName"], "sizeSortOrder" to it["sizeSortOrder"], "quantity" to 0)
            } + pattern.unlistedSizes
        )
    }

    private fun patternIds(req: Req) = Json.list(req.jsonMap.field("listingPatternIds")).map { (it as Number).toInt() }

    private fun price(value: Any?) = "%.2f".format((value as Number).toDouble())

    fun handle(req: Req): MockResponse? {
        req.match("GET", "$base/GetFilterOptions")?.let { return json(filterOptions) }
        req.match("GET", "/v1.0/GetSortOptions")?.let { return json(sortOptions) }
        req.match("POST", "$base/inventory")?.let {
            val body = req.jsonMap
            val found = products.filter { p -> matches(p, body) }.let { list ->
                if (body.int("sortBy") == 2) list.sortedBy { it["styleDisplayName"] as String } else list
            }
            val size = body.int("pageSize")?.takeIf { it > 0 } ?: 20
            val page = body.int("pageNumber") ?: 1
            // a list sent whole (ignorePaging) is one page
            val whole = body.bool("ignorePaging") == true
            val items = if (whole) found else found.drop((page - 1) * size).take(size)
            return json(mapOf("itemCount" to found.size, "pageCount" to if (whole) 1 else (found.size + size - 1) / size, "items" to items.map(::row)))
        }
        req.match("GET", "/images/{id}")?.let {
            return imageFiles[it["id"]!!.toInt()]?.let { bytes -> MockResponse().setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(bytes)) } ?: status(404)
        }

        // ---- albums (listing groups) and live events
        req.match("GET", "$base/GetAlbumOptions")?.let {
            fun group(a: Album) = linkedMapOf("id" to a.id, "name" to a.name, "count" to a.listingPatternIds.size, "eventType" to a.eventType)
            return json(mapOf("totalProductCount" to products.size, "listingGroups" to albums.filter { it.eventType == null }.map(::group),
                "events" to albums.filter { it.eventType != null }.map(::group)))
        }
        (req.match("POST", "$base/listingpatterns/listinggroups/{id}/{action}") ?: req.match("POST", "$base/listingpatterns/events/{id}/{action}"))?.let {
            val album = albums.firstOrNull { a -> a.id == it["id"]!!.toInt() && (a.eventType == null) == req.path.contains("/listinggroups/") }
                ?: return error(404, "Album not found")
            when (it["action"]) {
                "add" -> album.listingPatternIds.addAll(patternIds(req))
                "remove" -> album.listingPatternIds.removeAll(patternIds(req).toSet())
                else -> return null
            }
            return status(200)
        }
        req.match("POST", "$base/ListingGroups")?.let {
            val body = req.jsonMap
            albums.add(Album(nextId++, body.str("title")!!, null, patternIds(req).toMutableSet(), body))
            return status(200)
        }
        // the live sales screens create events at the same path with no listing patterns
        if (req.match("POST", "$base/events") != null && req.jsonMap.field("listingPatternIds") != null) {
            val body = req.jsonMap
            val type = listOf("Bless", "ReplyToBuy").indexOf(body.str("eventType")).takeIf { it >= 0 } ?: return error(400, "Unknown event type")
            albums.add(Album(nextId++, body.str("description")!!, type, patternIds(req).toMutableSet(), body))
            return status(200)
        }

        // ---- listing patterns
        req.match("POST", "$base/listingpatterns/update-price")?.let {
            val price = price(req.jsonMap.field("price"))
            for (id in patternIds(req)) product(id)?.let { p -> listings(p).forEach { l -> l["salePrice"] = price } }
            return status(200)
        }
        req.match("POST", "$base/listingpatterns/ValidateHangerCodesExist")?.let {
            val codes = Json.list(req.jsonMap.field("hangerCodes")).map { (it as String).removePrefix("#") }
            return json(products.any { (it["hangerCode"] as String).removePrefix("#") in codes })
        }
        req.match("POST", "$base/listingpatterns/delete")?.let {
            val ids = patternIds(req).toSet()
            products.removeAll { it["listingPatternId"] in ids }
            ids.forEach { id -> patterns.remove(id); albums.forEach { a -> a.listingPatternIds.remove(id) } }
            return status(200)
        }
        req.match("GET", "$base/listingpatterns/{id}")?.let {
            val id = it["id"]!!.toInt()
            product(id) ?: return error(404, "Listing pattern not found")
            return json(details(id))
        }
        req.match("POST", "$base/listingpatterns/{id}/{action}")?.let {
            val id = it["id"]!!.toInt()
            val p = product(id) ?: return error(404, "Listing pattern not found")
            val body = req.jsonMap
            when (it["action"]) {
                "visible-status" -> patterns[id]!!.reservedForLiveSelling = body.bool("reservedForLiveSelling")!!
                "UpdateLiveEventListingPattern" -> p["hangerCode"] = body.str("hangerCode")!!
                else -> return null
            }
            return status(200)
        }
        req.match("POST", "$base/listingpatterns/{id}/{part}/{action}")?.let {
            val id = it["id"]!!.toInt()
            val p = product(id) ?: return error(404, "Listing pattern not found")
            val pattern = patterns[id]!!
            val body = req.jsonMap
            when ("${it["part"]}/${it["action"]}") {
                "listingdetails/update" -> for (u in Json.list(body.field("updateListingPatternListingDetails")).map { u -> Json.map(u) }) {
                    val l = listings(p).firstOrNull { l -> l["listingId"] == u.int("listingId") } ?: return error(400, "Listing not in pattern")
                    l["quantity"] = u.int("quantity")!!
                    l["salePrice"] = price(u.field("salePrice"))
                }
                "listings/bulk-add" -> for (a in Json.list(body.field("productListings")).map { a -> Json.map(a) }) {
                    val listed = a.int("listingId")?.let { lid -> listings(p).firstOrNull { l -> l["listingId"] == lid } }
                    if (listed != null) listed["quantity"] = a.int("quantity")!!
                    else {
                        val size = pattern.unlistedSizes.firstOrNull { s -> s["productId"] == a.int("productId") } ?: return error(400, "Size not in style")
                        pattern.unlistedSizes.remove(size)
                        val price = listings(p).firstOrNull()?.get("salePrice") as String? ?: "0.00"
                        listings(p).add(listing(nextId++, size["size"] as String, size["sizeSortOrder"] as Int, a.int("quantity")!!, price, size["productId"] as Int))
                    }
                }
                "images/upload" -> for (f in Json.list(body.field("files")).map { f -> Json.map(f) }) {
                    addImage(id, Base64.getMimeDecoder().decode(f.str("base64String")!!))
                }
                "images/rearrange" -> {
                    val removed = Json.list(body.field("removeImageMapIds")).map { r -> (r as Number).toInt() }
                    val sorted = Json.list(body.field("sortedImageMapIds")).map { s -> (s as Number).toInt() }
                    pattern.images.removeAll { im -> im["imageMapId"] in removed }
                    pattern.images.sortBy { im -> sorted.indexOf(im["imageMapId"]).let { i -> if (i < 0) Int.MAX_VALUE else i } }
                    ordered(id)
                }
                else -> return null
            }
            return status(200)
        }
        return null
    }
}
