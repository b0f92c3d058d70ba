/*
 * Smoothly scrolls the adapter's attached RecyclerView to a fixed position, and does nothing if no
 * view is attached.
 */
package com.melnelix.bless.order

class ScrollToPositionRunnable(private val adapter: OrderCreateAdapter,private val clickPos: Int) : Runnable {
    override fun run() {
        adapter.attachedRecyclerView?.smoothScrollToPosition(clickPos)
    }
}
