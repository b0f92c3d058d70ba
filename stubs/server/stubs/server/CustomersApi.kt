// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: customers, their notes, addresses and loyalty, kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class CustomersApi(private val server: StubServer) {
    /** Customer JSON objects (first-commit Customer field names), by Id. */
    val customers = linkedMapOf<Int, MutableMap<String, Any?>>()
    /** Reward history entries per customer (CustomerRewardsHistory field names). */
    val rewardHistory = mutableMapOf<Int, MutableList<Map<String, Any?>>>()
    private var nextId = 1
    private var nextNoteId = 1
    private var nextAddressId = 1

    private val minimalFields = listOf("Id", "FirstName", "LastName", "Phone", "Email", "NotesCount", "BirthDay", "BirthMonth", "IsActive")
    private val editableFields = listOf("IsActive", "FirstName", "LastName", "Email", "Phone", "BirthMonth", "BirthDay", "BillingAddress", "ShippingAddress")

    init {
        add(mapOf("FirstName" to "Jane", "LastName" to "Doe", "Email" to "jane@example.com", "Phone" to "5550001111"))
    }

    /** Adds a customer from Customer-shaped fields; returns the stored object. */
    fun add(fields: Map<String, Any?>): MutableMap<String, Any?> {
        val id = nextId++
        val c = linkedMapOf<String, Any?>(
            "Id" to id, "IsActive" to true, "FirstName" to null, "LastName" to null, "Email" to "", "Phone" to null,
            "BirthMonth" to null, "BirthDay" to null, "NotesCount" to 0, "CustomerNotes" to mutableListOf<Map<String, Any?>>(),
            "BillingAddress" to null, "ShippingAddress" to null,
            "CustomerRewards" to mapOf("Rewards" to 0, "Points" to 0, "PointGoal" to 100)
        )
        editableFields.forEach { f -> fields.keyFor(f)?.let { c[f] = address(fields[it]) ?: fields[it] } }
        customers[id] = c
        return c
    }

    private fun Map<String, Any?>.keyFor(name: String): String? = keys.firstOrNull { it.equals(name, true) }

    /** Gives an address object an Id when it has none. */
    private fun address(value: Any?): Map<String, Any?>? {
        val m = value as? Map<*, *> ?: return null
        @Suppress("UNCHECKED_CAST") val a = LinkedHashMap(m as Map<String, Any?>)
        if ((a.int("Id") ?: 0) == 0) a["Id"] = nextAddressId++
        return a
    }

    @Suppress("UNCHECKED_CAST")
    private fun notes(c: Map<String, Any?>) = c["CustomerNotes"] as MutableList<Map<String, Any?>>

    private fun refreshCount(c: MutableMap<String, Any?>) {
        c["NotesCount"] = notes(c).size
    }

    fun handle(req: Req): MockResponse? {
        req.match("GET", "/api/v2/customers")?.let {
            return json(customers.values.map { c -> minimalFields.associateWith { c[it] } })
        }
        req.match("POST", "/api/v2/customers")?.let {
            return json(add(req.jsonMap))
        }
        req.match("GET", "/api/v2/customers/{id}")?.let {
            return customer(it)?.let { c -> json(c) } ?: notFound(it)
        }
        req.match("PUT", "/api/v2/customers/{id}")?.let {
            val c = customer(it) ?: return notFound(it)
            val body = req.jsonMap
            editableFields.forEach { f -> body.keyFor(f)?.let { k -> c[f] = address(body[k]) ?: body[k] } }
            return json(c)
        }
        req.match("DELETE", "/api/v2/customers/{id}")?.let {
            customers.remove(it["id"]!!.toInt()) ?: return notFound(it)
            return status(200)
        }
        req.match("POST", "/api/v2/customers/{id}/merge")?.let {
            val target = customer(it) ?: return notFound(it)
            Json.list(req.json).mapNotNull { (it as? Number)?.toInt() }.filter { it != target["Id"] }.forEach { other ->
                customers.remove(other)?.let { o -> notes(o).forEach { n -> notes(target).add(n + ("CustomerId" to target["Id"])) } }
                server.orders.reassignCustomer(other, target["Id"] as Int)
            }
            refreshCount(target)
            return status(200)
        }
        req.match("POST", "/api/v2/customers/{id}/loyalty")?.let {
            val c = customer(it) ?: return notFound(it)
            val body = req.jsonMap
            val old = Json.map(c["CustomerRewards"])
            c["CustomerRewards"] = mapOf(
                "Rewards" to (body.int("Rewards") ?: old.int("Rewards") ?: 0),
                "Points" to (body.int("Points") ?: old.int("Points") ?: 0),
                "PointGoal" to (old.int("PointGoal") ?: 100)
            )
            return json(c)
        }
        req.match("GET", "/api/v2/customers/{id}/rewardHistory")?.let {
            customer(it) ?: return notFound(it)
            return json(rewardHistory[it["id"]!!.toInt()] ?: emptyList<Any>())
        }
        req.match("GET", "/api/v2/customers/{id}/addresses")?.let {
            val c = customer(it) ?: return notFound(it)
            // the app's CustomerAddress holds a billing address always: none is one with empty fields
            val none = mapOf("Id" to 0, "LineOne" to "", "LineTwo" to null, "City" to "", "StateCode" to "", "ZipCode" to "", "CountryCode" to "USA")
            return json(mapOf("BillingAddress" to (c["BillingAddress"] ?: none), "ShippingAddress" to c["ShippingAddress"]))
        }
        req.match("POST", "/api/v2/customers/{id}/addresses")?.let {
            val c = customer(it) ?: return notFound(it)
            val body = req.jsonMap
            c["BillingAddress"] = address(body.field("BillingAddress"))
            c["ShippingAddress"] = address(body.field("ShippingAddress"))
            return json(mapOf("BillingAddress" to c["BillingAddress"], "ShippingAddress" to c["ShippingAddress"]))
        }
        req.match("POST", "/api/v2/customers/{id}/notes")?.let {
            val c = customer(it) ?: return notFound(it)
            val note = mapOf("Id" to nextNoteId++, "CustomerId" to c["Id"], "Description" to (req.jsonMap.str("Description") ?: ""))
            notes(c).add(note)
            refreshCount(c)
            return json(note)
        }
        req.match("PUT", "/api/v2/customers/{id}/notes/{noteId}")?.let {
            val c = customer(it) ?: return notFound(it)
            val list = notes(c)
            val i = list.indexOfFirst { n -> n["Id"] == it["noteId"]!!.toInt() }
            if (i < 0) return error(404, "Note ${it["noteId"]} not found")
            list[i] = list[i] + ("Description" to (req.jsonMap.str("Description") ?: ""))
            return json(list[i])
        }
        req.match("DELETE", "/api/v2/customers/{id}/notes/{noteId}")?.let {
            val c = customer(it) ?: return notFound(it)
            if (!notes(c).removeIf { n -> n["Id"] == it["noteId"]!!.toInt() }) return error(404, "Note ${it["noteId"]} not found")
            refreshCount(c)
            return status(200)
        }
        return null
    }

    private fun customer(vars: Map<String, String>) = vars["id"]?.toIntOrNull()?.let { customers[it] }
    private fun notFound(vars: Map<String, String>) = error(404, "Customer ${vars["id"]} not found")
}
