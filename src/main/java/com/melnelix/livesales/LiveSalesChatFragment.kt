/*
 * Shows the chat archive of a live event. It watches the shared view model's stream status: a chat
 * log status subscribes to that event's chats, and any other status pops the back stack. Each chat
 * list emission sets an observable state, whose handler switches visibility among the loading
 * indicator, the empty message and the recycler, and passes loaded chats to the adapter. The
 * binding is only valid between onCreateView and onDestroyView.
 */
package com.melnelix.livesales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnelix.livesales.databinding.FragmentLiveSalesChatBinding
import com.gallelor.core.NewBaseFragment
import com.gallelor.datamodel.LiveEvent
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveSalesChatFragment: NewBaseFragment() {

    private var _binding: FragmentLiveSalesChatBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val eventViewModel: LiveEventViewModel by sharedViewModel()

    private val chatAdapter = ChatArchiveAdapter(listOf())

    /**
     * The handler runs on every assignment, even of an equal value. It does not run for the
     * initial LOADING value, so the first screen comes from the layout's own visibility.
     */
    private var state: ChatState by Delegates.observable(ChatState.LOADING) { _, _, newState ->
        when(newState) {
            is ChatState.LOADING -> showLoading()
            is ChatState.NO_CHATS -> showNoChats()
            is ChatState.CHATS_LOADED -> showChats(newState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLiveSalesChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment no longer holds the destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createChatAdapter()

        // Tied to viewLifecycleOwner, so this observer stops when the view is destroyed.
        eventViewModel.streamStatus.observe(viewLifecycleOwner) {
            if(it is JoinState.ChatLog) {
                observeEventChats(it.event)
            } else {
                // Any status other than a chat log leaves this screen.
                findNavController().popBackStack()
            }
        }
    }

    private fun createChatAdapter() {
        val layoutManager = LinearLayoutManager(requireActivity().baseContext, LinearLayoutManager.VERTICAL, false)
        binding.chatListRecycler.layoutManager = layoutManager
        binding.chatListRecycler.adapter = chatAdapter
    }

    internal fun showChats(state: ChatState.CHATS_LOADED) {
        binding.apply {
            noChats.visibility = View.GONE
            loadingChats.visibility = View.GONE
            chatListRecycler.visibility = View.VISIBLE
        }
        chatAdapter.replaceMessages(state.chats)
    }

    internal fun showNoChats() {
        binding.apply {
            noChats.visibility = View.VISIBLE
            loadingChats.visibility = View.GONE
            chatListRecycler.visibility = View.GONE
        }
    }

    internal fun showLoading() {
        binding.apply {
            loadingChats.visibility = View.VISIBLE
            noChats.visibility = View.GONE
            chatListRecycler.visibility = View.GONE
        }
    }

    private fun observeEventChats(event: LiveEvent) {
        val chatSource = eventViewModel.getCurrentEventChats(event.id)
        chatSource.observe(viewLifecycleOwner) {
            // Null and empty both become NO_CHATS. A list of 3 chats becomes CHATS_LOADED holding
            // those 3.
            if(it==null || it.isEmpty()) {
                state = ChatState.NO_CHATS
            } else {
                state = ChatState.CHATS_LOADED(it)
            }
        }
    }
}
