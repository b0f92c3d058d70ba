/*
 * Dialog for removing chosen stored preferences. On clear, each checked box removes its key
 * through prefManager and the dialog dismisses, while cancel only dismisses. Both clicks pass
 * through codeThrottle. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.melnelix.bless.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnelix.bless.databinding.DialogClearFlagsBinding
import com.gallelor.core.BaseDialog

class ClearFlagsDialog: BaseDialog() {

    private var _binding: DialogClearFlagsBinding? = null
    /**
     * Throws if used outside that window, for example after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogClearFlagsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }
        binding.clearButton.setOnClickListener {
            codeThrottle.throttle {
                // Each box is checked on its own, so any combination of keys can be removed.
                if (binding.dataCollectionFlag.isChecked) {
                    prefManager.removePref("dataCollection")
                }
                if (binding.versionFlag.isChecked) {
                    prefManager.removePref("lastVersion")
                }
                if (binding.voiceFlag.isChecked) {
                    prefManager.removePref("inventoryStyleFeatureShown")
                }
                // Dismisses even when no box is checked. Allowing state loss avoids an exception
                // if state was already saved.
                dismissAllowingStateLoss()
            }
        }
    }
}
