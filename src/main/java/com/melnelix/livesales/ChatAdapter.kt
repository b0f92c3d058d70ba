/*
 * Shows a live chat in a RecyclerView, picking a host or viewer row layout for each message from
 * its isHost flag. addMessage appends one message and reports a single insertion at the end, while
 * replaceMessages swaps the whole contents and redraws every row. Both row types share one holder
 * class, which fills a user and a body text view.
 */
package com.melnelix.livesales

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnelix.livesales.data.ChatModel

class ChatAdapter(
    private val messages: MutableList<ChatModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ROW_HOST = 1
        const val ROW_VIEWER = 2
    }
    fun addMessage(message: ChatModel) {
        messages.add(message)
        // The new item's position is the size after the add minus one, so a list of 4 grows to 5
        // and position 4 is reported.
        notifyItemInserted(this.messages.size -1)
    }

    /**
     * Clears and refills the list passed to the constructor, so that list object itself is
     * changed; notifyDataSetChanged is used because old and new contents are not compared.
     */
    fun replaceMessages(messages: List<ChatModel>) {
        this.messages.clear()
        this.messages.addAll(messages)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    /**
     * The returned constant decides which layout onCreateViewHolder inflates for this position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].isHost) ROW_HOST else ROW_VIEWER
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            ROW_HOST -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.message_host, parent, false)
                    MessageViewHolder(view)
            }
            ROW_VIEWER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.message_viewer, parent, false)
                    MessageViewHolder(view)
            }
            else -> {
                // Default to host message layout
                val view = LayoutInflater.from(parent.context).inflate(R.layout.message_host, parent, false)
                    MessageViewHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        (holder as MessageViewHolder).bind(message)
    }

    /**
     * Both layouts need TextViews with the ids user and body; the lookups run once per holder, and
     * bind only sets their text.
     */
    inner class MessageViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val user = view.findViewById<TextView>(R.id.user)
        private val body = view.findViewById<TextView>(R.id.body)

        fun bind(message: ChatModel) {
            user.text = message.username
            body.text = message.message
        }
    }
}
