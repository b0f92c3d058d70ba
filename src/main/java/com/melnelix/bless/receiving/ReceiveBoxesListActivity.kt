/*
 * Shows the boxes of one wholesale order, whose id arrives in the launching intent, and lets the
 * user receive a box by scanning a QR code or typing its number. onCreate sets up the view, starts
 * loading the order through the view model and observes two state streams. The order state swaps
 * the list between a progress adapter, a message adapter and a box adapter. The receive-box state
 * toggles a full-screen progress bar and then opens the box details screen. The refreshRequested
 * flag is shared by onCreate, onResume, refreshData and the observers, and decides whether coming
 * back to the screen reloads the order.
 */
package com.melnelix.bless.receiving

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.R
import com.melnelix.bless.control.ScannerActivity
import com.melnelix.bless.databinding.ActivityReceiveBoxesListBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.isNetworkConnected
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.wholesale.QrCodeScanResult
import com.gallelor.datamodel.wholesale.WholesaleBox
import com.gallelor.datamodel.wholesale.WholesaleOrder
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.showNoNetworkAlert
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ReceiveBoxesListActivity : BaseActivity(AnalyticScreen.WholesaleBoxes, "receiving", true, true) {

	companion object {
		const val PARAM_WHOLESALE_ID = "wholesaleDetailWholesaleId"
	}

	private val viewModel: ReceiveViewModel by viewModel()
	private lateinit var binding : ActivityReceiveBoxesListBinding
	private lateinit var messageAdapter: MessageAdapter
	private lateinit var progressAdapter: ProgressAdapter
	/**
	 * True while an order load is pending or has failed with an exception; false once a result or
	 * API error arrives, which makes onResume reload.
	 */
	private var refreshRequested = true
	/**
	 * Long.MIN_VALUE marks "not set"; onCreate replaces it with the intent extra, which falls back
	 * to 0.
	 */
	private var wholesaleOrderId = Long.MIN_VALUE
	/**
	 * Stays Long.MIN_VALUE until a scan succeeds; navigateToBoxDetailsScreen passes whatever value
	 * is held here.
	 */
	private var wholesaleBoxId = Long.MIN_VALUE

	/**
	 * Only RESULT_OK results are handled; a cancelled scan changes nothing.
	 */
	private val scannerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		if (result.resultCode == Activity.RESULT_OK) {
			result.data?.apply {
				val scanFormat = getStringExtra("scanFormat")
				// A typed number arrives as a long extra, while any other format is treated as QR
				// text under "scanText".
				if (scanFormat == "typedBoxId") {
					val boxNumber: Long = getLongExtra("typedBoxId", 0)
					// Debug logging only runs when at least one Timber tree is planted.
					Timber.treeCount.takeIf { 0 != it }?.apply { Timber.d("(Camera) Got typed box Id -> $boxNumber") }
					// A missing extra reads as 0, so 0 and negative numbers are only reported to
					// analytics; the user sees no dialog.
					if (boxNumber > 0) {
						wholesaleBoxId = boxNumber
						requestReceiveBox(wholesaleBoxId)
					} else {
						analytics.sendEvent(
							AnalyticEvent.Scan,
							AnalyticValue(AnalyticScreen.WholesaleTypeBoxNumber),
							AnalyticValue(AnalyticResult.Failure),
							AnalyticValue(AnalyticKey.Error, boxNumber.toString())
						)
					}
				} else {
					getStringExtra("scanText")?.let {
						// fromResult returns null when the text cannot be read as a box code,
						// which leads to the failure branch.
						val qrCodeScanResult = QrCodeScanResult.fromResult(it)
						if (qrCodeScanResult != null) {
							// Success
							wholesaleBoxId = qrCodeScanResult.boxId.toLong()
							requestReceiveBox(wholesaleBoxId)
						} else {
							// Failure
							analytics.sendEvent(
								AnalyticEvent.Scan,
								AnalyticValue(AnalyticScreen.WholesaleSearch),
								AnalyticValue(AnalyticResult.Failure),
								AnalyticValue(AnalyticKey.Error, it)
							)
							// The dialog shows the raw scanned text so the user can see what was
							// read.
							MaterialDialog(this@ReceiveBoxesListActivity)
								.icon(drawable = iconForDialog(this@ReceiveBoxesListActivity, R.drawable.ic_qrcode_scan_black_24dp))
								.title(R.string.wholesale_title_order_number)
								.message(text = getString(R.string.message_unable_to_scan, it))
								.apply {
									negativeButton(R.string.button_close) {
									}
								}.show()
						}
					}
				}
			}
		}
	}

	/**
	 * We are initially creating the Components for UI interaction
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityReceiveBoxesListBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// We have been told what we should be showing via the initiator activity
		wholesaleOrderId = intent.getLongExtra(PARAM_WHOLESALE_ID, 0)

		// Checked before analytics, adapters and observers are set up; returning early leaves none
		// of them created.
		if (isSignedOut()) {
			finish()
			return
		}

		// Send info to analytics
		analytics.sendEvent(
			AnalyticEvent.View,
			AnalyticValue(analyticScreen)
		)

		supportActionBar?.title = getString(R.string.receiving_boxes_title, wholesaleOrderId)

		messageAdapter = MessageAdapter(getString(R.string.receiving_boxes_message_none))
		progressAdapter = ProgressAdapter(getString(R.string.receiving_boxes_progress))

		binding.scanQRCodeButton.setOnClickListener {
			scanIfPermission()
		}
		binding.swipeRefresh.setOnRefreshListener {
			refreshData(AnalyticEvent.Swipe)
		}
		// refreshRequested starts as true, so the first creation always loads the order here.
		if (refreshRequested) refreshData(AnalyticEvent.None)

		// Set-up observers if needed
		viewModel.wholesaleOrderState.observe(this, Observer { state ->
			when (state) {
				is UIState.Loading -> {
					// The list itself shows the progress adapter, so the swipe spinner is cleared
					// to avoid showing two indicators.
					binding.swipeRefresh.isRefreshing = false
					binding.recyclerView.adapter = progressAdapter
				}
				is UIState.Result -> {
					// Update the UI to show the data
					binding.swipeRefresh.isRefreshing = false
					showResult(state.data)
				}
				is UIState.Error -> {
					// Marking the refresh as done lets onResume retry; InternalError leaves the
					// flag unchanged, so no retry happens on resume.
					refreshRequested = false
					binding.recyclerView.adapter = messageAdapter
					showApiError(R.string.receiving_title, state.error)
				}
				is UIState.InternalError -> {
					binding.recyclerView.adapter = messageAdapter
					// Something internal happened
					binding.swipeRefresh.isRefreshing = false
					showRequestException(state.exception, R.string.receiving_title, "Wholesale Boxes")
				}
			}
		})

		viewModel.wholesaleReceiveBoxState.observe(this, Observer { state ->
			showLoading(false)
			when (state) {
				is UIState.Loading -> {
					showLoading(true)
				}
				is UIState.Result -> {
					// Navigate to details screen
					navigateToBoxDetailsScreen()
				}
				is UIState.Error -> {
					// Navigate to details screen
					navigateToBoxDetailsScreen()
				}
				is UIState.InternalError -> {
					showRequestException(state.exception, R.string.receiving_title, "Wholesale orders")
				}
			}
		})
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.base_activity, menu)
		updateMenuIcons(menu)

		// We don't have any help
		menu.findItem(R.id.helpAction)?.isVisible = false

		return true
	}

	override fun onResume() {
		super.onResume()

		// onCreate's refreshData sets the flag to true, so the first onResume does not send a
		// second request. A later resume after a finished load does reload.
		if (!refreshRequested) {
			refreshData(AnalyticEvent.None)
		}
	}

	private fun navigateToBoxDetailsScreen() {
		startActivity<ReceiveBoxDetailsActivity>(Pair("wholesaleBoxId", wholesaleBoxId))
	}

	/**
	 * Marks the load as finished; a null order is shown the same way as an order with no boxes.
	 */
	private fun showResult(result: WholesaleOrder?) {
		refreshRequested = false
		if (result == null) {
			// We don't have any data
			createTable(emptyList())
		} else {
			Timber.treeCount.takeIf { 0 != it }?.apply { Timber.d("Wholesale Boxes count ${result.boxCount}") }
			createTable(result.boxes)
		}
	}

	private fun showLoading(show: Boolean) {
		binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
		binding.contentLayout.visibility = if (show) View.GONE else View.VISIBLE
	}

	/**
	 * With no network only an alert appears, and the view model is never called, so the
	 * receive-box observer does not fire.
	 */
	private fun requestReceiveBox(boxIdToReceive: Long) {
		// Check if we have network connectivity. If not then provide information
		// about the error to the user
		if (!isNetworkConnected(this, false)) {
			// We need network connectivity for this operation
			showNoNetworkAlert(this)
		} else {
			viewModel.requestWholesaleReceiveBox(boxIdToReceive)
		}
	}

	private fun scanIfPermission() {
		val scannerOptions = QuickPermissionsOptions(
			handleRationale = true,
			rationaleMessage = getString(R.string.permission_camera_scan)
		)
		// The block runs only after the camera permission is granted; if it was denied earlier,
		// the rationale text is shown first.
		runWithPermissions(Manifest.permission.CAMERA, options = scannerOptions) {
			// permission granted, scan
			val scanIntent = Intent(this, ScannerActivity::class.java).apply {
				putExtra("showBoxNumberButton", true)
			}
			scannerLauncher.launch(scanIntent)
		}
	}

	override fun refreshData(event: AnalyticEvent) {
		refreshRequested = true
		// Any exception is logged and ignored. refreshRequested stays true, so onResume will not
		// retry and only a swipe reloads.
		try {
			super.refreshData(event)
			requestWholesaleOrder()
		} catch(e: Exception) {
			Timber.treeCount.takeIf { 0 != it }?.apply { Timber.d("We had issues during refresh data request $e") }
		}
	}

	/**
	 * We are creating the content of the table that we will be presenting to the user
	 */
	private fun createTable(boxList: List<WholesaleBox>) {
		// The message adapter shows the "none" text given in onCreate.
		if (boxList.isEmpty()) {
			// We need to show a message instead
			binding.recyclerView.adapter = messageAdapter
		} else {
			// We can populate the table with data
			binding.recyclerView.adapter = ReceiveBoxesListAdapter(boxList) { model, url ->
				Timber.treeCount.takeIf { 0 != it }?.apply { Timber.d("Box ID ${model?.boxIdentifier} clicked") }
				// The list callback passes either a box or, when there is no box, an optional
				// link.
				if (model == null) {
					// No box: open the given link, if any
					if (url != null) {
						startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
					}
				} else {
					startActivity<ReceiveBoxDetailsActivity>(Pair("wholesaleBoxId", model.boxIdentifier))
				}
			}
		}
	}

	private fun requestWholesaleOrder() {
		// Remove the refreshing we showed
		binding.swipeRefresh.isRefreshing = false
		// Check if we have network connectivity. If not then provide information
		// about the error to the user
		if (!isNetworkConnected(this, false)) {
			// We need network connectivity for this operation
			createTable(emptyList())
			// The flag set by refreshData stays true, so a later resume does not reload offline; a
			// swipe is needed.
			showNoNetworkAlert(this)
		} else {
			viewModel.requestWholesaleOrder(wholesaleOrderId)
		}
	}
}
