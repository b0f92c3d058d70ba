/*
 * Runs the order checkout screen, which lists an order's payments and takes cash, check and
 * credit-card payments for it. Work starts in one of two ways: dialogs and other screens post
 * events on the bus, which the @Subscribe methods handle, or LiveData values in the shared
 * CheckoutViewModel change (card token, address, signature image URL, checkout status). A card
 * payment goes from the amount dialog to either the G4x reader's swipe dialog or the billing and
 * hand-key screens, then to the pay call, then to the signature screen, whose image is attached
 * under the stored paymentId. Each async call reports back through a UIState LiveData observed in
 * onCreate. Cash, check and signed card payments end in an order reload; a Complete order finishes
 * the activity, and any other status rebuilds the list.
 */
package com.melnelix.bless.orderpay

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentOrderCheckoutBinding
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.playSoundIfEnabled
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.OrderPaymentCash
import com.gallelor.datamodel.OrderPaymentCheck
import com.gallelor.datamodel.OrderPaymentCreditCardSwipe
import com.gallelor.datamodel.PayCreditCard
import com.gallelor.datamodel.PayCreditCardHandKeyToken
import com.gallelor.datamodel.PayCreditCardResponse
import com.gallelor.datamodel.Transaction
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CheckoutCompleteEvent
import com.gallelor.services.OrderPaymentsMadeEvent
import com.gallelor.services.PayCashEvent
import com.gallelor.services.PayCheckEvent
import com.gallelor.services.PayCouponEvent
import com.gallelor.services.PayCreditCardEvent
import com.gallelor.services.PaymentCreditCardEvent
import com.gallelor.services.SwipeCreditCardEvent
import com.roam.roamreaderunifiedapi.RoamReaderUnifiedAPI
import com.roam.roamreaderunifiedapi.callback.DeviceStatusHandler
import com.roam.roamreaderunifiedapi.constants.DeviceType
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Registers on the bus in onCreate and unregisters in onDestroy, so its event handlers live as
 * long as the fragment instance, not just its view. Nearly every path dereferences
 * viewModel.orderData with !!, so the order must be loaded into the shared view model before this
 * fragment is shown.
 */
@Suppress("TooManyFunctions", "UnsafeCallOnNullableType", "LongMethod")
class CheckoutFragment : NewBaseFragment() {


    private var _binding: FragmentOrderCheckoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Koin's sharedViewModel scopes this view model to the host activity, so the dialogs and the
     * billing, hand-key and signature screens can read and write the same order, amount, card and
     * address values.
     */
    internal val viewModel: CheckoutViewModel by sharedViewModel()
    /**
     * Resolved lazily from Koin's root scope; it is used only to parse the error body of a failed
     * swipe payment into a PayCreditCardResponse.
     */
    private val jsonBuilder: Moshi by lazy {
        getKoin().rootScope.get<Moshi>()
    }
    /**
     * The reader manager is fetched when the fragment is constructed, initialized with
     * statusHandler in payCreditCardOperation and released in onDestroy.
     */
    private var g4xReader = RoamReaderUnifiedAPI.getDeviceManager(DeviceType.G4x)

    /**
     * Rebuilt by every updateTable call; its remainingDue supplies the amount due to the cash,
     * check and credit dialogs, so those dialogs need updateTable to have run first.
     */
    var adapter: CheckoutAdapter? = null
    /**
     * Set to true when a payment event for this order arrives; onDestroy reads it to decide
     * whether to post OrderPaymentsMadeEvent.
     */
    private var madePayments = false
    /**
     * Set by processCreditCardSuccess (swipe) and setPayCreditCardResult (hand-keyed).
     */
    private var paymentId = 0
    /**
     * Assigned in onViewCreated, so payCreditCardOperation must not run before the view exists or
     * the lateinit read throws.
     */
    private lateinit var statusHandler: DeviceStatusHandler

    /**
     * Records whether the current card payment goes through hand entry; each branch that picks
     * swipe or hand entry sets it.
     */
    private var isHandEnteredCC = false


    /**
     * Every observer is added once per fragment instance and is tied to the fragment's own
     * lifecycle. Each *State stream moves from Loading to Result, Error or InternalError, and
     * every non-Loading branch hides the progress dialog that Loading showed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.OrderCheckout
        setTitleResId(R.string.checkout_title)
        setHelpScreen("checkout")

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        bus.register(this@CheckoutFragment)
        // A non-blank URL means the signature step produced an image. It is attached to the
        // current order under paymentId, so paymentId must already hold the id from the card
        // payment result.
        viewModel.imageUrl.observe(this, {
            if (it.isNotBlank()) {
                attachSignature(viewModel.orderData!!.orderInfo.orderId, paymentId, it)
            }
        })
        // A non-blank first address line means the billing screen has filled in the address, so
        // the flow moves on to collecting the hand-keyed card token.
        viewModel.addressInfo.observe(this, { addr ->
            if (addr.lineOne.isNotBlank()) {
                isHandEnteredCC = true
                findNavController().navigate(R.id.action_checkout_to_hand_key_token)
            }
        })
        // A non-blank token starts the hand-keyed payment; processPayCreditHandKey also needs
        // addressInfo to be non-null.
        viewModel.cardToken.observe(this, {
            if (it.isNotBlank()) {
                processPayCreditHandKey()
            }
        })

        // SuccessNeedSignature jumps straight to the signature screen; Success submits the swipe
        // data already stored in encryptedTrack and ksn. Other statuses are ignored.
        viewModel.checkoutStatus.observe(this, {
            when (it) {
                CheckoutViewModel.CheckoutStatus.SuccessNeedSignature ->
                    findNavController().navigate(R.id.action_checkout_to_signature)
                CheckoutViewModel.CheckoutStatus.Success ->
                    processPayCreditCardSwipe()
                else -> {
                }
            }
        })


        // Outcome of the hand-keyed token payment. A Result still passes through
        // setPayCreditCardResult, because a response can report a declined payment.
        viewModel.payCreditCardHandKeyState.observe(this, { uiState ->
            when {
                uiState is UIState.Loading -> {
                    showProgressDialog(R.string.pay_credit_card_progress)
                }
                uiState is UIState.Result -> {
                    setPayCreditCardResult(uiState.data)
                    hideProgressDialog()
                }
                uiState is UIState.Error -> {
                    hideProgressDialog()

                    // showServerErrorAlert returns the message it displayed, and that message is
                    // reused as the analytics error value.
                    val serverException =
                        showServerErrorAlert(uiState.fullResponse!!, R.string.pay_credit_card_title)
                    analytics.sendEvent(
                        AnalyticEvent.Payment,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.CreditCard),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, serverException)
                    )
                }
                uiState is UIState.InternalError -> {
                    hideProgressDialog()
                    hideProgressDialog()
                    showRequestException(
                        uiState.exception,
                        R.string.pay_credit_card_title,
                        "Pay token hand-key CC -> OrderId: ${viewModel.orderData!!.orderInfo.orderId}"
                    )
                }
            }
        })

        // Outcome of the swipe payment. Error responses are split by body content, because a
        // processor decline carries structured data that can offer accept or reject.
        viewModel.payCreditCardSwipeState.observe(this, { uiState ->
            when {
                uiState is UIState.Loading -> {
                    showProgressDialog(R.string.pay_credit_card_progress)
                }
                uiState is UIState.Result -> {
                    hideProgressDialog()
                    // A Result with null data does nothing, and no success analytics is sent.
                    if (uiState.data != null) {
                        processCreditCardSuccess(uiState.data!!)
                        analytics.sendEvent(
                            AnalyticEvent.Payment,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.CreditCard),
                            AnalyticValue(AnalyticResult.Success)
                        )
                    }
                }
                uiState is UIState.Error -> {
                    hideProgressDialog()
                    if (uiState.fullResponse!!.errorBody() != null) {
                        // The OkHttp error body can be consumed only once, so it is read into a
                        // string a single time and reused below.
                        val errorBody = uiState.fullResponse!!.errorBody()!!.string()

                        // A body containing the ProcessingData key is treated as a card-processor
                        // response and parsed for address, CVV or decline details. Any other body
                        // goes through the generic API error parser.
                        if (errorBody.contains("\"ProcessingData\"")) {
                            val errorCredit =
                                jsonBuilder.adapter(PayCreditCardResponse::class.java)
                                    .fromJson(errorBody)!!
                            processCreditCardFailure(errorCredit)
                        } else {
                            val errorDetail = commonRepository.apiErrorParseString(errorBody)
                            val errorResponse =
                                "Pay Credit Card -> API: ${errorDetail.errorCode}:${errorDetail.message} - " +
                                        "${errorDetail.serverExceptionMessage} Order Id ${viewModel.orderData!!.orderInfo.orderId}"

                            analytics.sendEvent(
                                AnalyticEvent.Exception,
                                AnalyticValue(AnalyticKey.Error, errorResponse)
                            )

                            // Falls back to the localized unknown text when the parsed error has
                            // no message.
                            val serverException = errorDetail.message ?: getString(R.string.unknown)
                            showAlertWithClose(
                                R.string.pay_credit_card_title,
                                serverException,
                                R.drawable.ic_credit_card_black_24dp
                            )
                        }
                    } else {
                        // Without an error body, only the HTTP-level error can be shown. It is
                        // logged twice: once as an exception event and once as a failed payment.
                        val uiError = showServerErrorAlert(
                            uiState.fullResponse!!,
                            R.string.pay_credit_card_title
                        )

                        val errorResponse =
                            "Pay Credit Card -> No body: $uiError Order Id ${viewModel.orderData!!.orderInfo.orderId}"
                        analytics.sendEvent(
                            AnalyticEvent.Exception,
                            AnalyticValue(AnalyticKey.Error, errorResponse)
                        )

                        analytics.sendEvent(
                            AnalyticEvent.Payment,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticType.CreditCard),
                            AnalyticValue(AnalyticResult.Failure),
                            AnalyticValue(AnalyticKey.Error, uiError)
                        )
                    }
                }
                // The exception message, or a generic unknown text when it has none, becomes the
                // analytics failure reason.
                uiState is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(
                        uiState.exception,
                        R.string.pay_credit_card_title,
                        "Pay Credit Card -> OrderId: ${viewModel.orderData!!.orderInfo.orderId}"
                    )

                    val uiError = uiState.exception.message
                        ?: getString(R.string.pay_credit_card_error_unknown)
                    analytics.sendEvent(
                        AnalyticEvent.Payment,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.CreditCard),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, uiError)
                    )
                }
            }
        })

        // Voids are started only from the reject button in showVerificationError. On success, the
        // credit-card event is posted before the activity is finished.
        viewModel.voidPaymentAsyncState.observe(this, { uiState ->
            when {
                uiState is UIState.Loading -> {
                    showProgressDialog(R.string.new_order_progress_void)
                }
                uiState is UIState.Result -> {
                    bus.post(PayCreditCardEvent(viewModel.orderData!!.orderInfo.orderId))
                    hideProgressDialog()
                    activity?.finish()
                }
                uiState is UIState.Error -> {
                    hideProgressDialog()
                    showServerErrorAlert(uiState.fullResponse!!, R.string.new_order_title_void)
                }
                uiState is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(
                        uiState.exception,
                        R.string.new_order_title_void,
                        "Void payment -> OrderId: ${viewModel.orderData!!.orderInfo.orderId}"
                    )
                }
            }
        })

        // Attaching the signature image is the last step of a card payment. The posted
        // PayCreditCardEvent comes back to onCreditCardPaymentEvent, which reloads the order.
        viewModel.attachPaymentImageState.observe(this, { uiState ->
            when {
                uiState is UIState.Loading -> {
                    showProgressDialog(R.string.new_order_progress_signature)
                }
                uiState is UIState.Result -> {
                    hideProgressDialog()
                    bus.post(PayCreditCardEvent(viewModel.orderData!!.orderInfo.orderId))
                }
                uiState is UIState.Error -> {
                    hideProgressDialog()
                    showServerErrorAlert(uiState.fullResponse!!, R.string.pay_title_signature)
                }
                uiState is UIState.InternalError -> {
                    hideProgressDialog()
                    // The check skips building the log string when no Timber tree is planted; the
                    // same pattern appears at every Timber call below.
                    if (Timber.treeCount > 0) {
                        Timber.e("Error during attach signature ${uiState.exception}")
                    }
                    uiState.exception.printStackTrace()
                    showRequestException(
                        uiState.exception,
                        R.string.pay_title_signature,
                        "Attach signature -> OrderId: ${viewModel.orderData!!.orderInfo.orderId}"
                    )
                }
            }
        })

        // Cash payment outcome. On success the order is reloaded so a fully paid order can be
        // detected and closed.
        viewModel.payCashState.observe(this, { uiState ->
            when {
                uiState is UIState.Loading -> {
                    showProgressDialog(R.string.pay_progress)
                }
                uiState is UIState.Result -> {
                    hideProgressDialog()
                    analytics.sendEvent(
                        AnalyticEvent.Payment,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Cash),
                        AnalyticValue(AnalyticResult.Success)
                    )
                    requestOrder(viewModel.orderData!!.orderInfo.orderId)
                }
                uiState is UIState.Error -> {
                    hideProgressDialog()

                    val serverException = showServerErrorAlert(uiState.fullResponse!!, R.string.pay_title_cash)
                    analytics.sendEvent(
                        AnalyticEvent.Payment,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Cash),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, serverException)
                    )
                }
                uiState is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(
                        uiState.exception,
                        R.string.pay_title_cash,
                        "Cash payment -> OrderId: ${viewModel.orderData!!.orderInfo.orderId}"
                    )

                    // Uses the exception message when there is one, and otherwise the localized
                    // unable-to-pay text, as the failure reason.
                    val unableException =
                        uiState.exception.message ?: getString(R.string.pay_error_unable)
                    analytics.sendEvent(
                        AnalyticEvent.Payment,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Cash),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, unableException)
                    )
                }
            }
        })

        // Check payment outcome, handled like cash except that an internal error sends no failure
        // analytics.
        viewModel.payCheckState.observe(this, { uiState ->
            when {
                uiState is UIState.Loading -> {
                    showProgressDialog(R.string.pay_progress)
                }
                uiState is UIState.Result -> {
                    hideProgressDialog()
                    analytics.sendEvent(
                        AnalyticEvent.Payment,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Check),
                        AnalyticValue(AnalyticResult.Success)
                    )
                    requestOrder(viewModel.orderData!!.orderInfo.orderId)
                }
                uiState is UIState.Error -> {
                    hideProgressDialog()

                    val serverException = showServerErrorAlert(uiState.fullResponse!!, R.string.pay_title)
                    analytics.sendEvent(
                        AnalyticEvent.Payment,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(AnalyticType.Check),
                        AnalyticValue(AnalyticResult.Failure),
                        AnalyticValue(AnalyticKey.Error, serverException)
                    )
                }
                uiState is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(
                        uiState.exception,
                        R.string.pay_title,
                        "Check payment -> OrderId: ${viewModel.orderData!!.orderInfo.orderId}"
                    )
                }
            }
        })

        // Reload triggered after any successful payment. The fresh order replaces the shared
        // orderData before its status is checked.
        viewModel.orderByOrderIdState.observe(this, { uiState ->
            when {
                uiState is UIState.Loading -> {
                    showProgressDialog(R.string.order_progress)
                }
                uiState is UIState.Result -> {
                    hideProgressDialog()
                    uiState.data?.let {
                        viewModel.orderData = it
                        // A Complete order closes checkout: listeners get CheckoutCompleteEvent,
                        // the completion sound plays if its preference allows, and the activity
                        // finishes.
                        if (viewModel.orderData!!.orderInfo.orderStatus == OrderInfo.Status.Complete) {
                            bus.post(CheckoutCompleteEvent(viewModel.orderData!!.orderInfo.orderId))
                            activity?.let { actv ->
                                playSoundIfEnabled(
                                    actv,
                                    R.raw.kaching,
                                    R.string.pref_key_sound_order_complete
                                )
                            }
                            activity?.finish()
                        } else {
                            // An order that is still open rebuilds the adapter, so the list and
                            // remainingDue reflect the new payment.
                            updateTable()
                        }
                    }
                }
                uiState is UIState.Error -> {
                    hideProgressDialog()
                    showServerErrorAlert(uiState.fullResponse!!, R.string.pay_title_order)
                }
                uiState is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(
                        uiState.exception,
                        R.string.pay_title_order,
                        "Request Order -> OrderId: ${viewModel.orderData!!.orderInfo.orderId}"
                    )
                }
            }
        })
    }

    /**
     * The argument must be non-null despite its type, since it is dereferenced with !!. A
     * successful result stores the payment id and opens the signature screen. A declined result
     * joins all messages into one alert and one failure analytics event.
     */
    private fun setPayCreditCardResult(payCreditCard: PayCreditCard?) {
        if (payCreditCard!!.isSuccess) {
            // A missing payment id becomes 0, and that 0 is what the later signature attach will
            // use.
            paymentId = payCreditCard.paymentId ?: 0
            findNavController().navigate(R.id.action_checkout_to_signature)
            analytics.sendEvent(
                AnalyticEvent.Payment,
                AnalyticValue(analyticScreen),
                AnalyticValue(AnalyticType.CreditCard),
                AnalyticValue(AnalyticResult.Success)
            )
        } else {
            // Error messages come before validation failures, each followed by a newline. For
            // example, errorMessages ["Declined"] and validationFailures ["Zip mismatch"] give
            // "Declined\nZip mismatch\n". When both lists are null or empty, the localized unknown
            // error is shown instead.
            var failureMessage = ""
            if (payCreditCard.errorMessages?.isNotEmpty() == true) {
                for (errorMessage in payCreditCard.errorMessages!!) {
                    failureMessage += errorMessage + "\n"
                }
            }
            if (payCreditCard.validationFailures?.isNotEmpty() == true) {
                for (validationFailure in payCreditCard.validationFailures!!) {
                    failureMessage += validationFailure + "\n"
                }
            }
            if (failureMessage.isBlank()) {
                failureMessage = getString(R.string.pay_credit_card_error_unknown)
            }

            showAlertWithClose(
                R.string.pay_credit_card_title,
                failureMessage,
                R.drawable.ic_credit_card_black_24dp
            )
            analytics.sendEvent(
                AnalyticEvent.Payment,
                AnalyticValue(analyticScreen),
                AnalyticValue(AnalyticType.CreditCard),
                AnalyticValue(AnalyticResult.Failure),
                AnalyticValue(AnalyticKey.Error, failureMessage)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without attaching it to the container, as fragments require.
        _binding = FragmentOrderCheckoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view from being held while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // payment options menu
        binding.bottomAppBar.replaceMenu(R.menu.checkout_bottom_bar)
        // The bottom bar's menu is swapped for the checkout payment actions before its icons are
        // updated.
        updateMenuIcons(binding.bottomAppBar.menu)

        // The listener returns true for every item, so each click counts as handled even when the
        // id matches neither action. Both actions go through codeThrottle.
        binding.bottomAppBar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.cashAction -> {
                    codeThrottle.throttle {
                        payCashOperation()
                    }
                }
                R.id.checkAction -> {
                    codeThrottle.throttle {
                        payCheckOperation()
                    }
                }
            }
            true
        }

        // The order must already be loaded here, since orderInfo is read with !! for both the
        // title and the analytics event.
        if (viewModel.orderData!!.orderInfo.orderIsTransfer) {
            updateTitle(R.string.checkout_title_transfer)
        } else {
            updateTitle(R.string.checkout_title)
        }

        // send the order id to analytics
        val orderType = "Order Id: ${viewModel.orderData!!.orderInfo.orderId}"

        analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, orderType))

        // Connection callbacks from the card reader are ignored; the handler exists because
        // initialize requires one. It must be assigned before payCreditCardOperation runs.
        statusHandler = object : DeviceStatusHandler {
            override fun onConnected() {
                // nothing needed
            }

            override fun onDisconnected() {
                // nothing needed
            }

            override fun onError(message: String) {
                // nothing needed
            }
        }

        // Starts the card flow by first requesting the reader permissions.
        binding.creditFab.setOnClickListener {
            codeThrottle.throttle { checkCardReaderPermissions() }
        }

        // Builds the first adapter, which the payment dialogs need for remainingDue.
        updateTable()
    }

    /**
     * Any exception while posting, unregistering or releasing the reader is caught and ignored, so
     * super.onDestroy is still reached.
     */
    override fun onDestroy() {
        try {
            // A null customer id is sent as 0 in OrderPaymentsMadeEvent.
            if (madePayments && viewModel.orderData != null) {
                bus.post(
                    OrderPaymentsMadeEvent(
                        viewModel.orderData!!.orderInfo.orderId,
                        viewModel.orderData!!.orderInfo.orderCustomerId ?: 0
                    )
                )
            }

            bus.unregister(this)
            // The safe call means a null manager skips release rather than throwing inside the
            // try.
            g4xReader?.release()
        } catch (err: Exception) {
            // never mind
        }
        super.onDestroy()
    }

    private fun updateTable() {
        // A new adapter is created each time from the view model's current order, so callers must
        // replace orderData before calling this.
        adapter = CheckoutAdapter(requireContext(), viewModel)
        binding.recyclerView.adapter = adapter
    }

    private fun processPayCreditCardSwipe() {
        // Both values must be set before this runs; onSwipeCreditCardEvent stores them immediately
        // before its call, and the checkoutStatus Success path expects them already set.
        val payTrack = viewModel.encryptedTrack.value!!
        val payKsn = viewModel.ksn.value!!
        // The amount comes from the last PaymentCreditCardEvent, which onCreditPaymentEvent stores
        // in the view model.
        val amount = viewModel.amount
        val paymentCreditCardSwipe =
            OrderPaymentCreditCardSwipe(payTrack, payKsn, amount)

        payCreditCard(viewModel.orderData!!.orderInfo.orderId, paymentCreditCardSwipe)
    }

    private fun processPayCreditHandKey() {
        val cardToken = viewModel.cardToken.value!!
        val amount = viewModel.amount
        val address = viewModel.addressInfo.value!!
        // Sends the token together with the address id and every address field from the billing
        // step.
        val handKeyToken = PayCreditCardHandKeyToken(
            cardToken,
            amount,
            address.id,
            address.lineOne,
            address.lineTwo,
            address.city,
            address.stateCode,
            address.zipCode,
        )
        payCreditCardTokenHandKey(viewModel.orderData!!.orderInfo.orderId, handKeyToken)
    }

    /**
     * The order id and the amount still due are passed as bundle arguments. The amount is a
     * string, so the dialog receives the exact decimal text of remainingDue.
     */
    private fun payCashOperation() {
        if (isActivityValid()) {
            try {
                val payCash = PayCashDialog()
                payCash.arguments = bundleOf(
                    "payCashOrderId" to viewModel.orderData!!.orderInfo.orderId,
                    "payCashAmountDue" to adapter!!.remainingDue.toString()
                )
                payCash.show(childFragmentManager, "cash")
            } catch (err: Exception) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(AnalyticKey.Error, "Unable to show pay cash dialog: ${err.message}")
                )
            }
        }
    }

    /**
     * Same pattern as the cash dialog, using the check dialog's own argument keys and tag.
     */
    private fun payCheckOperation() {
        if (isActivityValid()) {
            try {
                val payCash = PayCheckDialog()
                payCash.arguments = bundleOf(
                    "payCheckOrderId" to viewModel.orderData!!.orderInfo.orderId,
                    "payCheckAmountDue" to adapter!!.remainingDue.toString()
                )
                payCash.show(childFragmentManager, "check")
            } catch (err: Exception) {
                analytics.sendEvent(
                    AnalyticEvent.Exception,
                    AnalyticValue(AnalyticKey.Error, "Unable to show pay check dialog: ${err.message}")
                )
            }
        }
    }

    /**
     * Both outcomes go on to the amount dialog. Only haveDevicePermissions differs, and
     * onCreditPaymentEvent later uses it to choose between the reader and hand entry.
     */
    private fun checkCardReaderPermissions() {
        runWithPermissions(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            options = QuickPermissionsOptions(
                handleRationale = true,
                rationaleMessage = getString(R.string.permission_record_audio),
                permissionsDeniedMethod = { onPermissionsDenied() }
            )
        ) {
            viewModel.haveDevicePermissions = true
            if (Timber.treeCount > 0) {
                Timber.d("(CCReader) We have audio permission - starting CC operation")
            }
            getCreditCardAmount()
        }
    }


    private fun onPermissionsDenied() {
        // if the user has denied permission for the reader, go right to hand entry
        if (Timber.treeCount > 0) {
            Timber.d("(CCReader) Permission has been denied, go right to hand entry")
        }

        // Without permissions the reader is never initialized; onCreditPaymentEvent sends the flow
        // to the billing screen instead.
        viewModel.haveDevicePermissions = false
        getCreditCardAmount()
    }

    private fun getCreditCardAmount() {
        try {
            val payCredit = PayCreditCardDialog()
            // Hand-key is not offered in the dialog. Whether hand entry is used is decided later
            // by haveDevicePermissions and the reader's state.
            payCredit.arguments = bundleOf(
                "payCreditOrderId" to viewModel.orderData!!.orderInfo.orderId,
                "payCreditShowHandKey" to false,
                "payCreditAmountDue" to adapter!!.remainingDue.toString()
            )
            payCredit.show(childFragmentManager, "creditCard")
        } catch (err: Exception) {
            analytics.sendEvent(
                AnalyticEvent.Exception,
                AnalyticValue(AnalyticKey.Error, "Unable to show pay credit card dialog: ${err.message}")
            )
            // Unlike the cash and check dialogs, a failure here finishes the whole activity.
            activity?.finish()
        }
    }

    /**
     * Initializing the reader runs on a background thread through doAsync. uiThread hands the
     * resulting dialog or navigation back to the main thread.
     */
    private fun payCreditCardOperation() {
        if (Timber.treeCount > 0) {
            Timber.d("(CCReader) Initializing credit card object")
        }

        doAsync {
            // check if we can use the device/card reader
            g4xReader.initialize(requireContext(), statusHandler)

            // A ready reader opens the swipe dialog with the stored amount. Otherwise the flow
            // falls back to the billing screen for hand entry.
            if (g4xReader.isReady) {
                if (Timber.treeCount > 0) {
                    Timber.d("(CCReader) We have devices - doing dialog")
                }
                isHandEnteredCC = false

                uiThread {
                    // The dialog is shown from a post on the list view and only while the activity
                    // is valid; a show failure is reported to analytics.
                    binding.recyclerView.post {
                        if (isActivityValid()) {
                            try {
                                val swipeCreditCard = CreditCardRoamDialog()
                                swipeCreditCard.saleAmount = viewModel.amount
                                swipeCreditCard.show(childFragmentManager, "creditCard")
                            } catch (err: Exception) {
                                analytics.sendEvent(
                                    AnalyticEvent.Exception,
                                    AnalyticValue(
                                        AnalyticKey.Error,
                                        "Unable to show swipe credit card dialog: ${err.message}"
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                if (Timber.treeCount > 0) {
                    Timber.d("(CCReader) There are no devices for the reader")
                }
                isHandEnteredCC = true

                uiThread {
                    findNavController().navigate(R.id.action_checkout_to_billing)
                }
            }
        }
    }

    /**
     * The payment id is stored first, even when errors follow, so a later signature attach uses
     * it. Null or empty entries are skipped. For example, errorMessages [null, "Hold"] and
     * validationFailures [""] give "Hold\n", which shows an alert instead of opening the signature
     * screen.
     */
    private fun processCreditCardSuccess(transaction: Transaction) {
        paymentId = transaction.paymentId

        // check validation errors
        var failureMessage = ""
        transaction.errorMessages?.forEach {
            if (!it.isNullOrEmpty()) {
                failureMessage += "$it\n"
            }
        }
        transaction.validationFailures?.forEach {
            if (!it.isNullOrEmpty()) {
                failureMessage += "$it\n"
            }
        }

        when {
            failureMessage.isBlank() -> findNavController().navigate(R.id.action_checkout_to_signature)
            else -> showAlertWithClose(R.string.pay_credit_card_title, failureMessage)
        }
    }

    /**
     * Checks run in order: address verification first, then CVV, then general messages, and the
     * first non-blank result wins. Address and CVV problems open an accept or reject dialog for
     * the already-processed payment. Other failures only show an alert and send analytics.
     */
    private fun processCreditCardFailure(serverError: PayCreditCardResponse) {
        val processingData = serverError.processingData.data

        // check address issue
        val addressError = processingData.addressVerificationError(requireContext())
        if (addressError.isNotBlank()) {
            showVerificationError(
                addressError,
                serverError.orderId,
                serverError.paymentId
            )
            return
        }

        // check cvv issue
        val cvvError = serverError.processingData.data.cvvVerificationError(requireContext())
        if (cvvError.isNotBlank()) {
            showVerificationError(
                cvvError,
                serverError.orderId,
                serverError.paymentId
            )
            return
        }

        // finally if it's no avs or cvv issue, then it's something else...
        val failureMessage = when {
            serverError.processingData.errorMessages?.isNotEmpty() == true -> {
                var errorString = ""
                // Any entry equal to "unknown", in any case, is replaced by the localized swipe
                // text without a trailing newline. For example, ["Unknown", "Timeout"] gives that
                // text followed directly by "Timeout\n".
                serverError.processingData.errorMessages!!.forEach { itError ->
                    errorString +=
                        if ("unknown".equals(itError, ignoreCase = true))
                            getString(R.string.swipe_error_unknown)
                        else
                            "$itError\n"
                }
                errorString
            }
            // With no error messages, the processor's auth response text is shown, and the generic
            // unknown text is used only when that is null too.
            serverError.processingData.data.authResponse != null ->
                serverError.processingData.data.authResponse!!
            else -> getString(R.string.pay_credit_card_error_unknown)
        }

        analytics.sendEvent(
            AnalyticEvent.Exception,
            AnalyticValue(AnalyticKey.Error, "Pay Credit Card -> $failureMessage")
        )
        showAlertWithClose(
            R.string.pay_credit_card_title,
            failureMessage,
            R.drawable.ic_credit_card_black_24dp
        )

        analytics.sendEvent(
            AnalyticEvent.Payment,
            AnalyticValue(analyticScreen),
            AnalyticValue(AnalyticType.CreditCard),
            AnalyticValue(AnalyticResult.Failure),
            AnalyticValue(AnalyticKey.Error, failureMessage)
        )
    }

    /**
     * Reject voids the payment through voidPayment. Accept closes the dialog, and opens the
     * signature screen only when signatureOnAccept is true.
     */
    private fun showVerificationError(
        errorMessage: String,
        orderId: Int,
        paymentId: Int,
        signatureOnAccept: Boolean = false
    ) {
        MaterialDialog(requireContext())
            .icon(drawable = iconForDialog(requireContext(), R.drawable.ic_warning_black_24dp))
            .title(R.string.cc_title_payment_accepted)
            .message(null, errorMessage)
            .negativeButton(R.string.button_reject_payment) {
                voidPayment(orderId, paymentId)
            }
            .positiveButton(R.string.button_accept_payment) {
                if (signatureOnAccept) {
                    findNavController().navigate(R.id.action_checkout_to_signature)
                }
            }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashPaymentEvent(@Suppress("UNUSED_PARAMETER") payCashEvent: PayCashEvent) {
        // Events for any other order id are ignored. A matching event marks that a payment was
        // made and submits the cash amount and tendered value.
        if (payCashEvent.orderId == viewModel.orderData!!.orderInfo.orderId) {
            madePayments = true
            payCash(
                payCashEvent.orderId,
                OrderPaymentCash(
                    payCashEvent.cashPayment,
                    payCashEvent.cashTendered
                )
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckPaymentEvent(@Suppress("UNUSED_PARAMETER") payCheckEvent: PayCheckEvent) {
        // Only events for the current order are acted on; the check number and amount are sent as
        // an OrderPaymentCheck.
        if (payCheckEvent.orderId == viewModel.orderData!!.orderInfo.orderId) {
            madePayments = true
            payCheck(
                payCheckEvent.orderId,
                OrderPaymentCheck(
                    payCheckEvent.checkNumber,
                    payCheckEvent.amount,
                    BigDecimal.ZERO
                )
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponPaymentEvent(@Suppress("UNUSED_PARAMETER") payCouponEvent: PayCouponEvent) {
        // A coupon event only marks that payments were made; nothing is submitted from here.
        if (payCouponEvent.orderId == viewModel.orderData!!.orderInfo.orderId) {
            madePayments = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreditCardPaymentEvent(@Suppress("UNUSED_PARAMETER") payCreditCardEvent: PayCreditCardEvent) {
        // Posted here after a signature is attached and after a void succeeds. Reloading the order
        // decides whether checkout is complete.
        if (payCreditCardEvent.orderId == viewModel.orderData!!.orderInfo.orderId) {
            madePayments = true

            // force reload of complete order
            requestOrder(payCreditCardEvent.orderId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeCreditCardEvent(swipeCreditCardEvent: SwipeCreditCardEvent) {
        // Hand entry goes to the billing screen. A swipe stores the encrypted track and KSN in the
        // view model and submits them at once, but only while the activity is valid.
        isHandEnteredCC = swipeCreditCardEvent.handEnter
        if (swipeCreditCardEvent.handEnter) {
            findNavController().navigate(R.id.action_checkout_to_billing)
        } else {
            if (isActivityValid()) {
                madePayments = true

                // send the payment info to the server
                viewModel.encryptedTrack.value = swipeCreditCardEvent.encryptedTrack
                viewModel.ksn.value = swipeCreditCardEvent.KSN
                processPayCreditCardSwipe()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreditPaymentEvent(paymentCreditCardEvent: PaymentCreditCardEvent) {
        // The amount is stored before the order id is checked, so an event for another order still
        // overwrites it.
        viewModel.amount = paymentCreditCardEvent.amount
        if (viewModel.orderData != null &&
            viewModel.orderData!!.orderInfo != null &&
            paymentCreditCardEvent.orderId == viewModel.orderData!!.orderInfo.orderId
        ) {
            isHandEnteredCC = paymentCreditCardEvent.isHandKey

            // With reader permissions, the flow tries the card reader; without them, it goes
            // straight to billing for hand entry.
            if (viewModel.haveDevicePermissions) {
                payCreditCardOperation()
            } else {
                findNavController().navigate(R.id.action_checkout_to_billing)
            }
        }
    }

    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)
        // Whenever the base class reports the fragment is no longer busy, any progress dialog is
        // closed as well.
        if (!isBusy) {
            hideProgressDialog()
        }
    }

    /* networking functions */
    private fun payCash(orderId: Int, orderPaymentCash: OrderPaymentCash) {
        // These wrappers only forward to the view model's async calls; each result comes back
        // through the matching State observer registered in onCreate.
        viewModel.payCashAsync(orderId, orderPaymentCash)
    }

    private fun payCheck(orderId: Int, orderPaymentCheck: OrderPaymentCheck) {
        viewModel.payCheckAsync(orderId, orderPaymentCheck)
    }

    private fun requestOrder(orderId: Int) {
        viewModel.orderByOrderIdAsync(orderId)
    }

    private fun payCreditCardTokenHandKey(
        orderId: Int,
        payCreditCardHandKeyToken: PayCreditCardHandKeyToken
    ) {
        viewModel.payCreditCardHandKeyAsync(orderId, payCreditCardHandKeyToken)
    }

    private fun payCreditCard(
        orderId: Int,
        orderPaymentCreditCardSwipe: OrderPaymentCreditCardSwipe
    ) {
        viewModel.payCreditCardSwipeAsync(orderId, orderPaymentCreditCardSwipe)
    }

    private fun voidPayment(orderId: Int, paymentId: Int) {
        // The result arrives in voidPaymentAsyncState, which finishes the activity on success.
        viewModel.voidPaymentAsync(orderId, paymentId)
    }

    private fun attachSignature(orderId: Int, paymentId: Int, imageUrl: String) {
        // paymentId here is the one captured from the card payment result; the outcome arrives in
        // attachPaymentImageState.
        viewModel.attachPaymentImageAsync(orderId, paymentId, imageUrl)
    }
}
