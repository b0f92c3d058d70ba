/*
 * A dialog that shows one status message, which callers may set before or after its view exists.
 * statusText keeps the latest text in a field. The setter also writes the text to the view when
 * the binding is present, and onViewCreated copies the stored text into each new view.
 */
package com.gallelor.controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.gallelor.controls.databinding.DialogProgressBinding
import com.gallelor.core.BaseDialog

/**
 * Dialog showing a progress status message.
 */
class ProgressStatusDialog : BaseDialog() {
    private var _binding: DialogProgressBinding? = null
    private val binding get() = _binding!!

    var statusText = ""
        set(value) {
            field = value
            // The binding getter throws while _binding is null, which is before onCreateView or
            // after onDestroyView. The catch keeps the text stored for the next view.
            try {
                binding.status.text = field
            } catch (e: Exception) {
                // The view may not exist yet; it picks up the text in onViewCreated
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.status.text = statusText
    }
}
