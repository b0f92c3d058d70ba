/*
 * Hosts the live sales screens: it sets up a navigation host tied to the action bar, then reacts
 * to two LiveData streams from LiveEventViewModel. Event-creation and stream-join states show or
 * hide a loading overlay, open dialogs whose buttons call back into the view model, or navigate to
 * the retailer, assistant or chat destinations. A destination listener remembers the previous
 * destination, so returning home can unsubscribe from or stop the live event depending on where
 * the user came from.
 */
package com.melnelix.livesales

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.BaseApp
import com.melnelix.livesales.EventCreationState.*
import com.melnelix.livesales.JoinState.*
import com.melnelix.livesales.databinding.ActivityLiveSalesBinding
import com.gallelor.core.NewBaseActivity
import com.gallelor.datamodel.LiveActiveEvent
import com.gallelor.datamodel.LiveEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class LiveSalesActivity: NewBaseActivity() {

    /**
     * The delegate resolves lazily on first access, which happens only after loadExtraModule has
     * registered the module it depends on.
     */
    private val eventViewModel: LiveEventViewModel by viewModel()
    private lateinit var navController: NavController
    private lateinit var binding: ActivityLiveSalesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLiveSalesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // LiveSales is a module that load post Bless launch
        // we need to ensure that this has been loaded before we
        // use any of the packages
        BaseApp.loadExtraModule(liveSalesModule)

        // Returning here leaves navController uninitialized and no observers attached;
        // updateTitle's catch absorbs the resulting access failure.
        if (isSignedOut()) {
            finish()
            return
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.liveFragment) as NavHostFragment
        navController = navHostFragment.navController
        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        eventViewModel.eventCreationStatus.observe(this) { state ->
            when(state) {
                is NotCreating -> { stopLoading() }
                is CreatingEvent -> { startLoading() }
                is CreatingListings -> { startLoading() }
                is Finished -> { stopLoading() }
            }
        }

        eventViewModel.streamStatus.observe(this) { state ->
            when (state) {
                is NotJoined -> { stopLoading() }
                is JoinAsAssistant -> { startLoading() }
                is JoinAsRetailer -> { startLoading() }
                is CannotJoinAsAssistant -> { showAssistantRejection() }
                is CannotJoinAsRetailer -> { offerRetailerOptions(state.event) }
                is Joined -> { stopLoading() }
                is JoinedAsRetailer -> {
                    stopLoading()
                    navigateToRetailerFragment()
                }
                is JoinedAsAssistant -> {
                    stopLoading()
                    navigateToAssistantFragment()
                }
                is ChatLog -> { navigateToChatFragment() }
                is QuitStream -> { navController.popBackStack() }
            }
        }

        // Captured by the listener below. It is null before the first destination change, so the
        // first arrival at home takes neither cleanup branch.
        var previous: Int? = null
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // The retailer view runs without the action bar; every other destination shows it
                // again.
                R.id.retailerFragment -> {
                    supportActionBar?.hide()
                }
                R.id.liveSalesHomeFragment -> {
                    // Coming from assistantFragment only unsubscribes, coming from
                    // retailerFragment stops the event and shows the ended dialog, and any other
                    // origin, such as the chat log, does neither.
                    when (previous) {
                        R.id.assistantFragment -> {
                            // no longer interested in any events from this fragment
                            eventViewModel.unsubscribeLiveEvent()
                        }
                        R.id.retailerFragment -> {
                            eventViewModel.stopLiveEvent()
                            showEventEnded()
                        }
                    }

                    // Runs on every arrival at home, including the first one.
                    eventViewModel.onHome()
                    supportActionBar?.show()
                }
                else -> {
                    supportActionBar?.show()
                }
            }
            // Updated after handling, so the when above always sees the destination being left.
            previous = destination.id
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // popBackStack returns false when nothing is left to pop; the activity then closes
                // instead.
                if (!navController.popBackStack()) {
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Any failure while unregistering is swallowed, so super.onDestroy still runs.
        try { bus.unregister(this) } catch (e: Exception) {}
        super.onDestroy()
    }

    private fun startLoading() {
        binding.loadingOverlay.visibility = View.VISIBLE
    }

    private fun stopLoading() {
        binding.loadingOverlay.visibility = View.GONE
    }

    private fun showEventEnded() {
        MaterialDialog(this)
            .title(R.string.event_has_ended)
            .message(R.string.event_ended_thank_you)
            .positiveButton(R.string.ok) {
                // do nothing
            }.show()
    }


    private fun showAssistantRejection() {
        MaterialDialog(this)
            .title(R.string.unable_to_join_livesale)
            .message(R.string.max_assistants_already)
            .positiveButton(R.string.ok) {
                // Dismissing the rejection cancels the pending join rather than leaving the stream
                // state waiting.
                eventViewModel.cancelJoin()
            }.show()
    }

    private fun offerRetailerOptions(event: LiveEvent) {
        MaterialDialog(this)
            .title(R.string.unable_to_join_livesale_title)
            .message(R.string.max_assistants_already_join_retailer)
            .positiveButton(R.string.ok) {
                // OK retries on the same event as an assistant, while cancel abandons the join
                // entirely.
                eventViewModel.joinAsAssistant(event)
            }
            .negativeButton(R.string.cancel) {
                eventViewModel.cancelJoin()
            }
            .show()
    }

    private fun navigateToRetailerFragment() {
        navController.navigate(R.id.action_to_retailerFragment)
    }

    private fun navigateToAssistantFragment() {
        navController.navigate(R.id.action_to_assistantFragment)
        supportActionBar?.apply {
            // Uses the summary of the LiveEvent half of the pair; when liveEvent is null or has no
            // summary, the generic assist title is shown.
            title = (eventViewModel.liveEvent.value as Pair<LiveActiveEvent, LiveEvent>?)
                ?.second?.summary ?: getString(R.string.livesales_assist)
        }
    }

    private fun navigateToChatFragment() {
        navController.navigate(R.id.action_to_chatLogFragment)
        supportActionBar?.apply {
            title = getString(R.string.chat)
        }
    }

    override fun updateTitle(newTitle: String) {
        super.updateTitle(newTitle)
        try {
            // Writing the label onto the current destination lets the navigation-bound action bar
            // keep this title. A failure is logged only when a Timber tree is planted, and its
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
