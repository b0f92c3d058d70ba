// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: the store-level calls made while signing in (version, code definitions, store,
// shipping rules/rates, feature licences, store biography) and image upload.
package stubs.server

import okhttp3.mockwebserver.MockResponse

/**
 * Answers the store-level routes: the version check against the server's supportedVersions, code
 * definitions, store lookup by id or LLRStoreId, shipping rules and rates, feature licences, store
 * biography and image upload. handle returns null when no route matches, so StubServer goes on to
 * the next API. Stores in retailers are searched before the signed-in store built by storeJson,
 * whose Status is 5 when cancelled, else 6 when read-only, else 1.
 */
class StoreApi(private val server: StubServer) {
    /** Code definitions: Code -> Descrip. */
    val typeDefs = linkedMapOf("D" to "Dress", "T" to "Top", "S" to "Skirt")
    val styleDefs = linkedMapOf("A1" to "Amelia", "B2" to "Bella")
    val sizeDefs = linkedMapOf("S" to "Small", "M" to "Medium", "L" to "Large")

    /** Shipping rules: ItemCount, LowAmount, Rate (Id is the index + 1). */
    val shippingRules = mutableListOf(mapOf<String, Any?>("ItemCount" to 1, "LowAmount" to 0.0, "Rate" to 5.0))
    var shippingRate = 7.5

    var ownerName = "Pat Owner"
    var biography = "A small test boutique."
    var phoneNumber = "5551234567"
    var uploadedImages = mutableListOf<String>()
    /** Other retailers (Store JSON, storeJson's fields), found by LLRStoreId and StoreId for transfers. */
    val retailers = mutableListOf<Map<String, Any?>>()

    fun storeJson(): Map<String, Any?> = linkedMapOf(
        "StoreId" to server.storeId,
        "LLRStoreId" to server.llrStoreId,
        "StoreName" to server.storeName,
        "EmailAddress" to server.storeEmail,
        "Address" to "1 Main St",
        "AddressLineTwo" to null,
        "City" to "Springfield",
        "StateRegion" to "IL",
        "PostalCode" to "62701",
        "StoreIdentifier" to server.storeIdentifier,
        "HasLoyaltyProgram" to server.hasLoyaltyProgram,
        "Status" to when {
            server.storeCancelled -> 5
            server.storeReadOnly -> 6
            else -> 1
        },
        "MerchantConfiguration" to null
    )

    private fun defs(m: Map<String, String>) = m.map { mapOf("Code" to it.key, "Descrip" to it.value) }

    fun handle(req: Req): MockResponse? {
        req.match("GET", "/api/v1/version")?.let {
            return if (req.headers["AndroidVersion"] in server.supportedVersions) status(200)
            else error(401, "Version not supported")
        }
        req.match("GET", "/api/v2/codeDefs")?.let {
            return json(mapOf("TypeDefs" to defs(typeDefs), "StyleDefs" to defs(styleDefs), "SizeDefs" to defs(sizeDefs)))
        }
        req.match("GET", "/api/v2/stores")?.let {
            val id = req.intParam("id")
            retailers.firstOrNull { it["StoreId"] == id }?.let { return json(it) }
            return if (id == null || id == server.storeId) json(storeJson()) else error(404, "Store $id not found")
        }
        req.match("GET", "/api/v2/storeSearch")?.let {
            val id = req.intParam("LLRStoreId")
            retailers.firstOrNull { it["LLRStoreId"] == id }?.let { return json(it) }
            return if (id == server.llrStoreId) json(storeJson()) else error(404, "Store not found")
        }
        req.match("GET", "/api/v1/shippingRules")?.let {
            return json(shippingRules.mapIndexed { i, r -> mapOf("Id" to i + 1) + r })
        }
        req.match("GET", "/api/v1/shippingRates")?.let {
            if (req.intParam("boutiqueId") != server.storeId) return error(404, "Store not found")
            return json(listOf(mapOf("Id" to 1, "Rate" to shippingRate)))
        }
        req.match("POST", "/api/v1/images")?.let {
            val url = "${server.baseUrl}/images/${uploadedImages.size + 1}.jpg"
            uploadedImages.add(url)
            return json(mapOf("ImageUrl" to url))
        }
        req.match("GET", "/v1.0/stores/{storeId}/platformFeatures/license")?.let {
            if (it["storeId"] != server.storeId.toString()) return error(404, "Store not found")
            return json(
                when (req.param("platformFeatureName")) {
                    "Live Sales" -> server.liveSalesLicensed
                    "Inventory Consolidation" -> server.inventoryConsolidationLicensed
                    else -> false
                }
            )
        }
        req.match("GET", "/v1.0/stores/{storeId}/StoreBiography")?.let {
            if (it["storeId"] != server.storeId.toString()) return error(404, "Store not found")
            return json(
                linkedMapOf(
                    "storeId" to server.storeId,
                    "storeName" to server.storeName,
                    "ownerName" to ownerName,
                    "biography" to biography,
                    "bioImageUrl" to null,
                    "youtubeVideoId" to null,
                    "storeContactInformation" to mapOf("email" to server.storeEmail, "phoneNumber" to phoneNumber),
                    "socialMediaAccounts" to mapOf(
                        "facebookAccount" to null, "instagramAccount" to null, "pinterestAccount" to null, "twitterAccount" to null
                    )
                )
            )
        }
        return null
    }
}
