/*
 * Shows a yes/no confirmation with an item title and a list of sizes, and reports the choice
 * through listener. The dialog receives all of its data through the constructor and fills the view
 * from those fields in onViewCreated. The answer goes out only through the callback, and cancel
 * closes the dialog without calling it.
 */
package com.melnelix.bless.receiving

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnelix.bless.databinding.DialogReceiveConfirmItemsBinding
import com.gallelor.core.BaseDialog
import com.gallelor.datamodel.wholesale.ReceivingItemSize

class ReceiveConfirmItemsDialog(
    private val itemTitle: String = "",
    private var itemsSizes: List<ReceivingItemSize> = listOf(),
    val listener: (Boolean) -> Unit = {},
) : BaseDialog() {

    private var _binding: DialogReceiveConfirmItemsBinding? = null
    // Non-null only between onCreateView and onDestroyView, so reading it outside that window
    // throws.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, restore) without the item and listener: closed.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogReceiveConfirmItemsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.itemName.text = itemTitle
        // The sizes are only displayed here, and ReceiveSizeItemsAdapter receives the list as
        // passed in.
        showSizesList(itemsSizes)

        binding.noButton.setOnClickListener {
            codeThrottle.throttle {
                listener(false)
                dismiss()
            }
        }

        // Here dismiss sits outside the codeThrottle block, while the no button calls it inside
        // the block.
        binding.yesButton.setOnClickListener {
            codeThrottle.throttle {
                listener(true)
            }
            dismiss()
        }

        // Cancel calls neither listener(true) nor listener(false), so the caller gets no answer at
        // all.
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun showSizesList(itemsSizes: List<ReceivingItemSize>) {
        binding.recyclerView.adapter = ReceiveSizeItemsAdapter(itemsSizes)
    }
}
