/*
 * Shows a dialog for editing a hanger code and hands the trimmed entry to a listener. The
 * show-error flag and the starting code come from the arguments, and the field is prefilled unless
 * the code matches the default placeholder. The save button and the keyboard's Next, Go or Enter
 * action both call sendEvent, which only notifies the listener. Dismissing after a save is left to
 * the listener, while cancel dismisses the dialog directly.
 */
package com.melnelix.bless.consolidatedInventory.inventoryList

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogUpdateHangerCodeBinding
import com.gallelor.controls.cleanHangerCode
import com.gallelor.controls.trimText
import com.gallelor.core.BaseDialog

class UpdateHangerCodeDialog : BaseDialog() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding only works while the view
     * exists and throws outside that window.
     */
    private var _binding: DialogUpdateHangerCodeBinding? = null
    private val binding get() = _binding!!

    interface UpdateHangerCodeListener {
        fun onUpdateHangerCode(hangerCode: String)
    }

    /**
     * Nullable, so a save with no listener attached does nothing, and the dialog stays open.
     */
    var listener: UpdateHangerCodeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogUpdateHangerCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val showError = requireArguments().getBoolean(PARAM_SHOW_ERROR, false)
        // The empty default covers a caller that never set the code, which leaves the field blank.
        val hangerCode = requireArguments().getString(PARAM_HANGER_CODE, "")

        binding.hangerCodeEditText.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_NULL, EditorInfo.IME_ACTION_GO -> {
                    // Key events arrive as down and up, so sending only on ACTION_DOWN keeps one
                    // press from sending twice. A null event (on-screen keyboard action) sends.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        sendEvent()
                        true
                    } else {
                        false
                    }
                }
                else -> {
                    false
                }
            }
        }

        if (hangerCode != null) {
            // The default placeholder is compared ignoring case, so "DEFAULT" and "default" forms
            // both leave the field empty for fresh input, and only a real code is cleaned and
            // shown.
            if (!hangerCode.equals(getString(R.string.default_hanger_code), true)) {
                binding.hangerCodeEditText.setText(cleanHangerCode(hangerCode))
            }
        }

        // GONE rather than INVISIBLE, so the layout takes no space for the message when the flag
        // is false.
        binding.errorMessage.visibility = if (showError) View.VISIBLE else View.GONE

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

        showKeyboard(binding.hangerCodeEditText)
    }

    /**
     * Sends whatever the field holds after trimming, even an empty string, with no validation
     * here; the listener must decide what to accept.
     */
    internal fun sendEvent() {
        listener?.onUpdateHangerCode(binding.hangerCodeEditText.trimText())
    }

    companion object {
        const val PARAM_SHOW_ERROR = "paramShowError"
        const val PARAM_HANGER_CODE = "paramHangerCode"
    }
}
