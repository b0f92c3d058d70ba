/*
 * Renders archived chat messages, each as one styled line built from a string resource template
 * filled with the username and message, then parsed as HTML. replaceMessages swaps the list
 * reference and redraws all rows.
 */
package com.melnelix.livesales

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.melnelix.livesales.data.ChatModel

class ChatArchiveAdapter(
    private var messages: List<ChatModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun replaceMessages(messages: List<ChatModel>) {
        // The given list is kept without copying, so later changes to it appear only after another
        // notify.
        this.messages = messages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.message_archive, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MessageViewHolder).bind(messages[position])
    }
    inner class MessageViewHolder(private val view: View): RecyclerView.ViewHolder(view) {
        /**
         * In this layout the one TextView with id user shows both the name and the message.
         */
        private val messageView = view.findViewById<TextView>(R.id.user)

        fun bind(message: ChatModel) {
            messageView.text = HtmlCompat.fromHtml(
                view.resources.getString(R.string.message_template, message.username, message.message),
                HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        }
    }
}
