/*
 * Lets the user adjust received quantities per size and returns either the edited list or the
 * untouched one. onViewCreated copies every size, and the adapter changes only those copies, both
 * during the prefill in bind and on each tap. Each tap schedules a rebind of its row. OK hands the
 * copies to listener, and cancel hands back the list received in the constructor.
 */
package com.melnelix.bless.receiving

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.SimpleItemAnimator

import com.melnelix.bless.databinding.DialogReceiveConfirmQuantityBinding
import com.gallelor.core.BaseDialog
import com.gallelor.datamodel.wholesale.ReceivingItemSize

class ReceiveConfirmQuantityDialog(
    private val itemTitle: String = "",
    private var itemsSizes: List<ReceivingItemSize> = listOf(),
    private var originalItemsSizes: List<ReceivingItemSize> = listOf(),
    val listener: (List<ReceivingItemSize>) -> Unit = {},
) : BaseDialog() {

    private var _binding: DialogReceiveConfirmQuantityBinding? = null
    private val binding get() = _binding!!

    // Assigned in showSizesList and read from the delayed callback, which runs after that
    // assignment.
    lateinit var adapter: ReceiveConfirmQuantityAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, restore) without the item and listener: closed.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogReceiveConfirmQuantityBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the adapter mutates only these copies, itemsSizes keeps its original values for
        // the cancel path.
        val diffItemsSizes = itemsSizes.map { it.copy() }  // create copy to change
        binding.itemName.text = itemTitle
        showSizesList(diffItemsSizes)

        // The copies already carry the prefill from bind, so OK returns full quantities even if
        // the user never tapped a button.
        binding.okButton.setOnClickListener {
            codeThrottle.throttle {
                listener(diffItemsSizes)  // return changes
            }
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                listener(itemsSizes)  // return original
            }
            dismiss()
        }
    }

    private fun showSizesList(diffItemsSizes: List<ReceivingItemSize>) {
        adapter = ReceiveConfirmQuantityAdapter(originalItemsSizes, diffItemsSizes) { item, position ->
            with(binding.recyclerView) {
                // After 100 ms the tapped row is rebound, and onBindViewHolder rewrites its
                // EditText from quantityReceived, which shows the new count.
                postDelayed({
                    diffItemsSizes[position].quantityReceived = item.quantityReceived
                    this@ReceiveConfirmQuantityDialog.adapter.notifyItemChanged(position + 1)  // +1 because of header
                }, 100L)
            }
        }
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Change animations are turned off just above, so these frequent single-row rebinds do not
        // cross-fade; the cast there throws unless the recycler uses a SimpleItemAnimator.
        binding.recyclerView.adapter = adapter
    }
}
