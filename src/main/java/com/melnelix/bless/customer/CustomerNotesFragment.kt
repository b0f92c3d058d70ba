/*
 * Lets the user type a customer note, shows a running length count against a limit read from
 * resources, and sends it through the shared CustomerViewModel as either a new note or an edit,
 * depending on viewModel.noteAddMode. The view model carries noteText, noteId and customerId
 * between this screen and the one that opened it. onViewCreated fills the editor from noteText and
 * then attaches observers. The save menu action checks length and blankness, then calls the add or
 * update method. The matching observed state drives a progress dialog and analytics, and on
 * success pops the back stack.
 */
package com.melnelix.bless.customer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentCustomerNotesBinding
import com.gallelor.controls.compatColor
import com.gallelor.controls.trimText
import com.gallelor.controls.utf8Length
import com.gallelor.core.NewBaseActivity
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.CustomerNote
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * This fragment is used to add or edit notes for the customer.
 */
class CustomerNotesFragment : NewBaseFragment() {

    /**
     * sharedViewModel returns the instance scoped to the host activity. The mode, text and ids set
     * by the previous screen are therefore visible here, and a noteId written on add success is
     * still readable after this fragment is popped.
     */
    private val viewModel: CustomerViewModel by sharedViewModel()

    private var _binding: FragmentCustomerNotesBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    // maximum number of characters
    private var maxChars: Int = 0

    /**
     * analyticScreen is assigned before the View event is sent, so that event carries this
     * screen's value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.CustomerNotes
        titleResId = R.string.customer_notes_title_edit
        helpScreen = "customer_notes"
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment system adds the returned root to the
        // container itself.
        _binding = FragmentCustomerNotesBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding access after this point throws through the non-null assertion, so callbacks
        // must not touch views once the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This replaces the edit title set in onCreate with the add title when the view model is
        // in add mode.
        if (viewModel.noteAddMode) {
            (activity as NewBaseActivity).updateTitle(R.string.customer_notes_title_add)
        } else {
            (activity as NewBaseActivity).updateTitle(R.string.customer_notes_title_edit)
        }

        // The limit is read before the watcher is attached and before setText, because setText
        // fires afterTextChanged, which formats and colours the count using maxChars.
        maxChars = resources.getInteger(R.integer.customer_notes_max_char)
        // listener to monitor the text change and show the number of characters entered
        binding.notes.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The count is read from binding.notes rather than editControl, and null text counts
            // as 0.
            override fun afterTextChanged(editControl: Editable) {
                // update character count
                val notesCount = binding.notes.text?.utf8Length() ?: 0
                // Example: with maxChars 500, 12 counted characters formats 12 and 500 in hintText
                // colour. Exactly 500 still uses hintText, while 501 switches to bad_value.
                binding.charCount.text = getString(
                    R.string.receipt_notes_characters_format,
                    notesCount, maxChars
                )
                // update color depending on the validity
                binding.charCount.setTextColor(
                    requireContext().compatColor(
                        if (notesCount <= maxChars) R.color.hintText else R.color.bad_value
                    )
                )
            }
        })

        // show notes information
        binding.notes.setText(viewModel.noteText)
        // Observers are attached after the editor is seeded and are bound to viewLifecycleOwner,
        // so they stop when the view is destroyed.
        setupObserver()
    }

    private fun setupObserver() {
        // Add Customer Notes
        viewModel.addNoteState.observe(viewLifecycleOwner) {
            // Each branch handles one UIState subtype, and any other subtype is ignored.
            if (it is UIState.Loading) {
                showProgressDialog(R.string.customer_notes_progress)
            } else if (it is UIState.Result) {
                hideProgressDialog()

                // Save current created note id
                it.data?.let { note ->
                    viewModel.noteId = note.id
                    // Navigation back happens only when the result carries a note, but the success
                    // event below is sent either way.
                    NavHostFragment.findNavController(this).popBackStack()
                }
                analytics.sendEvent(
                    AnalyticEvent.Add,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticKey.Success, "Customer Note")
                )
            } else if (it is UIState.Error) {
                hideProgressDialog()
                analytics.sendEvent(
                    AnalyticEvent.Add,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticKey.Failure, "Customer Note")
                )

                // The server alert is built from the full response carried by the Error state and
                // titled with the add-note string.
                showServerErrorAlert(
                    it.fullResponse!!,
                    R.string.customer_details_title_add_note
                )
            } else if (it is UIState.InternalError) {
                hideProgressDialog()
                analytics.sendEvent(
                    AnalyticEvent.Add,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticKey.Failure, "Customer Note")
                )
                hideProgressDialog()
                // The context text includes the customer id so the reported exception can be tied
                // to the request.
                showRequestException(
                    it.exception,
                    R.string.customer_details_title_add_note,
                    "Add Note -> Customer Id: ${viewModel.customerId}"
                )
            }
        }

        // Update Customer Note
        viewModel.updateCustomerNoteState.observe(viewLifecycleOwner) {
            if (it is UIState.Loading) {
                showProgressDialog(R.string.customer_notes_progress)
            } else if (it is UIState.Result) {
                hideProgressDialog()
                // An update success pops the screen without reading the returned data, since
                // noteId is already known.
                NavHostFragment.findNavController(this).popBackStack()
                analytics.sendEvent(
                    AnalyticEvent.Update,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticKey.Success, "Customer Note")
                )
            } else if (it is UIState.Error) {
                hideProgressDialog()
                // Unlike the add path, this Error branch shows the alert without sending a failure
                // event.
                showServerErrorAlert(
                    it.fullResponse!!,
                    R.string.customer_details_title_update_note
                )
            } else if (it is UIState.InternalError) {
                hideProgressDialog()
                analytics.sendEvent(
                    AnalyticEvent.Update,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticKey.Failure, "Customer Note")
                )
                hideProgressDialog()
                showRequestException(
                    it.exception,
                    R.string.customer_details_title_update_note,
                    "Update Note -> Customer Id: ${viewModel.customerId}"
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the fragment pauses, including when it is popped after a
        // save.
        hideKeyboard()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.save_fragment, menu)
        updateMenuIcons(menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // do not process any client events if activity and fragment is about to get destroyed
        if (!isActivityValid()) {
            // When isActivityValid is false the save action is not handled, and the default result
            // is returned instead.
            return super.onOptionsItemSelected(item)
        }
        return when (item.itemId) {
            R.id.saveAction -> {
                // click on save action
                codeThrottle.throttle {
                    // Whether saveNote runs for a given tap is left to codeThrottle.
                    saveNote()
                }
                // true marks the item as consumed even if the throttle skips the save.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Save current notes value to the backend
     */
    private fun saveNote() {
        // do not save if exceeding the max char
        val notesCount = binding.notes.text?.utf8Length() ?: 0
        // The limit check uses the untrimmed text, so leading or trailing spaces count toward the
        // limit. It uses the same count as the on-screen counter.
        if (notesCount > maxChars) {
            val title =
                if (viewModel.noteAddMode) R.string.customer_notes_title_add
                else R.string.customer_notes_title_edit
            val message = getString(R.string.customer_notes_error_past_limit_format, maxChars)
            showAlertWithClose(title, message, R.drawable.ic_note_black_24dp)
            return
        }

        // Whitespace-only text returns silently, with no alert and no request.
        if (binding.notes.text?.trim()?.utf8Length() == 0) {
            return
        }

        // Customer Note
        viewModel.noteText = binding.notes.trimText()
        // Both branches read the trimmed text just stored in the view model. Add sends id 0 and
        // passes customerId both as an argument and in the note, while update reuses
        // viewModel.noteId.
        if (viewModel.noteAddMode) {
            // Add Note
            viewModel.addNoteAsync(
                viewModel.customerId, CustomerNote(
                    description = viewModel.noteText,
                    customerId = viewModel.customerId,
                    id = 0
                )
            )
        } else {
            // Update Note
            viewModel.updateCustomerNoteAsync(
                CustomerNote(
                    id = viewModel.noteId,
                    description = viewModel.noteText,
                    customerId = viewModel.customerId
                )
            )
        }
    }
}
