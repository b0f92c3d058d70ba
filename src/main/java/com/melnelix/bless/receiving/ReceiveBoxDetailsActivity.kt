/*
 * Shows the items of one wholesale box, lets the user mark received quantities per style and size,
 * and submits them. onCreate reads the box id and asks ReceiveViewModel for the box. The
 * wholesaleBoxState observer then builds the table from viewModel.itemsDiff. Row taps change
 * itemsDiff in place through dialogs and push the new counts to the adapter by row position.
 * Saving sends viewModel.getItemsReceived() through wholesaleReceiveItems, and a successful result
 * shows a note whose dismissal navigates back. itemsDiff and itemsFromApi must share the adapter's
 * row order, because every handler indexes both by the tapped position.
 */
package com.melnelix.bless.receiving

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityReceiveBoxDetailsBinding
import com.gallelor.controls.isNetworkConnected
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.wholesale.ReceivingItemReceived
import com.gallelor.datamodel.wholesale.ReceivingItemSize
import com.gallelor.datamodel.wholesale.ReceivingItemStatus
import com.gallelor.datamodel.wholesale.ReceivingItemStyle
import com.gallelor.datamodel.wholesale.WholesaleBox
import com.gallelor.datamodel.wholesale.status
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.showNoNetworkAlert
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ReceiveBoxDetailsActivity : BaseActivity(
    AnalyticScreen.WholesaleBoxDetails,
    "receiving",
    true,
    true
) {

    private val viewModel: ReceiveViewModel by viewModel()
    /**
     * onCreate always overwrites this with the intent extra, and a missing extra yields 0.
     */
    private var wholesaleBoxId = Long.MIN_VALUE
    private lateinit var binding: ActivityReceiveBoxDetailsBinding
    private lateinit var boxDetailsAdapter: ReceiveBoxDetailsAdapter
    /**
     * Starts true, so onCreate always requests data on a new instance; refreshData sets it again
     * and an API error from the box request clears it.
     */
    private var refreshRequested = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReceiveBoxDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.receiving_box_title)
        }

        wholesaleBoxId = intent.getLongExtra(PARAM_BOX_ID, 0)

        // Signed-out users leave before the view event is sent and before any request is made.
        if (isSignedOut()) {
            finish()
            return
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        if (refreshRequested) {
            refreshData(AnalyticEvent.None)
        }

        // The spinner is hidden first for every state, so only Loading shows it again.
        viewModel.wholesaleBoxState.observe(this) { state ->
            showLoading(false)
            when (state) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> showResult(state.data)

                is UIState.Error -> {
                    refreshRequested = false
                    showApiError(R.string.receiving_title, state.error, true)
                }

                is UIState.InternalError -> showRequestException(
                    state.exception, R.string.receiving_title, "Wholesale Box Details", true
                )
            }
        }

        // Observes the submit request rather than the box request; a Result opens the inventory
        // note, and dismissing that note closes the screen.
        viewModel.wholesaleReceiveItemsState.observe(this) { state ->
            when (state) {
                is UIState.Loading -> showLoading(true)
                is UIState.Result -> showInventoryNoteDialog()
                is UIState.Error -> {
                    showLoading(false)
                    showApiError(R.string.receiving_title, state.error, true)
                }
                is UIState.InternalError -> {
                    showLoading(false)
                    showRequestException(
                        state.exception, R.string.receiving_title, "Wholesale orders", true
                    )
                }
            }
        }
    }

    private fun showResult(wholesaleBox: WholesaleBox?) {
        // A null box yields an empty table and leaves the title and info layout untouched.
        if (wholesaleBox == null) return createTable(listOf())

        supportActionBar?.title = getString(R.string.receiving_box, wholesaleBox.boxNumber)

        // Renders viewModel.itemsDiff rather than the box object, so local edits held in the view
        // model survive a re-render.
        showBoxDetails(viewModel.itemsDiff)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The save menu is inflated only once the view model reports its items initialized; before
        // that the base menu is used.
        if (viewModel.isItemsInitialized) {
            menuInflater.inflate(R.menu.save_activity, menu)
            updateMenuIcons(menu)

            if (!isRefreshSupported()) {
                menu.findItem(R.id.refreshAction)?.isVisible = false
            }

            menu.findItem(R.id.helpAction)?.isVisible = false

            return true
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        isFinishing || isDestroyed -> super.onOptionsItemSelected(item)
        item.itemId == R.id.saveAction -> { // Save
            // The save action is wrapped in codeThrottle.throttle before the current received
            // items are collected.
            codeThrottle.throttle {
                receiveItems(viewModel.getItemsReceived())
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setUpToolbar(allItemsReceived: Boolean) {
        // Rebuilds the menu only when some item can still be received; if everything is already
        // received, the menu keeps its first form.
        if (allItemsReceived) return

        invalidateOptionsMenu()
    }

    override fun refreshData(event: AnalyticEvent) {
        refreshRequested = true
        // Any exception from the base refresh or the request is swallowed, and it is logged only
        // if a Timber tree is planted.
        try {
            super.refreshData(event)

            requestBoxDetails()
        } catch (e: Exception) {
            if (Timber.treeCount != 0) Timber.d("We had issues during refresh data request $e")
        }
    }

    private fun requestBoxDetails() {
        // When offline, the alert is shown and the table is replaced by an empty one, so no stale
        // rows stay visible.
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
            createTable(listOf())
            return
        }

        viewModel.requestWholesaleBox(wholesaleBoxId)
    }

    private fun receiveItems(list: List<ReceivingItemReceived>) {
        // Counts styles in itemsDiff that are still NOT_RECEIVED; for example, three styles with
        // one untouched give 1, which triggers the confirmation dialog.
        val missingItems = viewModel.itemsDiff.filter { it.status == ReceivingItemStatus.NOT_RECEIVED }.size

        when {
            // An empty list means nothing to send, so the screen simply goes back without a
            // request.
            list.isEmpty() -> onBackPressedDispatcher.onBackPressed()
            missingItems > 0 -> showMissingItemsDialog(missingItems, list)
            else -> requestUpdateCounts(list)
        }
    }

    private fun requestUpdateCounts(list: List<ReceivingItemReceived>) {
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
            return
        }

        viewModel.wholesaleReceiveItems(wholesaleBoxId, list)
    }

    private fun createTable(list: List<ReceivingItemStyle>) {
        // A new adapter is built on every render. A row whose patternCode is 0 first shows the
        // no-pattern notice, and dismissing it continues with the normal click handling.
        boxDetailsAdapter = ReceiveBoxDetailsAdapter(this, list) { item, position ->
            if (item.patternCode == 0L) showNoPatternDialog(item, position) else itemClick(item, position)
        }

        binding.recyclerView.adapter = boxDetailsAdapter
    }

    private fun itemClick(item: ReceivingItemStyle, position: Int) {
        when {
            // Single-quantity rows, or rows with nothing on order, toggle directly without a
            // dialog, but only when allowedToReceive is set. For example, quantityTotal 5 and
            // quantityOnOrder 0: NOT_RECEIVED sets 5, and any other status resets to 0.
            item.quantityTotal <= 1 || item.quantityOnOrder <= 0 -> {
                if (item.allowedToReceive) {
                    if (item.status == ReceivingItemStatus.NOT_RECEIVED) {
                        // Only the first size is written, so sizeItems must be non-empty here or
                        // first() throws.
                        viewModel.itemsDiff[position].sizeItems.first().quantityReceived = item.quantityTotal
                        viewModel.itemsDiff[position].quantityReceived = item.quantityTotal
                    } else {
                        viewModel.itemsDiff[position].sizeItems.first().quantityReceived = 0
                        viewModel.itemsDiff[position].quantityReceived = 0
                    }
                    boxDetailsAdapter.updateItemsCount(position, viewModel.itemsDiff[position].sizeItems)
                }
            }
            // Multi-quantity rows that are not partially received first ask whether all sizes
            // arrived; partially received rows go straight to the per-size quantity dialog.
            item.status != ReceivingItemStatus.PARTIALLY_RECEIVED -> showConfirmItemSizesDialog(item, position)
            else -> showConfirmQuantityReceivedDialog(item.styleName, item.sizeItems, position)
        }
    }

    private fun showBoxDetails(validatedItems: List<ReceivingItemStyle>) {
        // True when no item from the API may be received, in which case the count text is replaced
        // by the received message and the item info is hidden.
        val allItemsReceived = viewModel.itemsFromApi.none { it.allowedToReceive }
        setUpToolbar(allItemsReceived)

        if (allItemsReceived) {
            binding.itemsInfo.visibility = View.GONE
            binding.itemsQty.text = getString(R.string.receiving_received_items)
        } else {
            // Sums quantityTotal over styles; styles with 2 and 3 give 5.
            val quantityTotal = validatedItems.sumOf { it.quantityTotal }

            binding.itemsQty.text = getString(R.string.receiving_box_details_qty_total, quantityTotal)
        }

        binding.infoLayout.visibility = View.VISIBLE

        createTable(validatedItems)
    }

    private fun showLoading(active: Boolean) {
        // The spinner and the list are never shown together.
        binding.progressBar.visibility = if (active) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (active) View.GONE else View.VISIBLE
    }

    private fun showConfirmItemSizesDialog(item: ReceivingItemStyle, position: Int) {
        if (isFinishing || isDestroyed) return

        try {
            ReceiveConfirmItemsDialog(
                item.styleName,
                item.sizeItems
            ) {
                // Confirming marks every size fully received and copies the tapped row's
                // quantityTotal to the style. Declining opens the per-size quantity dialog
                // instead.
                if (it) {
                    viewModel.itemsDiff[position].sizeItems.forEach { size ->
                        size.quantityReceived = size.quantityTotal
                    }

                    viewModel.itemsDiff[position].quantityReceived = item.quantityTotal
                    boxDetailsAdapter.updateItemsCount(position, viewModel.itemsDiff[position].sizeItems)
                } else {
                    showConfirmQuantityReceivedDialog(item.styleName, item.sizeItems, position)
                }
            }.show(supportFragmentManager, "confirmReceivedItemSizes")
        } catch (e: Exception) {
            // If the dialog cannot be shown, the error goes to analytics and the activity
            // finishes, which discards unsaved edits.
            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show confirm item sizes dialog: ${e.message}"))
            finish()
        }
    }

    private fun showConfirmQuantityReceivedDialog(itemTitle: String, items: List<ReceivingItemSize>, position: Int) {
        if (isFinishing || isDestroyed) return

        try {
            ReceiveConfirmQuantityDialog(
                itemTitle,
                items,
                viewModel.itemsFromApi[position].sizeItems
            ) { result ->
                result?.let {
                    // The style total is recomputed from the returned sizes, so sizes of 2 and 1
                    // give 3. The list is then stored as a new mutable list.
                    viewModel.itemsDiff[position].quantityReceived = it.sumOf { size -> size.quantityReceived }
                    viewModel.itemsDiff[position].sizeItems = it.toMutableList()

                    boxDetailsAdapter.updateItemsCount(position, viewModel.itemsDiff[position].sizeItems)
                }
            }.show(supportFragmentManager, "confirmReceivedItemSizes")
        } catch (e: Exception) {
            analytics.sendEvent(
                AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show confirm quantity of item sizes dialog: ${e.message}")
            )
            finish()
        }
    }

    /**
     * The negative option only dismisses the dialog, so the user stays to edit; the positive
     * option submits the list despite the missing items.
     */
    private fun showMissingItemsDialog(missingItems: Int, list: List<ReceivingItemReceived>) {
        if (isFinishing || isDestroyed) return

        try {
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.receiving_confirm_missing_items_title))
                .setMessage(getString(R.string.receiving_confirm_missing_items_subtitle, missingItems))
                .setCancelable(true)
                .setNegativeButton(getString(R.string.receiving_confirm_missing_items_option_1)) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                }
                .setPositiveButton(getString(R.string.receiving_confirm_missing_items_option_2)) { dialog: DialogInterface?, _: Int ->
                    requestUpdateCounts(list)
                    dialog?.dismiss()
                }.show()
        } catch (e: Exception) {
            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show missing items dialog: ${e.message}"))
            finish()
        }
    }

    private fun showInventoryNoteDialog() {
        if (isFinishing || isDestroyed) return

        try {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.receiving_inventory_note_title)
                .setMessage(R.string.receiving_inventory_note)
                .setCancelable(true)
                .setPositiveButton(R.string.receiving_ok_button) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                }
                .setOnDismissListener {
                    // Runs on any dismissal, whether by OK or by cancel, so every path out of this
                    // note leaves the screen.
                    onBackPressedDispatcher.onBackPressed()
                }.show()
        } catch (e: Exception) {
            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show inventory note dialog: ${e.message}"))
            finish()
        }
    }

    private fun showNoPatternDialog(item: ReceivingItemStyle, position: Int) {
        if (isFinishing || isDestroyed) return

        try {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.receiving_no_pattern_title)
                .setMessage(R.string.receiving_no_pattern)
                .setCancelable(true)
                .setPositiveButton(R.string.receiving_ok_button) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                }
                .setOnDismissListener {
                    // The notice is informational only, and after any dismissal the tap proceeds
                    // as a normal item click.
                    itemClick(item, position)
                }.show()
        } catch (e: Exception) {
            analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show no pattern dialog: ${e.message}"))
            finish()
        }
    }

    companion object {
        /**
         * Intent extra key for the box id read in onCreate.
         */
        const val PARAM_BOX_ID = "wholesaleBoxId"
    }
}
