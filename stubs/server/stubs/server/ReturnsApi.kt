// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: order returns and hand-keyed card payments, kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class ReturnsApi(private val server: StubServer) {
    private var nextPaymentId = 5000

    /** The issuer's side of the cards it knows, by number: its address (Avs) and CVV (Cvv) answers. */
    val cards = linkedMapOf<String, Map<String, String>>(
        "4111111111111111" to mapOf("Avs" to "Y", "Cvv" to "M"),
        "4000000000000101" to mapOf("Avs" to "N", "Cvv" to "M")
    )

    /** Card numbers by the token the hand-key page gave for them. */
    val tokens = linkedMapOf<String, String>()

    /**
     * A return order in the body's PopupId for the body's OrderItems (by OrderItemId) of the
     * original order, with negative amounts and OrderParentId set; the items are marked returned on
     * the original and the refund is recorded as the given action ("Cash", or "Credit" to the card
     * [card], null for the original card).
     */
    private fun createReturn(orig: OrdersApi.Order, body: Map<String, Any?>, action: String, card: String? = null): OrdersApi.Order {
        val ids = Json.list(body.field("OrderItems")).map { Json.map(it).int("OrderItemId") }
        val lines = orig.items.filter { it["OrderItemId"] in ids && it["ItemIsReturned"] != true }
        val returnShipping = body.bool("ReturnShipping") == true && orig.info["IsShippingReturned"] != true
        val ret = server.orders.create(mapOf("PopupId" to body.int("PopupId"), "CustomerId" to orig.info["OrderCustomerId"],
            "TransferToStoreId" to orig.info["TransferToStoreId"], "ReceiptNotes" to body.str("ReceiptNotes"), "Items" to emptyList<Any>()))
        val neg = { v: Any? -> -((v as Number?)?.toDouble() ?: 0.0) }
        lines.forEach { line ->
            line as MutableMap<String, Any?>
            line["ItemIsReturned"] = true
            ret.items.add(LinkedHashMap(line).apply {
                put("ItemIsReturned", false)
                listOf("ItemDiscountedPrice", "OrderDiscountedPrice", "ItemSalesAmount", "ItemTaxAmount").forEach { f -> put(f, neg(line[f])) }
            })
        }
        val shipping = if (returnShipping) (orig.info["ShippingAmount"] as Number).toDouble() else 0.0
        if (returnShipping) orig.info["IsShippingReturned"] = true
        val total = lines.sumOf { (it["OrderDiscountedPrice"] as Number).toDouble() + (it["ItemTaxAmount"] as Number).toDouble() } + shipping
        ret.info.putAll(mapOf("OrderIsReturn" to true, "OrderParentId" to orig.id.toString(), "OrderGrandTotalAmount" to -total,
            "OrderTaxAmount" to -lines.sumOf { (it["ItemTaxAmount"] as Number).toDouble() }, "ShippingAmount" to -shipping,
            "OrderShippingAmount" to (-shipping).toString(), "OrderStatus" to 2, "IsEditable" to false))
        ret.transactions.add(linkedMapOf("OrderId" to ret.id, "Action" to action, "PaymentId" to nextPaymentId++, "PaymentAmount" to -total,
            "TaxAmount" to 0.0, "CreditCardFees" to 0.0, "FundingAmount" to -total, "CashTendered" to (if (action == "Cash") -total else 0.0),
            "OriginalFullAmount" to -total, "PartialAmountApproved" to 0.0, "PaymentStatusDefsId" to 1,
            "Last4" to card?.takeLast(4), "MaskedPan" to card?.let { "X".repeat(it.length - 4) + it.takeLast(4) }))
        return ret
    }

    fun handle(req: Req): MockResponse? {
        req.match("POST", "/api/v2/orders/{orderId}/returns/cash")?.let { v -> return returnTo(v, req, "Cash") }
        req.match("POST", "/api/v3/orders/{orderId}/returns/card")?.let { v ->
            // a blank token refunds the card the order was paid with
            val token = req.jsonMap.str("PaymentToken") ?: ""
            if (token.isNotBlank()) return tokens[token]?.let { returnTo(v, req, "Credit", it) } ?: error(400, "Invalid payment token")
            val paidByCard = order(v)?.transactions?.any { it["Action"] == "Sale" && it["PaymentStatusDefsId"] == 1 } ?: false
            return if (paidByCard) returnTo(v, req, "Credit") else error(400, "Order ${v["orderId"]} has no card payment to refund")
        }
        req.match("POST", "/api/v2/orders/{orderId}/returns/creditCard")?.let { v ->
            val number = req.jsonMap.str("MagData")?.trimStart(';', '%', 'B')?.substringBefore('=')?.substringBefore('^')
            return if (number in cards) returnTo(v, req, "Credit", number) else error(402, "Card declined")
        }
        // the hand-key page (a WebView in the app): a known card number gets a token, given back
        // in the redirect to .../receive that the app catches
        req.match("GET", "/handkey")?.let {
            return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                "<html><body><form method=\"post\" action=\"/handkey\"><input type=\"hidden\" name=\"storeId\" value=\"${req.param("storeId")}\">" +
                    "<input name=\"CardNumber\"><input name=\"ExpDate\"><input name=\"Cvv\"><button type=\"submit\">Pay</button></form></body></html>"
            )
        }
        req.match("POST", "/handkey")?.let {
            val number = req.params["CardNumber"]?.filter { it.isDigit() } ?: ""
            val query = if (number in cards) {
                val token = "tok${tokens.size + 1}"
                tokens[token] = number
                "success=true&token=$token"
            } else "success=false&code=404&reason=Card+not+accepted"
            return MockResponse().setResponseCode(302).setHeader("Location", "${server.baseUrl}/handkey/receive?$query")
        }
        req.match("POST", "/api/v2/orders/{orderId}/payments/card/handKey")?.let { v ->
            val o = order(v) ?: return error(404, "Order ${v["orderId"]} not found")
            val b = req.jsonMap
            val number = tokens[b.str("PaymentToken")]
                ?: return json(mapOf("OrderId" to o.id, "Action" to "Sale", "IsSuccess" to false, "ErrorMessages" to listOf("Invalid payment token")))
            val t = server.orders.cardSale(o, b.num("PaymentAmount") ?: 0.0, number, b)
            return json(t + listOf("BillToAddressId", "BillToAddress", "BillToAddressLineTwo", "BillToCity", "BillToStateRegion", "BillToPostalCode").associateWith { b.field(it) } + ("IsSuccess" to true))
        }
        return null
    }

    private fun order(v: Map<String, String>) = v["orderId"]?.toIntOrNull()?.let { server.orders.orders[it] }

    private fun returnTo(v: Map<String, String>, req: Req, action: String, card: String? = null): MockResponse {
        val orig = order(v) ?: return error(404, "Order ${v["orderId"]} not found")
        return json(createReturn(orig, req.jsonMap, action, card).data())
    }
}
