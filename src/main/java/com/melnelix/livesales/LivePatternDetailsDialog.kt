package com.melnelix.livesales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.melnelix.livesales.databinding.DialogPatternDetailsLiveBinding
import com.gallelor.core.BaseDialog
import com.gallelor.datamodel.liveSales.ListingDetails
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * Shows the sizes for one listing pattern; an empty result closes the dialog.
 */
class LivePatternDetailsDialog() : BaseDialog() {

    // Kept in the arguments, so the dialog that the system recreates asks for the same pattern.
    constructor(listingPatternId: Int) : this() {
        arguments = Bundle().apply { putInt(ARG_LISTING_PATTERN_ID, listingPatternId) }
    }

    private val listingPatternId get() = requireArguments().getInt(ARG_LISTING_PATTERN_ID)

    private var _binding: DialogPatternDetailsLiveBinding? = null
    private val binding get() = _binding!!
    private var loadingShown = false

    // Shared with the hosting activity so the dialog sees the same event state
    private val eventViewModel: LiveEventViewModel by lazy {
        getSharedViewModel(
                LiveEventViewModel::class,
                from = { activity as ViewModelStoreOwner }
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = DialogPatternDetailsLiveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view isn't held; binding throws if read after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the details first; the observer below shows them or dismisses when none come
        // back.
        eventViewModel.getListingDetails(listingPatternId)
        binding.closeButton.setOnClickListener { dismiss() }

        eventViewModel.listingDetailsItems.observe(viewLifecycleOwner, Observer { items ->
            if (items.isNotEmpty()) {
                showSizesList(items)
            } else {
                dismiss()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume starts from the loading state; showSizesList swaps it for the
        // list once this pattern's items arrive. Later resumes leave the list shown.
        if (!loadingShown) {
            loadingShown = true
            binding.recyclerView.visibility = View.GONE
            binding.closeButton.visibility = View.GONE
            binding.loading.visibility = View.VISIBLE
        }
    }

    private fun showSizesList(items: List<ListingDetails>) {
        binding.recyclerView.visibility = View.VISIBLE
        binding.closeButton.visibility = View.VISIBLE
        binding.loading.visibility = View.GONE
        binding.recyclerView.adapter = LivePatternDetailsAdapter(items)
    }

    companion object {
        private const val ARG_LISTING_PATTERN_ID = "listingPatternId"
    }
}
