/*
 * Shows live events as rows in a RecyclerView, one LiveViewHolder per event, and turns each row's
 * button press and context menu into actions for the host. bind fills a row's labels, image and
 * button from its event, and the button reports Start or Join through callback. A long press
 * records the row's event in selectedEvent just before the context menu opens, so whoever handles
 * the menu item can read which event was chosen. onViewRecycled removes those listeners again when
 * a row leaves the screen.
 */
package com.melnelix.livesales

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.melnelix.bless.GlideApp
import com.gallelor.controls.CodeThrottle
import com.gallelor.datamodel.LiveEvent
import com.gallelor.services.FormatManager

import kotlin.random.Random

class LiveListAdapter(private val context: Context, private var liveEvents: List<LiveEvent>, private val callback: (action: LiveListAction, liveEvent: LiveEvent) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class LiveListAction {
        Start,
        Join
    }

    /**
     * Set only by a row's long-press listener and never cleared, so it keeps the last long-pressed
     * event.
     */
    var selectedEvent: LiveEvent? = null
    private set

    /**
     * Group number for the context menu items, drawn at random once per adapter instance.
     */
    val ID = Random.nextInt()

    override fun getItemCount(): Int = liveEvents.size

    private val formatManager = FormatManager(context)

    private val placeHolder = R.drawable.ic_phonelink

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_viewholder, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LiveViewHolder).bind(liveEvents[position])
    }

    inner class LiveViewHolder(val view: View): RecyclerView.ViewHolder(view), View.OnCreateContextMenuListener {

        var eventData: LiveEvent? = null

        private val codeThrottle = CodeThrottle()

        private val image = view.findViewById<ImageView>(R.id.live_image)
        private val name = view.findViewById<TextView>(R.id.live_name)
        private val dateTime = view.findViewById<TextView>(R.id.live_datetime)
        private val startButton = view.findViewById<MaterialButton>(R.id.start_button)

        @SuppressLint("CheckResult")
        fun bind(liveEvent: LiveEvent) {

            // Kept so onCreateContextMenu, which receives no position, knows which event this row
            // shows.
            eventData = liveEvent
            view.setOnCreateContextMenuListener(this)
            // Returning false leaves the long press unconsumed, so the view goes on to open its
            // context menu after selectedEvent is set.
            view.setOnLongClickListener {
                selectedEvent = eventData
                false
            }

            // Active events read join, ended events read start, and any other event reads
            // schedule.
            startButton.text =
                 if (liveEvent.isActive) {
                     view.context.getString(R.string.join_text)
                 }
                 else {
                     if (liveEvent.isEnded) {
                         view.context.getString(R.string.start_text)
                     }
                     else {
                         view.context.getString(R.string.schedule_text)
                     }
                 }

            // Both branches set clickable and enabled because recycled holders keep the state from
            // their previous event.
            if (!liveEvent.isEnded) {
                startButton.isClickable = true
                startButton.isEnabled = true
                startButton.setOnClickListener {
                    // liveEvent is the value captured at bind time, so isActive is checked again
                    // at the moment of the press.
                    codeThrottle.throttle {
                        if (liveEvent.isActive) {
                            callback(LiveListAction.Join, liveEvent)
                        }
                        else {
                            callback(LiveListAction.Start, liveEvent)
                        }
                    }
                }
            }
            else {
                startButton.isClickable = false
                startButton.isEnabled = false
            }

            GlideApp.with(context)
                .load(liveEvent.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(placeHolder)
                .into(image)

            name.text = liveEvent.summary
            // The start is formatted with date and time and the end with time only.
            dateTime.text = context.getString(R.string.date_time_format, formatManager.dateTime().print(liveEvent.startDateTime), formatManager.time().print(liveEvent.endDateTime))

        }

        override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {

            // An ended event offers only the chat log item, and any other event offers only the
            // copy link item.
            if (eventData?.isEnded == true) {
                menu?.add(ID, R.id.goto_chat_logs, 1, R.string.chat_log)
            }
            else {
                menu?.add(ID, R.id.copy_share_url, 0, R.string.copy_link)
            }

        }
    }

    /**
     * Replaces the whole list and rebinds every row, with no per-item change tracking.
     */
    fun replaceEvents(events: List<LiveEvent>) {
        liveEvents = events
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Need to clear the long click listener so it does not trigger when not bound
        holder.itemView.setOnLongClickListener(null)
        // Also need to clear the context menu creation callback for the same reason
        holder.itemView.setOnCreateContextMenuListener(null)
        super.onViewRecycled(holder)
    }

}
