/*
 * Passes the adapter's receipt notes, read when invoked, to editReceiptNotes.
 */
package com.melnelix.bless.order

class EditReceiptNotesAction(private val adapter: OrderCreateAdapter) : () -> Unit {
    override fun invoke() {
        adapter.listener.editReceiptNotes(adapter.receiptNotes)
    }
}
