/*
 * Opens the checkout flow: it rebuilds the order, and optionally the store and customer, from the
 * launching intent, puts them on CheckoutViewModel, then ties the navigation host to the toolbar.
 * The order and customer arrive as long keys into the cached string parameter table, which holds
 * their JSON, while the store arrives as JSON in the extra itself. The activity finishes at once
 * if the user is signed out or no order JSON is found. The up button is shown on every destination
 * except the signature screen.
 */
package com.melnelix.bless.orderpay

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityOrderCheckoutBinding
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

class CheckoutActivity : NewBaseActivity() {

    companion object {
        const val PARAM_ORDER_KEY = "checkOutOrderKey"
        const val PARAM_STORE = "checkOutStore"
        const val PARAM_FULL_CUSTOMER_KEY = "checkOutCustomerKey"
    }

    private lateinit var binding: ActivityOrderCheckoutBinding

    internal val database: CacheDatabase by inject()

    private val viewModel: CheckoutViewModel by viewModel()

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOrderCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //need to get the order and restore it. Pass on all other needed parameters. They should be in the intent
        if (isSignedOut()) {
            finish()
            return
        }

        // A missing extra reads as 0, which is then looked up like any other key.
        val key = intent.getLongExtra(PARAM_ORDER_KEY, 0)
        // runBlocking makes onCreate wait for the database read, so the view model is filled
        // before the method goes on.
        val data = runBlocking(Dispatchers.Default) {
            database.stringParameterDao().getStringParameter(key)?.value
        }
        // Without order JSON there is nothing to check out, so the screen closes before navigation
        // is set up.
        if (data.isNullOrBlank()) {
            finish()
            return
        }
        val adapter = getJsonBuilder().adapter(OrderData::class.java)
        viewModel.orderData = adapter.fromJson(data)
        if (intent.hasExtra(PARAM_STORE)) {
            val storeStr = intent.getStringExtra(PARAM_STORE)!!
            // An empty store string leaves viewModel.store unchanged.
            if (storeStr.isNotEmpty()) {
                val storeAdapter = getJsonBuilder().adapter(Store::class.java)
                viewModel.store = storeAdapter.fromJson(storeStr)!!
            }
        }
        if (intent.hasExtra(PARAM_FULL_CUSTOMER_KEY)) {
            val customerData = runBlocking(Dispatchers.Default) {
                database.stringParameterDao().getStringParameter(intent.getLongExtra(PARAM_FULL_CUSTOMER_KEY, 0))?.value
            }
            val customerAdapter = getJsonBuilder().adapter(Customer::class.java)

            viewModel.customer = customerAdapter.fromJson(customerData!!)
        }

        // The layout must host a NavHostFragment with this id, or the cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.checkoutFragment) as NavHostFragment
        navController = navHostFragment.navController

        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        //For when the destination changes. Hide the up button on the signature screen
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when(destination.id) {
                R.id.checkoutFragment -> supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            // This runs after the when block, so it decides the final state: the up button is
            // hidden only on signatureFragment.
            supportActionBar?.setDisplayHomeAsUpEnabled(destination.id != R.id.signatureFragment)
        }
    }

    override fun updateTitle(newTitle: String) {
        super.updateTitle(newTitle)
        try {
            // The action bar shows destination labels, so renaming the current one changes the
            // title. Any failure is logged through Timber only when a tree is planted, and its
            // stack trace is always printed.
            navController.currentDestination!!.label = newTitle
        } catch (e: Exception) {
            if (Timber.treeCount != 0) {
                Timber.e("Unable to set title $e")
            }
            e.printStackTrace()
        }
    }
}
