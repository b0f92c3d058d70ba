/*
 * Lets a signed-in user pick a recent popup's address and sends the choice back through the event
 * bus. The recent popups are resolved lazily from the Koin root scope. An empty list shows a
 * message, and otherwise PopupAddressAdapter lists them and reports clicks to this activity.
 */
package com.melnelix.bless.popup

import android.os.Bundle
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityPopupRecentBinding
import com.gallelor.controls.MessageAdapter
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.PopupCreate
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.PopupAddressEvent
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class PopupRecentAddressActivity : BaseActivity(AnalyticScreen.PopupAddress, "popup_recent", false), PopupAddressClickedListener {
	private lateinit var binding: ActivityPopupRecentBinding
	/**
	 * Looked up by the List class and the "RecentPopups" qualifier the first time it is read,
	 * which happens in onCreate after the sign-in check.
	 */
	private val recentPopups : List<Popup> by lazy {
		getKoin().rootScope.get<List<Popup>>(List::class, named("RecentPopups"), null)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityPopupRecentBinding.inflate(layoutInflater)

		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// A signed-out user leaves before the analytics event is sent or any adapter is set.
		if (isSignedOut()) {
			finish()
			return
		}

		analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
		supportActionBar?.title = getString(R.string.pop_up_address_title)

		if (recentPopups.isEmpty()) {
			binding.recyclerView.adapter = MessageAdapter(getString(R.string.pop_up_address_message_none))
		} else {
			// This activity is passed as the listener, so a click on a row comes back to
			// onPopupAddressClicked.
			binding.recyclerView.adapter = PopupAddressAdapter(recentPopups, this)
		}
	}

	/**
	 * The address goes out as a bus event rather than an activity result, and the screen closes
	 * right after posting it.
	 */
	override fun onPopupAddressClicked(popupAddress: PopupCreate) {
		bus.post(PopupAddressEvent(popupAddress))
		finish()
	}
}
