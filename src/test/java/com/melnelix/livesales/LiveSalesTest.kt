package com.melnelix.livesales

import com.melnelix.bless.AppHost
import com.melnelix.bless.login.dialogTexts
import com.melnelix.bless.order.sees
import com.melnelix.bless.order.tapInList
import com.melnelix.bless.startStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveSalesTest {
    private val server = startStubServer()
    private val host = AppHost()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    /** V1 open live sales, V2 the two tabs, V3 the join dialog. */
    @Test
    fun opensTheEventListAndTheJoinDialog() {
        server.liveSalesLicensed = true
        val now = System.currentTimeMillis()
        server.liveSales.addEvent("Spring preview", now + 3_600_000, now + 7_200_000)
        server.liveSales.addEvent("Winter sale", now - 7_200_000, now - 3_600_000).isEnded = true
        host.openLiveSales(server)
        host.sees("Scheduled (1)")
        host.sees("Completed (1)")
        host.sees("Spring preview")
        host.tapInList(R.id.start_button)
        host.dialogSays("Join Spring preview as")
        assertEquals(listOf("Retailer", "Assistant", "Cancel"), dialogTexts().takeLast(3))
        // as assistant of an event nobody hosts: refused
        host.pickInDialog(1)
        host.dialogSays("Unable to join the live sale.")
    }
}
