/*
 * Displays a pie chart of a customer's orders, drawn from the customer and summary map held in a
 * CustomerViewModel shared with the host activity. onCreate sets the analytics screen, title and
 * help key and logs a view event. onCreateView inflates the binding and onDestroyView clears it.
 * onViewCreated hooks the toggle controls so that any change redraws the chart, then draws it
 * once.
 */
package com.melnelix.bless.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentOrderChartBinding
import com.melnelix.bless.order.loadOrderPieChartData
import com.gallelor.core.NewBaseFragment
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OrderChartFragment : NewBaseFragment() {

    private var _binding: FragmentOrderChartBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val viewModel: CustomerViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticScreen = AnalyticScreen.CustomerChart
        titleResId = R.string.customer_details_title
        helpScreen = "customer_details"

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderChartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener ignores the new state and rebuilds the whole chart from the current
        // checked values of all controls.
        binding.byAmountButton.setOnCheckedChangeListener { _, _ -> loadChartData() }
        binding.byOrderCountButton.setOnCheckedChangeListener { _, _ -> loadChartData() }
        binding.byAmountButton.setOnCheckedChangeListener { _, _ -> loadChartData() }
        binding.percentCheckbox.setOnCheckedChangeListener { _, _ -> loadChartData() }

        loadChartData()
    }

    private fun loadChartData() {
        // Requires viewModel.customer to be set before the view is created; a null customer throws
        // here.
        binding.showForLabel.text = getString(R.string.pop_up_chart_show_for_format, viewModel.customer!!.customerName(viewModel.customer!!.email, true))

        // The chart mode comes only from the three checked flags, so the same summaryMap is
        // re-rendered each time a control toggles.
        loadOrderPieChartData(binding.pieChart, requireContext(), viewModel.summaryMap, binding.byOrderCountButton.isChecked, binding.percentCheckbox.isChecked, binding.byAmountButton.isChecked)
    }
}
