/*
 * Shows one customer's details in a navigation-hosted fragment and sends clicks from its rows to
 * order details or customer editing. onCreate gets the customer id from one of two intent extras.
 * One holds minimal customer JSON. The other holds a key into the cached string parameters, whose
 * full customer JSON also fills viewModel.customer. onCreate then pushes a back stack item for
 * this screen and id, which onDestroy pops. Order and reward clicks check that stack before
 * opening anything, and editing passes the full customer through the same string parameter table.
 */
package com.melnelix.bless.customer

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.melnelix.bless.R
import com.melnelix.bless.control.IndicatorRowClickListener
import com.melnelix.bless.control.IndicatorType
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.databinding.ActivityCustomerDetailsBinding
import com.melnelix.bless.order.OrderDetailsActivity
import com.gallelor.controls.showAlertWithClose
import com.gallelor.core.NewBaseActivity
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.CustomerRewardsHistory
import com.gallelor.datamodel.StringParameter
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.BackStackItem
import com.gallelor.services.BackStackManager
import com.gallelor.services.CacheDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerDetailsActivity : NewBaseActivity(), OrderClickListener, RewardHistoryClickListener,
    IndicatorRowClickListener {

    private val viewModel: CustomerViewModel by viewModel()

    private lateinit var binding: ActivityCustomerDetailsBinding

    private lateinit var navController: NavController

    val database: CacheDatabase by inject()
    private val backStackManager: BackStackManager by inject()
    /**
     * Set only right after the push at the end of onCreate, so an early exit such as the
     * signed-out path pops nothing in onDestroy.
     */
    private var pushedToBackStack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A signed-out user leaves before anything is pushed to the back stack, so onDestroy
        // skips the pop.
        if (isSignedOut()) {
            finish()
            return
        }

        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.customerDetailFragment) as NavHostFragment
        // navController must be assigned here, before setupActionBarWithNavController and the
        // destination listener use it.
        navController = navHostFragment.navController

        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = getString(R.string.customer_details_title)
        // The navigation setup can hide the Up arrow on top-level destinations. This listener
        // shows it again whenever the destination id is customerDetailFragment.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.customerDetailFragment) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }

        // When neither extra is present, customerId keeps the view model's existing value, and
        // that value is what gets pushed to the back stack.
        if (intent.hasExtra(PARAM_MINIMAL_CUSTOMER)) {
            val customerJson = intent.getStringExtra(PARAM_MINIMAL_CUSTOMER)!!

            val customer = jsonBuilder.adapter(CustomerMinimal::class.java)
            // A null parse result throws here through the non-null assertion.
            val obj = customer.fromJson(customerJson)!!
            viewModel.customerId = obj.id
        } else if (intent.hasExtra(PARAM_FULL_CUSTOMER_KEY)) {
            var customerDetails: String? = null

            // The full customer is passed as a key into the cached string parameters
            runBlocking(Dispatchers.Default) {
                customerDetails = database.stringParameterDao()
                    .getStringParameter(intent.getLongExtra(PARAM_FULL_CUSTOMER_KEY, 0)
                    )?.value
            }

            val adapter = jsonBuilder.adapter(Customer::class.java)
            val customer = adapter.fromJson(customerDetails!!)!!
            viewModel.customerId = customer.id
            viewModel.customer = customer
        }

        // The item pairs the CustomerDetails screen with the resolved customer id. The order click
        // handlers check items of the same shape for order screens.
        backStackManager.push(BackStackItem(AnalyticScreen.CustomerDetails, viewModel.customerId))
        pushedToBackStack = true
    }

    override fun onDestroy() {
        // Pops the item pushed in onCreate, only when onCreate pushed one. Any exception is
        // swallowed.
        try {
            if (pushedToBackStack) backStackManager.pop()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onOrderClicked(order: BatchOrder) {
        // Suppose an order details item for order 42 is already on the stack. Clicking order 42
        // then finishes this activity instead of opening a second details screen for it.
        if (backStackManager.isItemOnStack(BackStackItem(AnalyticScreen.OrderDetails, order.orderId))) {
            finish()
        } else {
            // Passes the order id and its transfer flag under the extra names the order details
            // screen is started with.
            AnkoInternals.internalStartActivity(this, OrderDetailsActivity::class.java, arrayOf(
                "orderDetailOrderId" to order.orderId, "orderDetailIsTransfer" to order.isTransfer
            ))
        }
    }

    override fun onRewardHistoryClicked(rewardsHistory: CustomerRewardsHistory) {
        if (backStackManager.isItemOnStack(BackStackItem(AnalyticScreen.OrderDetails, rewardsHistory.orderId))) {
            finish()
        } else {
            // A reward entry supplies only an order id, so no transfer flag extra is sent.
            AnkoInternals.internalStartActivity(this, OrderDetailsActivity::class.java, arrayOf("orderDetailOrderId" to rewardsHistory.orderId))
        }
    }

    override fun onIndicatorRowClicked(indicatorType: IndicatorType) {
        when (indicatorType) {
            IndicatorType.Edit -> {
                // A read-only store only shows an alert. When the customer came from the minimal
                // extra, viewModel.customer stays null and the click does nothing.
                if (storeInfo.isStoreReadOnly) {
                    showAlertWithClose(R.string.readonly_title, R.string.error_readonly_account)
                } else if (viewModel.customer != null) {
                    // Hands the customer to the edit screen through the cache database
                    doAsync {
                        // The value returned by insert becomes the key extra that
                        // CustomerEditActivity reads back.
                        val stringParameterKey = database.stringParameterDao()
                            .insert(StringParameter(jsonBuilder.adapter(Customer::class.java).toJson(viewModel.customer!!)))

                        AnkoInternals.internalStartActivity(this@CustomerDetailsActivity, CustomerEditActivity::class.java, arrayOf(CustomerEditActivity.PARAM_FULL_CUSTOMER_KEY to stringParameterKey))
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Callers use these extra names: the minimal customer JSON, or the string parameter key
         * for the full customer.
         */
        const val PARAM_MINIMAL_CUSTOMER = "customerDetailsMinimalCustomer"
        const val PARAM_FULL_CUSTOMER_KEY = "customerDetailsFullCustomerKey"
        const val PARAM_SHOW_ORDERS = "customerDetailsShowOrders"
    }

}
