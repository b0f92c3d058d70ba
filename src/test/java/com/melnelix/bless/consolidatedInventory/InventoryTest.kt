/*
 * Drives the consolidated inventory screen end to end under Robolectric, with a fresh stub server
 * for each test through StubServerTest. Each test seeds the server's inventory on top of the Maxi
 * Dress product (id 31) added in seed(). It then signs in and acts as a person would, through
 * AppHost helpers for taps, typing, chips, long presses, menus and dialogs. It checks both what
 * the screen shows and what the server received or stored: the last inventory list request,
 * products, listings, patterns and albums. The helpers pause before acting and waitFor after,
 * because the app ignores taps that come too close together and rows in their first 300 ms.
 */
package com.melnelix.bless.consolidatedInventory

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnelix.bless.StubServerTest
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.back
import com.melnelix.bless.login.dialogTexts
import com.melnelix.bless.menu
import com.melnelix.bless.on
import com.melnelix.bless.order.dialog
import com.melnelix.bless.order.dialogClosed
import com.melnelix.bless.order.openOrder
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.order.tapRow
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInDialog
import com.melnelix.bless.pause
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Json
import stubs.server.int

@RunWith(RobolectricTestRunner::class)
class InventoryTest : StubServerTest() {
    /**
     * JUnit 4 makes a new instance of the class for each test, so each test gets its own host and
     * back stack.
     */
    private val host = AppHost()

    @Before
    fun seed() {
        // Product 31 is present in every test; openInventory and several later steps treat seeing
        // "Maxi Dress" as the sign that the list has loaded.
        server.inventory.addProduct(31, "Maxi Dress", "M", 3)
    }

    /**
     * A getter, so storeId is read from the running server each time rather than when the class is
     * built.
     */
    private val inventoryPath get() = "/v1.0/stores/${server.storeId}/inventory"
    /**
     * The body of the newest POST to the inventory path, parsed as a map; last throws
     * NoSuchElementException when no list request has been made yet.
     */
    private fun lastListRequest() = Json.map(server.requests.last { it.method == "POST" && it.path == inventoryPath }.json)
    /**
     * Only rows the RecyclerView has created within list()'s 1080 by 4000 layout are read, not
     * every item of the adapter.
     */
    private fun rows() = host.list(R.id.recyclerView).let { l -> (0 until l.childCount).map { l.getChildAt(it).texts() } }
    /** The product names of the list rows, in order. */
    private fun names() = rows().map { r -> r.first { it.endsWith("Dress") || it.endsWith("Top") } }

    /**
     * Clicks the first chip whose text matches exactly; it throws if none matches, and every child
     * of the group must be a Chip or the cast fails.
     */
    private fun tapChip(groupId: Int, text: String, inDialog: Boolean = false) {
        host.pause()
        // With inDialog the group is searched in the shown dialog's window, otherwise in the top
        // activity's window.
        val group = (if (inDialog) host.dialog().dialog!!.window!! else host.top.window).findViewById<com.google.android.material.chip.ChipGroup>(groupId)
        (0 until group.childCount).map { group.getChildAt(it) as com.google.android.material.chip.Chip }.first { it.text == text }.performClick()
        host.waitFor(0)
    }

    /** Selects a row: a long press starts select mode, in select mode a tap does. */
    private fun select(name: String) {
        // Waiting before reading selectButton keeps the check from seeing the select state that
        // belonged to the list before its reload.
        host.waitFor(1) // the list reloads after a bulk action: let it settle before choosing a row
        // Going by this code, a hidden selectButton counts as select mode, where a plain tap
        // selects; while it is shown, a long press starts select mode.
        if (!host.top.findViewById<View>(R.id.selectButton).isShown) host.tapRow(R.id.recyclerView, name)
        else host.longPressRow(R.id.recyclerView, name)
    }

    /**
     * Sign in, open the inventory from the main menu's FAB, and wait up to 10 s for the activity
     * and for the first page to show product 31.
     */
    private fun openInventory() {
        host.signIn(server)
        host.tap(R.id.inventoryFab)
        host.on<ConsolidatedInventoryActivity>()
        host.sees("Maxi Dress")
    }

    @Test
    fun listsPagesAndUpdatesHangerCodesAndPrices() {
        // Together with the Maxi Dress and twenty tees (ids 101 to 120), this makes 22 products,
        // two more than one page holds.
        server.inventory.addProduct(32, "Wrap Top", "S", 2, "20.00")
        (1..20).forEach { server.inventory.addProduct(100 + it, "Tee $it", "L", 1) }
        openInventory()
        // 22 products: 20 on the first page, the rest when the list is scrolled to its end
        host.sees("22 items")
        // Before any scroll only the first page is loaded: 20 of the 22.
        assertEquals(20, host.list(R.id.recyclerView).adapter!!.itemCount)
        host.pause()
        // The list is laid out at 1000 px so that it has somewhere to scroll; scrolling 100,000 px
        // reaches its end and makes the app ask for the next page.
        host.list(R.id.recyclerView).apply { layout(0, 0, 1080, 1000) }.scrollBy(0, 100_000)
        // The adapter reaching 22 means page 2 came back with the remaining 2 products.
        assertTrue(host.waitFor(10) { host.list(R.id.recyclerView).adapter!!.itemCount == 22 })
        // Pages are counted from 1 in the request, so the second load sends pageNumber 2.
        assertEquals(2, lastListRequest().int("pageNumber"))
        // Back to the top so that the Maxi Dress row is laid out for the next tap.
        host.list(R.id.recyclerView).scrollToPosition(0)

        // the hanger code of a row: a code another product has is refused, a free one is saved
        host.tapRow(R.id.recyclerView, "Maxi Dress", R.id.hangerCode)
        host.type(R.id.hangerCodeEditText, "0032", inDialog = true)
        host.tapInDialog(R.id.saveButton)
        // runCatching turns a dialog that is gone or not yet built into false, so the loop keeps
        // waiting up to 10 s for the error text.
        assertTrue(host.waitFor(10) { runCatching { host.dialog().dialog!!.findViewById<View>(R.id.errorMessage).isShown }.getOrDefault(false) })
        // The refused code leaves product 31's code on the server unchanged.
        assertEquals("0031", server.inventory.product(31)!!["hangerCode"])
        // The dialog stays open after a refusal, so the same field is typed into again.
        host.type(R.id.hangerCodeEditText, "4521", inDialog = true)
        host.tapInDialog(R.id.saveButton)
        host.sees("4521")
        assertEquals("4521", server.inventory.product(31)!!["hangerCode"])

        // select mode: a long press selects the row; the price goes to the selected products,
        // never under the minimum advertised price
        host.longPressRow(R.id.recyclerView, "Wrap Top")
        // In select mode the action bar title is the count of selected rows.
        assertEquals("1", (host.top as ConsolidatedInventoryActivity).supportActionBar!!.title)
        host.menu(R.id.updatePriceAction)
        host.type(R.id.priceEditText, ".50", inDialog = true)
        host.tapInDialog(R.id.updateButton)
        host.waitFor(1)
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.contains("minimum advertised price") })
        // The warning is closed so the price dialog beneath can be used again.
        ShadowDialog.getLatestDialog().dismiss()
        assertFalse(server.requests.any { it.path.endsWith("/update-price") })
        host.type(R.id.priceEditText, "25", inDialog = true)
        host.tapInDialog(R.id.updateButton)
        host.sees("$25.00")
        // Only the selected product gets the new price: 32 at 25.00, while 31, never selected,
        // keeps 10.00.
        assertEquals("25.00", server.inventory.listings(server.inventory.product(32)!!)[0]["salePrice"])
        assertEquals("10.00", server.inventory.listings(server.inventory.product(31)!!)[0]["salePrice"])
    }

    @Test
    fun orderModeStopsAtTheItemLimit() {
        // an order of 99 pieces of a dress with stock for more
        server.inventory.listings(server.inventory.product(31)!!)[0]["quantity"] = 120
        // Wrap Top gets a second listing (id 321, size M) so that its size dialog offers an M
        // chip.
        server.inventory.addProduct(32, "Wrap Top", "S", 2).let { server.inventory.listings(it).add(server.inventory.listing(321, "M", 2, 2, "10.00")) }
        // The order starts with 99 items, each built from the value 310, which makes 99 pieces.
        val order = server.openOrder(*IntArray(99) { 310 })
        host.signIn(server)
        host.tap(R.id.openOrdersFab)
        host.on<com.melnelix.bless.order.OpenOrdersActivity>()
        host.sees("$order")
        host.tapRow(1)
        host.on<com.melnelix.bless.order.OrderDetailsActivity>()
        host.tapInList(R.id.editFab)
        host.on<com.melnelix.bless.order.OrderCreateActivity>()
        host.tapInList(R.id.addItemFab)
        host.on<ConsolidatedInventoryActivity>()
        host.sees("Maxi Dress")
        // a size tapped twice (picked, then unpicked) leaves nothing to add
        host.tapRow(R.id.recyclerView, "Wrap Top", R.id.addToOrderButton)
        // Two taps pick and then unpick M, so with nothing picked the add button stays disabled.
        repeat(2) { tapChip(R.id.sizesGroup, "M", inDialog = true) }
        assertFalse(host.dialog().dialog!!.findViewById<View>(R.id.addButton).isEnabled)
        host.tapInDialog(R.id.cancelButton)
        // the device turned with the sizes shown: the screen comes back without them
        host.tapRow(R.id.recyclerView, "Wrap Top", R.id.addToOrderButton)
        // Rotating recreates the activity; dialogClosed checks that the size dialog did not come
        // back.
        host.rotate()
        assertTrue(host.dialogClosed())
        // the 100th piece goes in, the 101st is refused
        host.tapRow(R.id.recyclerView, "Maxi Dress", R.id.addToOrderButton)
        // The first add succeeds; the row's M count now reads 119.
        host.sees("M(119)")
        host.tapRow(R.id.recyclerView, "Maxi Dress", R.id.addToOrderButton)
        host.waitFor(1)
        // The second add would be the 101st piece, so the app refuses with this message.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("This order already has the maximum number of pieces."))
        ShadowDialog.getLatestDialog().dismiss()
        host.back()
        host.on<com.melnelix.bless.order.OrderCreateActivity>()
        host.menu(R.id.saveAction)
        host.on<com.melnelix.bless.order.OrderDetailsActivity>()
        // Saving sends the order; the server holding exactly 100 items proves the refused piece
        // was never added.
        assertTrue(host.waitFor { server.orders.orders[order]!!.items.size == 100 })
    }

    @Test
    fun filtersAndSorts() {
        server.inventory.addProduct(32, "Amelia Top", "S", 2)
        server.inventory.addProduct(33, "Boho Dress", "S", 1)
        // Tags by pattern: 31 is Dresses and Maxi, 32 is Tops, 33 is Dresses and Boho. Dresses
        // plus Boho plus S therefore leaves only 33, since 31 is size M.
        server.inventory.filterOptions.apply {
            get("types")!!.addAll(listOf(mapOf("id" to 1, "name" to "Dresses"), mapOf("id" to 2, "name" to "Tops")))
            get("styles")!!.addAll(listOf(mapOf("id" to 10, "name" to "Maxi"), mapOf("id" to 11, "name" to "Boho")))
            get("sizes")!!.addAll(listOf(mapOf("id" to 20, "name" to "S"), mapOf("id" to 21, "name" to "M")))
        }
        server.inventory.patterns[31]!!.apply { typeId = 1; styleId = 10 }
        server.inventory.patterns[32]!!.apply { typeId = 2 }
        server.inventory.patterns[33]!!.apply { typeId = 1; styleId = 11 }
        openInventory()

        // type Dresses, style Boho, size S
        host.tap(R.id.filterTextView)
        host.sees("Dresses")
        tapChip(R.id.typeGroup, "Dresses")
        host.tap(R.id.styleSelector)
        // The style picker's list reuses the recyclerView id, so this taps its Boho row.
        host.tapRow(R.id.recyclerView, "Boho")
        host.sees("Boho")
        tapChip(R.id.sizeGroup, "S")
        host.tap(R.id.filterButton)
        // The chosen filters are shown joined with ", ".
        host.sees("Dresses, Boho, S")
        host.sees("1 items")
        assertEquals(listOf("Boho Dress"), names())
        // Number parsing makes list ids into Doubles (1.0, 20.0); int() reads single numeric
        // fields.
        lastListRequest().let {
            assertEquals(listOf(1.0), Json.list(it["typeTagIds"]))
            assertEquals(11, it.int("styleTagId"))
            assertEquals(listOf(20.0), Json.list(it["sizeTagIds"]))
        }

        // cleared, then sorted by style name
        host.tap(R.id.filterTextView)
        host.tap(R.id.clearButton)
        host.tap(R.id.filterButton)
        host.sees("3 items")
        // Cleared filters give the products in the order they were seeded.
        assertEquals(listOf("Maxi Dress", "Amelia Top", "Boho Dress"), names())
        host.tap(R.id.sortByTextView)
        host.sees("Style name")
        tapChip(R.id.inventorySortGroup, "Style name")
        host.tap(R.id.sortButton)
        // Both the sent sortBy of 2 and the new order must hold together; the request goes out
        // before the list redraws.
        assertTrue(host.waitFor(10) { lastListRequest().int("sortBy") == 2 && names() == listOf("Amelia Top", "Boho Dress", "Maxi Dress") })
        host.sees("Style name")
    }

    @Test
    fun sortWithNoSortOptions() {
        // The sort sheet must still open and apply with no options at all.
        server.inventory.sortOptions.clear()
        // Installed before any screen opens, so every main-thread crash from here on is recorded
        // rather than only logged.
        val crashes = mainThreadCrashes()
        openInventory()
        host.tap(R.id.sortByTextView)
        // The sheet may take a moment to show; findViewById can return null until then.
        check(host.waitFor(10) { host.top.findViewById<View>(R.id.sortButton)?.isShown == true })
        host.tap(R.id.sortButton)
        host.sees("Maxi Dress")
        // An empty list means nothing on the main thread crashed.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun albumsAndLiveEvents() {
        val inventory = server.inventory
        inventory.addProduct(32, "Wrap Top", "S", 2)
        inventory.addProduct(33, "Boho Dress", "S", 1)
        inventory.addImage(33, jpeg())
        // Summer starts out holding product 31; the check at 582 expects 31 and 32 once Wrap Top
        // is added.
        val summer = inventory.addAlbum("Summer", null, 31)
        val friday = inventory.addAlbum("Friday Live", 0)
        openInventory()

        // add to an album and to a live event, filter by album, remove from the album
        select("Wrap Top")
        host.menu(R.id.addToAlbumAction)
        host.tapRow(R.id.albumsRecyclerView, "Summer")
        assertTrue(host.waitFor(10) { summer.listingPatternIds == setOf(31, 32) })
        // Seeing Wrap Top again means the list reloaded after the bulk action.
        host.sees("Wrap Top")
        select("Wrap Top")
        host.menu(R.id.addToAlbumAction)
        host.tapRow(R.id.liveEventsRecyclerView, "Friday Live")
        assertTrue(host.waitFor(10) { friday.listingPatternIds == setOf(32) })
        host.sees("Wrap Top")
        // Back leaves select mode, so the album filter row can be tapped.
        host.back()    // out of select mode
        host.tap(R.id.albumSelectedLayout)
        host.tapRow(R.id.albumsRecyclerView, "Summer")
        host.sees("2 items")
        // Filtering by an album sends its id as listingGroupId.
        assertEquals(summer.id, lastListRequest().int("listingGroupId"))
        select("Maxi Dress")
        host.menu(R.id.deleteFromAlbumAction)
        host.tapRow(R.id.albumsRecyclerView, "Summer")
        // Removing Maxi Dress leaves Summer with only 32.
        assertTrue(host.waitFor(10) { summer.listingPatternIds == setOf(32) })
        host.sees("Wrap Top")
        host.back()
        // Leaving select mode reloads the Summer filter, now with one product.
        host.sees("1 items")
        host.tap(R.id.albumSelectedLayout)
        // All products lifts the album filter: 3 items again.
        host.tap(R.id.allProductsLayout)
        host.sees("3 items")

        // a new album from the selected product; it lists the product
        select("Boho Dress")
        host.menu(R.id.addToAlbumAction)
        host.tapRow(R.id.albumsRecyclerView, "Create New Album")
        host.type(R.id.albumName, "Holiday")
        host.menu(R.id.saveAction)
        assertTrue(host.waitFor(10) { inventory.albums.any { it.name == "Holiday" } })
        host.sees("Maxi Dress")
        // single also fails if the save created Holiday twice.
        val holiday = inventory.albums.single { it.name == "Holiday" }
        assertEquals(setOf(33), holiday.listingPatternIds)
        assertEquals(inventory.product(33)!!["imageUrl"], holiday.request["coverImageUrl"])
        host.back()
        host.tap(R.id.albumSelectedLayout)
        host.tapRow(R.id.albumsRecyclerView, "Holiday")
        host.sees("1 items")
        assertEquals(listOf("Boho Dress"), names())
        host.tap(R.id.albumSelectedLayout)
        host.tap(R.id.allProductsLayout)
        host.sees("3 items")

        // a live event: start date (a day next month), start time, 90 minutes, reply to buy
        select("Boho Dress")
        host.menu(R.id.addToAlbumAction)
        host.tapRow(R.id.liveEventsRecyclerView, "Create New Live Event")
        host.type(R.id.albumName, "Sunday Live")
        host.touch(R.id.startDate)
        // Opens next month's calendar and picks a day after tomorrow, so the start lies in the
        // future.
        pickFutureDay()
        host.touch(R.id.startTime)
        host.pause()
        // OK with the time picker's preset time; only the future date matters for the check at
        // 646.
        host.dialog().dialog!!.findViewById<View>(host.id("material_timepicker_ok_button")).performClick()
        host.waitFor(1)
        // Index 5 of the duration spinner is the one the check at 645 expects to span 90 minutes.
        host.top.findViewById<android.widget.Spinner>(R.id.durationSpinner).setSelection(5)
        host.tap(R.id.replyToBuyRadio)
        host.menu(R.id.saveAction)
        assertTrue(host.waitFor(10) { inventory.albums.any { it.name == "Sunday Live" } })
        val sunday = inventory.albums.single { it.name == "Sunday Live" }
        // Reply to buy is saved as eventType 1.
        assertEquals(1, sunday.eventType)
        assertEquals(setOf(33), sunday.listingPatternIds)
        val start = java.time.OffsetDateTime.parse(sunday.request["startDateTime"] as String)
        val end = java.time.OffsetDateTime.parse(sunday.request["endDateTime"] as String)
        assertEquals(90L, java.time.Duration.between(start, end).toMinutes())
        assertTrue(start.toInstant().isAfter(java.time.Instant.now()))
    }

    /** In the date picker: the next month, a day after tomorrow, OK. */
    private fun pickFutureDay() {
        host.pause()
        val picker = host.dialog().dialog!!
        // Moves the calendar forward one month before any day is searched for.
        picker.findViewById<View>(host.id("month_navigation_next")).performClick()
        // Today's date at midnight UTC, in milliseconds.
        val today = com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds()
        // Collects every GridView under a view, depth first; the date picker lays out its days in
        // grids.
        fun grids(v: View): List<GridView> = (v as? GridView)?.let { listOf(it) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { grids(g.getChildAt(it)) } } ?: emptyList()
        // First cell whose item is a Long later than today plus 86,400,000 ms (one day). With
        // today at T, a day cell at T+86,400,000 (tomorrow) is skipped and any later day is
        // chosen. Cells that are not Longs, such as padding, are skipped.
        fun day() = grids(picker.window!!.decorView).flatMap { g -> (0 until g.adapter.count).map { g to it } }
            .firstOrNull { (g, p) -> (g.adapter.getItem(p) as? Long)?.let { it > today + 86_400_000L } == true }
        // The month page may render after the navigation click, so this waits up to 5 s.
        check(host.waitFor(5) { day() != null }) { "no day after tomorrow in the date picker" }
        val (grid, position) = day()!!
        // performItemClick with a null view goes straight to the grid's item click listener.
        grid.performItemClick(null, position, grid.adapter.getItemId(position))
        host.waitFor(0)
        picker.findViewById<View>(host.id("confirm_button")).performClick()
        host.waitFor(1)
    }

    @Test
    fun productDetails() {
        val inventory = server.inventory
        inventory.addProduct(41, "Boho Dress", "S", 2, "20.00")
        // With these 12 images, the adds below bring the photo count to 13, then 14, then the
        // limit of 15.
        repeat(12) { inventory.addImage(41, jpeg()) }
        val summer = inventory.addAlbum("Summer")
        host.installPhotoApps()
        // Camera permission is granted ahead of time, so the camera source opens without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        openInventory()
        host.tapRow(R.id.recyclerView, "Boho Dress")
        host.sees("2 items")

        // visible in the store, its tooltip
        host.tap(R.id.visibleInStoreSwitch)
        // The switch tap is checked by the server flag reservedForLiveSelling turning true.
        assertTrue(host.waitFor(10) { inventory.patterns[41]!!.reservedForLiveSelling })
        host.tap(R.id.helpIcon)
        // The tooltip shows in its own window, which popupTexts reads.
        assertTrue(host.waitFor(5) { popupTexts().contains("When on, this product is shown in your store. When off, it is reserved for live selling.") })

        // a size: 10% off, saved
        host.tapRow(R.id.sizesRecycler, "S", R.id.sizeRow)
        // quickDiscount2 takes 10% off the 20.00 price: 20.00 minus 2.00 gives 18.00 in the price
        // field.
        host.tapRow(R.id.sizesRecycler, "S", R.id.quickDiscount2)
        assertEquals("18.00", host.row(R.id.sizesRecycler, "S").findViewById<android.widget.EditText>(R.id.price).text.toString())
        host.tapRow(R.id.sizesRecycler, "S", R.id.saveButton)
        assertTrue(host.waitFor(10) { inventory.listings(inventory.product(41)!!)[0]["salePrice"] == "18.00" })
        // After saving, the row shows the server's price formatted with a dollar sign.
        assertTrue(host.waitFor(10) { host.row(R.id.sizesRecycler, "S").findViewById<android.widget.TextView>(R.id.sizePrice).text == "$18.00" })

        // all prices, the hanger code
        host.tap(R.id.changePricesButton)
        host.type(R.id.priceEditText, "15", inDialog = true)
        host.tapInDialog(R.id.updateButton)
        assertTrue(host.waitFor(10) { host.row(R.id.sizesRecycler, "S").findViewById<android.widget.TextView>(R.id.sizePrice).text == "$15.00" })
        host.tap(R.id.editHangerCode)
        host.type(R.id.hangerCodeEditText, "7788", inDialog = true)
        host.tapInDialog(R.id.saveButton)
        host.sees("#7788")
        assertEquals("7788", inventory.product(41)!!["hangerCode"])

        // albums: added through the albums list, removed here
        host.tap(R.id.addToAlbumButton)
        host.tapRow(R.id.albumsRecyclerView, "Summer")
        assertTrue(host.waitFor(10) { summer.listingPatternIds == setOf(41) })
        // albumsRecycler is the details screen's album list, not the picker's albumsRecyclerView.
        host.tapRow(R.id.albumsRecycler, "Summer", R.id.removeButton)
        assertTrue(host.waitFor(10) { summer.listingPatternIds.isEmpty() })

        // photos: a document, the camera, then three from the gallery of which one still fits
        // under 15
        addPhotos(R.id.docFirst) { intent ->
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, intent.action)
            // The document picker answers with one photo URI as the result's data.
            Intent().setData(galleryPhoto(1))
        }
        assertTrue(host.waitFor(15) { photosShown() == 13 })
        addPhotos(R.id.cameraFirst) { intent ->
            val output = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            RuntimeEnvironment.getApplication().contentResolver.openOutputStream(output)!!.use { it.write(jpeg()) }
            null
        }
        assertTrue(host.waitFor(15) { photosShown() == 14 })
        addPhotos(R.id.galleryFirst) { intent ->
            assertEquals(Intent.ACTION_PICK, intent.action)
            // Three photos in clipData, although only one more fits: 14 plus 1 makes 15.
            Intent().apply { clipData = ClipData.newRawUri("", galleryPhoto(2)).apply { addItem(ClipData.Item(galleryPhoto(3))); addItem(ClipData.Item(galleryPhoto(4))) } }
        }
        assertTrue(host.waitFor(15) { photosShown() == 15 })
        // The server holds 15 images too, so the two extra gallery photos were not uploaded.
        assertEquals(15, inventory.patterns[41]!!.images.size)
        host.tap(R.id.addPhotosButton)
        host.waitFor(1)
        // At 15 photos, the add button shows the limit message instead of the sources.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("This product already has the maximum number of photos."))
    }

    @Test
    fun productWithoutPhotosAndAPriceOfADot() {
        openInventory()
        host.tapRow(R.id.recyclerView, "Maxi Dress")
        host.sees("3 items")
        // a price of "." is no price: the quantity is saved with the old price
        host.tapRow(R.id.sizesRecycler, "M", R.id.sizeRow)
        // Set directly on the row's fields; a lone "." must not be taken as a price.
        host.row(R.id.sizesRecycler, "M").findViewById<android.widget.EditText>(R.id.price).setText(".")
        host.row(R.id.sizesRecycler, "M").findViewById<android.widget.EditText>(R.id.quantity).setText("5")
        host.tapRow(R.id.sizesRecycler, "M", R.id.saveButton)
        assertTrue(host.waitFor(10) { server.inventory.listings(server.inventory.product(31)!!)[0]["quantity"] == 5 })
        // The quantity saved as 5 while the price stays at its seeded 10.00.
        assertEquals("10.00", server.inventory.listings(server.inventory.product(31)!!)[0]["salePrice"])
        // the device turned with the photo sources shown: the screen comes back without them
        host.tap(R.id.addPhotosButton)
        host.rotate()
        // After rotation the photo source dialog is not restored.
        assertTrue(host.dialogClosed())
        // add to album on a product with no photos opens the albums list
        host.tap(R.id.addToAlbumButton)
        // No albums exist in this test, so the albums list shows its empty text.
        host.sees("No albums or live sales.")
    }

    /**
     * null while the photo list is missing or hidden, so comparisons with a count stay false until
     * it is shown.
     */
    private fun photosShown() = host.top.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.photosRecycler)?.takeIf { it.isShown }?.adapter?.itemCount

    /**
     * Reads the private field mViews of WindowManagerGlobal through reflection to reach every
     * window's root view, popups included, and gathers their shown texts.
     */
    private fun popupTexts(): List<String> =
        org.robolectric.util.ReflectionHelpers.getField<List<View>>(android.view.WindowManagerGlobal.getInstance(), "mViews").flatMap { it.texts() }

    /** A photo in the device's gallery (its content as the gallery app hands it out). */
    private fun galleryPhoto(n: Int): Uri = Uri.parse("content://org.example.gallery/photos/$n").also { uri ->
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { jpeg().inputStream() }
    }

    /** Add photos, then the source [button]; the app it opens answers with [result]. */
    private fun addPhotos(button: Int, result: (Intent) -> Intent?) {
        // The count of outside intents before the tap; the new one is whichever makes the list
        // grow.
        val asked = host.outside.size
        host.tap(R.id.addPhotosButton)
        host.tapInDialog(button)
        check(host.waitFor(5) { host.outside.size > asked }) { "no photo app was opened" }
        val intent = host.outside.last()
        // The photo app's reply goes back to the app as RESULT_OK with whatever result builds.
        host.answer(intent, Activity.RESULT_OK, result(intent))
    }

    @Test
    fun addsSizesEditsPhotosAndDeletesTheLastSize() {
        val inventory = server.inventory
        inventory.addProduct(42, "Linen Pants", "S", 1, "30.00")
        // Two sizes not yet listed (product ids 9101 for M, 9102 for L) that the add-sizes screen
        // offers.
        inventory.addUnlistedSize(42, 9101, "M", 2)
        inventory.addUnlistedSize(42, 9102, "L", 3)
        val photos = (1..3).map { inventory.addImage(42, jpeg()) }
        openInventory()
        host.tapRow(R.id.recyclerView, "Linen Pants")
        host.sees("1 item")

        // two of M
        host.tap(R.id.addSizesButton)
        host.tapRow(R.id.sizesRecyclerView, "M", R.id.addButton)
        // Two taps on M's add button give a quantity of 2.
        host.tapRow(R.id.sizesRecyclerView, "M", R.id.addButton)
        host.menu(R.id.saveAction)
        // The product now has 1 of S plus 2 of M, shown as 3 items.
        host.sees("3 items")
        assertEquals(listOf("S" to 1, "M" to 2), inventory.listings(inventory.product(42)!!).map { it["sizeName"] to it["quantity"] })
        // L is still unlisted, since only M was added.
        assertEquals(listOf(9102), inventory.patterns[42]!!.unlistedSizes.map { it["productId"] })

        // the third photo removed, the first dragged after the second
        host.tap(R.id.editPhotos)
        assertTrue(host.waitFor(10) { host.top.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.photosRecyclerView)?.adapter?.itemCount == 3 })
        // Position 2 is the third photo; its remove icon takes it out of the edit list.
        host.tapRowAt(R.id.photosRecyclerView, 2, R.id.removeIcon)
        dragRight(R.id.photosRecyclerView, 0)
        host.menu(R.id.saveAction)
        host.sees("3 items")
        // addImage returned each image's id; after the removal and the drag the server's order is
        // the second photo, then the first.
        assertEquals(listOf(photos[1], photos[0]), inventory.patterns[42]!!.images.map { it["imageMapId"] })

        // sizes at 0: the first is updated, the last deletes the product after a confirmation
        setQuantity("S", "0")
        host.sees("2 items")
        assertEquals(0, inventory.listings(inventory.product(42)!!)[0]["quantity"])
        setQuantity("M", "0")
        host.waitFor(1)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        host.sees("Maxi Dress")
        assertEquals(null, inventory.product(42))
        // The deleted product is gone from the list the app returned to.
        assertFalse(host.texts().contains("Linen Pants"))
    }

    private fun setQuantity(size: String, quantity: String) {
        // The row's editor opens on a tap, and a second tap would close it, so the row is tapped
        // only while Save is hidden.
        if (!host.row(R.id.sizesRecycler, size).findViewById<View>(R.id.saveButton).isShown) host.tapRow(R.id.sizesRecycler, size, R.id.sizeRow)
        host.row(R.id.sizesRecycler, size).findViewById<android.widget.EditText>(R.id.quantity).setText(quantity)
        host.tapRow(R.id.sizesRecycler, size, R.id.saveButton)
    }

    private fun AppHost.tapRowAt(listId: Int, position: Int, id: Int) {
        // Taps a view inside the item at an adapter position once the list has settled; the !!
        // fails when that position is not laid out.
        settledList(listId).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        waitFor(0)
    }

    /** A finger on the drag handle of item [position], moved right by one item and lifted. */
    private fun dragRight(listId: Int, position: Int) {
        host.pause()
        val list = host.list(listId)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val handle = row.findViewById<View>(R.id.dragIcon)
        // The handle's centre in its own coordinates, made into list coordinates by adding each
        // ancestor's offset up to the list.
        var x = handle.width / 2f
        var y = handle.height / 2f
        var v: View = handle
        // Assumes the handle sits inside the list; every parent on the way up is cast to View.
        while (v !== list) { x += v.left; y += v.top; v = v.parent as View }
        fun send(action: Int, dx: Float) {
            // Every event has downTime and eventTime 0 and keeps the same y, so only x changes.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y, 0))
            host.waitFor(0)
        }
        send(MotionEvent.ACTION_DOWN, 0f)
        // Small steps first, then past half a row width and past a full one, so the handle moves
        // as a drag and ends beyond the neighbouring item.
        listOf(10f, 20f, row.width / 2f, row.width + 10f, row.width + 20f).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, row.width + 20f)
        // Lets the drop and the reorder finish before Save is picked.
        host.waitFor(1)
    }
}
