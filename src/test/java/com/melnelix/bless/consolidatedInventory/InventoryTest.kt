package com.melnelix.bless.consolidatedInventory

import com.melnelix.bless.startStubServer
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.on
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class InventoryTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startStubServer()
        server.inventory.addProduct(31, "Maxi Dress", "M", 3)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun i1ListsTheInventory() {
        val host = AppHost()
        host.signIn(server)
        host.tap(R.id.inventoryFab)
        host.on<ConsolidatedInventoryActivity>()
        assertTrue(host.texts().toString(), host.waitFor(10) { host.texts().any { it.contains("Maxi Dress") } })
        assertTrue(server.requests.any { it.method == "POST" && it.path == "/v1.0/stores/${server.storeId}/inventory" })
    }
}
