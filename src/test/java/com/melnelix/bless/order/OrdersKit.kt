package com.melnelix.bless.order

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.AppHost
import com.melnelix.bless.pause
import stubs.server.StubServer

/** An open order of the stub's first customer for the given catalog items, sold at pop-up 500. */
fun StubServer.openOrder(vararg itemIds: Int): Int {
    popups.popups.getOrPut(500) {
        linkedMapOf("Id" to 500, "Description" to "Winter Pop-Up", "Address" to "1 Main St", "Address2" to "", "City" to "Springfield",
            "StateRegion" to "IL", "PostalCode" to "62701", "ShipOrdersByDefault" to false, "FundraiserCode" to null,
            "StartDate" to "2026-12-01T10:00:00", "EndDate" to null, "IsAlbumSale" to false)
    }
    return orders.create(mapOf("CustomerId" to 1, "PopupId" to 500, "Items" to itemIds.map { mapOf("ItemId" to it, "ItemCode" to "H$it") })).id
}

/** The dialog fragment shown on the top screen. */
fun AppHost.dialog(): DialogFragment {
    fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    return all((top as FragmentActivity).supportFragmentManager).filterIsInstance<DialogFragment>().last { it.dialog?.isShowing == true }
}

/** Waits until no dialog fragment is shown. */
fun AppHost.dialogClosed(): Boolean = waitFor { runCatching { dialog() }.isFailure }

/** Taps a view of the shown dialog fragment. */
fun AppHost.tapInDialog(id: Int) {
    pause()
    dialog().dialog!!.findViewById<View>(id).performClick()
    waitFor(0)
}

/** The first RecyclerView of a screen, laid out. */
fun Activity.recycler(): RecyclerView = recyclerOrNull()!!

fun Activity.recyclerOrNull(): RecyclerView? {
    fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(window.decorView)?.also {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 4000)
    }
}

/**
 * The first list of the top screen once its rows have stood unchanged for a pause: a row ignores
 * taps in its first 300 ms, and a screen may build its list anew as each of its requests answers.
 */
fun AppHost.settledRecycler(): RecyclerView {
    fun rows(r: RecyclerView) = listOf(r.adapter) + (0 until r.childCount).map { r.getChildViewHolder(r.getChildAt(it)) }
    var before = rows(top.recycler())
    repeat(20) {
        pause()
        val r = top.recycler()
        val now = rows(r)
        if (now == before) return r
        before = now
    }
    return top.recycler()
}

/** Taps the row at [position] of the screen's list. */
fun AppHost.tapRow(position: Int) {
    settledRecycler().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    waitFor(0)
}

/** Taps a view with this id inside the list rows of the top screen, once a row shows it. */
fun AppHost.tapInList(id: Int) {
    fun shown(r: RecyclerView) = (0 until r.childCount).firstNotNullOfOrNull { r.getChildAt(it).findViewById<View>(id)?.takeIf { v -> v.isShown } }
    check(waitFor { shown(top.recycler()) != null }) { "no shown view $id in the list" }
    shown(settledRecycler())!!.performClick()
    waitFor(0)
}

/** Marks an order paid in full in cash, as a checkout would leave it. */
fun StubServer.payInCash(orderId: Int) {
    val o = orders.orders[orderId]!!
    val total = o.info["OrderGrandTotalAmount"]
    o.transactions.add(linkedMapOf("OrderId" to orderId, "Action" to "Cash", "PaymentId" to 900 + orderId, "PaymentAmount" to total,
        "TaxAmount" to 0.0, "CreditCardFees" to 0.0, "FundingAmount" to total, "CashTendered" to total, "OriginalFullAmount" to total,
        "PartialAmountApproved" to 0.0, "PaymentStatusDefsId" to 1))
    o.info["OrderStatus"] = 2
}

/** A payment batch holding the given (paid) orders, as the stub's Get Paid makes it. */
fun StubServer.batchOf(id: Int, vararg orderIds: Int) {
    val gross = orderIds.sumOf { (orders.orders[it]!!.info["OrderGrandTotalAmount"] as Number).toDouble() }
    orderIds.forEach { orders.orders[it]!!.info.apply { set("OrderIsBatched", true); set("OrderBatchId", id) } }
    batches.batches[id] = linkedMapOf(
        "BatchId" to id, "FundingAmount" to gross, "TaxFundingAmount" to 0.0, "SalesTaxAmount" to 0.0, "UseTaxAmount" to 0.0,
        "ShippingTaxAmount" to 0.0, "CreditCardFees" to 0.0, "CashCheck" to gross, "CreditCard" to 0.0, "GrossTotal" to gross,
        "NetTotal" to gross, "CreatedDate" to "2026-12-14T10:00:00", "CreatedBy" to "owner", "LoadCardFailed" to false,
        "UnloadCardFailed" to false, "LoadTaxFailed" to false, "TransactionId" to id, "TaxTransactionId" to null, "ErrorMessage" to null
    )
    batches.batchOrders[id] = orderIds.toList()
}

/** Picks an item of a bottom app bar's menu on the top screen. */
fun AppHost.barMenu(id: Int) {
    pause()
    fun find(v: View): com.google.android.material.bottomappbar.BottomAppBar? = v as? com.google.android.material.bottomappbar.BottomAppBar
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(top.window.decorView)!!.menu.performIdentifierAction(id, 0)
    waitFor(0)
}

/** Waits until the top screen shows a text containing [part]; fails naming what it shows. */
fun AppHost.sees(part: String, seconds: Int = 10) {
    org.junit.Assert.assertTrue("no \"$part\" on ${top.javaClass.simpleName}: ${texts()}", waitFor(seconds) { top.recyclerOrNull(); texts().any { it.contains(part) } })
}
