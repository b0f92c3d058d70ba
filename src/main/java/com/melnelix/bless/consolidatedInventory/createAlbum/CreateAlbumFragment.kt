/*
 * Builds the screen that creates either a listing-group album or a live event from the listing ids
 * and cover image passed in the arguments, and sends the request through the shared view model.
 * onViewCreated reads the arguments and shows only the fields that fit the album type. It then
 * wires the observers, plus text watchers that keep the Save menu and the time field in step with
 * what has been typed. For live events, the date picker sets isToday and formattedDate, and the
 * time picker sets selectedHour, selectedMinutes and formattedTime. Save checks those values
 * first, then builds the request, and the observers react to the view model's UI state.
 */
package com.melnelix.bless.consolidatedInventory.createAlbum

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.melnelix.bless.R
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryActivity
import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.melnelix.bless.consolidatedInventory.albumsList.AlbumType
import com.melnelix.bless.databinding.FragmentCreateAlbumBinding
import com.gallelor.controls.add0ToTime
import com.gallelor.controls.formatHourToClock12h
import com.gallelor.controls.periodAmPm
import com.gallelor.controls.toDate
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.UIState
import com.gallelor.datamodel.consolidatedInventory.CreateListingGroupRequest
import com.gallelor.datamodel.consolidatedInventory.CreateLiveEventRequest
import com.gallelor.datamodel.consolidatedInventory.EventType
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.navigation.fragment.NavHostFragment
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CreateAlbumFragment : NewBaseFragment() {
    /**
     * Shared with the hosting activity's other fragments, so clearing selected items after success
     * affects the whole inventory flow.
     */
    private val viewModel by sharedViewModel<ConsolidatedInventoryViewModel>()
    private var _binding: FragmentCreateAlbumBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    private var albumType: AlbumType? = null
    /**
     * Empty when the argument array is missing; both create paths then refuse to build a request.
     */
    private var listingIds: List<Int> = listOf()
    private var imageUrl: String? = null

    /**
     * True while the name field has non-blank text; onCreateOptionsMenu inflates the Save menu
     * only when this is set.
     */
    private var isFilled: Boolean = false
    private var selectedEventType: EventType? = null
    /**
     * Set by the spinner listener; onNothingSelected falls back to position 0, and
     * validateAndGetRequest reads it with !!.
     */
    private var selectedDuration: LiveEventDuration? = null

    /**
     * Set only by the date picker; isDateTimeInThePast compares against the current clock only
     * when this is true.
     */
    private var isToday = false
    /**
     * -1 until a time is accepted. With isToday true, -1 counts as earlier than any current hour,
     * so the past-time check fails.
     */
    private var selectedHour = -1
    private var selectedMinutes = -1

    /**
     * MM/dd/yyyy text, cut apart by fixed character positions in validateAndGetRequest.
     */
    private var formattedDate: String? = null
    /**
     * HH:mm in 24-hour form, kept apart from the 12-hour text shown in the field.
     */
    private var formattedTime: String? = null

    companion object {
        const val TIME_PICKER_TAG = "TIME_PICKER"
        /**
         * The picker returns UTC-midnight milliseconds, so formatting them in UTC gives the
         * calendar day that was tapped, whatever the device zone is.
         */
        const val TIME_ZONE_ID = "UTC"

        const val PARAM_ALBUM_TYPE = "CreateAlbum.AlbumType"
        const val PARAM_LISTING_IDS = "CreateAlbum.ListingIds"
        const val PARAM_IMAGE_URL = "CreateAlbum.ImageUrl"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.InventoryCreateAlbum
        this.setTitleResId(R.string.inventory_create_album_title)
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCreateAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the parcelable matches neither ListingGroup nor Event, neither setup runs and the
        // layout keeps its default visibility.
        albumType = requireArguments().getParcelable(PARAM_ALBUM_TYPE)
        listingIds = requireArguments().getIntArray(PARAM_LISTING_IDS)?.toList() ?: listOf()
        imageUrl = requireArguments().getString(PARAM_IMAGE_URL)

        // Each branch shows its own set of fields and hides the rest.
        if (albumType is AlbumType.ListingGroup) {
            setupListingGroup()
        } else if (albumType is AlbumType.Event) {
            setupLiveEvent()
        }
        setupObservers()

        // Invalidating the options menu makes onCreateOptionsMenu run again, so Save appears or
        // disappears as the name turns blank or non-blank.
        binding.albumName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                isFilled = !s.toString().isBlank()
                requireActivity().invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // The time field stays disabled until a date is shown, so isToday is already set when the
        // time picker checks for a past time.
        binding.startDate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.startTime.isEnabled = !s.toString().isBlank()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Only the name and the enable switch are used. The date, time, duration and type controls are
     * hidden because createNewAlbum does not read them.
     */
    private fun setupListingGroup() {
        (requireActivity() as ConsolidatedInventoryActivity).supportActionBar?.title = getString(R.string.album_create_title)
        binding.albumNameLayout.hint = getString(R.string.album_name_hint)

        binding.albumEnableSwitch.visibility = View.VISIBLE
        binding.startDateLayout.visibility = View.GONE
        binding.albumEnableSwitch.visibility = View.VISIBLE
        binding.durationTitle.visibility = View.GONE
        binding.durationSpinner.visibility = View.GONE
        binding.typeTitle.visibility = View.GONE
        binding.typeRadioGroup.visibility = View.GONE
        binding.startTime.visibility = View.GONE
    }

    /**
     * Wires the date and time fields to open pickers on touch instead of taking typed input.
     */
    private fun setupLiveEvent() {
        (requireActivity() as ConsolidatedInventoryActivity).supportActionBar?.title = getString(R.string.live_event_create_title)
        binding.albumNameLayout.hint = getString(R.string.live_event_name_hint)


        binding.albumEnableSwitch.visibility = View.GONE
        binding.startDateLayout.visibility = View.VISIBLE
        binding.durationTitle.visibility = View.VISIBLE
        binding.durationSpinner.visibility = View.VISIBLE
        binding.typeTitle.visibility = View.VISIBLE
        binding.typeRadioGroup.visibility = View.VISIBLE
        binding.startTime.visibility = View.VISIBLE

        setupDurationSpinner()
        // Opens the picker on finger lift only, passed through codeThrottle. Returning false
        // leaves the touch to the EditText's own handling.
        binding.startDate.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    codeThrottle.throttle { showCalendar() }
                }
            }
            false
        }
        binding.startTime.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    codeThrottle.throttle { showTimePicker() }
                }
            }
            false
        }
    }

    /**
     * The adapter and the position-to-duration mapping both come from DurationSpinner, so they
     * must stay in the same order.
     */
    private fun setupDurationSpinner() {
        val ctx = requireContext()
        val spinnerAdapter = DurationSpinner.getSpinnerAdapter(ctx)
        binding.durationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                selectedDuration = DurationSpinner.getSelectedDuration(pos)
            }

            override fun onNothingSelected(parenr: AdapterView<*>?) {
                selectedDuration = DurationSpinner.getSelectedDuration(0)
            }
        }
        binding.durationSpinner.adapter = spinnerAdapter
    }

    /**
     * Both observers follow the same pattern and are tied to viewLifecycleOwner, so they stop when
     * the view is destroyed.
     */
    private fun setupObservers() {
        viewModel.createListingGroupState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UIState.Loading -> {
                    showLoading(true)
                }
                is UIState.Result -> {
                    // On success the loading state is not cleared, because navigating away removes
                    // this screen.
                    viewModel.clearSelectedItems()
                    (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(getString(R.string.album_create_success))
                    NavHostFragment.findNavController(this).navigate(R.id.action_toInventoryNav)
                }
                is UIState.Error -> {
                    showLoading(false)
                    // fullResponse is read with !!, so an Error state must carry a response.
                    showServerErrorAlert(state.fullResponse!!, R.string.inventory_create_album_error)
                }
                is UIState.InternalError -> {
                    showLoading(false)
                    showRequestException(state.exception, R.string.inventory_create_album_error, getString(R.string.inventory_create_album_log_name))
                }
                else -> Unit
            }
        }

        viewModel.createLiveEventState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UIState.Loading -> {
                    showLoading(true)
                }
                is UIState.Result -> {
                    viewModel.clearSelectedItems()
                    (requireActivity() as ConsolidatedInventoryActivity).showSnackBar(getString(R.string.live_event_create_success))
                    NavHostFragment.findNavController(this).navigate(R.id.action_toInventoryNav)
                }
                is UIState.Error -> {
                    showLoading(false)
                    showServerErrorAlert(state.fullResponse!!, R.string.inventory_create_event_error)
                }
                is UIState.InternalError -> {
                    showLoading(false)
                    showRequestException(state.exception, R.string.inventory_create_event_error, getString(R.string.inventory_create_event_log_name))
                }
                else -> Unit
            }
        }
    }

    fun showCalendar() {
        val todayInUtcMilliseconds = MaterialDatePicker.todayInUtcMilliseconds()
        // The validator disables past days, and setStart keeps the calendar from paging to earlier
        // months. The selection starts on today.
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.calendar_select_date_title)
            .setSelection(todayInUtcMilliseconds)
            .setTheme(R.style.DatePickerDialogStyle)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointForward.now())
                    .setStart(todayInUtcMilliseconds)
                    .build()
            )
            .build()

        // Clearing focus lets the next touch on the field reach its listener and reopen the
        // picker.
        datePicker.addOnDismissListener {
            binding.startDate.clearFocus()
        }
        datePicker.addOnPositiveButtonClickListener { it: Long ->
            // The picker returns UTC midnight; shift it by the local offset before checking for today
            val tz = TimeZone.getDefault()
            val offset = tz.getOffset(Date().time)
            val selectedDate = Date(it - offset)
            // isToday decides whether the time picker and the Save action compare against the
            // current clock.
            isToday = DateUtils.isToday(selectedDate.time)
            val locale = Locale.getDefault()
            // The field shows the same UTC-formatted text that validateAndGetRequest later parses.
            formattedDate = toDate(it, "MM/dd/yyyy", locale, TimeZone.getTimeZone(TIME_ZONE_ID))
            binding.startDate.setText(formattedDate)
        }

        datePicker.show(this.parentFragmentManager, datePicker.toString())
    }

    /**
     * The picker opens at the current local time in 12-hour mode, but its hour and minute values
     * remain 0-23 and 0-59.
     */
    fun showTimePicker() {
        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(DateTime.now().hourOfDay)
            .setMinute(DateTime.now().minuteOfHour)
            .setTitleText(getString(R.string.timepicker_select_time_title))
            .setTheme(R.style.TimePickerDialogStyle)
            .build()

        timePicker.addOnDismissListener {
            binding.startTime.clearFocus()
        }
        timePicker.addOnPositiveButtonClickListener {
            val previousHour = selectedHour
            val previousMinutes = selectedMinutes
            // The new values must be stored before isDateTimeInThePast runs, since that method
            // reads the fields rather than taking parameters.
            selectedHour = timePicker.hour
            selectedMinutes = timePicker.minute
            // When the check fails, formattedTime and the field text keep their earlier values,
            // and selectedHour and selectedMinutes are set back to the earlier time.
            if (isDateTimeInThePast()) {
                selectedHour = previousHour
                selectedMinutes = previousMinutes
                showAlertWithClose(R.string.live_event_create_title, getString(R.string.live_event_error_start_time_past))
            } else {
                showTimeOn12hFormat(timePicker.hour, timePicker.minute)
                // Built from the picker's 24-hour values. The fixed substring parsing later needs
                // each part to come out two characters long.
                formattedTime = "${timePicker.hour.toString().add0ToTime()}:${timePicker.minute.toString().add0ToTime()}"
            }
        }
        timePicker.show(this.parentFragmentManager, TIME_PICKER_TAG)
    }

    /**
     * Display only: the 12-hour text is never parsed back, as formattedTime holds the value used
     * in the request.
     */
    private fun showTimeOn12hFormat(hour: Int, minutes: Int) {
        binding.startTime.setText(
            "${formatHourToClock12h(hour).toString().add0ToTime()}:" +
                    "${minutes.toString().add0ToTime()}" +
                    " ${hour.periodAmPm()}"
        )
    }

    /**
     * When isFilled is false nothing is inflated, so no Save action can be chosen.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        if (isFilled) {
            menuInflater.inflate(R.menu.save_fragment, menu)
            menu.findItem(R.id.helpAction)?.isVisible = false
            updateMenuIcons(menu)
        }
    }

    /**
     * Compares only hours and minutes, and only when isToday is true. For example, at 14:30 a
     * choice of 14:29 is in the past, while 14:30 and 15:00 are not.
     */
    private fun isDateTimeInThePast(): Boolean {
        val currentHour = DateTime.now().hourOfDay().get()
        val currentMinute = DateTime.now().minuteOfHour().get()
        return isToday &&
                (selectedHour < currentHour
                        || (selectedHour == currentHour && selectedMinutes < currentMinute)
                        )
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This check also runs for listing groups. There isToday stays false, because only the
        // live-event setup opens the date picker, so the check passes.
        if (item.itemId == R.id.saveAction) {
            if (isDateTimeInThePast()) {
                showAlertWithClose(R.string.live_event_create_title, getString(R.string.live_event_error_start_time_past))
            } else {
                // A null albumType skips the create call and falls through to super.
                albumType?.let {
                    codeThrottle.throttle {
                        when (it) {
                            is AlbumType.ListingGroup -> {
                                createNewAlbum()
                            }
                            is AlbumType.Event -> {
                                createNewLiveEvent()
                            }
                        }
                    }
                    // Inside the inline let, this returns from onOptionsItemSelected to mark the
                    // Save item as handled.
                    return true
                }
            }
        }
        // Reached for other items, for a past time, or when albumType is null.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Needs a non-blank name, a cover image and at least one listing id. The publish date is the
     * moment of saving, with no expiration.
     */
    private fun createNewAlbum() {
        if (binding.albumName.text.toString().isBlank()) {
            showAlertWithClose(R.string.inventory_create_album_title, getString(R.string.album_error_name_required))
            return
        }
        // Returns right after sending the request. Every other path falls through to the generic
        // alert and the analytics log.
        imageUrl?.let { image ->
            if (listingIds.isNotEmpty()) {
                val newAlbum = CreateListingGroupRequest(
                    title = binding.albumName.text.toString(),
                    publishDate = DateTime.now(),
                    expirationDate = null,
                    coverImageUrl = image,
                    isVip = false,
                    isEnabled = binding.albumEnableSwitch.isChecked,
                    listingPatternIds = listingIds
                )

                viewModel.createListingGroupBulkUpdates(newAlbum)
                return
            }
        }
        // The log records the imageUrl value and the listing count, to show which input was
        // missing.
        showAlertWithClose(R.string.album_create_title, getString(R.string.live_event_error_unknown))
        analytics.sendEvent(
            AnalyticEvent.Exception,
            AnalyticValue(AnalyticKey.Error, getString(R.string.create_album_error_log, imageUrl, listingIds.size))
        )
    }

    /**
     * Sends nothing when validation returns null; the alert or the log has already been handled
     * there.
     */
    private fun createNewLiveEvent() {
        validateAndGetRequest()?.let { newEvent ->
            viewModel.createLiveEventBulkUpdates(newEvent)
        }
    }

    /**
     * Checks run in order: name, date, time, event type, then image and listing ids. The first
     * failure shows its own alert and returns null.
     */
    private fun validateAndGetRequest(): CreateLiveEventRequest? {
        if (binding.albumName.text.toString().isBlank()) {
            showAlertWithClose(R.string.live_event_create_title, getString(R.string.live_event_error_name_required))
            return null
        } else if (formattedDate.isNullOrBlank()) {
            showAlertWithClose(R.string.live_event_create_title, getString(R.string.live_event_error_start_date_required))
            return null
        } else if (formattedTime.isNullOrBlank()) {
            showAlertWithClose(R.string.live_event_create_title, getString(R.string.live_event_error_start_time_required))
            return null
        }

        // A radio button id not named here, or no selection, leaves the type null and stops the
        // request.
        selectedEventType = when (binding.typeRadioGroup.checkedRadioButtonId) {
            R.id.replyToBuyRadio -> EventType.ReplyToBuy
            R.id.liveSaleRadio -> EventType.Bless
            else -> null
        }
        if (selectedEventType == null) {
            showAlertWithClose(R.string.live_event_create_title, getString(R.string.live_event_error_type_required))
            return null
        }
        // A null image or an empty id list skips the try block and reaches the generic alert
        // below.
        imageUrl?.let { imgUrl ->
            if (listingIds.isNotEmpty()) {
                try {
                    // formattedDate is MM/dd/yyyy, formattedTime is HH:mm
                    val month = formattedDate!!.substring(0, 2).toInt()
                    // Each substring must parse as digits; a shorter or otherwise shaped string
                    // throws and ends in the catch block.
                    val day = formattedDate!!.substring(3, 5).toInt()
                    val year = formattedDate!!.substring(6, 10).toInt()
                    val hour = formattedTime!!.substring(0, 2).toInt()
                    val minutes = formattedTime!!.substring(3, 5).toInt()
                    // Starts from the current instant, so seconds and milliseconds of now remain.
                    // The month is set before the day so the day is checked against the chosen
                    // month.
                    val startTime = DateTime()
                        .withYear(year)
                        .withMonthOfYear(month)
                        .withDayOfMonth(day)
                        .withHourOfDay(hour)
                        .withMinuteOfHour(minutes)
                    // Duration is in minutes. For example, a 07:45 start with 60 minutes ends at
                    // 08:45.
                    val endTime = startTime.plusMinutes(selectedDuration!!.minutes)

                    return CreateLiveEventRequest(
                        description = binding.albumName.text.toString(),
                        startDateTime = startTime,
                        endDateTime = endTime,
                        listingPatternIds = listingIds,
                        imageUrl = imgUrl,
                        eventType = selectedEventType!!.name
                    )
                } catch (e: java.lang.Exception) {
                    // Parse, range and null-duration failures land here and are only logged, with
                    // no alert shown.
                    e.printStackTrace()
                    analytics.sendEvent(
                        AnalyticEvent.Exception,
                        AnalyticValue(AnalyticKey.Error, getString(R.string.live_event_create_title) + "-> " + e.cause)
                    )
                    return null
                }
            }
        }

        // Reached only when the cover image or the listing ids are missing.
        showAlertWithClose(R.string.live_event_create_title, getString(R.string.live_event_error_unknown))
        analytics.sendEvent(
            AnalyticEvent.Exception,
            AnalyticValue(AnalyticKey.Error, getString(R.string.create_album_error_log, imageUrl, listingIds.size))
        )
        return null
    }

    /**
     * Content and progress bar are always shown opposite to each other.
     */
    private fun showLoading(isLoading: Boolean) {
        binding.contentLayout.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
