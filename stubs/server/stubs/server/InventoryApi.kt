// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: consolidated inventory (management API listing patterns, albums, events), kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class InventoryApi(private val server: StubServer) {
    /** InventoryProduct JSON objects (camelCase, as the management API sends them); tests seed them. */
    val products = mutableListOf<MutableMap<String, Any?>>()
    /** InventoryFilterResponse groups: types, styles, sizes, other (InventoryFilterItem id/name). */
    val filterOptions = linkedMapOf<String, MutableList<Map<String, Any?>>>(
        "types" to mutableListOf(), "styles" to mutableListOf(), "sizes" to mutableListOf(), "other" to mutableListOf()
    )
    /** InventorySortItem id/name. */
    val sortOptions = mutableListOf<Map<String, Any?>>(mapOf("id" to 1, "name" to "Newest"), mapOf("id" to 2, "name" to "Style name"))

    /** Adds a product with one size; returns the stored object. */
    fun addProduct(listingPatternId: Int, style: String, size: String, quantity: Int, price: String = "10.00"): MutableMap<String, Any?> {
        val p = linkedMapOf<String, Any?>(
            "listingPatternId" to listingPatternId, "patternCode" to listingPatternId, "styleDisplayName" to style,
            "sizeDisplay" to size, "salePriceDisplay" to "$$price", "msrpDisplay" to null, "hangerCode" to "",
            "hasPatternCode" to true, "imageUrl" to null,
            "listingDetails" to mutableListOf(linkedMapOf<String, Any?>(
                "listingId" to listingPatternId * 10, "sizeName" to size, "sizeSortOrder" to 1, "quantity" to quantity,
                "salePrice" to price, "msrp" to price, "wholesaleCost" to "0"
            ))
        )
        products.add(p)
        return p
    }

    private val base get() = "/v1.0/stores/${server.storeId}"

    fun handle(req: Req): MockResponse? {
        req.match("GET", "$base/GetFilterOptions")?.let { return json(filterOptions) }
        req.match("GET", "/v1.0/GetSortOptions")?.let { return json(sortOptions) }
        req.match("POST", "$base/inventory")?.let {
            val body = req.jsonMap
            val search = body.str("searchText")?.takeIf { it.isNotBlank() }
            val found = products.filter { p -> search == null || (p["styleDisplayName"] as String).contains(search, true) }
            val size = body.int("pageSize")?.takeIf { it > 0 } ?: 20
            val page = body.int("pageNumber") ?: 1
            val items = if (body.bool("ignorePaging") == true) found else found.drop((page - 1) * size).take(size)
            return json(mapOf("itemCount" to found.size, "pageCount" to (found.size + size - 1) / size, "items" to items))
        }
        return null
    }
}
