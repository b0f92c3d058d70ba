// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: wholesale orders and their boxes (receiving), kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

/**
 * Keeps wholesale orders that tests seed with addOrder, which numbers boxes from 1 and copies each
 * item map. box searches every order's boxes by identifier. handle pages orders, returns a box or
 * marks it arrived, and answers order lookups. On receive it moves each Count from QuantityOnOrder
 * to QuantityReceived for the item with matching pattern, style and size codes. It returns null
 * for any other route.
 */
class WholesaleApi(private val server: StubServer) {
    /** WholesaleOrder JSON objects (first-commit field names), newest first; tests seed them. */
    val orders = mutableListOf<MutableMap<String, Any?>>()
    /** Box identifiers announced as arrived (POST box/{id}). */
    val arrivedBoxes = mutableSetOf<Long>()

    /** Adds an order with boxes given as BoxIdentifier to BoxItem lists; returns the stored order. */
    fun addOrder(orderId: Long, boxes: Map<Long, List<Map<String, Any?>>>, status: String = "Shipped"): MutableMap<String, Any?> {
        val order = linkedMapOf<String, Any?>(
            "LlrWholesaleOrderId" to orderId, "BoxCount" to boxes.size, "StatusName" to status,
            "OrderDate" to isoDate(), "IsUnTrackedOrder" to false,
            "Boxes" to boxes.entries.mapIndexed { i, (id, items) ->
                linkedMapOf<String, Any?>("BoxIdentifier" to id, "BoxNumber" to i + 1, "TrackingNumber" to null, "TrackingUrl" to null,
                    "Items" to items.map { LinkedHashMap(it) }.toMutableList())
            }.toMutableList()
        )
        orders.add(order)
        return order
    }

    /** A BoxItem JSON object. */
    fun item(patternCode: Long, styleCode: Long, styleName: String, sizeCode: Long, onOrder: Int, received: Int = 0) = mapOf<String, Any?>(
        "Title" to styleName, "StyleCode" to styleCode, "StyleName" to styleName, "SizeCode" to sizeCode,
        "QuantityOnOrder" to onOrder, "QuantityReceived" to received, "ImageUrl" to null, "PatternCode" to patternCode
    )

    @Suppress("UNCHECKED_CAST")
    fun box(id: Long): MutableMap<String, Any?>? = orders.flatMap { it["Boxes"] as List<MutableMap<String, Any?>> }
        .firstOrNull { (it["BoxIdentifier"] as Number).toLong() == id }

    fun handle(req: Req): MockResponse? {
        req.match("GET", "/api/v3/WholesaleOrders")?.let {
            val page = req.intParam("pageNumber") ?: 1
            val size = req.intParam("pageSize") ?: 100
            return json(orders.drop((page - 1) * size).take(size))
        }
        req.match("GET", "/api/v3/WholesaleOrders/box/{id}")?.let {
            return box(it["id"]!!.toLong())?.let { b -> json(b) } ?: error(404, "Box not found")
        }
        req.match("POST", "/api/v3/WholesaleOrders/box/{id}")?.let {
            val id = it["id"]!!.toLong()
            box(id) ?: return error(404, "Box not found")
            arrivedBoxes.add(id)
            return status(200)
        }
        req.match("POST", "/api/v3/WholesaleOrders/box/{id}/receive")?.let {
            val b = box(it["id"]!!.toLong()) ?: return error(404, "Box not found")
            @Suppress("UNCHECKED_CAST") val items = b["Items"] as List<MutableMap<String, Any?>>
            for (r in Json.list(req.json).map { Json.map(it) }) {
                val item = items.firstOrNull { i ->
                    i.str("PatternCode") == r.str("PatternCode") && i.str("StyleCode") == r.str("StyleCode") && i.str("SizeCode") == r.str("SizeCode")
                } ?: return error(400, "Item not in box")
                val count = r.int("Count") ?: 0
                item["QuantityReceived"] = (item.int("QuantityReceived") ?: 0) + count
                item["QuantityOnOrder"] = (item.int("QuantityOnOrder") ?: 0) - count
            }
            return status(200)
        }
        req.match("GET", "/api/v3/WholesaleOrders/{id}")?.let {
            val id = it["id"]!!.toLongOrNull() ?: return error(400, "Bad id")
            return orders.firstOrNull { o -> (o["LlrWholesaleOrderId"] as Number).toLong() == id }?.let { o -> json(o) } ?: error(404, "Order not found")
        }
        return null
    }
}
