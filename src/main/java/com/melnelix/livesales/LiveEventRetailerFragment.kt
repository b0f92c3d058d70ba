/*
 * Runs the seller's side of a live sale: once camera and microphone permissions are granted it
 * asks the shared view model for an auth token, builds a PhenixManager channel from it, then
 * requests a publish token and publishes to the event's video channel alias. Chat messages from
 * the channel are turned into ChatModel rows and stored through the view model, and they come back
 * through getCurrentEventChats into the chat list. Other view model LiveData drives the attendance
 * count, hearts, assistant snackbars, errors, pattern items and the countdown. The Phenix manager
 * and the timer's stop function are the fragment's shared state, and both are torn down in
 * onDetach and onDestroy.
 */
package com.melnelix.livesales

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.melnelix.livesales.data.ChatModel
import com.melnelix.livesales.databinding.FragmentLiveRetailerBinding
import com.melnelix.livesales.publish.PhenixManager
import com.melnelix.livesales.publish.capabilities
import com.melnelix.livesales.publish.launchMain
import com.melnelix.livesales.pubnub.AssistantAction
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.ChatMessage
import com.gallelor.datamodel.LiveEvent
import com.squareup.moshi.Moshi
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveEventRetailerFragment : NewBaseFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws through the !! below.
     */
    private var _binding: FragmentLiveRetailerBinding? = null
    private val binding get() = _binding!!

    val eventViewModel: LiveEventViewModel by sharedViewModel()
    private val jsonParser: Moshi by inject()
    /**
     * Replaced each time a new auth token arrives, so the isInitialized checks elsewhere guard
     * every use made before the first token.
     */
    lateinit var phenixManager: PhenixManager

    /**
     * Stop function returned by LiveTimer.startTimer; it is assigned only after a live event has
     * been observed.
     */
    private lateinit var closeTimer: () -> Unit
    private var liveTimer = LiveTimer()
    private lateinit var chatAdapter: ChatAdapter
    /**
     * True while the user drags the chat list, so incoming messages do not jump the list to the
     * bottom under their finger.
     */
    private var isChatScrollLocked = false
    private var isMuted = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLiveRetailerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The token request and the observers in setupViewModelObservers are set up only after
        // both permissions are granted, while hearts, pattern items and the chat adapter are set
        // up at once.
        launchMain {
            runWithPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                options = QuickPermissionsOptions(
                    true, getString(com.melnelix.bless.R.string.permission_camera)
                )
            ) {
                setupViewModelObservers()
                eventViewModel.getPhenixAuthToken()
            }
        }

        binding.liveBannerLayout.endLive.setOnClickListener { promptExit() }
        binding.mute.setOnClickListener { toggleMute() }

        observeHearts()
        setupLivePatternItems()

        createChatAdapter()

        // Back presses get the same leave confirmation as the end button; the callback is tied to
        // viewLifecycleOwner, so it goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { promptExit() }
    }

    private fun setupViewModelObservers() {
        // Each new auth token rebuilds the channel. createPhenixChannel suspends until the channel
        // is ready, then chat is observed on the new manager, then a publish token is requested
        // for the event id, or 0 if no event has loaded yet.
        eventViewModel.phenixAuthToken.observe(viewLifecycleOwner) {
            launchMain {
                createPhenixChannel(it)
                phenixManager.chatMessages.observe(viewLifecycleOwner) {
                    storeMessages(it)
                }
                eventViewModel.getPhenixPublishToken(
                    eventViewModel.liveEvent.value?.second?.id ?: 0,
                    capabilities
                )
            }
        }
        // The pair's first part carries the video channel; the loading overlay hides once its
        // channel id is present. Each non-null event re-subscribes to chats and starts a timer
        // from the event's end time.
        eventViewModel.liveEvent.observe(viewLifecycleOwner) {
            if (it?.first?.videoChannelId != null) binding.loading.visibility = View.GONE

            if (it != null) {
                subscribeToMessages(it.second)
                createEventTimer(it.second.endDateTime)
            }
        }
        eventViewModel.assistantActions.observe(viewLifecycleOwner) {
            if (it != null) onAssistantAction(it)
        }
        // Publishing needs both the publish token and the channel alias; if the alias is null the
        // token is ignored.
        eventViewModel.phenixPublishToken.observe(viewLifecycleOwner) {
            eventViewModel.liveEvent.value?.first?.videoChannelAlias?.let { alias ->
                startPhenix(
                    it,
                    alias
                )
            }
        }

        eventViewModel.attendanceCount.observe(viewLifecycleOwner) {
            binding.liveBannerLayout.eyeCount.text = it.toString()
        }

        // The error holds either a server error (first) or a request exception (second), and
        // isFirst or isSecond picks which alert is shown.
        eventViewModel.error.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isFirst)
                    showServerErrorAlert(it.first!!, R.string.error_occurred)
                else if (it.isSecond)
                    showRequestException(it.second!!, R.string.server_error, "Stream Fragment")
            }
        }
    }

    /**
     * The old manager's chat observers are removed and its stream is unpublished before
     * replacement, so the old channel stops feeding messages and video.
     */
    private suspend fun createPhenixChannel(authToken: String) {
        if (::phenixManager.isInitialized) {
            phenixManager.chatMessages.removeObservers(viewLifecycleOwner)
            phenixManager.unpublish()
        }
        phenixManager =
            PhenixManager(requireActivity().baseContext, authToken, jsonParser)
        phenixManager.setupChannelExpress()
        phenixManager.waitForPCast()
    }

    /**
     * Each call adds another observer on the chats LiveData for this event id; every emission
     * replaces the whole chat list.
     */
    private fun subscribeToMessages(event: LiveEvent) {
        eventViewModel.getCurrentEventChats(event.id).observe(viewLifecycleOwner) {
            addMessages(it)
        }
    }

    private fun observeHearts() {
        eventViewModel.hearts.observe(viewLifecycleOwner) {
            addHearts()
        }
    }

    private fun createEventTimer(end: DateTime) {
        closeTimer = liveTimer.startTimer(end) {
            onLiveTimerUpdate(it)
        }
    }

    /**
     * stackFromEnd keeps the newest messages at the bottom of the chat.
     */
    private fun createChatAdapter() {
        chatAdapter = ChatAdapter(mutableListOf())

        binding.chatLayout.chatRecycler.adapter = chatAdapter
        binding.chatLayout.chatRecycler.layoutManager =
            LinearLayoutManager(requireActivity().baseContext, LinearLayoutManager.VERTICAL, false)
                .apply {
                    stackFromEnd = true
                }
        binding.chatLayout.chatRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging turns off the fading edge and locks auto-scroll; any other state, idle
                // or settling, turns the fade back on and unlocks.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        binding.chatLayout.fadingEdge.isFadeEnabled = false
                        isChatScrollLocked = true
                    }
                    else -> {
                        binding.chatLayout.fadingEdge.isFadeEnabled = true
                        isChatScrollLocked = false
                    }
                }

            }
        })

    }

    /**
     * The local camera preview is attached to liveStreamView before publishing to the alias with
     * the publish token.
     */
    private fun startPhenix(publishToken: String, alias: String) {
        phenixManager.showPublisherPreview(binding.liveStreamView)
        phenixManager.publish(alias, publishToken)
    }

    /**
     * onDetach and onDestroy repeat the same teardown, so the timer stop and unpublish can each
     * run more than once.
     */
    override fun onDetach() {
        if (::closeTimer.isInitialized) closeTimer()
        if (::phenixManager.isInitialized) phenixManager.unpublish()
        super.onDetach()
    }

    override fun onDestroy() {
        if (::closeTimer.isInitialized) closeTimer()
        if (::phenixManager.isInitialized) phenixManager.unpublish()
        super.onDestroy()
    }

    private fun promptExit() {
        val dialog = MaterialDialog(requireActivity())
            .title(R.string.leave_live_sale)
            .message(R.string.ok_to_leave_live_sale)
        dialog.positiveButton(R.string.yes) { findNavController().popBackStack() }
        dialog.negativeButton(R.string.no) { }
        dialog.show()
    }

    /**
     * Returns before a manager exists so the icon and isMuted stay in step with the stream. The
     * icon is picked from the state before the toggle, so unmuting shows the volume icon.
     */
    private fun toggleMute() {
        if (!::phenixManager.isInitialized) return
        binding.mute.setImageResource(
            if (isMuted) R.drawable.ic_volume else R.drawable.ic_mute
        )

        if (isMuted) phenixManager.unmute(false)
        else phenixManager.mute()

        isMuted = !isMuted
    }

    private fun onLiveTimerUpdate(millisecondsLeft: Long) {
        // Ticks are handed to the UI thread before any view is touched.
        requireActivity().runOnUiThread {
            // The timer stops only in onDestroy, so a tick can land after the view has gone.
            if (_binding == null) return@runOnUiThread
            // At zero or below, the banner shows the completion text in place of a countdown.
            if (millisecondsLeft > 0L) {
                binding.liveBannerLayout.timeLeft.text =
                    getString(
                        R.string.hours_minutes_seconds_left, millisecondsLeft / 60 / 60,
                        millisecondsLeft % 3600 / 60, millisecondsLeft % 60
                    )
            }
            else {
                binding.liveBannerLayout.timeLeft.text = getString(R.string.live_complete)
            }
        }
    }

    private fun onAssistantAction(action: AssistantAction) {
        // With no else branch, this when only compiles while it covers every AssistantAction
        // value.
        val displayText = when (action) {
            AssistantAction.JOIN -> "Assistant Joined"
            AssistantAction.LEAVE -> "Assistant Left"
        }

        Snackbar.make(requireView(),displayText, Snackbar.LENGTH_SHORT).show()
    }

    private fun addHearts() {
        requireActivity().runOnUiThread {
            binding.heartsView.addHeart()
        }
    }

    /**
     * The whole list is replaced, not appended to, and then scrolled to the last item unless the
     * user is dragging.
     */
    private fun addMessages(messages: List<ChatModel>) {
        requireActivity().runOnUiThread {
            chatAdapter.replaceMessages(messages)

            if (!isChatScrollLocked)
                binding.chatLayout.chatRecycler.scrollToPosition(chatAdapter.itemCount - 1)


        }
    }

    fun storeMessages(messages: List<ChatMessage>) {
        // Falls back to 0 when no event is loaded; every message in the batch is tagged with this
        // one id and stored under it.
        val eventId = eventViewModel.liveEvent.value?.second?.id ?: 0
        eventViewModel.setChatMessagesForEvent(
            messages.map {
                ChatModel(
                    eventId, it.username, it.data, it.dateTime, it.isHost
                )
            },
            eventId
        )
    }

    /**
     * Publish and Unpublish map to view model calls and any other PatternAction is ignored;
     * tapping an item opens its details dialog.
     */
    private fun setupLivePatternItems() {
        val patternAdapter = LivePatternItemAdapter(
            items = mutableListOf(),
            actionListener = { action, patternId ->
                when (action) {
                    PatternAction.Publish -> {
                        eventViewModel.publishPattern(patternId)
                    }
                    PatternAction.Unpublish -> {
                        eventViewModel.unpublishPattern(patternId)
                    }
                    else -> {
                        /* no-op */
                    }
                }
            },
            itemListener = { getListingDetails(it) }
        )

        // Without an item animator, replaceItems redraws the list without change animations.
        binding.bottomRecycler.itemAnimator = null
        binding.bottomRecycler.adapter = patternAdapter

        eventViewModel.listingPatternItems.observe(viewLifecycleOwner) {
            patternAdapter.replaceItems(it)
        }
    }

    /**
     * Shown on the parent fragment manager, so the dialog is managed by this fragment's host and
     * not by this fragment.
     */
    private fun getListingDetails(listingPatternId: Int) {
         LivePatternDetailsDialog(
            listingPatternId = listingPatternId
        ).show(parentFragmentManager, "confirmReceivedItemSizes")
    }
}
