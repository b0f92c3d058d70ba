/*
 * Hosts the order-return navigation flow. On create it finishes at once if the user is signed out.
 * Otherwise it fills two activity-scoped view models from intent extras and the cache database,
 * then binds the toolbar to the NavHostFragment's controller. The order and optional customer
 * arrive as long keys into the string-parameter table, whose values are JSON, while the store
 * arrives as JSON in the extra itself. updateTitle later writes titles onto the current
 * destination's label, so it relies on navController having been set here.
 */
package com.melnelix.bless.orderpay

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityOrderReturnBinding
import com.gallelor.core.NewBaseActivity
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.Store
import com.gallelor.services.CacheDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ReturnActivity : NewBaseActivity() {
    private lateinit var binding: ActivityOrderReturnBinding
    private val viewModel by viewModel<CheckoutViewModel>()
    private val returnViewModel: ReturnViewModel by viewModel()
    private lateinit var navController: NavController
    val database: CacheDatabase by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderReturnBinding.inflate(layoutInflater)
        setContentView(binding.root)


        if (isSignedOut()) {
            finish()
            return
        } else {
            // Both popup extras fall back to the same defaults as ReturnViewModel, so an absent
            // extra leaves those fields unchanged.
            returnViewModel.isAlbumPopup = intent.getBooleanExtra(PARAM_IS_ALBUM_POPUP, false)
            returnViewModel.popupId = intent.getIntExtra(PARAM_POPUP_ID, Int.MIN_VALUE)
            runBlocking(Dispatchers.Default) {
                val adapter = jsonBuilder.adapter(OrderData::class.java)
                viewModel.orderData = adapter.fromJson(
                    database.stringParameterDao()
                        .getStringParameter(intent.getLongExtra(PARAM_ORDER_KEY, 0L))!!.value
                )!!
            }

            // A null receiptNotes becomes an empty string, matching the view model's non-null
            // field.
            returnViewModel.receiptNotes = viewModel.orderData!!.orderInfo.receiptNotes ?: ""

            if (intent.hasExtra(PARAM_FULL_CUSTOMER_KEY)) {
                var customerString: String? = null
                runBlocking(Dispatchers.Default) {
                    customerString = database.stringParameterDao()
                        .getStringParameter(intent.getLongExtra(PARAM_FULL_CUSTOMER_KEY, 0L))!!.value
                }
                // A stored row whose value is null ends the activity instead of building the
                // screen.
                if (customerString == null) {
                    finish()
                    return
                }
                val customerAdapter = jsonBuilder.adapter(Customer::class.java)
                // The customer stays null if the parser returns null for this JSON.
                returnViewModel.customer = customerAdapter.fromJson(customerString!!)
            }

            // Unlike the order and customer, the store JSON travels directly in the extra rather
            // than as a database key.
            if (intent.hasExtra(PARAM_STORE)) {
                val adapter = jsonBuilder.adapter(Store::class.java)
                returnViewModel.store =
                    adapter.fromJson(intent.getStringExtra(PARAM_STORE)!!)
            }

            val navHostFragment =
                (supportFragmentManager.findFragmentById(R.id.returnFragment) as NavHostFragment)
            navController = navHostFragment.navController
            setSupportActionBar(binding.toolbar)
            setupActionBarWithNavController(navController)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // setupActionBarWithNavController hides Up on top-level destinations, so this turns it
            // back on whenever the destination with id returnFragment becomes current.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                if (destination.id == R.id.returnFragment)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }

    }

    override fun updateTitle(newTitle: String) {
        super.updateTitle(newTitle)
        try {
            // Throws when there is no current destination or navController was never set
            // (signed-out path); the catch turns that into a log entry.
            navController.currentDestination!!.label = newTitle
        } catch (e: Exception) {
            // Logs only when a Timber tree is planted; the stack trace prints regardless.
            if (Timber.treeCount!=0) Timber.e("Unable to set title $e")
            e.printStackTrace()
        }
    }

    /**
     * Intent extra keys: the order and customer keys must be put as Long values, the store as a
     * JSON string.
     */
    companion object {
        const val PARAM_ORDER_KEY = "returnOrderKey"
        const val PARAM_FULL_CUSTOMER_KEY = "returnFullCustomerKey"
        const val PARAM_STORE = "returnStore"
        const val PARAM_POPUP_ID = "returnPopupId"
        const val PARAM_IS_ALBUM_POPUP = "returnIsAlbumPopup"
    }
}
