/*
 * Drives the live event assistant screen. It asks the shared view model for an edge token for the
 * current event, and each token it receives builds a fresh PhenixManager, waits for it to be
 * ready, then wires up chat and video. Chat messages from the manager are turned into ChatModel
 * rows and stored through the view model, and the stored chats for the event come back from the
 * view model into the chat adapter. Retailer join and leave actions show a snackbar, and taps on
 * pattern items are sent to the view model. The manager's subscription is stopped in onDetach and
 * onDestroy and restarted in onResume, each time only if a manager has been created.
 */
package com.melnelix.livesales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.melnelix.livesales.data.ChatModel
import com.melnelix.livesales.databinding.FragmentLiveEventAssistantBinding
import com.melnelix.livesales.publish.PhenixManager
import com.melnelix.livesales.publish.launchMain
import com.melnelix.livesales.pubnub.RetailerAction
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.ChatMessage
import com.gallelor.datamodel.LiveEvent
import com.squareup.moshi.Moshi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveEventAssistantFragment : NewBaseFragment() {

    /**
     * Scoped to the activity, so other fragments using sharedViewModel see the same instance;
     * liveEvent holds a pair whose first supplies videoChannelAlias and whose second is the
     * LiveEvent carrying the id.
     */
    internal val eventViewModel by sharedViewModel<LiveEventViewModel>()
    private var _binding: FragmentLiveEventAssistantBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, since onDestroyView nulls the backing
     * field; any access outside that window throws.
     */
    private val binding
        get() = _binding!!

    private lateinit var chatAdapter: ChatAdapter
    /**
     * True while the user is dragging the chat list, and addMessages then skips its auto-scroll to
     * the newest message.
     */
    private var isChatScrollLocked = false
    /**
     * Created only once the first edge token arrives, which is why every use is guarded by
     * isInitialized.
     */
    lateinit var phenixManager: PhenixManager
    private val jsonParser: Moshi by inject()

    // start muted
    private var isMuted = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLiveEventAssistantBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to event id 0 when no event is loaded yet.
        val eventId = eventViewModel.liveEvent.value?.second?.id ?: 0
        eventViewModel.getPhenixEdgeToken(eventId)
        eventViewModel.phenixEdgeToken.observe(viewLifecycleOwner) { edgeToken ->
            launchMain {
                createPhenixChannel(edgeToken)
                phenixManager.chatMessages.observe(viewLifecycleOwner) { messages ->
                    storeMessages(messages)
                }
                // Reads the stored chats for the event back from the view model, closing the loop
                // with storeMessages.
                eventViewModel.liveEvent.value?.second?.let { subscribeToMessages(it) }
                eventViewModel.liveEvent.value?.first?.videoChannelAlias?.let {
                    phenixManager.subscribe(edgeToken, it, binding.videoStreamView)
                }
            }
        }

        eventViewModel.retailerActions.observe(viewLifecycleOwner) { retailerAction ->
            retailerAction?.let { onRetailerAction(it) }
        }

        binding.toggleMute.setOnClickListener { toggleMute() }

        setupLivePatternItems()
        createChatAdapter()
    }

    /**
     * Creates the Phenix manager for the given edge token, sets up channel express
     * and waits for PCast to be ready.
     */
    @VisibleForTesting
    internal suspend fun createPhenixChannel(edgeToken: String) {
        // A second token replaces the current manager, so its chat observers are removed and its
        // stream unsubscribed before the field is overwritten.
        if (::phenixManager.isInitialized) {
            phenixManager.chatMessages.removeObservers(viewLifecycleOwner)
            phenixManager.unsubscribe()
        }
        phenixManager = PhenixManager(requireActivity().baseContext, edgeToken, jsonParser)
        phenixManager.setupChannelExpress()
        // Suspends until the manager reports ready, and the caller relies on this before it
        // subscribes to video.
        phenixManager.waitForPCast()
    }

    @VisibleForTesting
    internal fun subscribeToMessages(event: LiveEvent) {
        eventViewModel.getCurrentEventChats(event.id).observe(viewLifecycleOwner) {
            addMessages(it)
        }
    }

    private fun createChatAdapter() {
        chatAdapter = ChatAdapter(arrayListOf())
        binding.chatLayout.chatRecycler.adapter = chatAdapter
        val linearLayoutManager =
            LinearLayoutManager(requireActivity().baseContext, RecyclerView.VERTICAL, false)
        // Anchors the list to the bottom, so short chats sit next to the input area and new
        // messages appear at the end.
        linearLayoutManager.stackFromEnd = true
        binding.chatLayout.chatRecycler.layoutManager = linearLayoutManager
        binding.chatLayout.chatRecycler.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only an active drag holds the lock; once the finger lifts, both settling and
                // idle release it and turn the fading edge back on.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.chatLayout.fadingEdge.setFadeEnabled(false)
                    isChatScrollLocked = true
                } else {
                    binding.chatLayout.fadingEdge.setFadeEnabled(true)
                    isChatScrollLocked = false
                }
            }
        })
    }


    override fun onDetach() {
        super.onDetach()
        if (::phenixManager.isInitialized) {
            phenixManager.unsubscribe()
        }
    }

    override fun onDestroy() {
        if (::phenixManager.isInitialized) {
            phenixManager.unsubscribe()
        }
        super.onDestroy()
    }

    private fun toggleMute() {
        if (!::phenixManager.isInitialized) return
        // The icon is picked from the state before it flips, so a tap while muted sets
        // ic_volume_off and then unmutes.
        binding.toggleMute.setImageResource(
            if (isMuted) R.drawable.ic_volume_off_black_24dp else R.drawable.ic_volume_up_black_24dp
        )
        if (isMuted) {
            phenixManager.unmute()
        } else {
            phenixManager.mute()
        }
        // Starts true, so the first tap unmutes.
        isMuted = !isMuted
    }

    /*******************************
     * On Retailer Actions
     ******************************/

    private fun onRetailerAction(retailerAction: RetailerAction) {
        // Used as an expression, this when has no else, so it compiles only while JOIN and LEAVE
        // cover every RetailerAction.
        val message = when (retailerAction) {
            RetailerAction.JOIN -> "Retailer Joined"
            RetailerAction.LEAVE -> "Retailer Left"
        }
        Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
    }

    /*******************************
     * Chat Functions
     ******************************/

    private fun addMessages(messages: List<ChatModel>) {
        // Puts the update on the UI thread, and runs it at once if the caller is already there.
        requireActivity().runOnUiThread {
            chatAdapter.replaceMessages(messages)
            // don't drag the user to the bottom if they want to peruse old messages
            if (!isChatScrollLocked) {
                // Jumps to the last index, for example position 11 for 12 messages.
                binding.chatLayout.chatRecycler.scrollToPosition(
                    chatAdapter.itemCount - 1
                )
            }
        }
    }

    override fun onResume() {
        if (::phenixManager.isInitialized) {
            // Before the first token there is no manager to restart.
            phenixManager.restartSubscription()
        }
        super.onResume()
    }

    @VisibleForTesting
    internal fun storeMessages(chatModels: List<ChatMessage>) {
        // Uses the same fallback of 0 as onViewCreated, so messages are stored under id 0 when no
        // event is loaded.
        val eventId = eventViewModel.liveEvent.value?.second?.id ?: 0
        val dbChatModels = chatModels.map {
            ChatModel(
                eventId,
                it.username,
                it.data,
                it.dateTime,
                it.isHost
            )
        }
        // Storing through the view model makes the getCurrentEventChats observer deliver the list
        // to addMessages.
        eventViewModel.setChatMessagesForEvent(dbChatModels, eventId)
    }

    private fun setupLivePatternItems() {
        val adapter = LivePatternItemAdapter(
            mutableListOf(),
            actionListener = { action, id ->
                when (action) {
                    // Only Publish and Unpublish are forwarded with the item id, and any other
                    // PatternAction is ignored.
                    PatternAction.Publish -> {
                        eventViewModel.publishPattern(id)
                    }
                    PatternAction.Unpublish -> {
                        eventViewModel.unpublishPattern(id)
                    }
                    else -> {
                    }
                }
            },
            itemListener = { listingId ->
                getListingDetails(listingId)
            }
        )
        with(binding.bottomRecycler) {
            // Without an item animator, replaceItems swaps the rows with no change animations.
            itemAnimator = null
            this.adapter = adapter
        }
        eventViewModel.listingPatternItems.observe(
            viewLifecycleOwner,
            { adapter.replaceItems(it) }
        )
    }

    private fun getListingDetails(listingPatternId: Int) {
        // Shown on the parent fragment manager under a fixed tag for the tapped pattern id.
        val dialog = LivePatternDetailsDialog(listingPatternId)
        dialog.show(
            parentFragmentManager,
            "confirmReceivedItemSizes"
        )
    }
}
