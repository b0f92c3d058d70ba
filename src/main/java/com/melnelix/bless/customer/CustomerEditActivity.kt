/*
 * Lets the user create a new customer or edit one passed in as JSON, with optional billing and
 * shipping addresses. The billing and shipping switches decide which address sections show and
 * whether shipping copies billing. Saving runs in a fixed order: form validation, then address
 * validation (billing first, then shipping when it is separate), then the customer create or
 * update request, and finally an address save only when billing is on. Each step's outcome comes
 * back through view-model state observers. Success posts a created or updated event on the bus,
 * sets RESULT_OK and finishes.
 */
package com.melnelix.bless.customer

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityCustomerEditBinding
import com.gallelor.controls.AddressValidation
import com.gallelor.controls.FormValidator
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.getDefaultSharedPreferences
import com.gallelor.controls.limitAsciiAndLength
import com.gallelor.controls.numbersOnly
import com.gallelor.controls.showIf
import com.gallelor.controls.trimText
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.AddressInfo
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerAddress
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.CustomerCreatedEvent
import com.gallelor.services.CustomerUpdatedEvent
import com.gallelor.services.showNoNetworkAlert
import com.gallelor.services.stateSpinnerAdapter
import java.text.DateFormatSymbols
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerEditActivity : BaseActivity(AnalyticScreen.CustomerCreate, "customer_new"),
    AddressValidation.AddressValidatedListener {
    lateinit var binding: ActivityCustomerEditBinding
    lateinit var addressValidation: AddressValidation

    val database: CacheDatabase by inject()
    private val viewModel: CustomerViewModel by viewModel()

    /**
     * Customer returned by the server after a create or update; once set on a new customer, a
     * later save reuses it instead of creating the customer again.
     */
    private var customer: Customer? = null
    /**
     * Customer loaded from the intent; null means create mode, and most branches below test this
     * to tell create from edit.
     */
    private var customerOrig: Customer? = null
    /**
     * Addresses sent by the last address save, kept so they can be applied to the local customer
     * object once the server confirms.
     */
    private var updatedBillingAddress: AddressInfo? = null
    private var updatedShippingAddress: AddressInfo? = null

    /**
     * Tells which form section AddressValidation is bound to: billing at first, then shipping when
     * a separate shipping address must also be validated.
     */
    enum class AddressMode {Billing, Shipping}
    /**
     * Passed back unchanged in CustomerCreatedEvent; empty unless the intent supplies it.
     */
    private var originatingObject = ""
    var addressMode = AddressMode.Billing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Stops before any binding setup, so nothing below runs for a signed-out user.
        if (isSignedOut()) {
            finish()
            return
        }

        binding.emailValidator.setEditText(binding.email)
        binding.firstNameValidator.setEditText(binding.firstName)
        binding.lastNameValidator.setEditText(binding.lastName)
        binding.phoneValidator.setEditText(binding.phone)
        binding.billAddressValidator.setEditText(binding.billAddress)
        binding.billCityValidator.setEditText(binding.billCity)
        binding.billZipValidator.setEditText(binding.billZip)
        binding.shipAddressValidator.setEditText(binding.shipAddress)
        binding.shipCityValidator.setEditText(binding.shipCity)
        binding.shipZipValidator.setEditText(binding.shipZip)

        // Validation starts on the billing fields; onAddressSaved replaces this instance with one
        // bound to the shipping fields when needed.
        addressValidation = AddressValidation(
                binding.billAddress,
                binding.billCity,
                binding.billStateSpinner,
                binding.billZip,
                this, this,
                null)

        if (intent.hasExtra(PARAM_FULL_CUSTOMER_KEY)) {
            analyticScreen = AnalyticScreen.CustomerEdit

            // loadCustomerJson fills this holder, and runBlocking makes onCreate wait for it, so
            // the form is filled before the first layout.
            val customerJson = Ref.ObjectRef<String>()
            runBlocking(Dispatchers.Default) {
                loadCustomerJson(customerJson, this@CustomerEditActivity)
            }

            // A missing or unreadable payload ends the screen rather than falling back to create
            // mode.
            if (customerJson.element == null) {
                finish()
                return
            }

            val customerAdapter = jsonBuilder.adapter(Customer::class.java)
            customerOrig = customerAdapter.fromJson(customerJson.element)

            val billingAddr = customerOrig!!.billingAddress
            // The billing switch starts on only when the saved billing address has a non-blank
            // first line.
            binding.billSwitch.isChecked = billingAddr != null && billingAddr.lineOne.trim().isNotEmpty()

            // A checked ship switch means "ship to billing address", so it starts on when there is
            // no shipping address or it matches billing.
            binding.shipSwitch.isChecked = when {
                customerOrig!!.shippingAddress == null -> true
                customerOrig!!.shippingAddress != null && customerOrig!!.isBillingEqualShipping() -> true
                else -> false
            }

            // Once a customer has a billing address, the switch is hidden so the address section
            // cannot be turned off.
            if (billingAddr != null && billingAddr.lineOne.trim().isNotEmpty()) {
                binding.billSwitch.visibility = View.INVISIBLE
            }
        } else {
            // New customer: no billing address, and shipping follows billing by default.
            binding.billSwitch.isChecked = false
            binding.shipSwitch.isChecked = true
        }
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        if (intent.hasExtra(PARAM_ORIGINATING_OBJECT)) {
            originatingObject = intent.getStringExtra(PARAM_ORIGINATING_OBJECT)!!
        }

        supportActionBar?.title = getString(if (customerOrig == null) R.string.customer_activity_new_title else R.string.customer_activity_edit_title)

        limitAsciiAndLength(binding.firstName, resources.getInteger(R.integer.first_name_max_length))
        limitAsciiAndLength(binding.lastName, resources.getInteger(R.integer.last_name_max_length))
        limitAsciiAndLength(binding.billCity, resources.getInteger(R.integer.city_max_length))
        limitAsciiAndLength(binding.shipCity, resources.getInteger(R.integer.city_max_length))
        configureSpinners()

        // Taps go through codeThrottle, so rapid repeat taps do not toggle the switches more than
        // once.
        binding.billGroup.setOnClickListener { codeThrottle.throttle(ToggleBillSwitchAction(this)) }

        binding.shipGroup.setOnClickListener { codeThrottle.throttle(ToggleShipSwitchAction(this)) }

        binding.shipBilling.setOnClickListener { codeThrottle.throttle(ToggleShipSwitchFromShipBillingAction(this)) }

        binding.billSwitch.setOnCheckedChangeListener { _, _ -> updateBillStatus() }

        binding.shipSwitch.setOnCheckedChangeListener { _, _ -> updateShipStatus() }

        // Order matters: updateControls fills the fields and spinners from customerOrig, then
        // updateBillStatus shows or hides the zones to match the switches set above.
        updateControls()
        updateBillStatus()
        setupObservers()

        onBackPressedDispatcher.addCallback(this) {
            // Hide the keyboard on back press.
            val imm = ContextCompat.getSystemService(this@CustomerEditActivity, InputMethodManager::class.java)
            imm?.hideSoftInputFromWindow(binding.billAddress.windowToken, 0)
            finish()
        }
    }

    private fun setupObservers() {
        // Result of the create request; on success the flow continues in setResultCreateCustomer.
        viewModel.addCustomerState.observe(this) { uiState ->
            if (uiState is UIState.Loading) {
                showProgressDialog(R.string.customer_progress_saving)
            } else if (uiState is UIState.Result<*>) {
                // A null payload is allowed through; setResultCreateCustomer then only records the
                // analytics event.
                val newCustomer = uiState.data as Customer?
                setResultCreateCustomer(newCustomer)
            } else if (uiState is UIState.Error) {
                hideProgressDialog()
                // Error states are shown to the user, and the returned message is also logged as
                // the analytics failure reason.
                val errorString = showServerErrorAlert(uiState.fullResponse!!, R.string.customer_activity_new_title)
                analytics.sendEvent(
                    AnalyticEvent.Save,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticResult.Failure),
                    AnalyticValue(AnalyticKey.Error, errorString),
                )
            } else if (uiState is UIState.InternalError) {
                hideProgressDialog()
                showRequestException(uiState.exception, R.string.customer_activity_new_title, "Create customer")
                val errorString = uiState.exception.message ?: uiState.exception.toString()
                analytics.sendEvent(
                    AnalyticEvent.Save,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticResult.Failure),
                    AnalyticValue(AnalyticKey.Error, errorString),
                )
            }
        }

        // Result of the update request; same state handling as create, but logged as Update and
        // shown under the edit title.
        viewModel.updateCustomerState.observe(this) { uiState ->
            if (uiState is UIState.Loading) {
                showProgressDialog(R.string.customer_progress_saving)
            } else if (uiState is UIState.Result<*>) {
                val newCustomer = uiState.data as Customer?
                setResultUpdateCustomer(newCustomer)
            } else if (uiState is UIState.Error) {
                hideProgressDialog()
                val errorString = showServerErrorAlert(uiState.fullResponse!!, R.string.customer_activity_edit_title)
                analytics.sendEvent(
                    AnalyticEvent.Update,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticResult.Failure),
                    AnalyticValue(AnalyticKey.Error, errorString),
                )
            } else if (uiState is UIState.InternalError) {
                hideProgressDialog()
                showRequestException(uiState.exception, R.string.customer_activity_edit_title, "Edit customer")
                val errorString = uiState.exception.message ?: uiState.exception.toString()
                analytics.sendEvent(
                    AnalyticEvent.Update,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticResult.Failure),
                    AnalyticValue(AnalyticKey.Error, errorString),
                )
            }
        }

        // Final step of a save with a billing address. The addresses sent are applied to the local
        // customer object before the event is posted, so listeners see the saved addresses.
        viewModel.saveCustomerAddressState.observe(this) { uiState ->
            if (uiState is UIState.Loading) {
                showProgressDialog(R.string.customer_progress_saving)
            } else if (uiState is UIState.Result<*>) {
                // In create mode the target is the newly created customer; in edit mode it is
                // customerOrig, which setResultUpdateCustomer has already replaced with the server
                // copy.
                if (customerOrig == null) {
                    customer!!.updateAddress(updatedBillingAddress, updatedShippingAddress)
                    bus.post(CustomerCreatedEvent(customer!!, originatingObject))
                } else {
                    customerOrig!!.updateAddress(updatedBillingAddress, updatedShippingAddress)
                    bus.post(CustomerUpdatedEvent(customerOrig!!))
                }
                setResult(Activity.RESULT_OK)
                finish()
            } else if (uiState is UIState.Error) {
                hideProgressDialog()
                showServerErrorAlert(uiState.fullResponse!!, R.string.customer_activity_title)
            } else if (uiState is UIState.InternalError) {
                hideProgressDialog()
                // The customer id goes into the error context so the failed address save can be
                // traced.
                showRequestException(uiState.exception, R.string.customer_activity_title, "Save Address -> Customer Id: ${customer!!.id}")
            }
        }
    }

    /**
     * Runs when the create request succeeds. Storing the customer here lets a retry after a failed
     * address save skip the create step (see saveCustomer).
     */
    private fun setResultCreateCustomer(newCustomer: Customer?) {
        analytics.sendEvent(AnalyticEvent.Save, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Success))
        if (newCustomer == null) {
            return
        }
        customer = newCustomer

        // The minimal customer row is written to the local cache in the background; finishing does
        // not wait for it.
        doAsync {
            val dao = database.customerDao()
            dao.insert(CustomerMinimal(customer!!))
        }

        // With billing enabled the address save still has to run, and its observer finishes the
        // screen; otherwise the screen finishes now.
        if (binding.billSwitch.isChecked) {
            saveAddress()
        } else {
            if (customerOrig == null) {
                bus.post(CustomerCreatedEvent(customer!!, originatingObject))
            } else {
                bus.post(CustomerUpdatedEvent(customer!!))
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Runs when the update request succeeds; the server copy replaces both references, so later
     * address handling works on fresh data.
     */
    private fun setResultUpdateCustomer(customerUpdate: Customer?) {
        hideProgressDialog()
        analytics.sendEvent(AnalyticEvent.Update, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Success))
        if (customerUpdate == null) {
            return
        }
        customer = customerUpdate
        customerOrig = customer

        doAsync {
            val dao = database.customerDao()
            dao.update(CustomerMinimal(customer!!))
        }

        if (binding.billSwitch.isChecked) {
            saveAddress()
        } else {
            if (customerOrig == null) {
                bus.post(CustomerCreatedEvent(customer!!, originatingObject))
            } else {
                bus.post(CustomerUpdatedEvent(customer!!))
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun configureSpinners() {
        // Both address sections use the same state list, so state codes map the same way in each.
        binding.billStateSpinner.adapter = stateSpinnerAdapter(this)
        binding.shipStateSpinner.adapter = stateSpinnerAdapter(this)

        var list = ArrayList<String>()
        list.add(getString(R.string.customer_date_not_set))
        // DateFormatSymbols().months includes an empty thirteenth entry; filtering it leaves
        // twelve names. After the "not set" entry at position 0, the spinner position equals the
        // month number (for example, March is position 3).
        var nameOfMonths = DateFormatSymbols().months
        list.addAll(nameOfMonths.filter { it.isNotEmpty() })
        var arrayAdapter = ArrayAdapter(this, R.layout.spinner_item, list)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.monthSpinner.adapter = arrayAdapter

        // Same layout for days: position 0 is "not set" and positions 1 to 31 are the day numbers.
        // saveCustomer and updateControls use positions directly as values.
        list = ArrayList()
        list.add(getString(R.string.customer_date_not_set))
        for (i in 1..31) {
            list.add(i.toString())
        }
        arrayAdapter = ArrayAdapter(this, R.layout.spinner_item, list)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.daySpinner.adapter = arrayAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_activity, menu)
        updateMenuIcons(menu)
        // The shared save menu has a refresh action, which is hidden when this screen does not
        // support refresh.
        if (!isRefreshSupported()) {
            val refreshItem = menu.findItem(R.id.refreshAction)
            refreshItem?.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Menu events that arrive while the activity is closing are passed to the superclass
            // and not acted on.
            isFinishing || isDestroyed -> return super.onOptionsItemSelected(item)
            item.itemId == R.id.saveAction -> {
                // Throttled so a double tap on save starts only one validation.
                codeThrottle.throttle {
                    validateForm()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun updateBillStatus() {
        val billIsChecked = binding.billSwitch.isChecked
        // Billing fields show only while the billing switch is on; the shipping state depends on
        // it, so it is recalculated as well.
        showIf(binding.billZone, billIsChecked, true)
        updateShipStatus()
    }

    private fun updateShipStatus() {
        val billIsChecked = binding.billSwitch.isChecked
        // Shipping choice makes sense only with a billing address, so the switch is disabled while
        // billing is off.
        binding.shipSwitch.isEnabled = billIsChecked
        // Despite its name, this holds the inverse of the ship switch: true when shipping is a
        // separate address.
        val shipIsChecked = !binding.shipSwitch.isChecked
        // The shipping section shows only when billing is on and shipping is separate. Example:
        // billing on and ship switch off means the section is shown.
        showIf(binding.shipZone, billIsChecked && shipIsChecked, true)
    }

    private fun updateControls() {
        if (customerOrig != null) {
            binding.email.setText(customerOrig!!.email)
            binding.firstName.setText(customerOrig!!.firstName ?: "")
            binding.lastName.setText(customerOrig!!.lastName ?: "")
            // Phone and zip are shown as digits only, matching the digits-only phone that
            // saveCustomer sends.
            binding.phone.setText(customerOrig!!.phone?.numbersOnly() ?: "")
            if (customerOrig!!.birthMonth != null) {
                // The stored month or day is used directly as the spinner position; this matches
                // the layout built in configureSpinners.
                binding.monthSpinner.setSelection(customerOrig!!.birthMonth!!)
            }
            if (customerOrig!!.birthDay != null) {
                binding.daySpinner.setSelection(customerOrig!!.birthDay!!)
            }
        }

        val billAddr = customerOrig?.billingAddress
        if (billAddr != null) {
            binding.billAddress.setText(billAddr.lineOne)
            binding.billAddress2.setText(billAddr.lineTwo ?: "")
            binding.billCity.setText(billAddr.city)
            binding.billZip.setText(billAddr.zipCode.numbersOnly())
            addressValidation.updateStateSpinner(billAddr.stateCode, binding.billStateSpinner)
        }

        val shipAddr = customerOrig?.shippingAddress
        if (shipAddr != null) {
            binding.shipAddress.setText(shipAddr.lineOne)
            binding.shipAddress2.setText(shipAddr.lineTwo ?: "")
            binding.shipCity.setText(shipAddr.city)
            binding.shipZip.setText(shipAddr.zipCode.numbersOnly())
            addressValidation.updateStateSpinner(shipAddr.stateCode, binding.shipStateSpinner)
        }

        // The preference is read off the main thread, and ApplyDefaultStateAction then runs on the
        // UI thread with the stored state code, or an empty string if none is stored.
        if (customerOrig == null) {
            // Assign default to new customer.
            doAsync {
                val storeState = getDefaultSharedPreferences(this@CustomerEditActivity).getString(getString(R.string.pref_key_state_code), "")
                uiThread(ApplyDefaultStateAction(storeState, this@CustomerEditActivity))
            }
        }
    }

    /**
     * Runs in the background so the local cache lookup for duplicate emails stays off the UI
     * thread; ValidateCustomerFormAction receives the result on the UI thread.
     */
    private fun validateForm() {
        doAsync {
            val formValidator = FormValidator()
            if (formValidator.isValid(binding.email, binding.emailValidator)) {
                // The duplicate email check runs only for a customer that is not yet created;
                // edits and retries after a successful create skip it.
                if (customerOrig == null && customer == null) {
                    val dao = database.customerDao()
                    val cust = dao.getCustomerForEmail(binding.email.trimText())
                    if (cust != null) {
                        formValidator.addInvalid(binding.email, getString(R.string.customer_error_dup_email))
                    }
                }
            }
            uiThread(ValidateCustomerFormAction(formValidator, this@CustomerEditActivity))
        }
    }

    /**
     * Called by AddressValidation after an address passes. After billing, if shipping is separate
     * and not yet validated, validation moves on to the shipping fields; otherwise the customer
     * save begins.
     */
    override fun onAddressSaved(stateOverride: String) {
        // The addressMode check keeps this step from running twice: the second callback, for
        // shipping, goes on to saveCustomer.
        if (!binding.shipSwitch.isChecked && addressMode != AddressMode.Shipping) {
            addressMode = AddressMode.Shipping
            addressValidation = AddressValidation(
                binding.shipAddress,
                binding.shipCity,
                binding.shipStateSpinner,
                binding.shipZip,
                this, this)
            addressValidation.validateAddress()
        } else {
            saveCustomer()
        }
    }

    /**
     * Builds the customer from the form with id 0; in edit mode the existing id is sent separately
     * to the update call.
     */
    internal fun saveCustomer() {
        // With no connection an alert is shown and nothing is sent.
        if (!isNetworkConnected(this, false)) {
            showNoNetworkAlert(this)
            return
        }

        // Position 0 is "not set" and becomes null; any other position is the month or day number
        // itself.
        val birthMonth = if (binding.monthSpinner.selectedItemPosition == 0) null else binding.monthSpinner.selectedItemPosition
        val birthDay = if (binding.daySpinner.selectedItemPosition == 0) null else binding.daySpinner.selectedItemPosition

        val firstName = binding.firstName.trimText()
        val lastName = binding.lastName.trimText()
        val email = binding.email.trimText()
        // Only digits are sent, whatever formatting the user typed.
        val phone = binding.phone.trimText().filter { it.isDigit() }

        val customer = Customer(0, true, firstName, lastName, email, phone, birthMonth, birthDay)

        // A customer already created by an earlier attempt in this session skips the create
        // request and goes straight on to the result and address steps.
        if (customerOrig == null && this.customer != null) {
            setResultCreateCustomer(this.customer)
        } else if (customerOrig == null) {
            viewModel.addCustomerAsync(customer)
        } else {
            viewModel.updateCustomerAsync(customerOrig!!.id, customer)
        }
    }

    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)
        // Clearing the busy state also hides any progress dialog left open by the save observers.
        if (!isBusy) {
            hideProgressDialog()
        }
    }

    /**
     * Sends the billing address and the shipping address together. Shipping copies billing when
     * the ship switch is checked or disabled; requires customer to be set by a successful create
     * or update.
     */
    private fun saveAddress() {
        val billLineOne = binding.billAddress.trimText()
        val billLineTwo = binding.billAddress2.trimText()
        val billCity = binding.billCity.trimText()
        val billZip = binding.billZip.trimText()
        // The state code is the first two characters of the selected spinner item.
        val billStateCode = (binding.billStateSpinner.selectedItem as String).substring(0, 2)

        var shipLineOne: String
        var shipLineTwo: String
        var shipCity: String
        var shipZip: String
        var shipStateCode: String

        updatedBillingAddress = AddressInfo(0, billLineOne, billLineTwo, billCity, billStateCode, billZip)

        // A disabled switch (billing off) also counts as "same as billing".
        if (!binding.shipSwitch.isEnabled || binding.shipSwitch.isChecked) {
            shipLineOne = billLineOne
            shipLineTwo = billLineTwo
            shipCity = billCity
            shipZip = billZip
            shipStateCode = billStateCode
        } else {
            // Ship to other address.
            shipLineOne = binding.shipAddress.trimText()
            shipLineTwo = binding.shipAddress2.trimText()
            shipCity = binding.shipCity.trimText()
            shipZip = binding.shipZip.trimText()
            shipStateCode = (binding.shipStateSpinner.selectedItem as String).substring(0, 2)
        }

        updatedShippingAddress = AddressInfo(0, shipLineOne, shipLineTwo, shipCity, shipStateCode, shipZip)
        val address = CustomerAddress(updatedBillingAddress!!, updatedShippingAddress)
        // The save is keyed by the server customer id; the result arrives in the
        // saveCustomerAddressState observer.
        viewModel.saveCustomerAddressAsync(customer!!.id, address)
    }

    companion object {
        /**
         * Intent extra keys: the first carries the customer JSON for edit mode, the second the
         * originating object value returned in the created event.
         */
        const val PARAM_FULL_CUSTOMER_KEY = "customerEditFullCustomerKey"
        const val PARAM_ORIGINATING_OBJECT = "customerEditOriginatingObject"
    }
}
