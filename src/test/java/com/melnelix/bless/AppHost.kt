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
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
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
    private val stopped = HashSet<ActivityController<out Activity>>()
    /** Intents for other apps on the device, newest last. */
    val outside = ArrayList<Intent>()

    /** Installs a web browser on the device, as a user's phone has one. */
    fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        pm.installPackage(android.content.pm.PackageInfo().apply {
            packageName = browser.packageName
            signatures = arrayOf(android.content.pm.Signature("0123456789abcdef"))
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = browser.packageName; name = "Browser" }
        })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http"); addDataScheme("https")
        })
    }

    /** Starts an activity of the app from outside it (a browser redirect, a notification tap). */
    fun deliver(intent: Intent): Activity {
        val target = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(target, intent).setup())
        follow()
        return top
    }

    init {
        // the system's handler of uncaught exceptions (Crashlytics hands on to it, or else exits)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread: $e") }
        // the content providers of the manifest, which the system creates when the app starts
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            val type = Class.forName(provider.name).asSubclass(android.content.ContentProvider::class.java)
            Robolectric.buildContentProvider(type).create(provider)
        }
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
        do {
            // the app's clock moves with the real one, so delayed posts run in time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
            if (done()) return true
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        return done()
    }

    /** Turns the device: the system destroys the top activity and makes it anew from its saved state. */
    fun rotate() {
        stack.last { !it.get().isFinishing }.recreate()
        waitFor(0)
    }

    /** Starts every activity the app asked for, newest last, and returns the top. */
    fun follow() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val current = stack.lastOrNull { !it.get().isFinishing } ?: stack.lastOrNull() ?: break
            // the requests to start activities are kept in one list, whoever made them
            val next = shadowOf(current.get()).nextStartedActivityForResult
            if (next == null) {
                if (!deliverResults()) break
                continue
            }
            val component = next.intent.component
            if (component == null || component.packageName != current.get().packageName) {
                outside.add(next.intent)    // for another app (browser, mail, store)
                if (next.requestCode >= 0) outsideAsked[next.intent] = current.get() to next.requestCode
                if (next.intent.action == Intent.ACTION_VIEW) cover(current)
                continue
            }
            val target = Class.forName(component.className).asSubclass(Activity::class.java)
            val running = stack.lastOrNull { it.get().javaClass == target && !it.get().isFinishing }
            if (running != null && next.intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                if (running in stopped) {
                    stopped.remove(running)
                    running.newIntent(next.intent).restart().resume()
                } else running.pause().newIntent(next.intent).resume()
                continue
            }
            val child = Robolectric.buildActivity(target, next.intent)
            if (next.requestCode >= 0) resultTargets[child] = current.get() to next.requestCode
            stack.add(child.setup())
            cover(current)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The screen under a new one is paused and stopped, as the system does. */
    private fun cover(controller: ActivityController<out Activity>) {
        if (controller in stopped || controller.get().isFinishing) return
        controller.pause().stop()
        stopped.add(controller)
    }

    private val resultTargets = HashMap<ActivityController<*>, Pair<Activity, Int>>()
    private val outsideAsked = HashMap<Intent, Pair<Activity, Int>>()

    /** Another app (camera, gallery, files) finishes with this result for the screen that asked it. */
    fun answer(intent: Intent, resultCode: Int, data: Intent?) {
        val (parent, requestCode) = outsideAsked.remove(intent)!!
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, parent, "onActivityResult",
            ClassParameter.from(Int::class.javaPrimitiveType, requestCode),
            ClassParameter.from(Int::class.javaPrimitiveType, resultCode),
            ClassParameter.from(Intent::class.java, data))
        waitFor(0)
    }

    /**
     * A finished screen goes away; if it was started for a result, its result goes to the screen
     * that asked, and the screen now on top comes back, as the host does.
     */
    private fun deliverResults(): Boolean {
        var any = false
        for (controller in stack.toList()) {
            val activity = controller.get()
            if (!activity.isFinishing) continue
            any = true
            resultTargets.remove(controller)?.let { (parent, requestCode) ->
                val shadow = shadowOf(activity)
                ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, parent, "onActivityResult",
                    ClassParameter.from(Int::class.javaPrimitiveType, requestCode),
                    ClassParameter.from(Int::class.javaPrimitiveType, shadow.resultCode),
                    ClassParameter.from(Intent::class.java, shadow.resultIntent))
            }
            if (controller !in stopped) controller.pause().stop()
            stopped.remove(controller)
            controller.destroy()
            stack.remove(controller)
            val now = stack.lastOrNull { !it.get().isFinishing }
            if (now != null && now in stopped) {
                stopped.remove(now)
                now.restart().resume()
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return any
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

/**
 * The list filters of a device: Robolectric's own shadow of [android.widget.Filter] filters and
 * publishes on the caller's thread, so a filter started off the main thread (the customer voice
 * search) reported to the screen from there, alongside the main thread's reports. This shadow
 * shadows nothing, so the framework's Filter runs as on a device: it filters on its own thread
 * and publishes on the main thread. Registered in robolectric.properties.
 */
@org.robolectric.annotation.Implements(android.widget.Filter::class)
class DeviceFilter
