package com.melnelix.bless

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnelix.bless.login.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Plays the part of the Android host for the app under Robolectric: starts the launcher activity,
 * then starts each activity the app asks for and hands results back, as the system would. It
 * creates nothing that the app creates itself.
 */
class AppHost {
    val stack = ArrayList<ActivityController<out Activity>>()
    val top: Activity get() = stack.last { !it.get().isFinishing }.get()
    /** Intents for other apps on the device, newest last. */
    val outside = ArrayList<Intent>()

    /** Installs a web browser on the device, as a user's phone has one. */
    fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        pm.addActivityIfNotPresent(browser)
        for (scheme in listOf("http", "https")) {
            pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme)
            })
        }
    }

    /** Starts an activity of the app from outside it (a browser redirect, a notification tap). */
    fun deliver(intent: Intent): Activity {
        val target = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(target, intent).setup())
        return follow()
    }

    /** Starts the launcher (SplashActivity) with the given extras and follows what it starts. */
    fun launch(extras: Intent? = null): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        extras?.let { intent.putExtras(it) }
        stack.add(Robolectric.buildActivity(SplashActivity::class.java, intent).setup())
        waitFor(1)
        return top
    }

    /** Runs pending work (main looper and background threads) until [done] or the time is up. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            // the app's clock moves with the real one, so delayed posts run in time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Starts every activity that the current ones asked for, newest last, and returns the top. */
    fun follow(): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        var started = true
        while (started) {
            started = false
            for (controller in stack.toList()) {
                val next = shadowOf(controller.get()).nextStartedActivityForResult ?: continue
                started = true
                val component = next.intent.component
                if (component == null || component.packageName != controller.get().packageName) {
                    outside.add(next.intent)    // for another app (browser, mail, store)
                    continue
                }
                val target = Class.forName(component.className).asSubclass(Activity::class.java)
                val running = stack.lastOrNull { it.get().javaClass == target && !it.get().isFinishing }
                if (running != null && next.intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    running.newIntent(next.intent)
                    continue
                }
                val child = Robolectric.buildActivity(target, next.intent)
                if (next.requestCode >= 0) resultTargets[child] = controller.get() to next.intent
                stack.add(child.setup())
            }
            deliverResults()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return top
    }

    private val resultTargets = HashMap<ActivityController<*>, Pair<Activity, Intent>>()

    /** A finished child started for a result hands its result to its parent, as the host does. */
    private fun deliverResults() {
        for (controller in stack.toList()) {
            val activity = controller.get()
            if (!activity.isFinishing) continue
            resultTargets.remove(controller)?.let { (parent, request) ->
                val shadow = shadowOf(activity)
                shadowOf(parent).receiveResult(request, shadow.resultCode, shadow.resultIntent)
            }
            controller.pause().stop().destroy()
            stack.remove(controller)
        }
    }

    /** The texts a person sees on the top screen. */
    fun texts(activity: Activity = top): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the top screen to a PNG file (needs Robolectric's native graphics). */
    fun screenshot(file: File, activity: Activity = top) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
