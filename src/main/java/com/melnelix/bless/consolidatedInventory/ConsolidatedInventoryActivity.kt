/*
 * Hosts the consolidated inventory navigation graph. It reads order-creation and transfer flags
 * and any already-added order items from the launching intent into the shared view model. It wires
 * the toolbar to the nav controller. If the user is signed out it finishes; otherwise it registers
 * a destination listener and starts the inventory filter and sort loads.
 */
package com.melnelix.bless.consolidatedInventory

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityNewInventoryBinding
import com.gallelor.core.NewBaseActivity
import com.gallelor.datamodel.consolidatedInventory.ItemOrder
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConsolidatedInventoryActivity : NewBaseActivity() {

    private val viewModel: ConsolidatedInventoryViewModel by viewModel()
    private lateinit var binding: ActivityNewInventoryBinding

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewInventoryBinding.inflate(layoutInflater)
        setContentView(binding.root)


        val isOrderCreation = intent.getBooleanExtra("isOrderCreation", false)
        val isOrderTransfer = intent.getBooleanExtra("isOrderTransfer", false)

        if(intent.hasExtra("orderCreateAddedItems")){
            // hasExtra has confirmed the key, and toMutableList gives the view model its own list
            // it can add to.
            val localList = intent.getParcelableArrayListExtra<ItemOrder>("orderCreateAddedItems")!!.toMutableList()
            viewModel.addedItems = localList
        }


        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // When signed out, the activity finishes and returns, so the destination listener, the
        // view-model loads and the mode flags are all skipped.
        if (isSignedOut()) {
            finish()
            return
        }


        // The inventory list destination re-enables the Up arrow; every other destination only
        // shows the action bar again.
        navController.addOnDestinationChangedListener { _, destination, _ ->

            if (destination.id == R.id.fragmentInventoryList) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            } else {
                supportActionBar?.show()
            }
        }

        // Both mode flags default to false when the intent lacks them.
        viewModel.getInventoryFilterAsync()
        viewModel.getInventorySortAsync()
        viewModel.setIsOrder(isOrderCreation)
        viewModel.setIsTransfer(isOrderTransfer)

    }

}
