/*
 * Builds a new order or edits an existing one, either for a customer or, in Transfer mode, for a
 * store. onCreate reads the launch extras in a fixed order: a store, a cached full customer or a
 * minimal customer, then an optional order to copy and optional initial items. It passes them to
 * OrderCreateAdapter, which holds the order's items, discounts, shipping, rewards and notes.
 * Requests go through OrderViewModel, and createObservers turns its LiveData states into progress
 * dialogs, adapter updates or alerts. Item picking and discount entry run in other activities
 * through result launchers, and their results are merged back into addedItems and the adapter.
 * Saving turns addedItems and the adapter's state into a NewOrderCreate or an OrderEdit; on
 * success an event is posted on the bus and the screen closes.
 */
package com.melnelix.bless.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.customer.CustomerDetailsActivity
import com.melnelix.bless.databinding.ActivityOrderCreateBinding
import com.gallelor.controls.CameraImageService
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.parseBigDecimal
import com.gallelor.controls.showAlertWithClose
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.AddressInfo
import com.gallelor.datamodel.CreateOrderInfo
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.InventoryItem
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.OrderQuote
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.QuoteItem
import com.gallelor.datamodel.ShippingRateInfo
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.StringParameter
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.ItemOrder
import com.gallelor.datamodel.consolidatedInventory.NewOrderCreate
import com.gallelor.datamodel.consolidatedInventory.OrderEdit
import com.gallelor.datamodel.consolidatedInventory.OrderItem
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.CustomerNoteCountEvent
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.InventoryAddToOrderEvent
import com.gallelor.services.InventoryUpdatedEvent
import com.gallelor.services.OrderCreatedEvent
import com.gallelor.services.OrderEditedEvent
import com.gallelor.services.showNoNetworkAlert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.inputMethodManager
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.math.BigDecimal
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Acts as the OrderCreateListener, so the adapters can call back here for adding items, discounts,
 * rewards, shipping, receipt notes and customer edits.
 */
class OrderCreateActivity : BaseActivity(AnalyticScreen.OrderCreate, "order_new", false),
    OrderCreateListener {

    private lateinit var binding: ActivityOrderCreateBinding
    private lateinit var popup: Popup
    private lateinit var recyclerAdapter: OrderCreateAdapter
    /**
     * onCreate needs this to carry orderPopup, or it shows an alert and closes. Its
     * orderCreateType is sent with every create analytics event.
     */
    private val createOrderInfo: CreateOrderInfo by inject()
    val database: CacheDatabase by inject()
    /**
     * Holds the last shipping rates received. A successful request replaces the contents of its
     * rates list, and the list is reused as it is when offline or on an internal error.
     */
    private val shippingRateInfo: ShippingRateInfo by inject()
    /**
     * Taken from the copied order's id in onCreate. editOrder sends it and processOrderEdited
     * reports it. It stays 0 when no order is copied.
     */
    private var editOrderId = 0
    /**
     * Read once from PARAM_IS_ORDER_EDIT. It picks the toolbar title and decides whether saveOrder
     * calls editOrder or createNewOrder.
     */
    private var isEditOrder = false
    private var createdOrderId = 0
    /**
     * Null until a customer is read from the cache in onCreate or arrives through customerState.
     * No branch sets it when a store is passed.
     */
    private var customer:Customer? = null
    private var taxId: String? = null
    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Both injected maps are cleared in onDestroy. saveOrder compares the size of
     * reservedOrderItems with the per-order maximum, and only in Customer mode.
     */
    private val selectedInventoryItems: HashMap<Int, InventoryItem> by inject(named("SelectedInventoryItems"))
    private val reservedOrderItems: HashMap<Int, InventoryItem> by inject(named("ReservedOrderItems"))

    /**
     * The order's items as sent to the server. The list coming back from the inventory screen
     * replaces it as a whole, removeItemOrder shrinks it, and editOrder splits it by orderItemId.
     */
    private var addedItems = mutableListOf<ItemOrder>()
    /**
     * Ids of items that were already stored on the order (non-null orderItemId) and that the user
     * then removed. Only editOrder sends this list.
     */
    private val removedItems = mutableListOf<Int>()
    private val viewModel: OrderViewModel by viewModel()

    /**
     * Becomes Transfer only when PARAM_STORE parses to a store; in every other case it stays
     * Customer.
     */
    private var createMode = CreateMode.Customer

    private var cameraImageService: CameraImageService? = null

    /**
     * The launchers are registered as field initializers, so registration happens before the
     * activity starts, as the result API requires. Whatever list comes back under
     * PARAM_ADDED_ITEMS replaces addedItems.
     */
    private val inventoryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK)
                populateItemsFromAddedItems(result.data)
        }

    /**
     * Both discount launchers hand their result to handleDiscount. The request code constant tells
     * it whether the discount applies to one item or to the whole order.
     */
    private val itemDiscountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleDiscount(REQUEST_ITEM_DISCOUNT, result.resultCode, result.data)
        }

    private val orderDiscountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleDiscount(REQUEST_ORDER_DISCOUNT, result.resultCode, result.data)
        }

    /**
     * super.onCreate and setContentView run before the signed-out check, so the layout exists even
     * on the paths that close the screen at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOrderCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A signed-out user leaves before the bus is registered or any data is read.
        if (isSignedOut())
            return finish()

        try {
            // If bus registration fails, the screen closes before anything is parsed or requested.
            bus.register(this)
        } catch (e: Exception) {
            if (Timber.treeCount != 0)
                Timber.e("${analyticScreen} failed to launch $e")

            e.printStackTrace()
            return finish()
        }

        // Every save takes the pop-up's id and address fields from this object. Without a pop-up
        // the alert closes the screen, and popup is never assigned.
        if (null == createOrderInfo.orderPopup) {
            analytics.sendEvent(
                AnalyticEvent.Exception,
                AnalyticValue(AnalyticKey.Error, "Order create pop-up is null")
            )
            return showAlertWithClose(
                R.string.new_order_title,
                R.string.new_order_message_missing_pop_up,
                finishActivity = true
            )
        }
        popup = createOrderInfo.orderPopup!!
        isEditOrder = intent.getBooleanExtra(PARAM_IS_ORDER_EDIT, false)
        if (isEditOrder) {
            analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderEdit))
            supportActionBar?.title = getString(R.string.edit_order_title)
        } else {
            analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
            supportActionBar?.title = getString(R.string.new_order_title)
        }
        // Exactly one source is used. A store extra selects Transfer mode, a cache key gives a
        // full customer, and otherwise the minimal customer extra must be present or the !!
        // throws.
        var store: Store? = null
        if(intent.hasExtra(PARAM_STORE)){
            intent.getStringExtra(PARAM_STORE)?.let {
                store = jsonBuilder.adapter(Store::class.java).fromJson(it)
                // The store's shipping name and address are filled in later by the storeByIdState
                // observer.
                store?.let { store ->
                    taxId = store.emailAddress
                    createMode = CreateMode.Transfer
                    analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Store Id: ${store.storeId}"))
                    requestStore(store.storeId)
                }
            }
        }
        else if(intent.hasExtra(PARAM_FULL_CUSTOMER_KEY)){
            // The record is read before the adapter is built, because the adapter takes the
            // customer. With no row for the key the screen closes.
            val customerKeyParam = Ref.ObjectRef<String?>()
            // runBlocking runs the lookup on Dispatchers.Default, but onCreate still waits for it
            // to return before going on.
            runBlocking(Dispatchers.Default) { loadCustomerJson(customerKeyParam, this@OrderCreateActivity) }

            val jsonCustomer = customerKeyParam.element
                ?: return finish()
            customer = jsonBuilder.adapter(Customer::class.java).fromJson(jsonCustomer)
            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Customer Id: ${customer!!.id}"))
        }
        else {
            // The minimal record only gives the id and email. The full customer arrives through
            // customerState, which then attaches recyclerAdapter in place of the progress adapter.
            val minimalCustomer =
                jsonBuilder.adapter(CustomerMinimal::class.java)
                    .fromJson(intent.getStringExtra(PARAM_MINIMAL_CUSTOMER)!!)!!

            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Customer Id: ${minimalCustomer.id}"))
            taxId = minimalCustomer.email

            requestCustomer(minimalCustomer.id)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is built even when neither store nor customer is known yet, so later results
        // can fill it. It is attached to the list only once one of them is known.
        recyclerAdapter = OrderCreateAdapter(this, customer, store, createMode, popup.shipOrdersByDefault ?: false,this)
        if(store != null || customer != null)
            binding.recyclerView.adapter = recyclerAdapter
        else
            binding.recyclerView.adapter = ProgressAdapter(getString(R.string.customer_progress_loading_one))

        // Shipping rates are requested in both modes. When offline, the rates already held are
        // used.
        requestShippingRates()

        // Points earned by the copied order. The value is passed on only together with PARAM_ITEMS
        // and stays 0 otherwise.
        var copyFromPointsEarned = 0

        // copy from another order
        if (intent.hasExtra(PARAM_ORIG_ORDER_KEY)) {
            val origOrderKeyParam = Ref.ObjectRef<String?>()
            // This is the same blocking read as for the customer. A null or blank result closes
            // the screen.
            runBlocking(Dispatchers.Default) { loadOrigOrderJson(origOrderKeyParam, this@OrderCreateActivity) }

            val jsonOrderData = origOrderKeyParam.element
            if (jsonOrderData.isNullOrBlank())
                return finish()

            val orderData =
                jsonBuilder.adapter(OrderData::class.java).fromJson(jsonOrderData)!!
            // The copied order's id becomes editOrderId, which editOrder addresses when
            // isEditOrder is set.
            editOrderId = orderData.orderInfo.orderId
            copyFromPointsEarned =  orderData.orderInfo.pointsEarned

            analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Copy from Order Id: ${orderData.orderInfo.orderId}"))
            recyclerAdapter.copyFromOrder(orderData)
        }

        // When PARAM_ITEMS is present, the items come from this array, and
        // populateItemsFromAddedItems runs only when it is absent.
        if (intent.hasExtra(PARAM_ITEMS)) {
            val jsonItemArray = intent.getStringArrayExtra(PARAM_ITEMS)!!
            val orderInventory = mutableListOf<OrderItemDetail>()

            for (json in jsonItemArray) {
                // Each array element is a separate JSON object. An element that parses to null
                // throws at the !!.
                val orderInventoryItem =
                    jsonBuilder.adapter(OrderItemDetail::class.java).fromJson(json)!!
                orderInventory.add(orderInventoryItem)
            }
            recyclerAdapter.addInitialInventory(orderInventory, copyFromPointsEarned)
        }
        else
            populateItemsFromAddedItems(intent)

        // observers
        createObservers()

        // The callback is registered disabled, so back behaves normally until it is enabled. When
        // it runs, it puts the order adapter and title back and disables itself, so the next back
        // press is handled normally.
        backPressedCallback = onBackPressedDispatcher.addCallback(this, false) {
            binding.recyclerView.adapter = recyclerAdapter
            supportActionBar?.title = getString(R.string.new_order_title)
            backPressedCallback.isEnabled = false
        }
    }

    /**
     * Each state is observed with the activity as lifecycle owner, so callbacks arrive on the main
     * thread and only while the activity is active.
     */
    private fun createObservers() {
        // createOrderState and createNewOrderState are handled the same way. A result with data
        // counts as success and closes the screen through processOrderCreated. A result with null
        // data is reported as an unknown server error, and the screen stays open.
        viewModel.createOrderState.observe(this) {
            when (it) {
                is UIState.Loading -> showProgressDialog(R.string.new_order_progress_create)

                is UIState.Result -> {
                    hideProgressDialog()
                    if (it.data != null) {
                        // The item count reported comes from the adapter's items, not from
                        // addedItems.
                        analytics.sendEvent(
                            AnalyticEvent.Add,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticKey.Count, recyclerAdapter.items.size.toString()),
                            AnalyticValue(createOrderInfo.orderCreateType),
                            AnalyticValue(AnalyticResult.Success)
                        )
                        processOrderCreated(it.data!!)
                    } else {
                        analytics.sendEvent(
                            AnalyticEvent.Add,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(createOrderInfo.orderCreateType),
                            AnalyticValue(AnalyticResult.Failure)
                        )
                        showAlertWithClose(R.string.new_order_title, R.string.error_unknown_server)
                    }
                }

                is UIState.Error -> {
                    hideProgressDialog()
                    analytics.sendEvent(
                        AnalyticEvent.Add,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(createOrderInfo.orderCreateType),
                        AnalyticValue(AnalyticResult.Failure)
                    )
                    // fullResponse is asserted non-null in every Error branch.
                    showServerErrorAlert(it.fullResponse!!, R.string.new_order_title)
                }

                is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(it.exception, R.string.new_order_title, "Create Order")
                    analytics.sendEvent(
                        AnalyticEvent.Add,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(createOrderInfo.orderCreateType),
                        AnalyticValue(AnalyticResult.Failure)
                    )
                }
            }
        }

        viewModel.createNewOrderState.observe(this){
            when (it) {
                is UIState.Loading -> showProgressDialog(R.string.new_order_progress_create)

                is UIState.Result -> {
                    hideProgressDialog()
                    if (it.data != null) {
                        analytics.sendEvent(
                            AnalyticEvent.Add,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(AnalyticKey.Count, recyclerAdapter.items.size.toString()),
                            AnalyticValue(createOrderInfo.orderCreateType),
                            AnalyticValue(AnalyticResult.Success)
                        )
                        processOrderCreated(it.data!!)
                    } else {
                        analytics.sendEvent(
                            AnalyticEvent.Add,
                            AnalyticValue(analyticScreen),
                            AnalyticValue(createOrderInfo.orderCreateType),
                            AnalyticValue(AnalyticResult.Failure)
                        )
                        showAlertWithClose(R.string.new_order_title, R.string.error_unknown_server)
                    }
                }

                is UIState.Error -> {
                    hideProgressDialog()
                    analytics.sendEvent(
                        AnalyticEvent.Add,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(createOrderInfo.orderCreateType),
                        AnalyticValue(AnalyticResult.Failure)
                    )
                    showServerErrorAlert(it.fullResponse!!, R.string.new_order_title)
                }

                is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(it.exception, R.string.new_order_title, "Create Order")
                    analytics.sendEvent(
                        AnalyticEvent.Add,
                        AnalyticValue(analyticScreen),
                        AnalyticValue(createOrderInfo.orderCreateType),
                        AnalyticValue(AnalyticResult.Failure)
                    )
                }
            }
        }

        // Any Result, with or without data, is treated as a successful edit.
        viewModel.editNewOrderState.observe(this){
            when (it) {
                is UIState.Loading -> showProgressDialog(R.string.edit_order_progress_create)

                is UIState.Result -> {
                    hideProgressDialog()
                    processOrderEdited()
                }

                is UIState.Error -> {
                    hideProgressDialog()
                    analytics.sendEvent(AnalyticEvent.Update, AnalyticValue(analyticScreen), AnalyticValue(AnalyticType.Order), AnalyticValue(AnalyticResult.Failure))
                    showServerErrorAlert(it.fullResponse!!, R.string.edit_order_title)
                }

                is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(it.exception, R.string.edit_order_title, "Edit Order")
                    analytics.sendEvent(AnalyticEvent.Update, AnalyticValue(analyticScreen), AnalyticValue(AnalyticType.Order), AnalyticValue(AnalyticResult.Failure))
                }
            }
        }

        // Quote states only drive the progress dialog and the error alerts; the quote itself is
        // not read here.
        viewModel.orderQuoteState.observe(this) {
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.new_order_progress_create)
                }

                is UIState.Result -> {
                    hideProgressDialog()
                }

                is UIState.Error -> {
                    hideProgressDialog()
                    showServerErrorAlert(it.fullResponse!!, R.string.order_title_order_detail)
                }

                is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(it.exception, R.string.order_title_order_detail, "Order quote request")
                }
            }
        }

        // Loading needs nothing here, because the ProgressAdapter already shows the wait.
        viewModel.customerState.observe(this) {
            when (it) {
                is UIState.Loading ->{

                }

                is UIState.Result -> {
                    // A Result with null data makes the !! below throw.
                    customer = it.data
                    binding.recyclerView.adapter = recyclerAdapter
                    recyclerAdapter.updateCustomer(customer!!)
                }

                is UIState.Error -> {
                    showServerErrorAlert(it.fullResponse!!, R.string.order_title_order_detail)
                }

                is UIState.InternalError -> {
                    showRequestException(it.exception, R.string.order_title_order_detail, "Order create customer")
                }
            }
        }

        viewModel.shippingRatesState.observe (this) {
            when (it) {
                is UIState.Loading -> {
                }

                is UIState.Result -> {
                    // The rates list is cleared and refilled in place. A Result with null data
                    // leaves it empty before the adapter receives it.
                    shippingRateInfo.rates.clear()
                    it.data?.let { data ->
                        for (item in data)
                            shippingRateInfo.rates.add(item)
                    }
                    recyclerAdapter.setShippingPrices(shippingRateInfo.rates)

                }

                is UIState.Error -> {
                    // A server error is only logged, and the adapter gets no prices on this path.
                    // InternalError, by contrast, falls back to the rates already held.
                    if (Timber.treeCount != 0)
                        Timber.d("(ShippingRates) Failed response")
                }

                is UIState.InternalError -> {
                    recyclerAdapter.setShippingPrices(shippingRateInfo.rates)
                    if (Timber.treeCount != 0)
                        Timber.d("(ShippingRates) failed response -> ${it.exception.message}")
                }
            }
        }

        viewModel.storeByIdState.observe (this) {
            when (it) {
                is UIState.Loading -> {
                }

                is UIState.Result -> {
                    // Missing store fields become empty strings, and the first AddressInfo
                    // argument is always 0 here.
                    recyclerAdapter.shippingFirstName = it.data?.storeName ?: ""
                    val address = it.data?.address ?: ""
                    val address2 = it.data?.addressLineTwo ?: ""
                    val city = it.data?.city ?: ""
                    val stateRegion = it.data?.stateRegion ?: ""
                    val postalCode = it.data?.postalCode ?: ""
                    recyclerAdapter.shippingAddressInfo = AddressInfo(0, address, address2, city, stateRegion, postalCode)
                }

                is UIState.Error -> {
                    // A failed store lookup is only sent to analytics; the user sees no alert.
                    analytics.sendEvent(AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "Requesting Store By Id: ${it.fullResponse?.message()}"))
                }

                is UIState.InternalError -> {
                    analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Requesting Store By Id: ${it.exception.message}"))
                }
            }
        }
    }

    /**
     * Failures during this cleanup are swallowed, so super.onDestroy is still reached.
     */
    override fun onDestroy() {
        try {
            bus.unregister(this)
            // These maps are injected rather than owned here, so clearing them also empties them
            // for any other holder.
            reservedOrderItems.clear()
            selectedInventoryItems.clear()
            if (cameraImageService != null) {
                cameraImageService!!.dispose()
                cameraImageService = null
            }
        } catch (e: Exception) { }

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_activity, menu)
        updateMenuIcons(menu)
        // Refresh is hidden when the base activity doesn't support it, and help is always hidden.
        // Save is the only action handled in onOptionsItemSelected.
        if (!isRefreshSupported())
            menu.findItem(R.id.refreshAction)?.isVisible = false

        menu.findItem(R.id.helpAction)?.isVisible = false

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu clicks that arrive while the activity is finishing or destroyed fall through to the
        // default handling.
        if (isFinishing || isDestroyed)
            return super.onOptionsItemSelected(item)

        if (item.itemId == R.id.saveAction) {
            // Save goes through codeThrottle.throttle, and true is returned whether or not the
            // save runs.
            codeThrottle.throttle {
                saveOrder()
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun showRecap() {
        val orderDiscountCode = recyclerAdapter.orderDiscountType.discountCode
        val orderDiscountPercentage = recyclerAdapter.orderDiscountAmount
        val orderDiscountDollar = recyclerAdapter.orderDiscountDollarAmount
        val orderSubTotal = BigDecimal("4.25")
        val salesTax = BigDecimal("0.34")
        val shipping = BigDecimal("8.45")
        val reward = BigDecimal("0.18")
        val grandTotal = BigDecimal("75.23")
        val totalWithShipping = BigDecimal("68.45")
        val orderQuote = OrderQuote("", "", "", "", "", "", "", "", "", "", orderDiscountCode, orderDiscountPercentage,
            orderDiscountDollar, true, orderSubTotal, salesTax, shipping, reward, grandTotal, totalWithShipping, mutableListOf<QuoteItem>())
        val customer = recyclerAdapter.customer
        val store = recyclerAdapter.store
        val itemOrders = recyclerAdapter.items
        val rewardCount = recyclerAdapter.rewardPoints
        val receiptNotes = recyclerAdapter.receiptNotes

        val adapter = OrderRecapAdapter(this, customer, store, itemOrders, rewardCount, orderQuote, receiptNotes, this)
        binding.recyclerView.adapter = adapter
        supportActionBar?.title = getString(R.string.order_recap_title)
        backPressedCallback.isEnabled = true
    }

    /**
     * The checks run in order: at least one added item, then, in Customer mode, the reserved count
     * against items_per_order_max. A failed check shows an alert and nothing is sent.
     */
    private fun saveOrder(){
        if (addedItems.isEmpty()) {
            return showAlertWithClose(R.string.new_order_title, R.string.new_order_error_no_pieces)
        }

        val max = resources.getInteger(R.integer.items_per_order_max)
        // The test is strictly greater than, so exactly max reserved items is still allowed.
        if (createMode == CreateMode.Customer && reservedOrderItems.size > max) {
            return showAlertWithClose(
                R.string.new_order_title,
                getString(R.string.new_order_message_max_pieces_format, max)
            )
        }

        // When shipping is turned off, zero is sent, whatever amount was entered.
        val shippingPrice: BigDecimal = if(recyclerAdapter.isShippingEnabled) recyclerAdapter.shipping else BigDecimal.ZERO
        // The device zone's standard offset is converted to minutes. rawOffset leaves out daylight
        // saving, so a zone five hours behind gives -18,000,000 ms, which becomes -300.
        val offset = TimeUnit.MINUTES.convert(GregorianCalendar().timeZone.rawOffset.toLong(), TimeUnit.MILLISECONDS).toInt()
        if(isEditOrder)
            editOrder(shippingPrice, offset)
        else
            createNewOrder(shippingPrice, offset)
    }

    /**
     * The new order's id is kept in createdOrderId and posted in OrderCreatedEvent before the
     * screen closes.
     */
    private fun processOrderCreated(data: OrderData) {
        analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Order created Id: ${data.orderInfo.orderId}"))
        createdOrderId = data.orderInfo.orderId
        bus.post(OrderCreatedEvent(createdOrderId))
        finish()
    }

    /**
     * editOrderId, the copied order's id, is used for both the analytics event and
     * OrderEditedEvent.
     */
    private fun processOrderEdited() {
        analytics.sendEvent(AnalyticEvent.Update, AnalyticValue(analyticScreen), AnalyticValue(AnalyticKey.Count, recyclerAdapter.items.size.toString()), AnalyticValue(AnalyticType.Order), AnalyticValue(AnalyticResult.Success))
        analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticKey.Type, "Order Edited Id: $editOrderId"))
        bus.post(OrderEditedEvent(editOrderId))
        finish()
    }

    /**
     * This limit counts addedItems and uses >=, so the picker can't be opened once the list holds
     * max items. saveOrder, by contrast, compares reservedOrderItems with >.
     */
    override fun addItems() {
        val max = resources.getInteger(R.integer.items_per_order_max)
        if (addedItems.size >= max) {
            val message = getString(R.string.inventory_add_to_order_limit_error)
            return showAlertWithClose(
                R.string.button_add_to_order,
                message
            )
        }

        // The current list is passed as an ArrayList so the inventory screen can start from it.
        // The launcher's result then replaces addedItems.
        val intent = Intent(this, ConsolidatedInventoryActivity::class.java).apply {
            putExtra(PARAM_IS_ORDER_CREATION, true)
            putExtra(PARAM_IS_ORDER_TRANSFER, createMode == CreateMode.Transfer)
            putExtra(PARAM_ADDED_ITEMS, ArrayList(addedItems))
        }

        inventoryLauncher.launch(intent)
    }

    /**
     * The subtotal is sent as the base price, along with the current order discount code and
     * amount. The result comes back through orderDiscountLauncher to handleDiscount.
     */
    override fun discountOrder() {
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderDiscount))

        val intent = Intent(this, DiscountActivity::class.java).apply {
            putExtra(DiscountActivity.PARAM_PRICE, recyclerAdapter.orderSubTotal.toString())
            putExtra(DiscountActivity.PARAM_IS_ITEM_DISCOUNT, false)
            putExtra(DiscountActivity.RESULT_DISCOUNT_TYPE, recyclerAdapter.orderDiscountType.discountCode)
            putExtra(DiscountActivity.RESULT_DISCOUNT_PRICE, recyclerAdapter.orderDiscountAmount.toString())
        }

        orderDiscountLauncher.launch(intent)
    }

    /**
     * Items that already had an orderItemId are recorded in removedItems for editOrder. Items
     * without one are simply dropped from the list and the adapter.
     */
    override fun removeItemOrder(item: ItemOrder) {
        analytics.sendEvent(AnalyticEvent.Delete, AnalyticValue(analyticScreen), AnalyticValue(AnalyticKey.Success,"Item Delete")
        )
        addedItems.remove(item)
        item.orderItemId?.let { removedItems.add(it)}
        recyclerAdapter.removeItemOrder(item)
    }

    /**
     * In Transfer mode the discount base is the wholesale cost; otherwise it is the sale price.
     * handleDiscount reads the item id and position from the result to find the item again.
     */
    override fun discountItemOrder(item: ItemOrder, listPosition: Int) {
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderDiscountItem))

        // The label sent is the style display name and the size name joined by " - ".
        val itemPrice =  item.styleDisplayName
        val itemSize =  item.sizeName
        val itemCost = if (createMode == CreateMode.Transfer) item.wholesaleCost.toString()
                       else item.salePrice.toString()
        val intent = Intent(this, DiscountActivity::class.java).apply {
            putExtra(DiscountActivity.PARAM_PRICE, itemCost)
            putExtra(DiscountActivity.PARAM_IS_ITEM_DISCOUNT, true)
            putExtra(DiscountActivity.PARAM_ITEM_ID, item.listingId)
            putExtra(DiscountActivity.PARAM_ITEM_POSITION, listPosition)
            putExtra(DiscountActivity.PARAM_ITEM_NAME, "$itemPrice - $itemSize")
            putExtra(DiscountActivity.RESULT_DISCOUNT_TYPE, item.discountType.discountCode)
            putExtra(DiscountActivity.RESULT_DISCOUNT_PRICE, item.discountAmount.toString())
        }

        itemDiscountLauncher.launch(intent)
    }

    /**
     * Redeeming is refused once the adapter's redeemCount reaches customerRewards; for example,
     * with 2 rewards and 2 redeemed nothing happens. If customerRewards is still null, the !!
     * throws and the catch returns, so nothing is redeemed either.
     */
    override fun redeemRewardItemOrder(item: ItemOrder, listPosition: Int){
        try{
            if(recyclerAdapter.redeemCount >= viewModel.customerRewards!!){
                return
            }
        }
        catch (e: Exception){
            return
        }
        analytics.sendEvent(AnalyticEvent.Redeem, AnalyticValue(analyticScreen), AnalyticValue(AnalyticKey.Success,"Redeem Reward"))
        // A redeemed item gets a Percent discount of BigDecimal.ONE with the reward flag set.
        recyclerAdapter.discountItemOrder(item.listingId, OrderInfo.DiscountType.Percent, BigDecimal.ONE, true, listPosition)
    }

    override fun removeRewardItemOrder(item: ItemOrder, listPosition: Int){
        analytics.sendEvent(AnalyticEvent.Delete, AnalyticValue(analyticScreen), AnalyticValue(AnalyticKey.Success,"Reward Delete"))
        // Removing a reward resets the item to no discount and zero. Any discount the item had
        // before the reward is not restored.
        recyclerAdapter.discountItemOrder(item.listingId, OrderInfo.DiscountType.None, BigDecimal.ZERO, false,  listPosition)
    }

    /**
     * The dialog is shown only while the activity is alive. If showing it fails, the failure is
     * reported and the screen closes. The chosen amount is written straight to the adapter's
     * shipping.
     */
    override fun editShipping() {
        if (!isDestroyed && !isFinishing) {
            try {
                val dialog = ShippingDialog()
                dialog.listener = object : ShippingDialog.ShippingAmountListener {
                    override fun onShippingAmount(shipping: BigDecimal) {
                        recyclerAdapter.shipping = shipping
                    }
                }
                dialog.arguments = bundleOf("shipping" to recyclerAdapter.shipping.toString())
                dialog.show(supportFragmentManager, "shipping")
            } catch (e: Exception) {
                analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show shipping dialog: ${e.message}"))
                finish()
            }
        }
    }

    override fun editReceiptNotes(notes: String) {
        if (!isDestroyed && !isFinishing) {
            try {
                val dialog = ReceiptNotesDialog()
                dialog.arguments = bundleOf("receiptNotes" to notes)
                dialog.listener = object : ReceiptNotesDialog.ReceiptNotesListener {
                    override fun onReceiptNotes(notes: String) {
                        // notifyDataSetChanged redraws the order list so the new notes appear.
                        recyclerAdapter.receiptNotes = notes
                        recyclerAdapter.notifyDataSetChanged()
                        // keep the recap screen in sync when it is showing
                        if (binding.recyclerView.adapter is OrderRecapAdapter) {
                            (binding.recyclerView.adapter as OrderRecapAdapter).receiptNotes = notes
                            (binding.recyclerView.adapter as OrderRecapAdapter).notifyDataSetChanged()
                        }
                    }
                }
                dialog.show(supportFragmentManager, "notes")
            } catch (e: Exception) {
                analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show receipt notes dialog: ${e.message}"))
                finish()
            }
        }
    }

    /**
     * Serialising the customer, inserting it and starting the details screen all run inside
     * doAsync. Later changes are applied by onCustomerEditedEvent when a CustomerUpdatedEvent with
     * the same id is posted.
     */
    override fun editCustomer(customer: Customer) {
        if (!isDestroyed && !isFinishing) {
            doAsync {
                val json = jsonBuilder.adapter(Customer::class.java).toJson(customer)
                val key = database.stringParameterDao().insert(StringParameter(json))
                // The details screen receives the inserted row's key instead of the customer JSON,
                // and it is told to hide orders.
                startActivity<CustomerDetailsActivity>(
                    "customerDetailsFullCustomerKey" to key,
                    "customerDetailsShowOrders" to false
                )
            }
        }
    }

    /**
     * An updated customer replaces the held one only when its id matches the customer on this
     * order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerEditedEvent(event: CustomerUpdatedEvent) {
        if (customer?.id == event.customer.id) {
            customer = event.customer
            recyclerAdapter.updateCustomer(customer!!)
        }
    }

    /**
     * Only the note count on the held customer is changed, and then the customer is pushed to the
     * adapter again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerNoteEvent(event: CustomerNoteCountEvent) {
        if (customer?.id == event.customerId) {
            customer!!.notesCount = event.noteCount
            recyclerAdapter.updateCustomer(customer!!)
        }
    }

    /**
     * The keyboard is hidden after 150 ms whatever the result, cancel included. A result that is
     * not OK, or that has no data, changes nothing.
     */
    private fun handleDiscount(requestCode: Int, resultCode: Int, data: Intent?) {
        binding.recyclerView.postDelayed({ inputMethodManager.hideSoftInputFromWindow(binding.recyclerView.windowToken, 0) }, 150)

        if (resultCode == Activity.RESULT_OK && data != null) {
            // None gives zero. Percent parses the text with BigDecimal's constructor, and any
            // other type goes through parseBigDecimal. For both of the latter, a missing price
            // extra throws.
            val type = OrderInfo.DiscountType.fromString(data.getStringExtra(DiscountActivity.RESULT_DISCOUNT_TYPE))
            val amount = when {
                type == OrderInfo.DiscountType.None -> BigDecimal.ZERO
                type == OrderInfo.DiscountType.Percent -> BigDecimal(data.getStringExtra(DiscountActivity.RESULT_DISCOUNT_PRICE))
                else -> parseBigDecimal(data.getStringExtra(DiscountActivity.RESULT_DISCOUNT_PRICE)!!)
            }
            when (requestCode) {
                REQUEST_ORDER_DISCOUNT -> {
                    recyclerAdapter.setOrderDiscount(type, amount)
                }
                REQUEST_ITEM_DISCOUNT -> {
                    // A missing item id or position extra defaults to 0.
                    val orderImageId = data.getIntExtra(DiscountActivity.RESULT_DISCOUNT_ITEM_ID, 0)
                    val orderImagePosition = data.getIntExtra(DiscountActivity.RESULT_DISCOUNT_ITEM_POSITION, 0)
                    recyclerAdapter.discountItemOrder(orderImageId, type, amount,false, orderImagePosition)
                }
            }
        }
    }

    /**
     * Runs both on the launching intent and on each inventory result. A null list under
     * PARAM_ADDED_ITEMS becomes empty, and only a non-empty list is passed to the adapter.
     */
    private fun populateItemsFromAddedItems(intent: Intent?) {
        intent?.let { data ->
            if(data.hasExtra(PARAM_ADDED_ITEMS)){
                addedItems = data.getParcelableArrayListExtra(PARAM_ADDED_ITEMS) ?: arrayListOf()
                val hasAddedItems = addedItems.isNotEmpty()
                if(hasAddedItems)
                    recyclerAdapter.addItemsOrder(addedItems.toList())

                // customerRewards is set only the first time: the customer's reward balance plus
                // rewards already redeemed in the adapter. For example, a balance of 3 with 1
                // redeemed in a copied order gives 4. Later calls keep that value.
                if(viewModel.customerRewards == null) {
                    val points = customer?.customerRewards?.rewards ?: 0
                    viewModel.customerRewards = points + recyclerAdapter.redeemCount
                }
                // Falls back to the customer's balance, then to 0, when the view model value is
                // still unset.
                recyclerAdapter.customerRewards = viewModel.customerRewards ?: customer?.customerRewards?.rewards ?: 0
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInventoryAddEvent(event: InventoryAddToOrderEvent) {
        // Items posted on the bus go straight to the adapter.
        recyclerAdapter.addItems(event.items)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInventoryEdit(event: InventoryUpdatedEvent) {
        recyclerAdapter.updateItemImage(event.inventoryDetail)
    }

    /**
     * Whenever the base activity reports it is no longer busy, any progress dialog is hidden as
     * well.
     */
    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)

        if (!isBusy)
            hideProgressDialog()
    }

    /**
     * When offline, only the alert is shown and no request is made, so the ProgressAdapter stays
     * on screen.
     */
    private fun requestCustomer(customerId:Int){
        if(!isNetworkConnected(this, false)){
            showNoNetworkAlert()
            return
        }
        viewModel.customerAsync(customerId)
    }

    private fun requestStore(storeId: Int) {
        // Unlike requestCustomer, this request doesn't check the network first.
        viewModel.storeByIdAsync(storeId)
    }

    private fun createNewOrder(shippingPrice: BigDecimal, offset: Int){
        // The pop-up's address fields are passed twice in the same order. A pop-up missing its
        // address, city, state/region or postal code throws at the !!, while address2 falls back
        // to an empty string. Each added item becomes an OrderItem without an orderItemId.
        val orderCreate = NewOrderCreate(
            popup.id,
            recyclerAdapter.customer?.id,
            popup.address!!,
            popup.address2 ?: "",
            popup.city!!,
            popup.stateRegion!!,
            popup.postalCode!!,
            popup.address!!,
            popup.address2 ?: "",
            popup.city!!,
            popup.stateRegion!!,
            popup.postalCode!!,
            recyclerAdapter.orderDiscountType.discountCode,
            recyclerAdapter.orderDiscountAmount,
            recyclerAdapter.isShippingEnabled,
            recyclerAdapter.store?.storeId,
            recyclerAdapter.receiptNotes,
            recyclerAdapter.rewardPoints,
            shippingPrice,
            offset,
            addedItems.map { OrderItem(it.listingId, it.discountType.discountCode, it.discountAmount, it.isReward) })
        viewModel.createNewOrderAsync(orderCreate)
    }

    /**
     * Items without an orderItemId are new to the order. Items with one already exist and are sent
     * with their id, and removedItems lists those taken out. The same pop-up address rules apply
     * as in createNewOrder.
     */
    private fun editOrder(shippingPrice: BigDecimal, offset: Int){
        val orderItems = mutableListOf<OrderItem>()
        val editedItems = mutableListOf<OrderItem>()
        addedItems.filter { it.orderItemId == null }.forEach {
            orderItems.add(OrderItem(it.listingId, it.discountType.discountCode, it.discountAmount, it.isReward))
        }
        addedItems.filter { it.orderItemId != null }.forEach {
            editedItems.add(OrderItem(it.listingId, it.discountType.discountCode, it.discountAmount, it.isReward, it.orderItemId))
        }
        val orderEdit = OrderEdit(
            recyclerAdapter.customer?.id,
            recyclerAdapter.store?.storeId,
            popup.address!!,
            popup.address2 ?: "",
            popup.city!!,
            popup.stateRegion!!,
            popup.postalCode!!,
            popup.address!!,
            popup.address2 ?: "",
            popup.city!!,
            popup.stateRegion!!,
            popup.postalCode!!,
            recyclerAdapter.orderDiscountType.discountCode,
            recyclerAdapter.orderDiscountAmount,
            recyclerAdapter.isShippingEnabled,
            recyclerAdapter.receiptNotes,
            recyclerAdapter.rewardPoints,
            shippingPrice,
            offset,
            orderItems,
            editedItems,
            removedItems)
        // The order is addressed by editOrderId, so an edit depends on PARAM_ORIG_ORDER_KEY being
        // in the launch intent; without it, 0 is sent.
        viewModel.editNewOrderAsync(editOrderId, orderEdit)
    }

    /*
    skip shipping calculation if no network
     */
    private fun requestShippingRates(){
        // The rates held in shippingRateInfo are used as they are and may be empty.
        if (!isNetworkConnected(this, false)) {
            recyclerAdapter.setShippingPrices(shippingRateInfo.rates)
            return
        }
        viewModel.shippingRatesAsync(storeInfo.storeId)
    }

    /**
     * PARAM_IS_ORDER_CREATION, PARAM_IS_ORDER_TRANSFER and PARAM_ADDED_ITEMS are sent to
     * ConsolidatedInventoryActivity by addItems. PARAM_ADDED_ITEMS is also read back from its
     * result.
     */
    companion object {
        // INTENT PARAMS
        const val PARAM_MINIMAL_CUSTOMER = "orderCreateMinimalCustomer"
        const val PARAM_FULL_CUSTOMER_KEY = "orderCreateCustomerKey"
        const val PARAM_ORIG_ORDER_KEY = "orderCreateOrigOrderKey"
        const val PARAM_IS_ORDER_EDIT ="isOrderEdit"
        const val PARAM_IS_ORDER_CREATION ="isOrderCreation"
        const val PARAM_IS_ORDER_TRANSFER ="isOrderTransfer"
        const val PARAM_ADDED_ITEMS ="orderCreateAddedItems"
        const val PARAM_ITEMS ="orderCreateItemArray"
        const val PARAM_STORE ="orderCreateStore"

        /**
         * These codes are used only inside handleDiscount to tell the two discount launchers
         * apart.
         */
        const val REQUEST_ORDER_DISCOUNT = 1
        const val REQUEST_ITEM_DISCOUNT = 2
    }

    /**
     * Transfer is chosen when a store is passed. In that mode saveOrder skips the piece-count
     * check, item discounts use the wholesale cost, and the inventory screen is flagged. Customer
     * covers every other launch.
     */
    enum class CreateMode {
        Customer,
        Transfer
    }
}
