/*
 * Lets the user return items from an order and choose a refund in cash, to the original card, or
 * to a new card that is swiped on a G4x reader or hand-keyed. When the view is created, it either
 * reuses the pop-up list cached in the activity-scoped ReturnViewModel or pages through open
 * pop-ups from CheckoutViewModel before building a ReturnAdapter. The adapter reports user actions
 * back through ReturnListener. Those actions are checked against the selection and routed to one
 * of three flows, each ending in a return request built from ReturnViewModel state and the
 * adapter's selected pop-up. Three LiveData observers handle the results: on success they send
 * analytics, post an OrderReturnedEvent on the bus and finish the host activity; on failure they
 * show alerts. Card data reaches this class through the shared card token LiveData or a bus
 * SwipeCreditCardEvent.
 */
package com.melnelix.bless.orderpay

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentOrderReturnBinding
import com.melnelix.bless.order.ReceiptNotesDialog
import com.melnelix.bless.order.ReceiptNotesDialog.ReceiptNotesListener
import com.melnelix.bless.orderpay.ReturnAdapter.ReturnAction
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.iconForDialog
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.OrderItem
import com.gallelor.datamodel.OrderReturnCash
import com.gallelor.datamodel.OrderReturnCredit
import com.gallelor.datamodel.OrderReturnCreditFaps
import com.gallelor.datamodel.OrderReturnItem
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.OrderReturnedEvent
import com.gallelor.services.SwipeCreditCardEvent
import com.roam.roamreaderunifiedapi.DeviceManager
import com.roam.roamreaderunifiedapi.RoamReaderUnifiedAPI
import com.roam.roamreaderunifiedapi.callback.DeviceStatusHandler
import com.roam.roamreaderunifiedapi.constants.DeviceType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Acts as the ReturnAdapter's listener, so receipt notes, return actions and image clicks from the
 * list arrive in the overrides below.
 */
class ReturnFragment : NewBaseFragment(), ReturnAdapter.ReturnListener {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the order data, card token,
     * encrypted track, KSN and permission flag outlive this fragment's view, for example while the
     * hand-entry screen is shown.
     */
    private val viewModel: CheckoutViewModel by sharedViewModel()

    /**
     * Activity-scoped too; it holds the selected item ids, the cached pop-up list, receipt notes,
     * the zoom values and the originalCCFailed flag that the adapter is refreshed for.
     */
    private val returnViewModel: ReturnViewModel by sharedViewModel()

    // page size of the open pop-ups request
    private var limit = 40

    /**
     * Assigned in buildReturnRequest and read only when composing the failure analytics messages
     * of the return observers; it is 0 until a request has been built.
     */
    private var orderId = 0

    /**
     * One-based page number for openPopupsAsync. It is reset to 1 whenever a fresh load starts in
     * onViewCreated and incremented each time a full page arrives.
     */
    private var openPopUpRequestPage = 1

    // last card token already acted on, so a redelivered value is skipped
    private var handledCardToken: String? = null

    /**
     * Accumulates every page of the current pop-up load. populateRecyclerView filters it into
     * returnViewModel.openPopups once the last page has arrived.
     */
    private val openPopups: MutableList<Popup> = mutableListOf()

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter below throws if it
     * is read outside that window.
     */
    private var _binding: FragmentOrderReturnBinding? = null

    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated and passed to g4xReader.initialize. It must be set before
     * refundCreditCardOperation runs.
     */
    private lateinit var statusHandler: DeviceStatusHandler

    /**
     * Obtained once per fragment instance and initialized again on every refundCreditCardOperation
     * call.
     */
    private val g4xReader: DeviceManager = RoamReaderUnifiedAPI.getDeviceManager(DeviceType.G4x)

    /**
     * Set to null before every request in the shown flows and passed unchanged into
     * OrderReturnCreditFaps.
     */
    private var cryptogram: String? = null

    /**
     * Assigned either in onViewCreated (cached branch) or in populateRecyclerView.
     * buildReturnRequest, onReturnAction, editReceiptNotes and the swipe handler all read it, so
     * it must exist before any of them run.
     */
    private lateinit var returnAdapter: ReturnAdapter

    /**
     * Decides which request buildReturnRequest builds: Cash gives OrderReturnCash, and anything
     * else gives the token-based OrderReturnCredit. The card observers also read it to flag a
     * failed original-card refund.
     */
    private var returnAction: ReturnAdapter.ReturnAction = ReturnAdapter.ReturnAction.Cash

    /**
     * Placeholder adapter that the recycler view shows while the open pop-ups load.
     */
    private lateinit var progressAdapter: ProgressAdapter

    //region - Construct
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class needs the screen, title and help identifiers set right after super,
        // before the view exists.
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.OrderReturn
        titleResId = R.string.return_order_title
        helpScreen = "return"
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
        // Registered for the whole fragment lifetime, not just the view's, and paired with the
        // unregister in onDestroy. Swipe events can therefore arrive while the view is absent.
        bus.register(this)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so all are dropped when the view is destroyed
     * and added again on the next onViewCreated. At that point LiveData redelivers each stream's
     * latest value.
     */
    private fun setupOpservers() {
        // A non-blank card token switches to a new-card return and submits at once, and a blank
        // token is ignored. LiveData hands an observer its current value when the view is created,
        // so a stored token submits here only if it has not already been submitted.
        this.viewModel.cardToken.observe(viewLifecycleOwner) { token ->
            when (token.isBlank()) {
                true -> {
                }
                false -> {
                    // we have a token
                    if (token != handledCardToken) {
                        // Stored in a fragment field, so it survives view recreation inside the
                        // same fragment instance but not a new instance.
                        handledCardToken = token
                        // Forces the credit branch of buildReturnRequest, which reads
                        // viewModel.cardToken.value as the card token.
                        this.returnAction = ReturnAction.NewCreditCard
                        buildReturnRequest()
                    }
                }
            }
        }

        viewModel.checkoutStatus.observe(viewLifecycleOwner) { status ->
            // status changes need no handling here
            status.ordinal
        }

        val openPopups = viewModel.openPopupsState
        // Paging loop. Each Result appends its page, and a page holding at least limit items
        // triggers a request for the next page without populating. Example with limit 40: pages of
        // 40, 40 and 12 make three requests, total 92 pop-ups, and populate after the third. If
        // the total is exactly 80, a third empty page ends the loop.
        openPopups.observe(viewLifecycleOwner) { response ->
            when (response) {
                is UIState.Loading -> {
                    // loading open pop-ups
                    showProgressDialog(R.string.pop_up_progress)
                }
                is UIState.Result -> {
                    // we have popups
                    hideProgressDialog()
                    // A Result with null data hides the progress dialog but neither requests more
                    // nor populates, so the progress adapter stays on screen.
                    response.data?.let { popups ->

                        // add to faux cache
                        this.openPopups.addAll(popups)

                        // we have data - are there more?
                        val hasMoreData = popups.isNotEmpty()
                        when (hasMoreData) {
                            true -> {
                                val count = popups.count()
                                // Only a full page suggests another page; a short page is taken as
                                // the last one.
                                if (count >= limit) {
                                    openPopUpRequestPage += 1
                                    viewModel.openPopupsAsync(openPopUpRequestPage)
                                    // bail so we can't populate
                                    return@observe
                                }

                            }
                            false -> {
                            }
                        }

                        // populate
                        populateRecyclerView()
                    }
                }
                is UIState.Error -> {
                    // error getting open pop-ups
                    hideProgressDialog()
                    // Error states are expected to carry fullResponse; a null one throws here.
                    showServerErrorAlert(response.fullResponse!!, R.string.pop_up_title)
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    // The label string only tags this failure in the base class's error reporting.
                    showRequestException(response.exception, R.string.pop_up_title, "Open pop-ups")
                }
            }
        }

        val returnItemsCard = viewModel.returnItemsCardState
        // Result of the token-based card return (new or original card, built in
        // buildReturnRequest).
        returnItemsCard.observe(viewLifecycleOwner) { response ->
            when(response) {
                is UIState.Loading -> {
                    // returning items
                    showProgressDialog(R.string.return_order_progress)
                }
                is UIState.Result -> {
                    // we have a good result
                    hideProgressDialog()
                    analytics.sendEvent(
                            AnalyticEvent.Return,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.CreditCard),
                            AnalyticValue(AnalyticResult.Success)
                    )

                    // we actually return items on-line
                    this.bus.post(
                            OrderReturnedEvent(
                                   this.returnViewModel.popupId,
                                    response.data!!.orderInfo.orderId,
                                    response.data!!.orderInfo.orderParentId!!.toInt(),
                                     this.returnViewModel.isAlbumPopup
                            )
                    )
                    Toast.makeText(requireContext(), R.string.order_message_receipt_sent, Toast.LENGTH_LONG).show()
                    // Finishing the activity ends the return flow. The toast is shown first
                    // because it is tied to the application context rather than to this fragment's
                    // view.
                    activity?.finish()
                }
                is UIState.Error -> {
                    // we have a server side failure
                    hideProgressDialog()
                    // A failed original-card refund is recorded in the shared view model, and the
                    // list is rebound so the adapter can reflect the flag.
                    if(returnAction == ReturnAction.OriginalCreditCard) {
                        returnViewModel.originalCCFailed = true
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                    // showServerErrorAlert returns the text it displayed, which is reused in both
                    // analytics events.
                    val text = showServerErrorAlert(response.fullResponse!!, R.string.return_order_title)
                    analytics.sendEvent(
                            AnalyticEvent.Exception,
                            AnalyticValue(AnalyticKey.Error, "Return CC -> Order Id: $orderId $text")
                    )
                    analytics.sendEvent(
                            AnalyticEvent.Payment,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.CreditCard),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, text)
                    )
                }
                is UIState.InternalError -> {
                    // we have an oops
                    hideProgressDialog()
                    // Same flagging as the server-error branch, so both failure kinds leave
                    // originalCCFailed set.
                    if(returnAction == ReturnAction.OriginalCreditCard) {
                        returnViewModel.originalCCFailed = true
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                    showRequestException(response.exception, R.string.return_order_title, "Return CC -> OrderId $orderId")
                    analytics.sendEvent(
                            AnalyticEvent.Return,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.CreditCard),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, response.exception.message ?: response.exception.toString())
                    )
                }
            }
        }

        val returnItemsCreditFaps = viewModel.returnItemsCreditFapsState
        // Result of the swipe-based return sent from onSwipeCreditCardEvent. It is handled exactly
        // like the token-based card result above.
        returnItemsCreditFaps.observe(viewLifecycleOwner) {response ->
            when(response) {
                is UIState.Loading -> {
                    // returning items
                    showProgressDialog(R.string.return_order_progress)
                }
                is UIState.Result -> {
                    // we have a good result
                    hideProgressDialog()
                    analytics.sendEvent(
                            AnalyticEvent.Return,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.CreditCard),
                            AnalyticValue(AnalyticResult.Success)
                    )

                    // we actually return items on-line
                    this.bus.post(
                            OrderReturnedEvent(
                                    this.returnViewModel.popupId,
                                    response.data!!.orderInfo.orderId,
                                    response.data!!.orderInfo.orderParentId!!.toInt(),
                                    this.returnViewModel.isAlbumPopup
                            )
                    )
                    Toast.makeText(requireContext(), R.string.order_message_receipt_sent, Toast.LENGTH_LONG).show()
                    activity?.finish()
                }
                is UIState.Error -> {
                    // we have a server side failure
                    hideProgressDialog()
                    if(returnAction == ReturnAction.OriginalCreditCard) {
                        returnViewModel.originalCCFailed = true
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                    val text = showServerErrorAlert(response.fullResponse!!, R.string.return_order_title)
                    analytics.sendEvent(
                            AnalyticEvent.Exception,
                            AnalyticValue(AnalyticKey.Error, "Return CC -> Order Id: $orderId $text")
                    )
                    analytics.sendEvent(
                            AnalyticEvent.Payment,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.CreditCard),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, text)
                    )
                }
                is UIState.InternalError -> {
                    // we have an oops
                    hideProgressDialog()
                    if(returnAction == ReturnAction.OriginalCreditCard) {
                        returnViewModel.originalCCFailed = true
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                    showRequestException(response.exception, R.string.return_order_title, "Return CC -> OrderId $orderId")
                    analytics.sendEvent(
                            AnalyticEvent.Return,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.CreditCard),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, response.exception.message ?: response.exception.toString())
                    )
                }
            }
        }

        val returnItemsCash = viewModel.returnItemsCashState
        // Result of the cash return. Unlike the card observers, its failures leave
        // originalCCFailed untouched.
        returnItemsCash.observe(viewLifecycleOwner) { response ->
            when(response) {
                is UIState.Loading -> {
                    // returning items
                    showProgressDialog(R.string.return_order_progress)
                }
                is UIState.Result -> {
                    // we have a good result
                    hideProgressDialog()
                    analytics.sendEvent(
                            AnalyticEvent.Return,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.Cash),
                            AnalyticValue(AnalyticResult.Success)
                    )

                    // we actually return items on-line
                    this.bus.post(
                            OrderReturnedEvent(
                                    this.returnViewModel.popupId,
                                    response.data!!.orderInfo.orderId,
                                    response.data!!.orderInfo.orderParentId!!.toInt(),
                                    this.returnViewModel.isAlbumPopup
                            )
                    )
                    Toast.makeText(requireContext(), R.string.order_message_receipt_sent, Toast.LENGTH_LONG).show()
                    activity?.finish()
                }
                is UIState.Error -> {
                    // we have a server side failure
                    hideProgressDialog()
                    val text = showServerErrorAlert(response.fullResponse!!, R.string.return_order_title)
                    analytics.sendEvent(
                            AnalyticEvent.Exception,
                            AnalyticValue(AnalyticKey.Error, "Return Cash -> Order Id: $orderId $text")
                    )
                    analytics.sendEvent(
                            AnalyticEvent.Payment,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.Cash),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, text)
                    )
                }
                is UIState.InternalError -> {
                    // we have an oops
                    hideProgressDialog()
                    showRequestException(response.exception, R.string.return_order_title, "Return Cash -> OrderId $orderId")
                    analytics.sendEvent(
                            AnalyticEvent.Return,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.Cash),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, response.exception.message ?: response.exception.toString())
                    )
                }
            }
        }
    }

    //endregion

    //region - Overrides
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentOrderReturnBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference; binding must not be read again until the next
        // onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All callbacks are empty. The handler exists only because g4xReader.initialize requires
        // one.
        statusHandler = object : DeviceStatusHandler {
            override fun onError(message: String) {
                // not used
            }

            override fun onDisconnected() {
                // not used
            }

            override fun onConnected() {
                // not used
            }
        }

        // orderData must already be set in the shared view model when this view is created; the
        // double-bang throws otherwise.
        updateTitle(getString(R.string.return_order_title_format, viewModel.orderData!!.orderInfo.orderId))
        analytics.sendEvent(
                AnalyticEvent.Info,
                AnalyticValue(
                        AnalyticKey.Type,
                        "Order Id: ${viewModel.orderData!!.orderInfo.orderId}"
                )
        )

        // progress adapter
        progressAdapter = ProgressAdapter(getString(R.string.return_pop_up_progress))

        // A non-empty cached list means pop-ups were loaded earlier in this activity. For example,
        // when navigation returns here from zoom or hand entry, the view is recreated, the list is
        // reused and no request is made.
        val cache = returnViewModel.openPopups
        if(cache.isEmpty()) {

            // set the progress dialog
            binding.recyclerView.adapter = progressAdapter

            // request the open pop-ups and build the adapter
            openPopUpRequestPage = 1
            // Clearing the local accumulator keeps pages from an earlier, unfinished load from
            // being counted twice.
            openPopups.clear()
            viewModel.openPopupsAsync(openPopUpRequestPage)
        }
        else {

            // set returnAdapter
            returnAdapter = ReturnAdapter(requireContext(), viewModel, returnViewModel, this)
            binding.recyclerView.adapter = returnAdapter
        }

        // setup listeners and show partial
        setupOpservers()
    }

    /**
     * Opens the notes dialog pre-filled through the "receiptNotes" argument. A saved value goes
     * into returnViewModel and the list is rebound. If the dialog cannot be shown, the exception
     * is logged to analytics and the activity is closed.
     */
    override fun editReceiptNotes(notes: String) {
        if (isActivityValid()) {
            try {
                ReceiptNotesDialog().also { dialog ->
                    dialog.arguments = bundleOf("receiptNotes" to notes)
                    dialog.listener = object : ReceiptNotesListener {
                        override fun onReceiptNotes(notes: String) {
                            returnViewModel.receiptNotes = notes
                            returnAdapter.notifyDataSetChanged()
                        }
                    }
                    dialog.show(childFragmentManager, "notes")
                }
            }
            catch (e: Exception) {
                analytics.sendEvent(
                        AnalyticEvent.Exception,
                        AnalyticValue(AnalyticKey.Error, "Unable to show receipt notes dialog: ${e.message}")
                )
                activity?.finish()
            }
        }
    }

    /**
     * Validation before any refund. If shipping may be returned, the shipping option is off and no
     * item is selected, an alert is shown and the method stops. If shipping may not be returned
     * and no item is selected, the select-inventory alert is shown. Otherwise the action is
     * dispatched. Example: shipping allowed, shipping checked and zero items goes through as a
     * shipping-only refund.
     */
    override fun onReturnAction(action: ReturnAction) {
        if (returnAdapter.isReturnShippingAllowed) {
            // sr and selected products empty
            if(!returnAdapter.returnShippingAndHandling && returnViewModel.selectedItemIds.isEmpty()) {
                showAlertWithClose(
                        R.string.return_order_title,
                        R.string.return_message_select_something,
                        R.drawable.ic_return_black_24dp
                )
                // bail out
                return
            }
        }

        when {
            !returnAdapter.isReturnShippingAllowed && returnViewModel.selectedItemIds.isEmpty() -> {
                // user is trying to refund something that is not inventory
                showAlertWithClose(
                        R.string.return_order_title,
                        R.string.return_message_select_inventory,
                        R.drawable.ic_return_black_24dp
                )
            }
            else -> {
                when (action) {
                    ReturnAction.Cash -> returnCash()
                    ReturnAction.OriginalCreditCard -> returnOriginalCreditCard()
                    // A new card is not charged here. The request is sent later, either from a
                    // swipe event or from a new card token reaching the token observer.
                    ReturnAction.NewCreditCard -> returnNewCreditCard()
                    else -> {
                        // nothing here, we shouldn't get this
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation first; Cancel does nothing. Confirming clears the stored cryptogram,
     * encrypted track and KSN, so no earlier swipe data stays in the shared view model, and then
     * builds a cash request.
     */
    private fun returnCash() {
        val context = requireContext()
        MaterialDialog(context)
                .icon(drawable = iconForDialog(context, R.drawable.ic_money_black_24dp))
                .title(R.string.reimburse_cash_title)
                .message(R.string.reimburse_cash_message)
                .negativeButton(R.string.button_cancel) { }
                .positiveButton(R.string.button_cash_reimburse) {
                    this.returnAction = ReturnAction.Cash

                    // reset any cards we may or may not have
                    this.cryptogram = null
                    viewModel.encryptedTrack.value = null
                    viewModel.ksn.value = null

                    // perform the request
                    buildReturnRequest()
                }
                .show()
    }

    private fun returnNewCreditCard() {
        checkCardReaderPresent()
    }

    /**
     * Same confirmation pattern as returnCash. Because the action is not Cash, buildReturnRequest
     * takes its OrderReturnCredit branch and reads viewModel.cardToken.value, which must be
     * non-null at that point.
     */
    private fun returnOriginalCreditCard() {
        val context = requireContext()
        MaterialDialog(context)
                .icon(drawable = iconForDialog(context, R.drawable.ic_credit_card_black_24dp))
                .title(R.string.reimburse_credit_card_original_title)
                .message(R.string.reimburse_credit_card_original_message)
                .negativeButton(R.string.button_cancel) { }
                .positiveButton(R.string.button_credit_reimburse) {
                    this.returnAction = ReturnAction.OriginalCreditCard

                    // reset any cards we may or may not have
                    this.cryptogram = null
                    viewModel.encryptedTrack.value = null
                    viewModel.ksn.value = null

                    // perform the request
                    buildReturnRequest()
                }
                .show()
    }

    private fun checkCardReaderPresent() {
        // Runs the block only once all three permissions are granted, showing the rationale when
        // needed. A permanent denial goes to onPermissionsDenied, which falls back to hand entry.
        runWithPermissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                options = QuickPermissionsOptions(
                        handleRationale = true,
                        rationaleMessage = getString(R.string.permission_record_audio),
                        permanentDeniedMethod = { onPermissionsDenied() }
                )
        ) {
            if (Timber.treeCount != 0) Timber.d("(CCReader) We have permission - starting CC operation")
            // Kept in the shared view model; refundCreditCardOperation checks it before touching
            // the reader.
            this.viewModel.haveDevicePermissions = true
            refundCreditCardOperation()
        }
    }

    /**
     * Hand entry needs no reader permissions, so it serves as the fallback whenever the reader
     * path cannot be used.
     */
    private fun onPermissionsDenied() {
        // permission has been denied, we need to do go right to manual hand entry
        if (Timber.treeCount != 0) Timber.d("(CCReader) Permission has been denied, go right to hand entry")
        requestCreditCardHandEntry()
    }

    /**
     * Initializes the G4x reader with the empty status handler. If the reader reports ready, the
     * swipe dialog is shown; in every other case the user is sent to hand entry. The result comes
     * back later as a SwipeCreditCardEvent or as a card token.
     */
    private fun refundCreditCardOperation() {
        if (viewModel.haveDevicePermissions) {

            // legacy reader
            // -------------
            // create/initialize card reader processor
            if (Timber.treeCount != 0) Timber.d("(CCReader) Initializing credit card object")
            val context = requireContext()
            g4xReader.initialize(context, statusHandler)

            // the reader is ready
            if (g4xReader.isReady) {

                // do manual entry or dialog to start reader
                if (Timber.treeCount != 0) Timber.d("(CCReader) We have devices - doing dialog")
                // Posting to the view's queue shows the dialog on a later main-thread pass rather
                // than inside the current permission callback.
                binding.recyclerView.post {
                    // Checked again inside the posted block, because the activity may have gone
                    // away before it runs.
                    if (isActivityValid()) {
                        try {
                            CreditCardRoamDialog().show(childFragmentManager, "creditCard")
                        } catch (e: Exception) {
                            analytics.sendEvent(
                                    AnalyticEvent.Exception,
                                    AnalyticValue(AnalyticKey.Error, "Unable to show swipe credit card dialog: ${e.message}")
                            )
                            activity?.finish()
                        }
                    }
                }
            } else {
                if (Timber.treeCount != 0) Timber.d("(CCReader) There are no devices for the reader")
                requestCreditCardHandEntry()
            }
        } else {
            // we don't have permission
            // ------------------------
            // do manual entry
            if (Timber.treeCount != 0) Timber.d("(CCReader) Did not permission for legacy reader")
            requestCreditCardHandEntry()
        }
    }
    //endregion

    //region - API Credit Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeCreditCardEvent(event: SwipeCreditCardEvent) {
        // Delivered on the main thread. A hand-enter event redirects to hand entry. Otherwise the
        // swiped track and KSN are stored in the shared view model and sent at once as an
        // OrderReturnCreditFaps request, bypassing buildReturnRequest and the card token.
        if (event.handEnter) {
            requestCreditCardHandEntry()
        } else {
            // swiper gives us encryptedTrack / ksn
            this.returnAction = ReturnAction.NewCreditCard

            // add and reset values
            this.cryptogram = null
            viewModel.encryptedTrack.value = event.encryptedTrack
            viewModel.ksn.value = event.KSN

            // build the swipe request
            val orderReturnItems = returnViewModel.selectedItemIds.map { itemId -> OrderReturnItem(itemId) }
            // The selected pop-up is taken from the adapter, which therefore must already have
            // been created.
            val popupId = returnAdapter.selectedPopup.id
            val orderReturnCreditFaps = OrderReturnCreditFaps(
               event.KSN,
               event.encryptedTrack,
               this.cryptogram,
                popupId,
                 returnAdapter.returnShippingAndHandling,
                 returnViewModel.receiptNotes,
                orderReturnItems
            )

            // send the request
            this.requestCreditReturnFaps(viewModel.orderData!!.orderInfo.orderId, orderReturnCreditFaps)
        }
    }
    //endregion

    override fun onItemImageClicked(orderItem: OrderItem, imageDrawable: Drawable) {
        // The title, URL and drawable are placed in the shared returnViewModel before navigating;
        // a null image URL is stored as an empty string.
        val url = orderItem.imageUrl

        returnViewModel.zoomTitle = orderItem.itemName
        returnViewModel.zoomUrl = url ?: ""
        returnViewModel.zoomDrawable = imageDrawable

        // navigate
        findNavController().navigate(R.id.action_return_to_zoom)
    }

    //region - API Navigation
    private fun requestCreditCardHandEntry() {
        // navigate to hand key
        findNavController().navigate(R.id.action_return_to_hand_key_token)
    }
    //endregion

    private fun buildReturnRequest() {
        // Maps each selected id to one OrderReturnItem, so selected ids [5, 9] give two items. An
        // empty selection still sends a request, which the validation in onReturnAction permits
        // only for a shipping-only refund.
        val orderReturnItems = returnViewModel.selectedItemIds.map { itemId -> OrderReturnItem(itemId) }
        val popupId = returnAdapter.selectedPopup.id
        // Stored in the field so that failure analytics can report which order was being returned.
        orderId = viewModel.orderData!!.orderInfo.orderId
        // Only Cash avoids the card token. NewCreditCard and OriginalCreditCard both reach the
        // else branch, where cardToken.value must be non-null.
        if (this.returnAction == ReturnAction.Cash) {
            val orderPayment = OrderReturnCash(
                popupId,
                returnAdapter.returnShippingAndHandling,
                returnViewModel.receiptNotes,
                orderReturnItems
            )
            this.requestCashReturn(orderId, orderPayment)
        } else {
            val orderReturnCreditCard = OrderReturnCredit(
                    viewModel.cardToken.value!!,
                    popupId,
                    returnAdapter.returnShippingAndHandling,
                    returnViewModel.receiptNotes,
                    orderReturnItems)
            this.requestCreditReturn(orderId, orderReturnCreditCard)
        }
    }

    //region - Menu
    // ---------
    override fun updateBusyState(isBusy: Boolean) {
        // Extends the base behaviour: when the busy state clears, any open progress dialog is also
        // hidden. Becoming busy adds nothing here.
        super.updateBusyState(isBusy)
        (!isBusy).also {
            if (it) hideProgressDialog()
        }
    }
    //endregion

    // region - API Loading
    // -------------------
    private fun populateRecyclerView() {
        // With no pop-ups loaded, only a log line is written and the progress adapter stays on
        // screen.
        if (openPopups.isEmpty()) {
            if (Timber.treeCount != 0) Timber.d("We don't have any open popups")
        } else {

            // favor the live data over the faux cache
            val liveList = returnViewModel.openPopups
            // Keeps only pop-ups whose isAlbumSale matches the shared isAlbumPopup flag. Example:
            // three loaded pop-ups, two of them album sales, with the flag set to true, adds two.
            val sansLiveList =  openPopups.filter { returnViewModel.isAlbumPopup == it.isAlbumSale }
            // The filtered pop-ups are appended to the shared list, which the new adapter then
            // reads. The same list is the cache that onViewCreated checks on its next run.
            liveList.addAll(sansLiveList)

            // we have data so load the return adapter
            returnAdapter = ReturnAdapter(requireContext(), viewModel, returnViewModel, this)
            binding.recyclerView.adapter = returnAdapter
            // Prompts for a selection when nothing is selected yet; it does not block further use.
            if(returnViewModel.selectedItemIds.isEmpty()) Toast.makeText(requireContext(), R.string.return_message_select_inventory, Toast.LENGTH_LONG).show()
        }
    }
    //endregion

    //region - API Requests
    private fun requestCashReturn(orderId: Int, orderReturnCash: OrderReturnCash) {
        // Each request helper checks connectivity first. When offline, an alert is shown and no
        // request or Loading state is produced.
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
            return
        }
        viewModel.returnItemsCashAsync(orderId, orderReturnCash)
    }

    /**
     * Sends the swipe-based return, whose result arrives in the returnItemsCreditFapsState
     * observer.
     */
    private fun requestCreditReturnFaps(
            orderId: Int,
            orderReturnCreditFaps: OrderReturnCreditFaps
    ) {
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
            return
        }
        viewModel.returnItemsCreditFapsAsync(orderId, orderReturnCreditFaps)
    }

    /**
     * Sends the token-based card return, whose result arrives in the returnItemsCardState
     * observer.
     */
    private fun requestCreditReturn(
            orderId: Int,
            orderReturnCredit: OrderReturnCredit
    ) {
        if (!isNetworkConnected(false)) {
            showNoNetworkAlert()
            return
        }
        viewModel.returnItemsCardAsync(orderId, orderReturnCredit)
    }
    //endregion

    //region - Destruction
    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register in onCreate, so bus events stop only when the fragment itself
        // is destroyed, not when its view is.
        bus.unregister(this)
    }

    //endregion
}
