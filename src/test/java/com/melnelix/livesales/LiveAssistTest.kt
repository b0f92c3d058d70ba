package com.melnelix.livesales

import com.melnelix.bless.StubServerTest
import com.afollestad.materialdialogs.WhichButton
import com.melnelix.bless.AppHost
import com.melnelix.bless.order.sees
import com.melnelix.livesales.pubnub.AssistantAction
import com.melnelix.livesales.pubnub.PubnubClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveAssistTest : StubServerTest() {
    private val host = AppHost()

    /** A hosted event cannot be hosted twice, watch it as assistant, its host ends it. */
    @Test
    fun watchesAsAssistantUntilTheHostEndsTheEvent() {
        server.liveSalesLicensed = true
        val now = System.currentTimeMillis()
        val event = server.liveSales.addEvent("Friday live", now - 600_000, now + 3_600_000)
        server.liveSales.addPattern(event, "Bella", 25.0, listOf("S"))
        // the host's device: its session and its chat client
        server.liveSales.startSession(event)
        val c = server.liveSales.channels(event)
        val hostDevice = PubnubClient(server.liveSales.pubnubSubscribeKey, server.liveSales.pubnubPublishKey, "host",
            itemClaimsChannel = c[2], publicationChannel = c[3], questionChannel = c[1], systemChannel = c[0])
        val assistants = java.util.Collections.synchronizedList(mutableListOf<AssistantAction>())
        hostDevice.subscribeToAssistantActions { assistants.add(it) }
        roomChat(event, "Ann", "Is the S still there?")

        host.openLiveSales(server)
        // hosting it too is refused while its host is there; OK joins as assistant instead
        host.tapInRow(host.tabList(LiveListingType.Scheduled), 0, R.id.start_button)
        host.pickInDialog(0)
        host.dialogSays("Live sale")
        host.pressInDialog(WhichButton.POSITIVE)
        host.seesInList(R.id.bottomRecycler, "Bella")
        assertEquals("Friday live", (host.top as LiveSalesActivity).supportActionBar!!.title)
        host.seesInList(R.id.chatRecycler, "Is the S still there?")
        roomChat(event, "Bo", "Yes!")
        host.seesInList(R.id.chatRecycler, "Yes!")
        assertTrue(host.waitFor(5) { assistants == listOf(AssistantAction.JOIN) && server.liveSales.tokens.any { it.first == "edge" } })
        // the host leaves and ends the session
        hostDevice.retailerLeaveRoom()
        host.sees("Retailer Left")
        server.liveSales.endSession(event)
        // back on the refreshed list
        host.sees("Completed (1)")
    }
}
