package com.melnelix.bless.popup

import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.AppHost
import com.melnelix.bless.back
import com.melnelix.bless.pause
import com.melnelix.bless.control.HelpOverlayActivity
import com.melnelix.bless.signIn
import stubs.server.StubServer

/** Signs in and closes the "what's new" overlay that the first start of a version shows. */
fun AppHost.signInToPopups(server: StubServer) {
    signIn(server)
    if (waitFor(3) { top is HelpOverlayActivity }) back()
}

/** Taps row [position] of the list with this id on the top screen. */
fun AppHost.tapPopupRow(id: Int, position: Int = 0) {
    pause()
    val recycler = top.findViewById<RecyclerView>(id)
    recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
    recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    waitFor(0)
}
