/*
 * Loads every order whose id is listed in the shared CreateOrderInfo, shows progress while replies
 * arrive, then counts the ordered items by type, style and size and shows the result in a list
 * with a drill-down pie chart. onCreate sends one request per id, and the view-model observer adds
 * each reply to orders or requestErrors before calling updateProgress. Once every request has
 * answered, updateProgress calls calculateRecap, which filters by the radio buttons on a
 * background thread, builds the RecapType tree into types and swaps in PopupRecapAdapter. The
 * chart button opens the type pie, a tapped slice opens its styles and then its sizes, and Back
 * walks up through those levels using currentChart and chartType.
 */
package com.melnelix.bless.popup

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityPopupRecapBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.controls.ProgressAdapter
import com.gallelor.controls.compatColor
import com.gallelor.controls.compatThemeColor
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.CreateOrderInfo
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.OrderInfo
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.IntValueFormatter
import java.math.BigDecimal
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that summarises the orders of one popup; it finishes at once if the user is signed out.
 */
class PopupRecapActivity : BaseActivity(AnalyticScreen.PopupRecap, "popup_recap", false, false) {
  /**
   * Drill-down level the pie chart is showing; Back reads it to decide which level to return to.
   */
  private enum class ChartType { Type, Style, Size }

  internal lateinit var binding: ActivityPopupRecapBinding
  internal val createOrderInfo: CreateOrderInfo by inject()
  private val viewModel by viewModel<PopupViewModel>()
  /**
   * Successful replies in arrival order; together with requestErrors its size measures progress
   * against createOrderInfo.orderIds.size.
   */
  private val orders = mutableListOf<OrderData>()
  private val requestErrors = mutableListOf<String>()
  internal lateinit var messageAdapter: MessageAdapter
  private lateinit var progressAdapter: ProgressAdapter
  private var currentChart = ChartType.Type
  /**
   * Latest recap tree written by calculateRecap on the UI thread; the type chart reads it, so the
   * chart shows whatever filter ran last.
   */
  internal val types = mutableListOf<RecapType>()
  /**
   * Seven colors for style and size slices; MPAndroidChart reuses them in turn when there are more
   * slices than colors.
   */
  private val baseColors = mutableListOf<Int>()
  /**
   * Levels whose analytics view event has already been sent, so each level is reported at most
   * once per activity instance.
   */
  private val chartVisited = mutableListOf<ChartType>()
  /**
   * Type whose styles were last charted; Back from the size level reloads its style chart, which
   * relies on the style level having been opened first.
   */
  private var chartType: RecapType? = null
  private var chartStyle: RecapStyle? = null

  companion object {
    const val ANIMATION_MS = 250
    const val PARAM_SHOW_FILTER = "showFilter"
  }

  private var showFilter = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityPopupRecapBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    if (isSignedOut()) {
      finish()
    } else {
      analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
      baseColors.add(compatColor(R.color.companyCustom1))
      baseColors.add(compatColor(R.color.companyCustom2))
      baseColors.add(compatColor(R.color.companyCustom3))
      baseColors.add(compatColor(R.color.companyCustom4))
      baseColors.add(compatColor(R.color.companyCustom5))
      baseColors.add(compatColor(R.color.companyCustom6))
      baseColors.add(compatColor(R.color.companyCustom7))
      messageAdapter =
        MessageAdapter(
          getString(R.string.pop_up_recap_message_filtered)
        )
      // The first message uses 1 as the current count, so with 3 ids it is formatted with 1 and 3
      // before any reply arrives.
      progressAdapter =
        ProgressAdapter(
          getString(
            R.string.pop_up_recap_progress_format,
            1,
            createOrderInfo.orderIds.size
          )
        )
      // The adapter in use also signals the state: ProgressAdapter means loading is unfinished,
      // and toggleChart and switchRecapMode check for it.
      binding.recyclerView.adapter = progressAdapter

      // Replies arrive through orderByOrderIdState, observed below, not as return values.
      for (orderId in createOrderInfo.orderIds) {
        requestOrder(orderId)
      }
      // A missing extra counts as true, so the filter shows unless the caller turns it off.
      showFilter = intent.getBooleanExtra(PARAM_SHOW_FILTER, true)
      if (showFilter) {
        // The saved choice is restored before the listeners are attached, so restoring it neither
        // saves the pref again nor starts a recalculation; an unknown value selects both.
        when (prefManager.stringPref("popupRecapFilter", "both")) {
          "open" -> binding.openRadio.isChecked = true
          "complete" -> binding.completeRadio.isChecked = true
          else -> binding.bothRadio.isChecked = true
        }
        // Each listener acts only on the radio being checked, so the uncheck of the former radio
        // triggers nothing.
        binding.openRadio.setOnCheckedChangeListener { _, isChecked -> if (isChecked) switchRecapMode("open") }
        binding.completeRadio.setOnCheckedChangeListener { _, isChecked -> if (isChecked) switchRecapMode("complete") }
        binding.bothRadio.setOnCheckedChangeListener { _, isChecked -> if (isChecked) switchRecapMode("both") }
      } else {
        binding.filterZone.visibility = View.GONE
      }
      binding.chartFab.setOnClickListener { toggleChart() }
      // Each Result, Error or InternalError counts as one answered request; Loading counts as
      // none.
      viewModel.orderByOrderIdState.observe(this) { orderState ->
        when (orderState) {
          is UIState.Loading -> {
          }
          is UIState.Result -> {
            orders.add(orderState.data!!)
            updateProgress()
          }
          is UIState.Error -> {
            requestErrors.add(orderState.fullResponse!!.message())
            updateProgress()
          }
          is UIState.InternalError -> {
            requestErrors.add(orderState.exception.toString())
            updateProgress()
          }
        }
      }

      // Back steps up through the chart levels while a chart is shown
      onBackPressedDispatcher.addCallback(this) {
        // With the chart hidden, Back closes the screen. From the type level it hides the chart
        // and brings back the button. The style and size levels each reload the level above.
        if (binding.chartLayout.root.visibility == View.VISIBLE) {
          when (currentChart) {
            ChartType.Type -> {
              binding.chartLayout.root.visibility = View.GONE
              binding.chartFab.visibility = View.VISIBLE
            }
            ChartType.Style -> loadTypePieChartData()
            ChartType.Size -> loadStylePieChartData(chartType!!)
          }
        } else {
          finish()
        }
      }
    }
  }

  /**
   * The id list is cleared only when the activity really ends, not when it is recreated for a
   * configuration change, so a recreated screen can request the same orders again; any exception
   * here is ignored.
   */
  override fun onDestroy() {
    super.onDestroy()
    try {
      if (!isChangingConfigurations) {
        createOrderInfo.orderIds.clear()
      }
    } catch (error: Exception) {
    }
  }

  /**
   * The chart opens only once PopupRecapAdapter is showing, so taps while loading or while the
   * empty message is shown do nothing; loading goes through codeThrottle.
   */
  private fun toggleChart() {
    if (binding.chartLayout.root.visibility == View.VISIBLE) {
      binding.chartFab.visibility = View.VISIBLE
      binding.chartLayout.root.visibility = View.GONE
    } else {
      if (binding.recyclerView.adapter is PopupRecapAdapter) {
        binding.chartFab.visibility = View.GONE
        codeThrottle.throttle { loadTypePieChartData() }
      }
    }
  }

  /**
   * The choice is saved every time. It is recalculated only once loading has finished, because
   * updateProgress runs the first calculation itself when the last reply arrives.
   */
  private fun switchRecapMode(newMode: String) {
    prefManager.savePref("popupRecapFilter", newMode)
    if (binding.recyclerView.adapter is ProgressAdapter) {
    } else {
      // The radio group unchecks the former radio only after this listener returns, and
      // calculateRecap reads the radios, so it runs after that.
      binding.recyclerView.post { calculateRecap() }
    }
  }

  /**
   * Runs off the main thread and reads both the radios and orders from there. Each item adds one
   * to its type, to its style within that type, and to its size within that style. Two items of
   * type 1, style A, size M plus one of type 1, style B, size S give type 1 a count of 3, style A
   * 2 with size M 2, and style B 1 with size S 1.
   */
  private fun calculateRecap() {
    doAsync {
      var popupTotal = BigDecimal.ZERO
      val filteredOrders = when {
        // Open covers partly paid orders too; the both choice keeps every order.
        binding.openRadio.isChecked -> orders.filter {
          it.orderInfo.orderStatus == OrderInfo.Status.Open ||
            it.orderInfo.orderStatus == OrderInfo.Status.PartiallyPaid
        }
        binding.completeRadio.isChecked -> orders.filter {
          it.orderInfo.orderStatus == OrderInfo.Status.Complete
        }
        else -> orders
      }
      // No order matches the filter, so the message adapter replaces the list and no recap is
      // built.
      if (filteredOrders.isEmpty()) {
        uiThread {
          it.binding.recyclerView.adapter = it.messageAdapter
        }
      } else {
        val newTypes = mutableListOf<RecapType>()
        for (order in filteredOrders) {
          for (entry in order.items) {
            // Linear lookups keep nodes in first-seen order until the sort below; the !! on the
            // ids fails for an item without a type, style or size.
            var type = newTypes.firstOrNull { it.typeId == entry.itemType }
            if (type == null) {
              type = RecapType(
                entry.itemType!!,
                storeInfo.codeDefs.typeNameForId(entry.itemType!!),
                1,
                mutableListOf()
              )
              newTypes.add(type)
            } else {
              type.itemCount++
            }
            var style = type.styles.firstOrNull { it.styleId == entry.itemStyle }
            if (style == null) {
              style = RecapStyle(
                entry.itemStyle!!,
                storeInfo.codeDefs.styleNameForId(entry.itemStyle!!),
                1,
                mutableListOf()
              )
              type.styles.add(style)
            } else {
              style.itemCount++
            }
            val size = style.sizes.firstOrNull { it.sizeId == entry.itemSize }
            if (size == null) {
              style.sizes.add(
                RecapSize(
                  entry.itemSize!!,
                  storeInfo.codeDefs.sizeNameForId(entry.itemSize!!),
                  1
                )
              )
            } else {
              size.itemCount++
            }
          }
          // The total adds the grand total of each order that passed the filter, whatever its
          // items.
          popupTotal = popupTotal.add(order.orderInfo.orderGrandTotalAmount)
        }
        // Styles are sorted by name and sizes by sizeId, and the style and size charts show them
        // in this order.
        for (type in newTypes) {
          val sortedStyles = type.styles.sortedBy { it.styleName }
          type.styles.clear()
          type.styles.addAll(sortedStyles)
          for (style in type.styles) {
            val sortedSizes = style.sizes.sortedBy { it.sizeId }
            style.sizes.clear()
            style.sizes.addAll(sortedSizes)
          }
        }
        // The tree is built in a local list and copied into types only here, so the UI thread
        // never reads a half-built tree; the list view orders types by name while the type chart
        // orders them by id.
        uiThread {
          it.types.clear()
          it.types.addAll(newTypes)
          it.binding.recyclerView.adapter = PopupRecapAdapter(
            it,
            it.createOrderInfo.orderPopup!!,
            filteredOrders.size,
            popupTotal,
            it.types.sortedBy { it.typeName }
          )
        }
      }
    }
  }

  /**
   * Observer callbacks and completion share the UI thread here; replies that arrive after the
   * screen is finishing are dropped.
   */
  private fun updateProgress() {
    runOnUiThread {
      if (isDestroyed || isFinishing) {
      } else {
        // When answers, successes and errors together, reach the id count, the progress row shows
        // the summary text while calculateRecap builds the list.
        if (orders.size + requestErrors.size >= createOrderInfo.orderIds.size) {
          val message = getString(R.string.pop_up_recap_summary_progress)
          progressAdapter.updateMessage(message)
          calculateRecap()
        } else {
          val message = getString(
            R.string.pop_up_recap_progress_format,
            orders.size + requestErrors.size,
            createOrderInfo.orderIds.size
          )
          // The percent is answered over total times 100, truncated: 2 of 5 gives 40.
          progressAdapter.updateMessage(
            message,
            ((orders.size + requestErrors.size).toFloat() / createOrderInfo.orderIds.size.toFloat() * 100f).toInt()
          )
        }
      }
    }
  }

  /**
   * Fixed slice colors by type id; ids 2 and 3 share a color and any other id gets companyCustom7.
   */
  private fun colorForType(itemType: String) = when (itemType) {
    "1" -> compatColor(R.color.companyCustom1)
    "2" -> compatColor(R.color.companyCustom6)
    "3" -> compatColor(R.color.companyCustom6)
    "5" -> compatColor(R.color.noteAddAccent)
    "8" -> compatColor(R.color.companyCustom3)
    else -> compatColor(R.color.companyCustom7)
  }

  private fun visitChart(chartType: ChartType) {
    if (!chartVisited.contains(chartType)) {
      chartVisited.add(chartType)
      when (chartType) {
        ChartType.Type -> analytics.sendEvent(
          AnalyticEvent.View,
          AnalyticValue(AnalyticScreen.PopupRecapChartType)
        )
        ChartType.Style -> analytics.sendEvent(
          AnalyticEvent.View,
          AnalyticValue(AnalyticScreen.PopupRecapChartStyle)
        )
        ChartType.Size -> analytics.sendEvent(
          AnalyticEvent.View,
          AnalyticValue(AnalyticScreen.PopupRecapChartSize)
        )
      }
    }
  }

  /**
   * Shows the chart at the type level. Slices are sorted by typeId and each holds its RecapType as
   * entry data, so the tap handler can open that type's styles. Values are item counts formatted
   * as integers, not percentages.
   */
  private fun loadTypePieChartData() {
    visitChart(ChartType.Type)
    binding.chartLayout.chartTapAction.text = getString(R.string.pop_up_recap_message_tap_type)
    currentChart = ChartType.Type
    binding.chartLayout.root.visibility = View.VISIBLE
    val entries = mutableListOf<PieEntry>()
    val colors = mutableListOf<Int>()
    for (type in types.sortedBy { it.typeId }) {
      entries.add(PieEntry(type.itemCount.toFloat(), type.typeName, type))
      colors.add(colorForType(type.typeId))
    }
    val dataSet = PieDataSet(entries, getString(R.string.pop_up_recap_types))
    val pieData = PieData(dataSet)
    binding.chartLayout.pieChart.setUsePercentValues(false)
    pieData.setValueFormatter(IntValueFormatter())
    dataSet.colors = colors
    dataSet.valueTextSize = resources.getInteger(R.integer.chart_data_font_size).toFloat()
    binding.chartLayout.pieChart.data = pieData
    binding.chartLayout.pieChart.description = null
    binding.chartLayout.pieChart.animateXY(ANIMATION_MS, ANIMATION_MS)
    binding.chartLayout.pieChart.setHoleColor(compatThemeColor(R.attr.listBackground))
    binding.chartLayout.pieChart.legend.textColor = compatThemeColor(R.attr.listText)
    binding.chartLayout.pieChart.legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
    // Each level replaces the chart's listener, so a tap always opens the level below the one
    // shown.
    binding.chartLayout.pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      override fun onNothingSelected() {
      }

      override fun onValueSelected(e: Entry?, h: Highlight?) {
        val recapType = e?.data
        if (recapType != null) {
          loadStylePieChartData(recapType as RecapType)
        }
      }
    })
  }

  /**
   * Reached only from a tapped type slice or from Back on the size level, so the chart is already
   * visible. It records the type for that Back step.
   */
  private fun loadStylePieChartData(recapType: RecapType) {
    visitChart(ChartType.Style)
    binding.chartLayout.chartTapAction.text =
      getString(R.string.pop_up_recap_message_tap_style_format, recapType.typeName)
    currentChart = ChartType.Style
    chartType = recapType
    val entries = mutableListOf<PieEntry>()
    for (style in recapType.styles) {
      entries.add(PieEntry(style.itemCount.toFloat(), style.styleName, style))
    }
    val dataSet = PieDataSet(entries, getString(R.string.pop_up_recap_styles))
    val pieData = PieData(dataSet)
    binding.chartLayout.pieChart.setUsePercentValues(false)
    pieData.setValueFormatter(IntValueFormatter())
    dataSet.colors = baseColors
    dataSet.valueTextSize = resources.getInteger(R.integer.chart_data_font_size).toFloat()
    binding.chartLayout.pieChart.data = pieData
    binding.chartLayout.pieChart.description = null
    binding.chartLayout.pieChart.animateXY(ANIMATION_MS, ANIMATION_MS)
    binding.chartLayout.pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      override fun onNothingSelected() {
      }

      override fun onValueSelected(e: Entry?, h: Highlight?) {
        val recapStyle = e?.data
        if (recapStyle != null) {
          loadSizePieChartData(recapStyle as RecapStyle)
        }
      }
    })
  }

  /**
   * The last level: the listener is removed, so tapping a size slice opens nothing further.
   */
  private fun loadSizePieChartData(recapStyle: RecapStyle) {
    visitChart(ChartType.Size)
    binding.chartLayout.chartTapAction.text =
      getString(R.string.pop_up_recap_message_tap_size_format, recapStyle.styleName)
    currentChart = ChartType.Size
    chartStyle = recapStyle
    val entries = mutableListOf<PieEntry>()
    for (size in recapStyle.sizes) {
      entries.add(PieEntry(size.itemCount.toFloat(), size.sizeName, size))
    }
    val dataSet = PieDataSet(entries, getString(R.string.pop_up_recap_sizes))
    val pieData = PieData(dataSet)
    binding.chartLayout.pieChart.setUsePercentValues(false)
    pieData.setValueFormatter(IntValueFormatter())
    dataSet.colors = baseColors
    dataSet.valueTextSize = resources.getInteger(R.integer.chart_data_font_size).toFloat()
    binding.chartLayout.pieChart.data = pieData
    binding.chartLayout.pieChart.description = null
    binding.chartLayout.pieChart.animateXY(ANIMATION_MS, ANIMATION_MS)
    binding.chartLayout.pieChart.setOnChartValueSelectedListener(null)
  }

  /**
   * Sends the request only; its reply comes through the observer in onCreate.
   */
  private fun requestOrder(orderId: Int) {
    viewModel.orderByOrderIdAsync(orderId)
  }
}
