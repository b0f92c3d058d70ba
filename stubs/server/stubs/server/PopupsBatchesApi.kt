// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: pop-up sales events and payment batches, kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class PopupsApi(private val server: StubServer) {
    /** Popup JSON objects (first-commit Popup field names), by Id; "open" ones have no EndDate. */
    val popups = linkedMapOf<Int, MutableMap<String, Any?>>()
    private var nextId = 1

    private val fields = listOf("Description", "Address", "Address2", "City", "StateRegion", "PostalCode", "ShipOrdersByDefault", "FundraiserCode")

    fun handle(req: Req): MockResponse? {
        req.match("GET", "/api/v2/popups")?.let {
            // popupStatus 2 (the app's STATUS_CLOSED): closed popups; absent or any other: open ones.
            val wantOpen = req.intParam("popupStatus") != 2
            val list = popups.values.filter { p -> (p["EndDate"] == null) == wantOpen }.reversed()
            val limit = req.intParam("limit") ?: list.size.coerceAtLeast(1)
            val page = (req.intParam("pageNo") ?: 1).coerceAtLeast(1)
            return json(list.drop((page - 1) * limit).take(limit))
        }
        req.match("POST", "/api/v2/popups")?.let {
            val body = req.jsonMap
            val id = nextId++
            val p = linkedMapOf<String, Any?>("Id" to id)
            fields.forEach { f -> p[f] = body.field(f) }
            p["StartDate"] = isoDate()
            p["EndDate"] = null
            p["ShipOrdersByDefault"] = p["ShipOrdersByDefault"] ?: false
            p["IsAlbumSale"] = false
            popups[id] = p
            return json(p)
        }
        req.match("GET", "/api/v2/popups/{id}")?.let { v -> return popup(v)?.let { json(it) } ?: notFound(v) }
        req.match("PUT", "/api/v2/popups/{id}")?.let { v ->
            val p = popup(v) ?: return notFound(v)
            val body = req.jsonMap
            fields.forEach { f -> if (body.field(f) != null || f == "FundraiserCode") p[f] = body.field(f) }
            return json(p)
        }
        req.match("PUT", "/api/v2/popups/{id}/Close")?.let { v ->
            val p = popup(v) ?: return notFound(v)
            p["EndDate"] = isoDate()
            return status(200)
        }
        return null
    }

    private fun popup(vars: Map<String, String>) = vars["id"]?.toIntOrNull()?.let { popups[it] }
    private fun notFound(vars: Map<String, String>) = error(404, "Popup ${vars["id"]} not found")
}

class BatchesApi(private val server: StubServer) {
    /** Batch JSON objects (first-commit Batch field names) and their order ids, by BatchId. */
    val batches = linkedMapOf<Int, Map<String, Any?>>()
    val batchOrders = mutableMapOf<Int, List<Int>>()
    private var nextId = 1

    fun handle(req: Req): MockResponse? {
        req.match("POST", "/api/v2/batches")?.let {
            // Part-paid orders wait until they are complete.
            val orders = server.orders.orders.values.filter(server.orders::toBatch)
            if (orders.isEmpty()) return error(400, "No orders to batch")
            val id = nextId++
            var cash = 0.0
            var card = 0.0
            var tax = 0.0
            orders.forEach { o ->
                o.info["OrderIsBatched"] = true
                o.info["OrderBatchId"] = id
                tax += (o.info["OrderTaxAmount"] as Number).toDouble()
                o.transactions.filter { it["PaymentStatusDefsId"] == 1 }.forEach { t ->
                    val amount = (t["PaymentAmount"] as Number).toDouble()
                    if (t["Action"] == "Sale") card += amount else cash += amount
                }
            }
            val gross = cash + card
            val batch = linkedMapOf<String, Any?>(
                "BatchId" to id, "FundingAmount" to gross - tax, "TaxFundingAmount" to tax, "SalesTaxAmount" to tax, "UseTaxAmount" to 0.0,
                "ShippingTaxAmount" to 0.0, "CreditCardFees" to 0.0, "CashCheck" to cash, "CreditCard" to card, "GrossTotal" to gross,
                "NetTotal" to gross, "CreatedDate" to isoDate(), "CreatedBy" to server.signIn.subject, "LoadCardFailed" to false,
                "UnloadCardFailed" to false, "LoadTaxFailed" to false, "TransactionId" to id, "TaxTransactionId" to null, "ErrorMessage" to null
            )
            batches[id] = batch
            batchOrders[id] = orders.map { it.id }
            return json(batch)
        }
        req.match("GET", "/api/v2/batches")?.let {
            val list = batches.values.reversed()
            val limit = req.intParam("limit") ?: list.size.coerceAtLeast(1)
            val page = (req.intParam("pageNo") ?: 1).coerceAtLeast(1)
            return json(list.drop((page - 1) * limit).take(limit))
        }
        req.match("GET", "/api/v2/batches/{id}")?.let { v ->
            return v["id"]?.toIntOrNull()?.let { batches[it] }?.let { json(it) } ?: error(404, "Batch ${v["id"]} not found")
        }
        req.match("GET", "/api/v2/batches/{id}/orders")?.let { v ->
            val ids = v["id"]?.toIntOrNull()?.let { batchOrders[it] } ?: return error(404, "Batch ${v["id"]} not found")
            return json(ids.mapNotNull { server.orders.orders[it] }.map { server.orders.summary(it) })
        }
        return null
    }
}
