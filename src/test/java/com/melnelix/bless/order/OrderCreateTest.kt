/*
 * Drives order creation and editing through the screens against the stub server, then checks the
 * order the server received. setUp seeds pop-up 1 with a dress at $60 and a top at $40. openPopup
 * signs in and opens that pop-up's details. tapInRow taps inside a list row once the list has
 * settled. addFromInventory picks products from the order-mode inventory and returns to the order
 * screen. The two tests cover a customer order with discounts, a reward, shipping and notes that
 * is then edited, and a transfer to a retailer found by its id.
 */
package com.melnelix.bless.order

import com.melnelix.bless.StubServerTest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.back
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.customer.CustomerSearchActivity
import com.melnelix.bless.menu
import com.melnelix.bless.on
import com.melnelix.bless.popup.PopupDetailsActivity
import com.melnelix.bless.popup.PopupTabActivity
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import com.melnelix.bless.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** Create and edit an order (customer and transfer), retailer lookup and store details. */
@RunWith(RobolectricTestRunner::class)
class OrderCreateTest : StubServerTest() {
    @Before
    fun setUp() {
        // Keyed by id 1, which the first test later expects as the order's OrderPopupId.
        server.popups.popups[1] = linkedMapOf("Id" to 1, "Description" to "Spring Fair", "Address" to "1 Main St", "Address2" to "",
            "City" to "Springfield", "StateRegion" to "IL", "PostalCode" to "62701", "ShipOrdersByDefault" to false, "FundraiserCode" to null,
            "StartDate" to "2026-12-01T10:00:00", "EndDate" to null, "IsAlbumSale" to false)
        // The returned product map is changed in place to give each product its own hanger code;
        // the dress is product 1 at $60.00.
        server.inventory.addProduct(1, "Maxi Dress", "M", 2, "60.00")["hangerCode"] = "101"
        server.inventory.addProduct(2, "Wrap Top", "S", 1, "40.00")["hangerCode"] = "102"
    }

    /** Sign in, open the pop-up's details. */
    private fun AppHost.openPopup() {
        signIn(server)
        tap(R.id.popUpsFab)
        on<PopupTabActivity>()
        // The check message prints the screen's texts when the wait runs out.
        check(waitFor(10) { texts().contains("Open (1)") }) { texts().toString() }
        tapRow(R.id.recyclerView, 0)
        on<PopupDetailsActivity>()
        sees("Spring Fair")
    }

    /** Taps the view with this id in list row [position] of the top screen, once drawn. */
    private fun AppHost.tapInRow(position: Int, id: Int? = null) {
        // settledRecycler waits until the rows stop changing, so the tap neither lands in a row's
        // first 300 ms nor on a row about to be rebuilt.
        val row = settledRecycler().findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == null) row else row.findViewById<View>(id)).performClick()
        waitFor(0)
    }

    /** Adds the products in these rows of the order-mode inventory to the order, then goes back to it. */
    private fun AppHost.addFromInventory(vararg rows: Int) {
        // On the order screen, row 1 holds the add-item button that opens the inventory.
        tapInRow(1, R.id.addItemFab)
        on<ConsolidatedInventoryActivity>()
        sees("Maxi Dress")
        // Row indexes here are positions in the inventory list, not product ids.
        rows.forEach { tapInRow(it, R.id.addToOrderButton) }
        back()
        on<OrderCreateActivity>()
    }

    @Test
    fun createsAnOrderWithDiscountsRewardShippingAndNotesThenEditsIt() {
        // With a loyalty program on and customer 1 holding one reward, the order screen offers to
        // redeem it on an item.
        server.hasLoyaltyProgram = true
        server.customers.customers[1]!!["CustomerRewards"] = mapOf("Rewards" to 1, "Points" to 40, "PointGoal" to 100)
        val host = AppHost()
        host.openPopup()
        host.tap(R.id.addOrderFab)
        host.on<CustomerSearchActivity>()
        host.sees("Jane")
        host.tapRow(R.id.recyclerView, 0)
        host.on<OrderCreateActivity>()
        host.sees("Jane")
        // Adds the dress (row 0) and the top (row 1) to the order.
        host.addFromInventory(0, 1)
        host.sees("Maxi Dress M")
        // item discount: $10 off the dress
        host.tapInRow(2, R.id.order_item_layout)
        host.tapInRow(2, R.id.discountFab)
        val discount = host.on<DiscountActivity>()
        host.tap(R.id.fixedButton)
        // Fixed $10 off the $60 dress leaves it at $50.
        discount.findViewById<EditText>(R.id.amount).setText("10")
        host.menu(R.id.saveAction)
        host.on<OrderCreateActivity>()
        host.sees("-$10.00")
        // the customer's reward on the top
        host.tapInRow(3, R.id.order_item_layout)
        // The reward is redeemed on the top in row 3, which brings its $40 down to $0.
        host.tapInRow(3, R.id.redeemFab)
        // cart discount: 0.4 %, which reopens as such, then changed to 10 %
        host.tapInRow(5, R.id.discountFab)
        host.on<DiscountActivity>()
        host.tap(R.id.percentButton)
        // The amount .4 must reopen as .40, so the next screen shows the stored rate in
        // two-decimal form.
        host.top.findViewById<EditText>(R.id.amount).setText(".4")
        host.menu(R.id.saveAction)
        host.on<OrderCreateActivity>()
        host.tapInRow(5, R.id.discountFab)
        host.on<DiscountActivity>()
        assertEquals(".40", host.top.findViewById<EditText>(R.id.amount).text.toString())
        host.tap(R.id.percentButton)
        host.top.findViewById<EditText>(R.id.amount).setText("10")
        host.menu(R.id.saveAction)
        host.on<OrderCreateActivity>()
        // 10 % of the $50 subtotal (dress $50, top $0) gives a $5.00 cart discount.
        host.sees("$5.00")
        // shipping $8 and receipt notes
        host.tapInRow(6, R.id.shipToggle)
        host.tapInRow(7, R.id.shippingFab)
        host.dialog().dialog!!.findViewById<EditText>(R.id.shipping).setText("8")
        host.tapInDialog(R.id.applyButton)
        // $50 subtotal minus the $5 discount plus $8 shipping gives $53.00.
        host.sees("$53.00")
        // The notes row is the list's last one, so its position is taken from the adapter's count.
        host.tapInRow(host.top.recycler().adapter!!.itemCount - 1)
        host.dialog().dialog!!.findViewById<EditText>(R.id.notes).setText("Gift wrap")
        host.tapInDialog(R.id.saveButton)
        host.sees("Gift wrap")
        host.menu(R.id.saveAction)
        host.on<OrderDetailsActivity>()
        val order = server.orders.orders.values.single()
        assertEquals(1, order.info["OrderPopupId"])
        // Items are listed as dress and then top; only the top has the reward applied.
        assertEquals(listOf(false, true), order.items.map { it["IsRewardApplied"] })
        // Discounted prices: the dress $60 - $10 = $50, the top $0 after the reward.
        assertEquals(listOf(50.0, 0.0), order.items.map { it["ItemDiscountedPrice"] })
        assertEquals(53.0, order.info["OrderGrandTotalAmount"])
        assertEquals("Gift wrap", order.info["ReceiptNotes"])
        assertEquals(1, order.info["PointsEarned"])
        host.sees("Maxi Dress M")
        // the cart discount's rate, and a subtotal ($60 - $10 + $40 - $40) that adds up to the total
        host.sees("Order discount (10%)")
        assertEquals("$50.00", host.top.findViewById<TextView>(R.id.subtotal).text.toString())
        // edit: the top is taken off the order
        host.tapInList(R.id.editFab)
        host.on<OrderCreateActivity>()
        host.sees("Wrap Top S")
        host.tapInRow(3, R.id.order_item_layout)
        host.tapInRow(3, R.id.removeFab)
        host.menu(R.id.saveAction)
        host.on<OrderDetailsActivity>()
        // The stub changes the order object in place; the wait covers the save arriving after the
        // details screen opens.
        assertTrue(host.waitFor { order.items.size == 1 })
        assertEquals("Maxi Dress M", order.items.single()["ItemName"])
        // The total stays $53 because the removed top was priced at $0 after the reward.
        assertEquals(53.0, order.info["OrderGrandTotalAmount"])
    }

    @Test
    fun transfersToARetailerFoundByIdAndShowsTheStore() {
        // A second retailer built from the signed-in store's JSON with its own StoreId 7, LLR id
        // 707, name, email and address.
        server.store.retailers.add(server.store.storeJson() + mapOf("StoreId" to 7, "LLRStoreId" to 707, "StoreName" to "Uptown Boutique",
            "EmailAddress" to "uptown@store.example", "Address" to "9 Elm St"))
        @Suppress("UNCHECKED_CAST")
        ((server.inventory.products[0]["listingDetails"] as List<*>)[0] as MutableMap<String, Any?>)["wholesaleCost"] = "30.00"
        val host = AppHost()
        host.openPopup()
        host.barMenu(R.id.transferAction)
        val lookup = host.dialog()
        val storeName = { lookup.dialog!!.findViewById<TextView>(R.id.storeName).text.toString() }
        // the signed-in store itself can't receive a transfer
        lookup.dialog!!.findViewById<EditText>(R.id.searchText).setText("${server.llrStoreId}")
        host.tapInDialog(R.id.searchButton)
        assertTrue(host.waitFor { storeName() == server.storeName })
        host.tapInDialog(R.id.transferButton)
        val alert = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(alert.isShowing && lookup.dialog!!.isShowing)
        // The negative button closes the alert and keeps the lookup for the next search.
        alert.getActionButton(WhichButton.NEGATIVE).performClick()
        lookup.dialog!!.findViewById<EditText>(R.id.searchText).setText("707")
        host.tapInDialog(R.id.searchButton)
        assertTrue(host.waitFor { storeName() == "Uptown Boutique" })
        host.tapInDialog(R.id.transferButton)
        // Transferring to the found retailer opens the order screen for it.
        host.on<OrderCreateActivity>()
        host.sees("Uptown Boutique")
        host.addFromInventory(0)
        // The dress shows at its $30 wholesale cost, not its $60 price.
        host.sees("$30.00")
        host.menu(R.id.saveAction)
        host.on<OrderDetailsActivity>()
        val order = server.orders.orders.values.single()
        // The order names the retailer by its StoreId 7, not by its LLR id 707.
        assertEquals(7, order.info["TransferToStoreId"])
        assertEquals(30.0, order.info["OrderGrandTotalAmount"])
        // Tapping the customer zone of the details list opens the receiving store's details, which
        // show its name with its LLR id and its address.
        host.tapInList(R.id.customerZone)
        host.on<StoreDetailsActivity>()
        host.sees("Uptown Boutique, #707")
        host.sees("9 Elm St")
    }
}
