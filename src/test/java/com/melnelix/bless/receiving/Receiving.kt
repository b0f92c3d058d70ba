package com.melnelix.bless.receiving

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.AppHost
import com.melnelix.bless.back
import com.melnelix.bless.control.HelpOverlayActivity
import com.melnelix.bless.pause
import stubs.server.StubServer

/** One shipped order 5001 with box 7001: style "Maxi" (pattern 11) in sizes 1 and 2, one each. */
fun StubServer.seedWholesaleOrder() {
    wholesale.addOrder(5001, mapOf(7001L to listOf(
        wholesale.item(11, 21, "Maxi", 1, 1),
        wholesale.item(11, 21, "Maxi", 2, 1)
    )))
}

/** Taps row [position] of the list with this id on the top screen. */
fun AppHost.tapRow(listId: Int, position: Int) {
    pause()
    val recycler = top.findViewById<RecyclerView>(listId)
    recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    recycler.layout(0, 0, 1080, 1920)
    recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    waitFor(0)
}

/** "What's new" can open over the main menu after signIn has returned; the user closes it. */
fun AppHost.closeLateWhatsNew() {
    if (waitFor(2) { top is HelpOverlayActivity }) back()
}

/** A started stub server; waits while another test run on this machine holds its ports. */
fun startStubServer(): StubServer {
    val end = System.currentTimeMillis() + 15 * 60_000
    while (true) {
        val server = StubServer()
        try {
            server.start()
            return server
        } catch (e: java.net.BindException) {
            if (System.currentTimeMillis() > end) throw e
            Thread.sleep(500)
        }
    }
}
