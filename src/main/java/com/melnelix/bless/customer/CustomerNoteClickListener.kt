/*
 * Callback reporting which note action was chosen for which customer note.
 */
package com.melnelix.bless.customer

import com.gallelor.datamodel.CustomerNote

interface CustomerNoteClickListener {
  fun onCustomerNoteAction(noteAction: CustomerDetailsAdapter.NoteAction, note: CustomerNote)
}
