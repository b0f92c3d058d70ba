/*
 * A dialog where the user types a numeric retailer ID, looks that store up through the
 * OrderViewModel shared with the activity, shows its name and email, and passes the chosen store
 * to a listener. The search button and the keyboard action both parse the trimmed text to an Int,
 * keep it in storeId and call requestStore. The answer comes back through the storeSearchState
 * observer, which switches the progress bar, sets store and redraws the labels with updateUi. The
 * transfer button hands store to the listener only when it differs from storeInfo's store.
 */
package com.melnelix.bless.order

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogRetailTransferBinding
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.showIf
import com.gallelor.controls.trimText
import com.gallelor.core.BaseDialog
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.throwableToThrowableStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class RetailerByIdDialog : BaseDialog() {

    private val orderViewModel: OrderViewModel by sharedViewModel()
    private var _binding: DialogRetailTransferBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any later access throws, which is why the
     * delayed focus code uses _binding instead.
     */
    internal val binding get() = _binding!!
    /**
     * Result of the last lookup; null while nothing has been found.
     */
    var store: Store? = null
    var listener: StoreChosenListener? = null
    /**
     * Last ID that parsed. The Error branch reuses it to build the not-found message, and a parse
     * failure sets it back to null.
     */
    internal var storeId: Int? = null

    interface StoreChosenListener {
        fun onStoreChosen(store: Store)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRetailTransferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.RetailerById))
        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle { dismissAllowingStateLoss() }
        }

        binding.searchButton.setOnClickListener {
            codeThrottle.throttle {
                val search = binding.searchText.trimText()
                if (search.isNotBlank()) {
                    try {
                        // toInt throws on input that is not an integer or does not fit in an Int,
                        // such as "12a" or "99999999999", so that input goes to the alert below
                        // instead of a lookup.
                        storeId = search.toInt()
                        storeId?.let { id -> requestStore(id) }
                    } catch (e: Exception) {
                        storeId = null
                        val context = context
                        if (context != null) {
                            val error = getString(R.string.transfer_error_parse_number, search)
                            context.showAlertWithClose(R.string.transfer_title_retailer_id, error)
                        }
                    }
                }
            }
        }

        binding.searchText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                actionId == EditorInfo.IME_ACTION_SEARCH
            ) {
                // Only key events with ACTION_DOWN trigger a search, so the matching key-up does
                // not search twice; a null event from the soft keyboard action is treated as a
                // key-down.
                (event ?: KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)).let { e ->
                    if (e.action == KeyEvent.ACTION_DOWN) {
                        val search = binding.searchText.trimText()
                        if (search.isNotBlank()) {
                            try {
                                storeId = search.toInt()
                                storeId?.let { id -> requestStore(id) }
                            } catch (e: Exception) {
                                storeId = null
                                // Unlike the button, the keyboard path reports a bad number
                                // inline: "abc" makes the name label show the not-found format
                                // with "abc".
                                updateUi(search)
                            }
                            // Consumes the action whether or not parsing succeeded; blank text
                            // falls through to false.
                            return@setOnEditorActionListener true
                        }
                    }
                }
            }
            // Other actions and key-up events are not consumed and are left to the system.
            false
        }

        binding.transferButton.setOnClickListener {
            codeThrottle.throttle {
                val s = store
                if (s != null) {
                    // Choosing the store the order already belongs to is refused with an alert,
                    // and the dialog stays open.
                    val validStore: Boolean = (s.storeId != storeInfo.storeId)
                    if (validStore) {
                        listener?.onStoreChosen(s)
                        dismissAllowingStateLoss()
                    } else {
                        val context = context
                        if (context != null) {
                            context.showAlertWithClose(
                                R.string.transfer_title_retailer_id,
                                R.string.transfer_error_same_store
                            )
                        }
                    }
                }
            }
        }

        // Starts with store null, so both labels read not-available.
        updateUi()
        updateProgress(false)

        binding.searchText.showKeyboard()

        val searchState = orderViewModel.storeSearchState
        searchState.observe(this) { uiState ->

            if (uiState is UIState.Loading) {

                updateProgress(true)

            } else if (uiState is UIState.Result) {

                updateProgress(false)
                val result = uiState.data
                store = result
                updateUi()

            } else if (uiState is UIState.Error) {

                updateProgress(false)
                store = null
                // The lookup ran but found nothing, so the message names the ID that was searched.
                updateUi(storeId.toString())

            } else if (uiState is UIState.InternalError) {

                // The dialog may already be detached when the failure arrives; showing an alert
                // then would need a live activity.
                if (!isDetached && activity?.isDestroyed == false) {
                    updateProgress(false)
                    val uiException = uiState.exception

                    val status = context?.throwableToThrowableStatus(
                        uiException,
                        analytics,
                        AnalyticScreen.RetailerById
                    )

                    // Analytics get the exception only when status asks for logging; with no
                    // context, status is null and logging is skipped, but the alert is still
                    // shown.
                    if (status?.logError == true) {
                        val id = storeId
                        analytics.sendEvent(
                            AnalyticEvent.Exception,
                            AnalyticValue(
                                AnalyticKey.Error,
                                "Retailer by ID -> Retailer ID: $id ${status.errorText}: ${uiException.message}"
                            )
                        )
                        uiException.printStackTrace()
                    }

                    store = null
                    updateUi()
                    // The message comes from the first of these that is not null: the status text,
                    // then the exception message, then a generic string.
                    val s = status?.errorText ?: uiException.message
                    ?: getString(R.string.transfer_error_unable_to_get_retailer)

                    val context = context
                    if (context != null) {
                        context.showAlertWithClose(R.string.transfer_title_retailer_id, s)
                    }
                }
            }
        }
    }

    override fun onResume() {
        // Runs on every resume, so the keyboard reopens when the user comes back to the dialog.
        binding.searchText.showKeyboard()
        super.onResume()
    }

    /**
     * A non-empty storeId argument means show "not found" for that text; an empty one shows the
     * current store, or not-available when there is none.
     */
    private fun updateUi(storeId: String = "") {
        binding.transferButton.isEnabled = (store != null)

        if (storeId.isNotEmpty()) {
            binding.storeName.text =
                getString(R.string.transfer_error_retailer_not_found_format, storeId)
            binding.storeEmail.text = getString(R.string.message_not_found)
        } else {
            val s = store
            if (s == null) {
                binding.storeName.text = getString(R.string.not_available)
                binding.storeEmail.text = getString(R.string.not_available)
                // Returns early, so the delayed refocus below never runs while no store is shown.
                return
            } else {
                binding.storeName.text = s.storeName
                binding.storeEmail.text = s.emailAddress
            }
        }

        // After 250 ms the field gets focus back with its text selected, so the next ID typed
        // replaces the old one. _binding is null-checked because the view may be gone by then.
        binding.searchText.postDelayed({
            _binding?.searchText?.requestFocus()
            _binding?.searchText?.selectAll()
        }, 250)

    }

    private fun updateProgress(isBusy: Boolean) {
        // binding throws once the view is destroyed, so updates that arrive late are caught here
        // instead of crashing.
        try {
            binding.progressBar.showIf(isBusy)
            binding.transferButton.isEnabled = !isBusy
            binding.searchButton.isEnabled = !isBusy
        } catch (e: Exception) {
            // Logs only when Timber has at least one tree planted.
            if (Timber.treeCount != 0) {
                Timber.e("Unable to update progress in dialog")
            }
            e.printStackTrace()
        }
    }

    /**
     * Requests store search by Retailer ID
     */
    internal fun requestStore(storeId: Int) {
        // Nothing is returned; the result reaches the dialog through the storeSearchState observer
        // in onViewCreated.
        orderViewModel.storeSearchAsync(storeId)
    }
}
