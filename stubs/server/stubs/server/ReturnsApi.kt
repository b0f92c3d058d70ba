// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: order returns and hand-keyed card payments, kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class ReturnsApi(private val server: StubServer) {
    private var nextPaymentId = 5000

    /**
     * A return order in the body's PopupId for the body's OrderItems (by OrderItemId) of the
     * original order, with negative amounts and OrderParentId set; the items are marked returned on
     * the original and the refund is recorded as the given action ("Cash" or "Refund").
     */
    private fun createReturn(orig: OrdersApi.Order, body: Map<String, Any?>, action: String): OrdersApi.Order {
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
        val total = lines.sumOf { (it["ItemSalesAmount"] as Number).toDouble() + (it["ItemTaxAmount"] as Number).toDouble() } + shipping
        ret.info.putAll(mapOf("OrderIsReturn" to true, "OrderParentId" to orig.id.toString(), "OrderGrandTotalAmount" to -total,
            "OrderTaxAmount" to -lines.sumOf { (it["ItemTaxAmount"] as Number).toDouble() }, "ShippingAmount" to -shipping,
            "OrderShippingAmount" to (-shipping).toString(), "OrderStatus" to 2, "IsEditable" to false))
        ret.transactions.add(linkedMapOf("OrderId" to ret.id, "Action" to action, "PaymentId" to nextPaymentId++, "PaymentAmount" to -total,
            "TaxAmount" to 0.0, "CreditCardFees" to 0.0, "FundingAmount" to -total, "CashTendered" to (if (action == "Cash") -total else 0.0),
            "OriginalFullAmount" to -total, "PartialAmountApproved" to 0.0, "PaymentStatusDefsId" to 1,
            "Last4" to (if (action == "Refund") "1111" else null)))
        return ret
    }

    fun handle(req: Req): MockResponse? {
        req.match("POST", "/api/v2/orders/{orderId}/returns/cash")?.let { v -> return returnTo(v, req, "Cash") }
        req.match("POST", "/api/v3/orders/{orderId}/returns/card")?.let { v -> return returnTo(v, req, "Refund") }
        req.match("POST", "/api/v2/orders/{orderId}/returns/creditCard")?.let { v -> return returnTo(v, req, "Refund") }
        return null
    }

    private fun returnTo(v: Map<String, String>, req: Req, action: String): MockResponse {
        val orig = v["orderId"]?.toIntOrNull()?.let { server.orders.orders[it] } ?: return error(404, "Order ${v["orderId"]} not found")
        return json(createReturn(orig, req.jsonMap, action).data())
    }
}
