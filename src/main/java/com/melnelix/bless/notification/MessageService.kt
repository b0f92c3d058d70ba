/*
 * Receives Firebase push messages, shows each one as a system notification and stores it in the
 * local cache database. onMessageReceived checks the block preference and picks the title and
 * body. It then bumps a persisted message counter and calls createNotification, which makes sure
 * the channel exists before posting. The same counter value is both the system notification id and
 * the stored notificationId, so the two stay linked. After the database insert, a
 * NotificationReceivedEvent goes out on the default EventBus.
 */
package com.melnelix.bless.notification

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melnelix.bless.R
import com.gallelor.controls.compatColor
import com.gallelor.datamodel.AppNotification
import com.gallelor.datamodel.DateJsonAdapter
import com.gallelor.services.CacheDatabase
import com.gallelor.services.NotificationReceivedEvent
import com.gallelor.services.PrefManager

import java.util.concurrent.atomic.AtomicInteger

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONObject
import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

class MessageService : FirebaseMessagingService(), KoinComponent {
    private val app: Application by inject()
    private val cacheDatabase: CacheDatabase by inject()
    /**
     * Built when the service is constructed, so Koin must already provide the Application before
     * the service starts.
     */
    private val prefManager = PrefManager(app)

    val bus = EventBus.getDefault()

    /**
     * Last used notification id. It is incremented once per received message and saved under
     * lastMessageId.
     */
    private var messageId = AtomicInteger(0)

    companion object {
        // Serves as both the channel id and its visible name in createChannel.
        const val CHANNEL_ID = "Bless"

        // Data key whose value, if DateJsonAdapter.utcFormatter can parse it, becomes the stored
        // timestamp instead of the receive time.
        const val MESSAGE_DATE = "app.datetime"
    }

    override fun onCreate() {
        super.onCreate()
        // Restores the counter so ids keep rising across service restarts rather than starting
        // again at 0 and replacing earlier notifications that used the same id.
        messageId.set(prefManager.intPref("lastMessageId", 0))
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (Timber.treeCount > 0) {
            Timber.d("(Firebase) New token is $token")
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (Timber.treeCount > 0) {
            Timber.d("(Firebase) Got a message")
        }

        try {
            // If reading the preference throws, the error is logged and the message is still
            // shown.
            val block = prefManager.boolPref("blockNotifications", false)
            if (block) {
                if (Timber.treeCount > 0) {
                    Timber.d("(Firebase) Showing notification has been blocked!")
                }

                return
            }
        } catch (e: Exception) {
            if (Timber.treeCount > 0) {
                Timber.e("(Firebase) Unable to detect blockage of notifications - $e")
            }
            e.printStackTrace()
        }

        // Falls back to the app name when the payload has no title or an empty one.
        val title =
            if (remoteMessage.notification?.title.isNullOrEmpty()) {
                applicationContext.getString(R.string.app_name)
            } else {
                remoteMessage.notification?.title ?: applicationContext.getString(R.string.app_name)
            }

        var body = remoteMessage.notification?.body ?: ""
        val imageUrl = remoteMessage.notification?.imageUrl

        val allData = mutableMapOf<String, String>()

        // Incremented before the notification is built, so createNotification and the stored
        // AppNotification both read the same new id through get().
        messageId.incrementAndGet()
        try {
            prefManager.savePref("lastMessageId", messageId.get())
        } catch (_: Exception) {
        }

        // The badge count includes this message, which is only inserted later; for example, 3
        // unread rows give 4. A database failure yields 0.
        val count = try {
            cacheDatabase.notificationDao().getUnreadCount() + 1
        } catch (e: Exception) {
            0
        }

        allData.putAll(remoteMessage.data)

        // Messages without a notification payload have a blank body, so the data map's body entry
        // is used instead.
        if (body.isBlank() && allData["body"] != null) {
            allData["body"]?.let {
                body = it
            }
        }

        createNotification(title, body, count)

        if (Timber.treeCount > 0) {
            Timber.d("(Firebase) Title = $title")
        }

        if (Timber.treeCount > 0) {
            Timber.d("(Firebase) OrigBody = ${remoteMessage.notification?.body}")
        }

        if (Timber.treeCount > 0) {
            Timber.d("(Firebase) Body  = $body")
        }

        if (Timber.treeCount > 0) {
            Timber.d("(Firebase) Message Id = ${messageId.get()}")
        }


        // Defaults to the current UTC time, and a missing or unparsable MESSAGE_DATE keeps this
        // default.
        var appDate = DateTime(DateTimeZone.UTC)

        try {
            if (allData.keys.contains(MESSAGE_DATE)) {
                appDate = DateJsonAdapter.utcFormatter.parseDateTime(allData[MESSAGE_DATE]!!)
            }
        } catch (e: Exception) {
            // ignored
        }

        val appNotification = AppNotification(
            timeDate = appDate.toString(ISODateTimeFormat.dateTime()),
            title = title,
            body = body,
            imageUrl = imageUrl?.toString(),
            notificationId = messageId.get()
        )

        if (allData.isNotEmpty()) {

            for ((index, k) in allData.keys.withIndex()) {
                if (Timber.treeCount > 0) {
                    Timber.d("(Firebase) $index $k = [${allData[k]}]")
                }
            }

            try {
                // Serializes every data entry, including body and MESSAGE_DATE, as one JSON
                // object. On failure, dataJson is not assigned.
                val json = JSONObject(allData as Map<*, *>).toString()

                appNotification.dataJson = json
            } catch (e: Exception) {
                if (Timber.treeCount > 0) {
                    Timber.d("(Firebase) Data conversion failed: $e")
                }
            }
        }

        try {
            // If the insert throws, no event is posted, but the system notification has already
            // been shown either way.
            cacheDatabase.notificationDao().insert(appNotification)

            bus.post(NotificationReceivedEvent(appNotification))
        } catch (_: Exception) {
        }

    }

    private fun createNotification(title: String, body: String, unreadCount: Int) {

        try {
            // Channel setup failures are swallowed, and the notification is still built for
            // CHANNEL_ID.
            val manye = ContextCompat.getSystemService(
                app,
                NotificationManager::class.java
            )!!

            createChannel(manye)
        } catch (_: Exception) {
        }

        // Every notification opens NotificationActivity with request code 0 and no extras, so they
        // all share one PendingIntent that FLAG_UPDATE_CURRENT refreshes.
        val intent = Intent(this, NotificationActivity::class.java)
        val pi = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setColor(compatColor(R.color.appNotification))
                .setSmallIcon(R.mipmap.ic_notification)
                .setNumber(unreadCount)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build()

        // Posting with an id already on screen replaces that notification, so uniqueness depends
        // on the persisted counter.
        NotificationManagerCompat.from(applicationContext)
            .notify(messageId.get(), notification)
    }


    private fun createChannel(notificationManager: NotificationManager) {

        // A lookup failure counts as a missing channel, so creation is attempted.
        val exists = try {
            notificationManager.getNotificationChannel(CHANNEL_ID) != null
        } catch (e: Exception) {
            false
        }

        if (!exists) {

            if (Timber.treeCount > 0) {
                Timber.d("(Firebase) Creating $CHANNEL_ID channel")
            }

            val name = CHANNEL_ID
            val description = "Notifications for $CHANNEL_ID"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.lightColor = Color.BLUE

            // Runs only when the channel is absent, so these light and importance settings apply
            // only on first creation.
            notificationManager.createNotificationChannel(mChannel)
        } else {
            if (Timber.treeCount > 0) {
                Timber.d("(Firebase) Channel already exists")
            }
        }
    }

}
