/*
 * Drives a form that builds a PopupCreate for a new pop-up, or a PopupEdit for the pop-up decoded
 * from the intent, and submits it through PopupViewModel. onCreate reads the intent extras and
 * wires the helper buttons and labels to small action objects run through codeThrottle. It then
 * fills the fields from any existing pop-up and observes the view model's create and edit states.
 * Address fields can be filled from the store, from the device's last known location via the
 * Geocoder, or from a PopupAddressEvent on the event bus. A successful save posts a created or
 * refresh event, returns RESULT_OK and finishes.
 */
package com.melnelix.bless.popup

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityPopupCreateBinding
import com.gallelor.controls.FormValidator
import com.gallelor.controls.isNetworkConnected
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.showIf
import com.gallelor.controls.trimText
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.PopupCreate
import com.gallelor.datamodel.PopupEdit
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticResult
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.PopupAddressEvent
import com.gallelor.services.PopupCreatedEvent
import com.gallelor.services.PopupRefreshEvent
import com.gallelor.services.showNoNetworkAlert
import com.gallelor.services.stateSpinnerAdapter
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Creates a pop-up, or edits the one passed as JSON in "eventEditPopUp".
 */
class PopupEditActivity : BaseActivity(AnalyticScreen.PopupCreate, "popup_create") {
    /**
     * Assigned at the start of onCreate; reading it earlier throws.
     */
    lateinit var binding: ActivityPopupCreateBinding
    private val viewModel by viewModel<PopupViewModel>()

    /**
     * Null means create mode. It is set only in onCreate from the eventEditPopUp JSON, and it
     * picks the title, the view model call and the bus event posted on success.
     */
    private var popupOrig: Popup? = null
    /**
     * Passed through unchanged in PopupCreatedEvent; empty when the extra is absent.
     */
    private var originatingObject = ""
    /**
     * Defaults to true when the extra is missing, so the editable approval field shows unless the
     * caller says otherwise.
     */
    private var isApprovalEdit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPopupCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A signed-out session finishes at once, skipping bus registration, intent parsing and all
        // view setup.
        if (isSignedOut()) {
            finish()
            return
        }
        // Registered here so onPopupAddressEvent receives addresses; paired with unregister in
        // onDestroy.
        bus.register(this)

        originatingObject = intent.getStringExtra("popUpOriginatingObject") ?: ""
        intent.getStringExtra("eventEditPopUp")?.let {
            popupOrig = jsonBuilder.adapter(Popup::class.java).fromJson(it)
        }
        // The approval code can be changed on a new pop-up, or on one without orders.
        isApprovalEdit = intent.getBooleanExtra("popUpEditApprovalEdit", true)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
        supportActionBar?.title = getString(if (popupOrig == null) R.string.pop_up_create_title else R.string.pop_up_edit_title)

        // Each validator is tied to its field, but savePopup checks only the four address fields,
        // not the approval code.
        binding.addressValidator.setEditText(binding.address)
        binding.address2Validator.setEditText(binding.address2)
        binding.cityValidator.setEditText(binding.city)
        binding.zipValidator.setEditText(binding.zip)
        binding.approvalValidator.setEditText(binding.approvalCode)
        binding.stateSpinner.adapter = stateSpinnerAdapter(this)

        // Each tap goes through codeThrottle with an action object that holds this activity. Each
        // button and its label get their own action type.
        binding.addDateFab.setOnClickListener { codeThrottle.throttle(AppendDateAction(this)) }
        binding.homeFab.setOnClickListener { codeThrottle.throttle(PopulateHomeAddressAction(this)) }
        binding.homeLabel.setOnClickListener { codeThrottle.throttle(PopulateHomeAddressFromFieldAction(this)) }
        binding.locateFab.setOnClickListener { codeThrottle.throttle(FindLocationIfPermissionAction(this)) }
        binding.locateLabel.setOnClickListener { codeThrottle.throttle(FindLocationIfPermissionFromFieldAction(this)) }
        binding.recentFab.setOnClickListener { codeThrottle.throttle(OpenRecentAddressAction(this)) }
        binding.recentLabel.setOnClickListener { codeThrottle.throttle(OpenRecentAddressFromFieldAction(this)) }
        binding.shipSwitchLabel.setOnClickListener { codeThrottle.throttle(ToggleShipSwitchAction(this)) }

        updateControls()
        setupObservers()
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * In edit mode, the name and address fields come from the existing pop-up. Either way, the
     * approval zone shows when the code is editable; otherwise a read-only label and value show
     * the existing code.
     */
    private fun updateControls() {
        val popup = popupOrig
        if (popup != null) {
            binding.popUpName.setText(popup.description ?: "")
            fillAddress(PopupCreate(popup))
        }
        showIf(binding.approvalZone, isApprovalEdit, true)
        showIf(binding.approvalCodeLabel, !isApprovalEdit, true)
        showIf(binding.approvalCodeData, !isApprovalEdit, true)
        binding.approvalCodeData.text = popup?.fundraiserCode ?: ""
    }

    /**
     * Shared by updateControls and onPopupAddressEvent. Besides the address fields, it also
     * overwrites the ship switch and the approval code.
     */
    private fun fillAddress(address: PopupCreate) {
        binding.address.setText(address.address)
        binding.address2.setText(address.address2)
        binding.city.setText(address.city)
        binding.zip.setText(address.postalCode)
        binding.shipSwitch.isChecked = address.shipOrdersByDefault
        binding.approvalCode.setText(address.fundraiserCode ?: "")
        ConfigureStateSpinnerAction(address.stateRegion, this).invoke(this)
    }

    private fun setupObservers() {
        // Both states go to onSaveState; only the analytic event differs, Save for create and
        // Update for edit.
        viewModel.createPopupState.observe(this) { uiState -> onSaveState(uiState, AnalyticEvent.Save) }
        viewModel.editPopupState.observe(this) { uiState -> onSaveState(uiState, AnalyticEvent.Update) }
    }

    /**
     * Loading shows the progress dialog. Result hides it, logs success and finishes. Error and
     * InternalError hide it and show an alert, leaving the form open for another try. Any other
     * state does nothing.
     */
    private fun onSaveState(uiState: UIState<Popup>, event: AnalyticEvent) {
        val titleRes = if (popupOrig == null) R.string.pop_up_create_title else R.string.pop_up_edit_title
        if (uiState is UIState.Loading) {
            showProgressDialog(R.string.pop_up_progress_saving)
        } else if (uiState is UIState.Result<*>) {
            hideProgressDialog()
            analytics.sendEvent(event, AnalyticValue(analyticScreen), AnalyticValue(AnalyticResult.Success))
            val popup = uiState.data as Popup
            if (popupOrig == null) {
                bus.post(PopupCreatedEvent(popup, originatingObject))
            } else {
                // Edits post only the original pop-up's id; the returned popup is sent on the bus
                // only for a new pop-up.
                bus.post(PopupRefreshEvent(popupOrig!!.id))
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else if (uiState is UIState.Error) {
            hideProgressDialog()
            showServerErrorAlert(uiState.fullResponse!!, titleRes)
        } else if (uiState is UIState.InternalError) {
            hideProgressDialog()
            showRequestException(uiState.exception, titleRes, "Save pop-up")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_activity, menu)
        updateMenuIcons(menu)
        // The shared save menu's refresh item is hidden, leaving only save.
        menu.findItem(R.id.refreshAction)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the screen is finishing, the save item falls through to the base handling instead
        // of starting another save.
        if (item.itemId == R.id.saveAction && !isFinishing) {
            codeThrottle.throttle { savePopup() }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Appends today's date to the pop-up name. */
    fun appendDate() {
        // For example, name "Spring Fair" becomes "Spring Fair" followed by a space and the short
        // date, while an empty name becomes just the date.
        val date = viewModel.formatManager.shortDate().print(DateTime.now())
        val name = binding.popUpName.trimText()
        binding.popUpName.setText(if (name.isEmpty()) date else "$name $date")
        // Moves the cursor to the end so typing continues after the date.
        binding.popUpName.setSelection(binding.popUpName.length())
    }

    /** Fills the address from the store's own address. */
    fun populateHomeAddress() {
        // Null store fields become empty text, which clears whatever was typed before.
        val store = storeInfo.store
        binding.address.setText(store.address ?: "")
        binding.address2.setText(store.addressLineTwo ?: "")
        binding.city.setText(store.city ?: "")
        binding.zip.setText(store.postalCode ?: "")
        ConfigureStateSpinnerAction(store.stateRegion ?: "", this).invoke(this)
    }

    fun findLocationIfPermission() {
        // With handleRationale set, the rationale message can be shown to the user; findLocation
        // runs from the callback once coarse location is granted.
        val permissionsOptions = QuickPermissionsOptions(
            handleRationale = true,
            rationaleMessage = getString(R.string.permission_location)
        )
        runWithPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, options = permissionsOptions) {
            findLocation()
        }
    }

    /** Looks up the device's last known location and fills the address from it. */
    @SuppressLint("MissingPermission")
    private fun findLocation() {
        val locationManager = getSystemService(LocationManager::class.java)
        // Takes the first enabled provider that has a cached fix. No fresh location is requested,
        // so a device without any cached fix shows the no-matches alert.
        val location = locationManager.getProviders(true)
            .firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
        if (location == null) {
            showAlertWithClose(R.string.location_title, R.string.location_message_no_matches)
            return
        }
        // Geocoding can block, so it runs on a background thread, and the view updates are posted
        // back with uiThread.
        doAsync {
            // A geocoder exception, a null list and an empty list all become null and lead to the
            // same no-matches alert.
            val address: Address? = try {
                Geocoder(this@PopupEditActivity, Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                null
            }
            uiThread {
                if (address == null) {
                    showAlertWithClose(R.string.location_title, R.string.location_message_no_matches)
                } else {
                    // House number and street are joined with a space, skipping missing parts. For
                    // example, "12" and "Main St" give "12 Main St", and a street alone gives
                    // "Main St". Address line two is cleared.
                    binding.address.setText(listOfNotNull(address.subThoroughfare, address.thoroughfare).joinToString(" "))
                    binding.address2.setText("")
                    binding.city.setText(address.locality ?: "")
                    binding.zip.setText(address.postalCode ?: "")
                }
            }
            // The state code is looked up on the background thread and applied in a second UI
            // post. An adminArea that matches no spinner name gives an empty code.
            if (address != null) {
                uiThread(ConfigureStateSpinnerAction(stateCodeForName(address.adminArea), this@PopupEditActivity))
            }
        }
    }

    /** Spinner items read "CA - California"; gives the code of the item whose name matches. */
    private fun stateCodeForName(stateName: String?): String {
        // Index 0, the prompt item, is skipped. For example, item "CA - California" yields
        // "California" from substring(5); a name matching it in any case returns "CA". Items of
        // five characters or fewer are skipped.
        val adapter = binding.stateSpinner.adapter
        for (i in 1 until adapter.count) {
            val text = adapter.getItem(i) as String
            if (text.length > 5 && text.substring(5).equals(stateName, ignoreCase = true)) {
                return text.substring(0, 2)
            }
        }
        // No match, or a null name, gives an empty code.
        return ""
    }

    /**
     * Delivered on the main thread whichever thread posted it, so fillAddress can touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupAddressEvent(event: PopupAddressEvent) {
        fillAddress(event.address)
    }

    private fun savePopup() {
        val formValidator = FormValidator()
        // All four checks run before the result is read, so topError reflects every address field.
        // A failure scrolls to the error field and shows the message, and nothing is sent.
        formValidator.isBlankOrValid(binding.address, binding.addressValidator)
        formValidator.isBlankOrValid(binding.address2, binding.address2Validator)
        formValidator.isBlankOrValid(binding.city, binding.cityValidator)
        formValidator.isBlankOrValid(binding.zip, binding.zipValidator)
        if (formValidator.topError != null) {
            formValidator.focusToErrorView(binding.nestedScrollview)
            showAlertWithClose(R.string.pop_up_title, formValidator.errorMessage)
            return
        }
        // The network is checked only after validation, so form errors show even when offline.
        if (!isNetworkConnected(this, false)) {
            showNoNetworkAlert(this)
            return
        }

        val description = binding.popUpName.trimText()
        val address = binding.address.trimText()
        val address2 = binding.address2.trimText()
        val city = binding.city.trimText()
        // Position 0 is the "choose" prompt; the other items start with the state code.
        val state = if (binding.stateSpinner.selectedItemPosition <= 0) "" else (binding.stateSpinner.selectedItem as String).substring(0, 2)
        val zip = binding.zip.trimText()
        val ship = binding.shipSwitch.isChecked
        // When the code is editable, a blank entry is sent as null. Otherwise the original code is
        // kept, which is null for a new pop-up.
        val fundraiserCode = if (isApprovalEdit) binding.approvalCode.trimText().ifEmpty { null } else popupOrig?.fundraiserCode

        val popup = popupOrig
        if (popup == null) {
            viewModel.createPopupAsync(PopupCreate(description, address, address2, city, state, zip, ship, fundraiserCode))
        } else {
            // The pop-up id goes both as the call argument and inside the PopupEdit.
            viewModel.editPopupAsync(popup.id, PopupEdit(popup.id, description, address, address2, city, state, zip, ship, fundraiserCode))
        }
    }
}
