/*
 * Shows app notifications in a RecyclerView using one row layout, with an optional image, date,
 * app link and a per-row delete menu. The constructor parses each notification's JSON data once
 * into a string map keyed by id, and bind later reads that map for the link. Tapping a row adds or
 * removes its id in notesWithMenu, redraws that row and, when opening, scrolls to it after a
 * delay. The delete chips close the menu before reporting their action to the listener. Every
 * click handler runs through the holder's CodeThrottle, and scrolling happens only while
 * attachedRecyclerView is set.
 */
package com.melnelix.bless.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.melnelix.bless.R
import com.gallelor.controls.CodeThrottle
import com.gallelor.datamodel.AppNotification
import com.gallelor.datamodel.DateJsonAdapter
import com.gallelor.services.FormatManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationAdapter(
        private val context: Context,
        private val notifications: List<AppNotification>,
        internal val listener: AppNotificationClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ROW_NOTIFICATION = 0
        const val KEY_APP_URL = "app.url"
    }

    enum class NotificationAction {
        Delete, DeleteAll, Link
    }

    private val formatManager = FormatManager(context)
    private val dateAdapter = DateJsonAdapter()
    /**
     * Notification id to parsed data. There is an entry only for ids whose dataJson was non-blank
     * and parsed without error, so bind hides the link for all others. With duplicate ids, the
     * last parsed one wins.
     */
    private val dataMap = mutableMapOf<Int, Map<String, String>>()
    /**
     * Ids, not positions, of rows whose delete menu is open, so the open state follows the
     * notification when rows are rebound or recycled.
     */
    internal val notesWithMenu = mutableListOf<Int>()
    internal var attachedRecyclerView: RecyclerView? = null

    /**
     * Runs once, so notifications added to the list later get no dataMap entry and show no link.
     */
    init {
        // Preprocess the notification data
        val mapType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val jsonAdapter = Moshi.Builder().build().adapter<Map<String, String>>(mapType)
        notifications.forEach { n ->
            if (n.dataJson.isNotBlank())
                // A parse failure only skips that notification: it gets no entry and its row shows
                // no link.
                try {
                    dataMap[n.id] = jsonAdapter.fromJson(n.dataJson) as Map<String, String>
                } catch (ex: Exception) {
                    // ignore
                }
        }
    }

    /**
     * Kept so the delayed scroll in the row click has a view to scroll. It is cleared on detach,
     * and that callback rereads it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    override fun getItemCount() = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when has only an else branch, and getItemViewType always returns ROW_NOTIFICATION,
        // so every row uses row_notification.
        when (viewType) {
            else -> {
                val layout = LayoutInflater.from(parent.context).inflate(
                        R.layout.row_notification,
                        parent,
                        false)

                return NotificationVewHolder(layout)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val n = notifications[position]
        (holder as NotificationVewHolder).bind(n)
    }

    override fun getItemViewType(position: Int): Int {
        return ROW_NOTIFICATION
    }

    inner class NotificationVewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val title = view.findViewById<TextView>(R.id.title)
        private val body = view.findViewById<TextView>(R.id.body)
        private val dateTime = view.findViewById<TextView>(R.id.dateTime)
        private val link = view.findViewById<TextView>(R.id.link)
        private val menuZone = view.findViewById<View>(R.id.menuZone)
        private val largeImage = view.findViewById<ImageView>(R.id.largeImage)
        private val smallImage = view.findViewById<ImageView>(R.id.smallImage)
        private val deleteFab = view.findViewById<Chip>(R.id.deleteFab)
        private val deleteAllFab = view.findViewById<Chip>(R.id.deleteAllFab)

        private val codeThrottle = CodeThrottle()

        fun bind(n: AppNotification) {
            title.text = n.title
            body.text = n.body
            // False for both a null and an empty imageUrl.
            val hasPicture = n.imageUrl.isNullOrEmpty().not()

            // A null date result shows an empty text instead of keeping the recycled row's old
            // date.
            val dt = dateAdapter.fromJson(n.timeDate)
            if (dt != null)
                dateTime.text = formatManager.fullDate().print(dt)
            else
                dateTime.text = ""

            if (hasPicture) {
                // One Glide request builder loads the same image into both views. Visibility of
                // the small one is decided below by the menu state.
                val builder = Glide.with(context).load(n.imageUrl)
                builder.into(smallImage)
                builder.into(largeImage)
                largeImage.visibility = View.VISIBLE
            } else {
                largeImage.visibility = View.GONE
                smallImage.visibility = View.GONE
            }

            if (notesWithMenu.contains(n.id)) {
                menuZone.visibility = View.VISIBLE
                if (hasPicture)
                    // INVISIBLE rather than GONE keeps the small image's space while the menu is
                    // open.
                    smallImage.visibility = View.INVISIBLE
                deleteFab.setOnClickListener {
                    // adapterPosition is read when the chip is clicked, not when the row is bound.
                    hideAndRun(n, adapterPosition) {
                        listener.onAppNotificationClicked(NotificationAction.Delete, n, "")
                    }
                }
                deleteAllFab.setOnClickListener {
                    hideAndRun(n, adapterPosition) {
                        listener.onAppNotificationClicked(NotificationAction.DeleteAll, n, "")
                    }
                }
            } else {
                if (hasPicture)
                    smallImage.visibility = View.VISIBLE
                menuZone.visibility = View.GONE
            }

            // Captured by the link click lambda, so it stays empty when data has no app.url key.
            // The listener is attached even while the link is hidden.
            var linkText = ""
            val data = dataMap[n.id]
            if (data != null && data.containsKey(KEY_APP_URL)) {
                linkText = data[KEY_APP_URL] ?: ""
                link.text = linkText
                link.visibility = View.VISIBLE
            } else {
                link.visibility = View.GONE
            }

            link.setOnClickListener {
                codeThrottle.throttle {
                    listener.onAppNotificationClicked(NotificationAction.Link, n, linkText)
                }
            }

            view.setOnClickListener {
                // Read before throttling, so the redraw and the delayed scroll use the position as
                // it was at tap time.
                val pos = adapterPosition
                codeThrottle.throttle {
                    if (notesWithMenu.contains(n.id))
                        notesWithMenu.remove(n.id)
                    else {
                        notesWithMenu.add(n.id)
                        // After 300 ms the field is read again, so the scroll is skipped if the
                        // adapter was detached in the meantime.
                        attachedRecyclerView?.postDelayed({ attachedRecyclerView?.smoothScrollToPosition(pos) }, 300)
                    }
                    notifyItemChanged(pos)
                }
            }
        }

        /**
         * The menu is closed and the row redrawn before code runs, so the listener sees the row
         * without its menu. Throttled like the other clicks.
         */
        private fun hideAndRun(n: AppNotification, position: Int, code: () -> Unit) {
            codeThrottle.throttle {
                notesWithMenu.remove(n.id)
                notifyItemChanged(position)
                code()
            }
        }
    }
}
