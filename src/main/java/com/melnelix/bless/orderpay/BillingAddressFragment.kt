/*
 * Lets the user review and edit the order's billing address, held in the shared CheckoutViewModel,
 * and hands the result back through viewModel.addressInfo before popping the back stack. When the
 * view is created it requests either the transfer store's address or the customer's saved
 * addresses; observers fill the form when results arrive and record the loaded values in
 * originalAddress. Saving validates the fields first. An unchanged address is returned directly,
 * while a changed one goes through AddressValidation, whose onAddressSaved callback either returns
 * it (transfer orders) or saves it to the customer, after which the saveCustomerAddressState
 * observer returns it.
 */
package com.melnelix.bless.orderpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentBillingAddressBinding
import com.gallelor.controls.AddressValidation
import com.gallelor.controls.FormValidator
import com.gallelor.controls.numbersOnly
import com.gallelor.controls.trimText
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.AddressInfo
import com.gallelor.datamodel.CustomerAddress
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.stateSpinnerAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BillingAddressFragment : NewBaseFragment(), AddressValidation.AddressValidatedListener {
    private val viewModel by sharedViewModel<CheckoutViewModel>()

    private var _binding : FragmentBillingAddressBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Snapshot of the address last loaded into the form; hasAddressChanged compares the edited
     * fields against it to decide whether server validation is needed.
     */
    private var originalAddress = AddressInfo()
    private var forceTextChange = false
    private var addressRequestComplete = false
    private lateinit var addressValidation : AddressValidation
    private var customerAddress:CustomerAddress? = null
    /**
     * Set when the order has a transfer store; onAddressSaved then returns the address without
     * saving it to the customer.
     */
    private var isTransfer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.BillingAddress
        titleResId = R.string.billing_address_title
        helpScreen = "billing_address"

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBillingAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here, with this fragment as listener, before any save can happen, because
        // validateForm calls validateAddress on it.
        addressValidation = AddressValidation(binding.address, binding.city, binding.stateSpinner, binding.zip, this, null, this)
        binding.addressValidator.setEditText(binding.address)
        binding.cityValidator.setEditText(binding.city)
        binding.zipValidator.setEditText(binding.zip)

        binding.stateSpinner.adapter = requireContext().stateSpinnerAdapter()

        // Transfer orders start from the destination store's address, other orders from the
        // customer's. orderData must already be set, or the non-null assertion throws.
        if(viewModel.orderData!!.orderInfo.transferToStoreId != null) {
            isTransfer = true
            requestStore(viewModel.orderData!!.orderInfo.transferToStoreId!!)
        } else {
            // Skip the address lookup when the order's customer id is 0
            if (viewModel.orderData!!.orderInfo.orderCustomerId == null || viewModel.orderData!!.orderInfo.orderCustomerId != 0)
                // A null customer id still passes the check and is requested as 0 through the
                // elvis default; only an explicit 0 makes no request.
                viewModel.customerAddressesAsync(viewModel.orderData!!.orderInfo.orderCustomerId ?: 0)
        }

        // A successful save stores the returned address so setAddressAndExit can reuse its billing
        // address id, then leaves the screen.
        viewModel.saveCustomerAddressState.observe(viewLifecycleOwner){
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.billing_address_progress)
                }

                is UIState.Result -> {
                    hideProgressDialog()

                    customerAddress = it.data

                    setAddressAndExit()
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    // Assumes every Error state carries fullResponse; a null one throws here.
                    showServerErrorAlert(it.fullResponse!!, R.string.billing_address_title_save_address)
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    showRequestException(it.exception, R.string.billing_address_title_save_address,
                        "Update Address -> OrderId: ${viewModel.orderData?.orderInfo?.orderId}")
                }

            }
        }



        viewModel.customerAddressesState.observe(viewLifecycleOwner){
            when (it) {
                is UIState.Loading -> {
                    showProgressDialog(R.string.new_order_progress_address)
                }

                is UIState.Result -> {
                    hideProgressDialog()

                    addressRequestComplete = true

                    // A Result with null data leaves the form empty and originalAddress at its
                    // default, so any address the user types counts as changed.
                    it.data?.let {customer ->
                        customerAddress = customer
                        populateCustomerAddress(customer)
                    }
                }

                is UIState.Error -> {
                    hideProgressDialog()
                    addressRequestComplete = true
                    showServerErrorAlert(it.fullResponse!!, R.string.billing_address_title_customer)
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    addressRequestComplete = true
                    showRequestException(it.exception, R.string.billing_address_title_store,
                        "Billing address store")
                }
            }
        }

        viewModel.storeByIdState.observe(viewLifecycleOwner){
            when(it){
                is UIState.Loading -> {
                    showProgressDialog(R.string.new_order_progress_store)
                }
                is UIState.Result -> {
                    hideProgressDialog()
                    addressRequestComplete = true
                    // Store data is asserted non-null; an empty Result throws instead of showing
                    // an alert.
                    populateStoreAddress(it.data!!)
                }
                is UIState.Error -> {
                    hideProgressDialog()
                    addressRequestComplete = true
                    showServerErrorAlert(it.fullResponse!!, R.string.billing_address_title_store)
                }
                is UIState.InternalError -> {
                    hideProgressDialog()
                    addressRequestComplete = true
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.save_fragment, menu)
        updateMenuIcons(menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(!isActivityValid()) {
            return super.onOptionsItemSelected(item)
        }

        if (item.itemId == R.id.saveAction) {
            // The save action is routed through codeThrottle before validateForm runs, and the
            // item is reported as handled either way.
            codeThrottle.throttle {
                validateForm()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun populateCustomerAddress(customerAddress: CustomerAddress){
        forceTextChange = true

        // originalAddress is set from the same loaded values that fill the fields, so an untouched
        // form compares equal in hasAddressChanged.
        originalAddress = customerAddress.billingAddress.clone() as AddressInfo
        binding.address.setText(customerAddress.billingAddress.lineOne)
        binding.address2.setText(customerAddress.billingAddress.lineTwo ?: "")
        binding.city.setText(customerAddress.billingAddress.city)
        binding.zip.setText(numbersOnly(customerAddress.billingAddress.zipCode))

        // look through the states list and select it if we find it
        for(i in 0 until binding.stateSpinner.adapter.count){
            // Spinner entries are matched by prefix against the state code and the first match
            // wins; with no match the current selection stays.
            if((binding.stateSpinner.adapter.getItem(i) as String).startsWith(customerAddress.billingAddress.stateCode)){
                binding.stateSpinner.setSelection(i)
                break
            }
        }

        forceTextChange = false
    }

    private fun populateStoreAddress(store: Store){
        forceTextChange = true

        // look through the states list and select it if we find it
        for(i in 0 until binding.stateSpinner.adapter.count){
            if((binding.stateSpinner.adapter.getItem(i) as String).startsWith(store.stateRegion ?: "")){
                binding.stateSpinner.setSelection(i)
                break
            }
        }

        // Null store fields become empty strings and the id is 0, since a store address has no
        // customer address record.
        originalAddress = AddressInfo(0,store.address ?: "", store.addressLineTwo ?: "", store.city ?: "", store.stateRegion ?: "", store.postalCode ?: "")

        binding.address.setText(originalAddress.lineOne)
        binding.address2.setText(originalAddress.lineTwo ?: "")
        binding.city.setText(originalAddress.city)
        binding.zip.setText(numbersOnly(originalAddress.zipCode))

        forceTextChange = false
    }

    private fun hasAddressChanged() : Boolean {
        // The address is unchanged only if every field still matches the original
        return !(originalAddress.lineOne == trimText(binding.address) &&
                originalAddress.lineTwo == trimText(binding.address2) &&
                originalAddress.city == trimText(binding.city) &&
                originalAddress.zipCode == trimText(binding.zip) &&
                (binding.stateSpinner.selectedItem as String).startsWith(originalAddress.stateCode))
    }

    private fun setAddressAndExit(){
        // The id comes from the loaded customer's billing address, or 0 when none was loaded. The
        // state code is the first two characters of the selected spinner entry, so every
        // selectable entry must have at least two characters or substring throws.
        val addressInfo = AddressInfo(customerAddress?.billingAddress?.id ?: 0, trimText(binding.address), trimText(binding.address2),
            trimText(binding.city), (binding.stateSpinner.selectedItem as String).substring(0,2), trimText(binding.zip))

        viewModel.addressInfo.value = addressInfo

        // The previous screen is expected to read viewModel.addressInfo once this fragment is
        // popped.
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun validateForm() {
        val formValidator = FormValidator()
        formValidator.isValid(binding.zip, binding.zipValidator)
        // Position 0 of the state spinner counts as no state chosen.
        if (binding.stateSpinner.selectedItemPosition == 0) {
            formValidator.addInvalid(binding.stateSpinner, getString(R.string.customer_error_invalid_billing_state))
        }
        formValidator.isValid(binding.city, binding.cityValidator)
        formValidator.isValid(binding.address, binding.addressValidator)

        // With no errors, an unchanged address skips validation and returns at once; a changed one
        // goes to addressValidation, which reports back through onAddressSaved.
        if (formValidator.topError == null) {
            if (hasAddressChanged()) {
                addressValidation.validateAddress()
            } else {
                setAddressAndExit()
            }
        } else {
            // On failure the scroll view is moved to the error view and the collected message is
            // shown in an alert.
            formValidator.focusToErrorView(binding.scrollView)

            showAlertWithClose(R.string.billing_address_title, formValidator.errorMessage)
        }
    }

    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)
        // Clearing the busy state also closes any progress dialog left open by an observer.
        if(!isBusy){
            hideProgressDialog()
        }
    }

    private fun requestStore(storeId : Int){
        viewModel.storeByIdAsync(storeId)
    }


    /**
     * Called by AddressValidation after it validates the form. For a non-transfer order it builds
     * a new address with id 0, using stateOverride when it is not blank; for example, an override
     * of "" falls back to the first two characters of the spinner entry. The existing shipping
     * address is kept, and the result arrives through saveCustomerAddressState, whose observer
     * exits.
     */
    override fun onAddressSaved(stateOverride: String){
        if(isTransfer){
            setAddressAndExit()
        } else {
            val addressInfo = AddressInfo(0, trimText(binding.address), trimText(binding.address2),
                trimText(binding.city), stateOverride.ifBlank {
                    (binding.stateSpinner.selectedItem as String).substring(
                        0, 2
                    )
                }, trimText(binding.zip)
            )

            val address = CustomerAddress(addressInfo, customerAddress?.shippingAddress)
            // Asserts a customer id exists; an order with a null orderCustomerId throws here.
            val customerId = viewModel.orderData!!.orderInfo.orderCustomerId!!
            viewModel.saveCustomerAddressAsync(customerId, address)
        }
    }
}
