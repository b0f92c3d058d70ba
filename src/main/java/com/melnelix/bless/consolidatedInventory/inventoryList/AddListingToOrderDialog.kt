/*
 * Shows the in-stock listings as checkable size chips and passes the picked listing to the
 * listener when the add button is pressed. The listings and listener come in through the
 * constructor. onViewCreated wires both buttons and then builds the chips. Each chip's check
 * listener writes selectedListing, and the add button reads it. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.melnelix.bless.consolidatedInventory.inventoryList

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogAddSizeToOrderBinding
import com.gallelor.core.BaseDialog
import com.gallelor.datamodel.consolidatedInventory.ListingDetails

class AddListingToOrderDialog(private val items: List<ListingDetails> = listOf(), val listener: (ListingDetails) -> Unit = {}) :
    BaseDialog() {

    private var _binding: DialogAddSizeToOrderBinding? = null
    // Throws if read before onCreateView or after onDestroyView, so use it only while the view
    // exists.
    private val binding get() = _binding!!

    // Only the chip check listener sets this. While it is null, add-button clicks do nothing.
    private var selectedListing: ListingDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, restore) without the listings and listener: closed.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        _binding = DialogAddSizeToOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is gone, so binding must not be read after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addButton.setOnClickListener {
            selectedListing?.let {
                // The listener call goes through codeThrottle, while dismiss below runs right
                // after it either way.
                codeThrottle.throttle { listener(it) }
                dismiss()
            }
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        showListings(items)
    }

    private fun showListings(listingDetails: List<ListingDetails>) {
        listingDetails.forEach { details ->
            if (details.quantity > 0) {
                val chip = requireContext().getSystemService(LAYOUT_INFLATER_SERVICE)
                    .let { it as LayoutInflater }.inflate(
                        R.layout.inventory_chip, binding.sizesGroup, false
                    ) as Chip
                chip.text = details.sizeName
                // The chip id is the listingId, so two listings with the same id produce chips
                // sharing one id.
                chip.id = details.listingId
                chip.isClickable = true
                chip.isCheckable = true
                // Checking a chip picks its listing; unchecking the picked chip clears the pick
                // and disables the add button.
                chip.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        selectedListing = details
                        chip.isCheckedIconVisible = true
                    } else if (selectedListing == details) {
                        selectedListing = null
                    }
                    // Recomputed after every check change, so the button follows whether a pick is
                    // currently held.
                    binding.addButton.isEnabled = selectedListing != null
                }
                binding.sizesGroup.addView(chip)
            }
        }
    }

}
