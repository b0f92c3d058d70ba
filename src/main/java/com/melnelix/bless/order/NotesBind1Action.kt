package com.melnelix.bless.order

class NotesBind1Action(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        // Passes the adapter's current receiptNotes to the listener for editing.
        adapter.listener.editReceiptNotes(adapter.receiptNotes)
    }
}
