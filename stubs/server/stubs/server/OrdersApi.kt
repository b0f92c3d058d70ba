// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: orders, quotes, payments, shipments and invoices, kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class OrdersApi(private val server: StubServer) {
    /** Items that can be sold, by ItemId: ItemName, ItemType, ItemStyle, ItemSize, Price, Cost. */
    val catalog = linkedMapOf<Int, Map<String, Any?>>(
        1 to mapOf("ItemName" to "Amelia Dress M", "ItemType" to "D", "ItemStyle" to "A1", "ItemSize" to "M", "Price" to 60.0, "Cost" to 25.0),
        2 to mapOf("ItemName" to "Bella Top S", "ItemType" to "T", "ItemStyle" to "B2", "ItemSize" to "S", "Price" to 35.0, "Cost" to 14.0),
        3 to mapOf("ItemName" to "Bella Top L", "ItemType" to "T", "ItemStyle" to "B2", "ItemSize" to "L", "Price" to 35.0, "Cost" to 14.0)
    )
    var taxRate = 0.0

    /** An item by id: the catalog's, else an inventory listing (by listingId) as a catalog entry. */
    private fun item(id: Int?): Map<String, Any?> = catalog[id] ?: server.inventory.products.firstNotNullOfOrNull { p ->
        Json.list(p["listingDetails"]).map { Json.map(it) }.firstOrNull { it.int("listingId") == id }?.let { l ->
            mapOf("ItemName" to "${p["styleDisplayName"]} ${l["sizeName"]}", "ItemSize" to l["sizeName"],
                "Price" to l.str("salePrice")?.toDouble(), "Cost" to l.str("wholesaleCost")?.toDouble(), "HangerCode" to p["hangerCode"])
        }
    } ?: emptyMap()

    class Order(
        val info: MutableMap<String, Any?>,
        val items: MutableList<Map<String, Any?>>,
        val transactions: MutableList<Map<String, Any?>> = mutableListOf(),
        val shipments: MutableList<MutableMap<String, Any?>> = mutableListOf()
    ) {
        val id get() = info["OrderId"] as Int
        fun data() = linkedMapOf("OrderInfo" to info, "Items" to items, "Images" to emptyList<Any>(), "Transactions" to transactions, "Shipments" to shipments)
    }

    val orders = linkedMapOf<Int, Order>()
    /** Image (e.g. signature) URL attached to a payment, by PaymentId. */
    val paymentImages = mutableMapOf<Int, String>()
    private var nextOrderId = 1000
    private var nextItemId = 1
    private var nextPaymentId = 1
    private var nextShipmentId = 1

    private fun r2(v: Double) = Math.round(v * 100) / 100.0

    /** Mirrors OrderInfo.DiscountType.calculateDiscount: "F" fixed, "P" fraction of the price. */
    private fun discount(price: Double, code: String?, amount: Double): Double = when (code) {
        "F" -> amount.coerceIn(0.0, price)
        "P" -> r2(price * amount).coerceIn(0.0, price)
        else -> 0.0
    }

    /** Prices a TaxQuote/OrderCreate body: item lines, discount, tax, shipping, total. */
    private class Priced(val lines: List<Map<String, Any?>>, val subTotal: Double, val orderDiscount: Double, val tax: Double, val shipping: Double) {
        val total get() = subTotal - orderDiscount + tax + shipping
    }

    private fun price(body: Map<String, Any?>): Priced {
        val raw = Json.list(body.field("Items")).map { Json.map(it) }
        // a transfer to another store is priced at wholesale cost
        val priceField = if (body.int("TransferToStoreId") != null) "Cost" else "Price"
        val prices = raw.map { i -> item(i.int("ItemId")).num(priceField) ?: 0.0 }
        val itemPrices = raw.mapIndexed { n, i -> prices[n] - discount(prices[n], i.str("DiscountTypeDefsCode"), i.num("DiscountAmount") ?: 0.0) }
        val subTotal = r2(itemPrices.sum())
        val orderDiscount = discount(subTotal, body.str("DiscountTypeDefsCode"), body.num("DiscountAmount") ?: 0.0)
        val factor = if (subTotal > 0) (subTotal - orderDiscount) / subTotal else 1.0
        val lines = raw.mapIndexed { n, i ->
            val orderPrice = r2(itemPrices[n] * factor)
            linkedMapOf(
                "ItemId" to i.int("ItemId"), "ItemCode" to i.str("ItemCode"),
                "ItemDiscountTypeDefsCode" to (i.str("DiscountTypeDefsCode") ?: "0"), "ItemDiscountAmount" to (i.num("DiscountAmount") ?: 0.0),
                "ItemDiscountedPrice" to r2(itemPrices[n]), "OrderDiscountedPrice" to orderPrice, "ItemSalesAmount" to prices[n],
                "ItemTaxAmount" to r2(orderPrice * taxRate), "UseTaxAmount" to 0.0, "IsRewardApplied" to (i.bool("IsRewardApplied") ?: false)
            )
        }
        val shipping = if (body.bool("ShouldBeShipped") == true) body.num("ShippingAmount") ?: server.store.shippingRate else 0.0
        return Priced(lines, subTotal, orderDiscount, r2((subTotal - orderDiscount) * taxRate), shipping)
    }

    /** Creates an order from OrderCreate fields (first-commit names). */
    fun create(body: Map<String, Any?>): Order {
        val p = price(body)
        val id = nextOrderId++
        val now = isoDate()
        val info = linkedMapOf<String, Any?>(
            "OrderId" to id, "OrderPopupId" to (body.int("PopupId") ?: 0), "OrderCustomerId" to body.int("CustomerId"),
            "BillToAddress" to null, "BillToAddressLineTwo" to null, "BillToCity" to null, "BillToState" to null, "BillToZip" to null,
            "OrderGrandTotalAmount" to r2(p.total), "OrderDiscountAmount" to (body.num("DiscountAmount") ?: 0.0),
            "ShipFromAddress" to body.str("ShipFromAddressLineOne"), "ShipFromAddressLineTwo" to body.str("ShipFromAddressLineTwo"),
            "ShipFromCity" to body.str("ShipFromCity"), "ShipFromState" to body.str("ShipFromState"), "ShipFromZip" to body.str("ShipFromZip"),
            "ShipToAddressLineOne" to body.str("ShipToAddressLineOne"), "ShipToAddressLineTwo" to body.str("ShipToAddressLineTwo"),
            "ShipToCity" to body.str("ShipToCity"), "ShipToState" to body.str("ShipToState"), "ShipToZip" to body.str("ShipToZip"),
            "OrderStatus" to 1, "OrderDiscountTypeDefsCode" to (body.str("DiscountTypeDefsCode") ?: "0"),
            "ShippingAmount" to p.shipping, "OrderTaxAmount" to p.tax, "ShippingTaxAmount" to 0.0, "UseTaxAmount" to 0.0,
            "OrderShippingAmount" to p.shipping.toString(), "OrderCreditCardFees" to null, "OrderTaxTransactionId" to null,
            "OrderIsBatched" to false, "OrderBatchId" to null, "OrderParentId" to null, "OrderIsOnline" to false,
            "OrderIsReturn" to false, "OrderIsTransfer" to (body.int("TransferToStoreId") != null), "TransferToStoreId" to body.int("TransferToStoreId"),
            "OrderCreatedDate" to now, "ReceiptNotes" to body.str("ReceiptNotes"), "ModifiedDate" to now, "OrderCreatedBy" to server.signIn.subject,
            "PointsEarned" to (body.int("PointsEarned") ?: 0), "ShouldBeShipped" to (body.bool("ShouldBeShipped") ?: false),
            "LastInvoiceRequestDate" to null, "IsAlbumSale" to false, "IsShipped" to false, "IsShippingReturned" to false,
            "IsInStorePickup" to false, "ShowNewToRetailerBadge" to false, "ShowNewToLLRBadge" to false, "IsEditable" to true, "IsCloneable" to false
        )
        val items = p.lines.map { line ->
            val c = item(line["ItemId"] as Int?)
            linkedMapOf<String, Any?>(
                "ItemId" to line["ItemId"], "OrderItemId" to nextItemId++, "ItemType" to c["ItemType"], "ItemStyle" to c["ItemStyle"],
                "ItemSize" to c["ItemSize"], "ItemIsReturned" to false, "ItemDiscountTypeDefsCode" to line["ItemDiscountTypeDefsCode"],
                "ItemDiscountAmount" to line["ItemDiscountAmount"], "ItemDiscountedPrice" to line["ItemDiscountedPrice"],
                "OrderDiscountedPrice" to line["OrderDiscountedPrice"], "ItemSalesAmount" to line["ItemSalesAmount"],
                "HangerCode" to (line["ItemCode"] ?: c["HangerCode"]), "ItemTaxAmount" to line["ItemTaxAmount"], "UseTaxAmount" to 0.0,
                "Cost" to (c["Cost"] ?: 0.0), "OriginalCost" to c["Cost"], "ItemCreatedDate" to now, "ItemCreatedBy" to server.signIn.subject,
                "IsRewardApplied" to line["IsRewardApplied"], "ItemName" to (c["ItemName"] ?: "Item ${line["ItemId"]}"),
                "ImageUrl" to null, "ListingId" to line["ItemId"]
            )
        }
        return Order(info, items.toMutableList()).also { orders[id] = it }
    }

    /** An OrderCreate-shaped body from a body whose items are OrderItem (ListingId) objects. */
    private fun listingBody(body: Map<String, Any?>, items: List<Any?>): Map<String, Any?> =
        body + ("Items" to items.map { Json.map(it) }.map { i ->
            mapOf("ItemId" to i.int("ListingId"), "ItemCode" to null, "DiscountTypeDefsCode" to i.str("DiscountTypeDefsCode"),
                "DiscountAmount" to i.num("DiscountAmount"), "IsRewardApplied" to i.bool("IsRewardApplied"))
        })

    fun reassignCustomer(from: Int, to: Int) {
        orders.values.filter { it.info["OrderCustomerId"] == from }.forEach { it.info["OrderCustomerId"] = to }
    }

    /** BatchOrder summary of an order. */
    fun summary(o: Order): Map<String, Any?> {
        val customer = (o.info["OrderCustomerId"] as Int?)?.let { server.customers.customers[it] } ?: emptyMap()
        return linkedMapOf(
            "OrderId" to o.id, "CustomerFirstName" to customer["FirstName"], "CustomerLastName" to customer["LastName"],
            "CustomerEmail" to customer["Email"], "GrandTotalAmount" to o.info["OrderGrandTotalAmount"], "TaxAmount" to o.info["OrderTaxAmount"],
            "UseTaxAmount" to 0.0, "IsBatched" to o.info["OrderIsBatched"], "IsReturn" to o.info["OrderIsReturn"], "IsTransfer" to o.info["OrderIsTransfer"],
            "Items" to null, "CreatedDate" to o.info["OrderCreatedDate"], "OrderStatus" to o.info["OrderStatus"],
            "TransferToStoreId" to o.info["TransferToStoreId"]?.toString(), "TransferToStoreName" to null,
            "LastInvoiceRequestDate" to o.info["LastInvoiceRequestDate"], "TotalItems" to o.items.size,
            "ShippingAmount" to o.info["ShippingAmount"], "ShippingTaxAmount" to 0.0, "IsShipped" to o.info["IsShipped"],
            "IsInStorePickup" to o.info["IsInStorePickup"], "ShowNewToRetailerBadge" to false, "ShowNewToLLRBadge" to false
        )
    }

    private fun paid(o: Order): Double = o.transactions.filter { it["PaymentStatusDefsId"] == 1 }.sumOf { (it["PaymentAmount"] as Number).toDouble() }

    private fun updateStatus(o: Order) {
        if (o.info["OrderStatus"] == 4) return
        val p = paid(o)
        o.info["OrderStatus"] = when {
            p + 0.005 >= (o.info["OrderGrandTotalAmount"] as Number).toDouble() -> 2
            p <= 0.0 -> 1
            else -> 3
        }
    }

    /** What Get Paid batches: a complete order not yet batched (the app's gross counts just these). */
    fun toBatch(o: Order) = o.info["OrderIsBatched"] == false && o.info["OrderStatus"] == 2

    private fun transaction(o: Order, action: String, amount: Double, body: Map<String, Any?>, status: Int, voidId: Int? = null) = linkedMapOf<String, Any?>(
        "OrderId" to o.id, "Action" to action, "PaymentId" to nextPaymentId++, "PaymentAmount" to amount, "TaxAmount" to 0.0,
        "VoidPaymentId" to voidId, "CreditCardFees" to 0.0, "FundingAmount" to amount, "CashTendered" to (body.num("CashTendered") ?: 0.0),
        "TaxTransactionID" to null, "BillToAddress" to null, "BillToDescription" to null, "BillToCity" to null, "BillToStateRegion" to null,
        "BillToPostalCode" to null, "AuthResponse" to null, "AuthCode" to null, "ReferenceNo" to null, "OriginalFullAmount" to amount,
        "PartialAmountApproved" to 0.0, "AvsResponse" to "Y", "CvvResponse" to "M", "ErrorMessages" to null, "ValidationFailures" to null,
        "Last4" to (if (action == "Sale") "1111" else null), "MaskedPan" to (if (action == "Sale") "XXXXXXXXXXXX1111" else null),
        "CheckNo" to body.str("CheckNo"), "PaymentStatusDefsId" to status
    )

    fun handle(req: Req): MockResponse? {
        req.match("GET", "/api/v3/orders")?.let {
            var list = orders.values.toList()
            req.intParam("action")?.let { s -> list = list.filter { o -> o.info["OrderStatus"] == s } }
            req.intParam("customerId")?.let { c -> list = list.filter { o -> o.info["OrderCustomerId"] == c } }
            req.intParam("popupId")?.let { p -> list = list.filter { o -> o.info["OrderPopupId"] == p } }
            // StartDate/EndDate (yyyy-MM-dd, both days included): orders created in that range.
            req.param("StartDate")?.let { d -> list = list.filter { o -> (o.info["OrderCreatedDate"] as String).take(10) >= d } }
            req.param("EndDate")?.let { d -> list = list.filter { o -> (o.info["OrderCreatedDate"] as String).take(10) <= d } }
            // The app sends isBatched=1 for the complete orders not yet batched and 0 for batched ones.
            req.intParam("isBatched")?.let { b -> list = list.filter { o -> if (b == 0) o.info["OrderIsBatched"] == true else toBatch(o) } }
            val limit = req.intParam("limit") ?: list.size.coerceAtLeast(1)
            val page = (req.intParam("pageNo") ?: 1).coerceAtLeast(1)
            return json(list.reversed().drop((page - 1) * limit).take(limit).map { summary(it) })
        }
        req.match("POST", "/api/v3/orders")?.let { return json(create(req.jsonMap).data()) }
        // NewOrderCreate: items come as OrderItems by ListingId, taken here as the catalog ItemId.
        req.match("POST", "/api/v3/orders/new")?.let { return json(create(listingBody(req.jsonMap, Json.list(req.jsonMap.field("OrderItems")))).data()) }
        req.match("POST", "/api/v3/orders/quote")?.let {
            val body = req.jsonMap
            val p = price(body)
            return json(
                linkedMapOf(
                    "ShipFromAddressLineOne" to (body.str("ShipFromAddressLineOne") ?: ""), "ShipFromAddressLineTwo" to body.str("ShipFromAddressLineTwo"),
                    "ShipFromCity" to (body.str("ShipFromCity") ?: ""), "ShipFromState" to (body.str("ShipFromState") ?: ""), "ShipFromZip" to (body.str("ShipFromZip") ?: ""),
                    "ShipToAddressLineOne" to (body.str("ShipToAddressLineOne") ?: ""), "ShipToAddressLineTwo" to body.str("ShipToAddressLineTwo"),
                    "ShipToCity" to (body.str("ShipToCity") ?: ""), "ShipToState" to (body.str("ShipToState") ?: ""), "ShipToZip" to (body.str("ShipToZip") ?: ""),
                    "OrderDiscountTypeDefsCode" to (body.str("DiscountTypeDefsCode") ?: "0"), "OrderDiscountAmount" to (body.num("DiscountAmount") ?: 0.0),
                    "DiscountDollarAmount" to p.orderDiscount, "ShouldBeShipped" to (body.bool("ShouldBeShipped") ?: false),
                    "ShippingAmount" to p.shipping, "ShippingTaxAmount" to 0.0, "OrderTaxAmount" to p.tax, "UseTaxAmount" to 0.0,
                    "OrderGrandTotalAmount" to r2(p.total), "SubTotal" to p.subTotal, "Items" to p.lines
                )
            )
        }
        req.match("POST", "/api/v3/orders/{orderId}")?.let { v ->
            // OrderEdit: new header fields, items added, modified (by OrderItemId) and removed; repriced.
            val o = order(v) ?: return notFound(v)
            val b = req.jsonMap
            val removed = Json.list(b.field("RemoveOrderItemIds")).map { (it as Number).toInt() }
            val modified = Json.list(b.field("ModifyOrderItems")).map { Json.map(it) }.associateBy { it.int("OrderItemId") }
            val kept = o.items.filter { it["OrderItemId"] !in removed }.map { i ->
                val m = modified[i["OrderItemId"] as Int?]
                mapOf("ListingId" to i["ItemId"], "DiscountTypeDefsCode" to (m?.str("DiscountTypeDefsCode") ?: i["ItemDiscountTypeDefsCode"]),
                    "DiscountAmount" to (m?.num("DiscountAmount") ?: i["ItemDiscountAmount"]), "IsRewardApplied" to (m?.bool("IsRewardApplied") ?: i["IsRewardApplied"]))
            }
            val edited = create(listingBody(b + ("PopupId" to o.info["OrderPopupId"]), kept + Json.list(b.field("AddOrderItems"))))
            orders.remove(edited.id)
            nextOrderId--
            edited.info["OrderId"] = o.id
            listOf("OrderStatus", "OrderCreatedDate", "OrderCreatedBy", "OrderBatchId", "OrderIsBatched", "LastInvoiceRequestDate").forEach { edited.info[it] = o.info[it] }
            o.info.clear(); o.info.putAll(edited.info)
            o.items.clear(); o.items.addAll(edited.items)
            return status(200)
        }
        req.match("GET", "/api/v3/orders/{orderId}")?.let { v -> return order(v)?.let { json(it.data()) } ?: notFound(v) }
        req.match("PUT", "/api/v3/orders/{orderId}/Cancel")?.let { v ->
            val o = order(v) ?: return notFound(v)
            o.info["OrderStatus"] = 4
            return json(o.data())
        }
        req.match("GET", "/api/v3/orders/{orderId}/invoiceUrl")?.let { v ->
            val o = order(v) ?: return notFound(v)
            return json(mapOf("InvoiceUrl" to "${server.baseUrl}/invoices/${o.id}.pdf"))
        }
        req.match("POST", "/api/v2/invoices")?.let {
            Json.list(req.json).mapNotNull { (it as? Number)?.toInt() }.forEach { id -> orders[id]?.info?.set("LastInvoiceRequestDate", isoDate()) }
            return status(200)
        }
        if (req.match("POST", "/api/v1/receipt") != null || req.match("POST", "/api/v1/invoice") != null) {
            val o = req.intParam("orderId")?.let { orders[it] } ?: return error(404, "Order not found")
            if (req.path.endsWith("invoice", true)) o.info["LastInvoiceRequestDate"] = isoDate()
            return status(200)
        }
        req.match("POST", "/api/v3/orders/{orderId}/shipment")?.let { v ->
            val o = order(v) ?: return notFound(v)
            val b = req.jsonMap
            o.shipments.add(linkedMapOf("ShipmentId" to nextShipmentId++, "Carrier" to b.str("Carrier"), "TrackingId" to b.str("TrackingId"), "IsShipped" to (b.bool("IsShipped") ?: false)))
            o.info["IsShipped"] = o.shipments.any { it["IsShipped"] == true }
            return json(o.data())
        }
        req.match("PUT", "/api/v3/orders/{orderId}/shipment/{shipmentId}")?.let { v ->
            val o = order(v) ?: return notFound(v)
            val s = o.shipments.firstOrNull { it["ShipmentId"] == v["shipmentId"]!!.toIntOrNull() } ?: return error(404, "Shipment not found")
            val b = req.jsonMap
            s["Carrier"] = b.str("Carrier"); s["TrackingId"] = b.str("TrackingId"); s["IsShipped"] = b.bool("IsShipped") ?: false
            o.info["IsShipped"] = o.shipments.any { it["IsShipped"] == true }
            return json(o.data())
        }
        req.match("POST", "/api/v1/orderPayment")?.let {
            val o = req.intParam("orderId")?.let { orders[it] } ?: return error(404, "Order not found")
            if (o.info["OrderStatus"] == 4) return error(400, "Order ${o.id} is cancelled")
            val b = req.jsonMap
            val action = when {
                b.field("CheckNo") != null -> "Check"
                b.field("MagData") != null -> "Sale"
                else -> "Cash"
            }
            if (action == "Sale") return swipe(o, b)
            val t = transaction(o, action, b.num("PaymentAmount") ?: 0.0, b, 1)
            o.transactions.add(t)
            updateStatus(o)
            return json(t)
        }
        req.match("PUT", "/api/v1/orderPayment")?.let {
            val o = req.intParam("orderId")?.let { orders[it] } ?: return error(404, "Order not found")
            val paymentId = req.intParam("paymentId")
            val i = o.transactions.indexOfFirst { it["PaymentId"] == paymentId }
            if (i < 0) return error(404, "Payment $paymentId not found")
            req.param("imageUrl")?.let { url ->
                paymentImages[paymentId!!] = url
                return status(200)
            }
            val original = o.transactions[i]
            o.transactions[i] = original + ("PaymentStatusDefsId" to 3)
            val void = transaction(o, "Void", (original["PaymentAmount"] as Number).toDouble(), emptyMap(), 3, paymentId)
            o.transactions.add(void)
            updateStatus(o)
            return json(void)
        }
        return null
    }

    private fun order(vars: Map<String, String>) = vars["orderId"]?.toIntOrNull()?.let { orders[it] }
    private fun notFound(vars: Map<String, String>) = error(404, "Order ${vars["orderId"]} not found")

    // ---- card payments (checkout): the card is one of server.returns.cards, named by a swipe's
    // track or by a hand-keyed token

    /** Charges [amount] to the card [number] on order [o], with the card's AVS and CVV answers. */
    fun cardSale(o: Order, amount: Double, number: String, body: Map<String, Any?>): MutableMap<String, Any?> {
        val card = server.returns.cards.getValue(number)
        val t = transaction(o, "Sale", amount, body, 1)
        t["Last4"] = number.takeLast(4)
        t["MaskedPan"] = "X".repeat(number.length - 4) + number.takeLast(4)
        t["AvsResponse"] = card["Avs"]
        t["CvvResponse"] = card["Cvv"]
        o.transactions.add(t)
        updateStatus(o)
        return t
    }

    /**
     * A swiped card (MagData: the track, whose account number runs up to '=' or '^'). A card that
     * the issuer does not match on address or CVV is still charged, and the answer is the
     * processor's verification failure, for the user to keep or void the payment.
     */
    private fun swipe(o: Order, b: Map<String, Any?>): MockResponse {
        val number = b.str("MagData")!!.trimStart(';', '%', 'B').substringBefore('=').substringBefore('^')
        if (number !in server.returns.cards) return error(402, "Card declined")
        val t = cardSale(o, b.num("PaymentAmount") ?: 0.0, number, b)
        if (t["AvsResponse"] == "Y" && t["CvvResponse"] == "M") return json(t)
        val data = mapOf(
            "authResponse" to "APPROVED", "authCode" to "A${t["PaymentId"]}", "referenceNumber" to "${t["PaymentId"]}", "isPartial" to false,
            "partialId" to null, "originalFullAmount" to t["PaymentAmount"], "creditAmount" to null, "partialAmountApproved" to 0.0,
            "avsResponse" to t["AvsResponse"], "cvv2Response" to t["CvvResponse"], "orderId" to "${o.id}", "cardType" to "Visa",
            "last4" to t["Last4"], "maskedPan" to t["MaskedPan"], "token" to ""
        )
        return json(
            mapOf(
                "OrderId" to o.id, "CreditCardCryptogram" to "", "CVV" to null, "MagData" to null, "KSN" to b.str("KSN"), "CheckNo" to null,
                "PaymentId" to t["PaymentId"], "PaymentAmount" to t["PaymentAmount"], "CashTendered" to 0.0, "TaxAmount" to 0.0,
                "ProcessingData" to mapOf("isError" to true, "isSuccess" to false, "errorMessages" to null, "validationHasFailed" to true,
                    "validationFailures" to null, "action" to "Sale", "data" to data)
            ), 400
        )
    }
}
