/*
 * A RecyclerView adapter that always shows exactly one row_message row holding a fixed message.
 * onCreateViewHolder inflates the row and passes centerText to the holder, which centers the title
 * once when it is built, and onBindViewHolder writes the message into it.
 */
package com.gallelor.controls

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class MessageAdapter(private val message: String, private val centerText: Boolean = true): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    companion object
    {
        private const val ITEM = 1
    }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_message, parent, false), centerText)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        (holder as MessageViewHolder).bind(message)
    }

    override fun getItemViewType(position: Int): Int
    {
        return ITEM
    }

    /**
     * centerTitle defaults to false here, but the adapter always passes its own centerText, which
     * defaults to true.
     */
    inner class MessageViewHolder(view: View, centerTitle: Boolean = false): RecyclerView.ViewHolder(view)
    {
        private val title: TextView = view.findViewById(R.id.title)

        init
        {
            // Gravity is only ever set to center here, never reset when centering is off.
            if(centerTitle)
            {
                title.gravity = Gravity.CENTER
            }
        }

        fun bind(titleText: String)
        {
            title.text = titleText
        }
    }
}
