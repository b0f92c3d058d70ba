/*
 * Wraps a mutable Store together with per-store catalog data. Id, name, URL and read-only flag are
 * recomputed from store on every read, and the shipping rules, tags and categories lists start
 * empty. An item's size comes from joining its tag ids to tags and categories, and its style and
 * size codes come from its SKU.
 */
package com.gallelor.datamodel

class StoreInfo (private val shopUrl: String) {
    var storeBiography: StoreBiography? = null
    var store = Store(-1, -1)
    var storeId = -1
        private set
        get() {
            return store.storeId
        }
    var storeName: String = ""
        private set
        get() {
            return store.storeName ?: ""
        }
    val storeUrl: String
        get() {
            // A missing identifier yields an empty URL, not a trailing slash; identifier abc gives
            // shopUrl/abc.
            val identifier = store.storeIdentifier ?: return ""
            return "$shopUrl/$identifier"
        }
    val isStoreReadOnly: Boolean
        get() {
            return store.isInactive
        }
    var codeDefs: CodeDefs = CodeDefs()
    var shippingRules: MutableList<ShippingRule> = mutableListOf()
    fun hasShippingRules(): Boolean {
        return shippingRules.isNotEmpty()
    }

    val productTags: MutableList<CatalogProductTag> = mutableListOf()
    val productCategories: MutableList<ProductCategory> = mutableListOf()
    fun sizeForCatalogItem(catalogItem: CatalogItem): String? {
        for (tagId in catalogItem.tagIds) {
            productTags.firstOrNull { it.id == tagId }?.let { tag ->
                val category = productCategories.firstOrNull { it.id == tag.tagCategoryId }
                // The first tag in tagIds order whose category is named exactly Size wins.
                if (category?.name == "Size") {
                    return tag.name
                }
            }
        }
        return null
    }

    fun styleSizeCodeForCatalogItem(catalogItem: CatalogItem): Pair<String, String> {
        val array = catalogItem.sku.split("-")
        // 'A12-M' gives (A12, M) and 'A12' gives (A12, ""); any text after a second dash is
        // dropped.
        return Pair(array[0], if (array.size == 1) "" else array[1])
    }

    var isLiveSalesAvailable = false
}
