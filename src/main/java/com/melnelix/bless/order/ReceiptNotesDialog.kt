/*
 * Dialog that edits receipt notes and hands them to a listener only when they fit within a length
 * limit. onViewCreated loads the limit from resources, keeps a count label refreshed after each
 * edit, seeds the text from the PARAM_NOTES argument and wires the Cancel and Save buttons. Save
 * runs sendEvent, which shows an alert when the text is too long and otherwise delivers the text
 * and dismisses. Length is measured with utf8Length rather than character count.
 */
package com.melnelix.bless.order

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogReceiptNotesBinding
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.utf8Length
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

class ReceiptNotesDialog : BaseDialog() {

    private var _binding: DialogReceiptNotesBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; using it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Stays 0 until onViewCreated reads it from resources.
     */
    private var maxChars = 0

    /**
     * Set by the caller; if it is null, Save still dismisses but the notes go nowhere.
     */
    var listener: ReceiptNotesListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = DialogReceiptNotesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dialog does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.ReceiptNotes))

        maxChars = resources.getInteger(R.integer.receipt_notes_max_char)

        binding.notes.addTextChangedListener(object : TextWatcher {
            // Runs only on edits; the seeded setText triggers it, but with no PARAM_NOTES the
            // label keeps its layout text until the first keystroke.
            override fun afterTextChanged(editControl: Editable) {
                binding.charCount.text = getString(R.string.receipt_notes_characters_format,
                    binding.notes.text.toString().utf8Length(), maxChars)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {

            }
        })

        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }

        binding.saveButton.setOnClickListener {
            codeThrottle.throttle {
                sendEvent()
            }
        }

        // Without arguments or without the key, the notes field starts empty.
        val args = arguments
        if (args != null) {
            if (args.containsKey(PARAM_NOTES)) {
                binding.notes.setText(args.getString(PARAM_NOTES))
            }
        }

        binding.notes.showKeyboard()
    }

    fun sendEvent() {

        // Example: with a limit of 10 and text measuring 12, an alert is shown, the dialog stays
        // open and the text is kept; no alert appears when context is null.
        if (binding.notes.text.toString().utf8Length() > maxChars) {
            context?.let {
                val message = getString(R.string.receipt_notes_error_past_limit_format,
                    maxChars)
                it.showAlertWithClose(R.string.receipt_notes_title,
                    message, R.drawable.ic_receipt_black_24dp)
            }
        } else {
            listener?.onReceiptNotes(binding.notes.text.toString())
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val PARAM_NOTES = "receiptNotes"
    }

    interface ReceiptNotesListener {

        fun onReceiptNotes(notes: String)
    }
}
