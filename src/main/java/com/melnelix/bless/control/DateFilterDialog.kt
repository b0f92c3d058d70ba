/*
 * Shows a date-range filter dialog and reports the chosen range type with concrete start and end
 * dates to a listener. The caller sets dateRangeType, startDateTime and endDateTime before showing
 * it. onViewCreated wires the buttons, fills the spinner from the six range types and draws the UI
 * with updateUiForType. Spinner picks, month arrows and both date pickers change the shared fields
 * and then call updateUiForType again. On Apply, notifyListener turns the fields into bounds for
 * the selected type, calls the listener and dismisses.
 */
package com.melnelix.bless.control

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.melnelix.bless.R
import com.melnelix.bless.control.DateRangeType.CurrentDay
import com.melnelix.bless.control.DateRangeType.CurrentMonth
import com.melnelix.bless.control.DateRangeType.CurrentWeek
import com.melnelix.bless.control.DateRangeType.CustomRange
import com.melnelix.bless.control.DateRangeType.MonthYear
import com.melnelix.bless.control.DateRangeType.MostRecent
import com.melnelix.bless.databinding.DialogDateFilterBinding
import com.gallelor.controls.compatColor
import com.gallelor.controls.compatThemeColor
import com.gallelor.controls.dimensionPixelSize
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.FormatManager
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

class DateFilterDialog : BaseDialog() {

    private var _binding: DialogDateFilterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var formatManager: FormatManager

    fun interface DateFilterSelected {
        fun onDateFilterSelected(dateRangeType: DateRangeType, startDate: DateTime, endDate: DateTime)
    }

    /**
     * Set by the caller before showing. The UI then changes these values, and startDateTime also
     * serves as the anchor month for MonthYear.
     */
    var listener: DateFilterSelected? = null
    var dateRangeType = DateRangeType.MostRecent
    var startDateTime: DateTime = DateTime.now()
    var endDateTime: DateTime = DateTime.now()
    /**
     * Filled by createTypeSpinner, and the list order sets each type's spinner position;
     * updateUiForType cannot find any type until this is filled.
     */
    private val types = mutableListOf<RangeType>()
    /**
     * dateCount is how many date fields a type uses: 0 disables both fields and 2 enables start
     * and end. Only CustomRange uses 2 here. toString returns the label, which ArrayAdapter shows.
     */
    private class RangeType(val type: DateRangeType, val rangeName: String, val dateCount: Int = 0) {
        override fun toString(): String {
            return rangeName
        }
    }

    // Skips the selection callback caused by setting the spinner selection from code
    private var ignoreSpinner = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogDateFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        formatManager = FormatManager(requireContext())

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.DateFilter))

        binding.startDateFab.setOnClickListener { pickStartDate() }
        // Tapping the date text opens the picker only when its button is enabled, and
        // updateUiForType sets that from dateCount.
        binding.startDate.setOnClickListener { if (binding.startDateFab.isEnabled) pickStartDate() }
        binding.endDateFab.setOnClickListener { pickEndDate() }
        binding.endDate.setOnClickListener { if (binding.endDateFab.isEnabled) pickEndDate() }
        binding.cancelButton.setOnClickListener { codeThrottle.throttle { dismissAllowingStateLoss() } }
        binding.applyButton.setOnClickListener { codeThrottle.throttle { notifyListener() } }
        binding.prevMonthFab.setOnClickListener {
            // Joda clamps to the last valid day, so going back one month from the 31st of a month
            // lands on the last day of a shorter month.
            startDateTime = startDateTime.plusMonths(-1)
            updateUiForType(MonthYear)
        }
        binding.nextMonthFab.setOnClickListener {
            startDateTime = startDateTime.plusMonths(1)
            updateUiForType(MonthYear)
        }

        createTypeSpinner()
        updateUiForType(dateRangeType)
    }

    override fun onResume() {
        super.onResume()
        // Redraws on resume so the day, week and month labels based on now stay current.
        updateUiForType(dateRangeType)
    }

    private fun createTypeSpinner() {
        types.add(RangeType(MostRecent, getString(R.string.date_filter_most_recent)))
        types.add(RangeType(CurrentMonth, getString(R.string.date_filter_current_month)))
        types.add(RangeType(CurrentWeek, getString(R.string.date_filter_current_week)))
        types.add(RangeType(CurrentDay, getString(R.string.date_filter_today)))
        types.add(RangeType(MonthYear, getString(R.string.date_filter_month_year)))
        types.add(RangeType(CustomRange, getString(R.string.date_filter_custom_range), 2))

        val spinnerPadding = dimensionPixelSize(requireContext(), R.dimen.spinner_padding)
        val spinnerArrayAdapter = object : ArrayAdapter<RangeType>(requireContext(), android.R.layout.simple_spinner_dropdown_item, types) {
            // Applies the spinner padding to each item view
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = super.getView(position, convertView, parent)
                itemView.setPadding(spinnerPadding, itemView.paddingTop, spinnerPadding, itemView.paddingBottom)
                return itemView
            }
        }
        binding.rangeSpinner.setAdapter(spinnerArrayAdapter)
        // Set before attaching the listener so that the selection callback the spinner delivers
        // after the adapter is set does not redraw with the wrong type.
        ignoreSpinner = true
        binding.rangeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The flag swallows exactly one callback and is then cleared, so later picks by
                // the user go through.
                if (!ignoreSpinner) updateUiForType(types[pos].type)
                ignoreSpinner = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        for ((i, type) in types.withIndex()) {
            if (type.type == dateRangeType) {
                // Re-armed before each selection made from code, so restoring the caller's type
                // does not trigger a second redraw.
                ignoreSpinner = true
                binding.rangeSpinner.setSelection(i)
            }
        }
    }

    private fun updateUiForType(newDateRangeType: DateRangeType) {
        dateRangeType = newDateRangeType
        // first throws if the type is not in types, so createTypeSpinner must run before any call
        // here.
        val typeValues = types.first { type -> type.type == dateRangeType }

        binding.startDate.setTextColor(compatThemeColor(requireContext(), R.attr.listText))

        // The two dateCount checks stack up. For a type with count 0, both fields read not_apply
        // and both buttons are disabled. For count 2, both are enabled.
        if (typeValues.dateCount < 2) {
            binding.endDate.setTextColor(compatColor(requireContext(), R.color.hintText))
            binding.endDate.text = getString(R.string.date_filter_not_apply)
            binding.endDateFab.isEnabled = false
        } else {
            binding.endDate.setTextColor(compatThemeColor(requireContext(), R.attr.listText))
            binding.endDateFab.isEnabled = true
        }

        if (typeValues.dateCount < 1) {
            binding.startDate.text = getString(R.string.date_filter_not_apply)
            binding.endDate.text = getString(R.string.date_filter_not_apply)
            binding.startDateFab.isEnabled = false
            binding.endDateFab.isEnabled = false
        } else {
            binding.startDate.setTextColor(compatThemeColor(requireContext(), R.attr.listText))
            binding.startDateFab.isEnabled = true
        }

        // CurrentMonth, CurrentWeek and CurrentDay reset startDateTime to now, so a date picked
        // earlier for another type is discarded.
        when (dateRangeType) {
            MostRecent -> binding.startDate.setTextColor(compatColor(requireContext(), R.color.hintText))
            CurrentMonth -> {
                startDateTime = DateTime.now()
                binding.startDate.text = getString(R.string.date_filter_month_format, formatManager.monthYear().print(startDateTime))
            }
            CurrentWeek -> {
                startDateTime = DateTime.now()
                // Joda numbers weekdays from Monday = 1 to Sunday = 7, so subtracting dayOfWeek -
                // 1 days lands on Monday. For example, Thursday (4) minus 3 days gives Monday.
                if (startDateTime.dayOfWeek == DateTimeConstants.MONDAY) {
                    binding.startDate.text = getString(R.string.date_filter_week_format, formatManager.date().print(startDateTime))
                } else {
                    binding.startDate.text = getString(R.string.date_filter_week_format, formatManager.date().print(startDateTime.minusDays(startDateTime.dayOfWeek - 1)))
                }
            }
            CurrentDay -> {
                startDateTime = DateTime.now()
                binding.startDate.text = formatManager.date().print(DateTime.now())
            }
            MonthYear -> binding.monthYear.text = getString(R.string.date_filter_month_format, formatManager.monthYear().print(startDateTime))
            CustomRange -> {
                binding.startDate.text = formatManager.date().print(startDateTime)
                binding.endDate.text = formatManager.date().print(endDateTime)
            }
        }

        // INVISIBLE rather than GONE keeps the space, so switching types does not shift the
        // layout.
        val monthYearVisibility = if (dateRangeType == MonthYear) View.VISIBLE else View.INVISIBLE
        viewsVisibility(monthYearVisibility, binding.prevMonthFab, binding.monthYear, binding.nextMonthFab)

        val notMonthYearVisibility = if (dateRangeType == MonthYear) View.INVISIBLE else View.VISIBLE
        viewsVisibility(notMonthYearVisibility, binding.startDateFab, binding.startDate)
    }

    private fun notifyListener() {
        // These locals shadow the fields, which is why the fields are reached through
        // this@DateFilterDialog. MostRecent and CurrentDay send now for both bounds.
        var startDateTime = DateTime.now()
        var endDateTime = DateTime.now()

        when (dateRangeType) {
            CurrentDay -> {
                // Nothing to do
            }
            MostRecent -> {
                // Nothing to do
            }
            CurrentWeek -> {
                // Monday through Sunday of the anchor's week, keeping the anchor's time of day. A
                // Wednesday anchor goes back 2 days to Monday, and the end is 6 days later.
                startDateTime = this@DateFilterDialog.startDateTime.minusDays(this@DateFilterDialog.startDateTime.dayOfWeek - 1)
                endDateTime = startDateTime.plusDays(6)
            }
            CurrentMonth, MonthYear -> {
                // First day through last day of the anchor's month, keeping the time of day. In a
                // leap-year February the end is the 29th.
                startDateTime = this@DateFilterDialog.startDateTime.withDayOfMonth(1)
                endDateTime = this@DateFilterDialog.startDateTime.dayOfMonth().withMaximumValue()
            }
            CustomRange -> {
                // Orders the two picked dates so start comes first. Equal instants take the else
                // branch, which gives the same pair.
                if (this@DateFilterDialog.startDateTime.isBefore(this@DateFilterDialog.endDateTime)) {
                    startDateTime = this@DateFilterDialog.startDateTime
                    endDateTime = this@DateFilterDialog.endDateTime
                } else {
                    startDateTime = this@DateFilterDialog.endDateTime
                    endDateTime = this@DateFilterDialog.startDateTime
                }
            }
        }

        // With no listener set, the dialog still dismisses and the choice is dropped.
        listener?.onDateFilterSelected(dateRangeType, startDateTime, endDateTime)

        dismissAllowingStateLoss()
    }

    private fun pickStartDate() {
        // DatePickerDialog months run from 0 to 11 and Joda months from 1 to 12, hence the -1 here
        // and +1 in the callback. The new value keeps its previous hour and minute, but seconds
        // and milliseconds come from now. Joda clamps the day after withYear and withMonthOfYear,
        // and withDayOfMonth then sets the exact picked day.
        val dialog = DatePickerDialog(ContextThemeWrapper(requireContext(), if (isDarkTheme()) android.R.style.Theme_DeviceDefault_Dialog_Alert else android.R.style.Theme_DeviceDefault_Light_Dialog_Alert), { _, year, month, day ->
            startDateTime = DateTime()
                    .withYear(year)
                    .withMonthOfYear(month + 1)
                    .withDayOfMonth(day)
                    .withHourOfDay(startDateTime.hourOfDay)
                    .withMinuteOfHour(startDateTime.minuteOfHour)

            updateUiForType(dateRangeType)
        }, startDateTime.year, startDateTime.monthOfYear - 1, startDateTime.dayOfMonth)
        dialog.show()
    }

    private fun pickEndDate() {
        // Same conversion as pickStartDate, but the theme is passed as an AlertDialog theme
        // constant instead of a ContextThemeWrapper, and the result updates endDateTime.
        val dialog = DatePickerDialog(requireContext(), if (isDarkTheme()) AlertDialog.THEME_DEVICE_DEFAULT_DARK else AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, { _, year, month, day ->
            endDateTime = DateTime()
                    .withYear(year)
                    .withMonthOfYear(month + 1)
                    .withDayOfMonth(day)
                    .withHourOfDay(endDateTime.hourOfDay)
                    .withMinuteOfHour(endDateTime.minuteOfHour)

            updateUiForType(dateRangeType)
        }, endDateTime.year, endDateTime.monthOfYear - 1, endDateTime.dayOfMonth)
        dialog.show()
    }
}
