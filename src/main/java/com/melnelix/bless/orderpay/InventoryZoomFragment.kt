/*
 * Shows a zoomed image with a title, both taken from the activity-scoped ReturnViewModel, so the
 * screen that opens it must first set zoomTitle, zoomUrl and a non-null zoomDrawable. onCreate
 * sets the screen's analytics, title and help topic and logs a view event. The image loads from
 * zoomUrl with zoomDrawable shown as its placeholder.
 */
package com.melnelix.bless.orderpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnelix.bless.GlideApp
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentInventoryZoomBinding
import com.gallelor.core.NewBaseFragment
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InventoryZoomFragment : NewBaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is cleared afterwards
     * so the fragment does not keep the destroyed view.
     */
    private var _binding: FragmentInventoryZoomBinding? = null
    /**
     * Throws if read outside the view lifecycle, when _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: ReturnViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.ImageZoom
        titleResId = R.string.return_order_title
        setHelpScreen("return")
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInventoryZoomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageTitle.setText(viewModel.zoomTitle)
        // The !! throws if zoomDrawable is still null when the view is created.
        GlideApp.with(this).load(viewModel.zoomUrl).placeholder(viewModel.zoomDrawable!!).into(binding.image)
    }
}
