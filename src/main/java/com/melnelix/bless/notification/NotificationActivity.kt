/*
 * Shows the cached app notifications as a list, and each time the list loads it marks every entry
 * read and removes it from the system tray. onCreate sets up the view. It leaves early when the
 * user is signed out or event bus registration fails; otherwise it shows a progress adapter and
 * calls loadNotifications. loadNotifications reads the cache on a background thread, then on the
 * UI thread installs a NotificationAdapter or the help text and posts NotificationsReadEvent. Row
 * actions come back through onAppNotificationClicked and bus events through
 * onNotificationReceivedEvent, and both end in a reload. Bus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.melnelix.bless.notification

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityNotificationsBinding
import com.gallelor.controls.iconForDialog
import com.gallelor.controls.ProgressAdapter
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.AppNotification
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CacheDatabase
import com.gallelor.services.NotificationReceivedEvent
import com.gallelor.services.NotificationsReadEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import org.koin.android.ext.android.getKoin
import timber.log.Timber

class NotificationActivity : BaseActivity(AnalyticScreen.Notifications, "notifications"), AppNotificationClickListener {
    internal lateinit var binding: ActivityNotificationsBinding
    private lateinit var progressAdapter: ProgressAdapter

    /**
     * Resolved from the Koin root scope on first access, so the lookup only happens once a load or
     * a click handler first uses the database.
     */
    private val cacheDatabase: CacheDatabase by lazy {
        this.getKoin().rootScope.get(CacheDatabase::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Signed-out users never register on the bus, and returning here also skips
        // loadNotifications entirely.
        if (isSignedOut()) {
            finish()
            return
        } else {
            try {
                bus.register(this)
            } catch (e: Exception) {
                // The failure is logged only when a Timber tree is planted, but the activity
                // always closes, because without registration it would never receive
                // NotificationReceivedEvent.
                if (Timber.treeCount != 0) {
                    Timber.e(analyticScreen.toString() + " failed to launch " + e)
                }
                e.printStackTrace()
                finish()
                return
            }
        }

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))
        supportActionBar?.title = getString(R.string.notification_title)

        // This adapter stays in place until the UI-thread block in loadNotifications replaces it
        // with null or a NotificationAdapter.
        progressAdapter = ProgressAdapter(getString(R.string.notification_progress))
        binding.recyclerView.adapter = progressAdapter
        // Hidden while loading so that the help text appears only after a load returns an empty
        // list.
        binding.helpText.visibility = View.GONE

        loadNotifications()
    }

    override fun onDestroy() {
        try {
            // Exceptions are ignored here, which covers the case where onCreate returned before
            // registering.
            bus.unregister(this)
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Hides the notifications action on this screen; if the menu or the item is null, the
        // null-checked calls do nothing.
        var item: MenuItem? = menu?.findItem(R.id.notificationsAction)
        item?.isVisible = false
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both branches return the superclass result, so this check does not change what the
        // method returns.
        if (isFinishing || isDestroyed)
            return super.onOptionsItemSelected(item)

        return super.onOptionsItemSelected(item)
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, and each event reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReceivedEvent(event: NotificationReceivedEvent) {
        loadNotifications()
    }

    private fun visitLink(link: String) {
        // If parsing the link or starting the activity throws, for example when no app handles
        // ACTION_VIEW, a dialog is shown instead of letting the exception escape.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(intent)
        } catch (e: Exception) {
            MaterialDialog(this@NotificationActivity)
                    .icon(drawable = iconForDialog(this@NotificationActivity, R.drawable.ic_notification_black_24dp))
                    .title(R.string.notification_title)
                    .message(R.string.message_unable_to_start_browser)
                    .negativeButton(R.string.button_close) {
                    }.show()
        }
    }

    // Inserts sample notifications into the cache for testing.
    private fun addFakeData() {
        doAsync {
            var topic = DateTime(DateTimeZone.UTC).toString(ISODateTimeFormat.dateTime())
            var message = AppNotification(0, topic, "BLESS", "Server Maintenance - Saturday 4.15.2018 at 10 PM", "https://placekitten.com/300/300")
            cacheDatabase.notificationDao().insert(message)

            topic = DateTime(DateTimeZone.UTC).toString(ISODateTimeFormat.dateTime())
            message = AppNotification(0, topic, "BLESS", "10% Off Shipping Easy this weekend only!", "https://placekitten.com/300/300")
            message.dataJson = "{\"fl.Data\":\"{\\\"fl.VariantID\\\":0,\\\"fl.InstanceID\\\":0,\\\"fl.CampaignID\\\":-1}\",\"app.url\":\"https:\\/\\/www.shop.example\"}"
            cacheDatabase.notificationDao().insert(message)

            topic = DateTime(DateTimeZone.UTC).toString(ISODateTimeFormat.dateTime())
            message = AppNotification(0, topic, "BLESS", "New Loyalty feature. Set up your store via the web today to get started", "https://placekitten.com/300/300")
            cacheDatabase.notificationDao().insert(message)

            // Called from the background thread; loadNotifications starts its own async block, so
            // the reload runs after these inserts.
            loadNotifications()
        }
    }

    internal fun loadNotifications() {
        doAsync {
            // The DAO is queried here because this block runs off the main thread.
            val notifications = cacheDatabase.notificationDao().getNotifications()

            if (notifications.isNotEmpty()) {
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                // Every loaded notification is marked read, written back, and cancelled in the
                // tray by its notificationId.
                for (notification in notifications) {
                    notification.isUnread = false
                    cacheDatabase.notificationDao().update(notification)
                    notificationManager.cancel(notification.notificationId)
                }
            }

            // View changes must happen on the UI thread; an empty result clears the adapter and
            // shows the help text.
            uiThread {
                if (notifications.isEmpty()) {
                    binding.recyclerView.adapter = null
                    binding.helpText.visibility = View.VISIBLE
                } else {
                    binding.helpText.visibility = View.GONE
                    // The list is reversed, so DAO order [A, B, C] is displayed as C, B, A.
                    binding.recyclerView.adapter = NotificationAdapter(this@NotificationActivity, notifications.reversed(), this@NotificationActivity)
                }
                // Posted after every load, whether or not the list is empty.
                bus.post(NotificationsReadEvent())
            }
        }
    }

    override fun onAppNotificationClicked(action: NotificationAdapter.NotificationAction, appNotification: AppNotification, linkText: String) {
        when (action) {
            // Deletes only the clicked row in the background, then reloads the list.
            NotificationAdapter.NotificationAction.Delete -> {
                doAsync {
                    cacheDatabase.notificationDao().delete(appNotification)
                    loadNotifications()
                }
            }
            NotificationAdapter.NotificationAction.DeleteAll -> {
                // DeleteAll first asks for confirmation; Cancel does nothing, and confirming
                // clears the whole table.
                MaterialDialog(this@NotificationActivity)
                        .icon(drawable = iconForDialog(this@NotificationActivity, R.drawable.ic_notification_black_24dp))
                        .title(R.string.notification_title)
                        .message(R.string.notification_message_delete_all)
                        .negativeButton(R.string.button_cancel) {
                        }.positiveButton(R.string.button_delete_all) {
                            // The dialog is the doAsync receiver here, but the block still uses
                            // the activity's cacheDatabase and loadNotifications.
                            it.doAsync {
                                cacheDatabase.notificationDao().clearTable()
                                loadNotifications()
                            }
                        }.show()
            }
            NotificationAdapter.NotificationAction.Link -> {
                // linkText is supplied by the adapter together with the Link action.
                visitLink(linkText)
            }
            else -> {

            }
        }
    }
}
