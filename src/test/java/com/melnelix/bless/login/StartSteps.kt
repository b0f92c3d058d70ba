package com.melnelix.bless.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnelix.bless.AppHost
import com.melnelix.bless.menu
import com.melnelix.bless.tap
import org.robolectric.shadows.ShadowDialog

/** The main menu's items accept one tap a second (CodeThrottle.activity). */
fun AppHost.tapItem(id: Int) {
    Thread.sleep(1000)
    tap(id)
}

/** Waits for a screen of the given class on top. */
fun AppHost.onScreen(type: Class<out Activity>, seconds: Int = 10): Activity {
    check(waitFor(seconds) { top.javaClass == type }) { "expected ${type.simpleName}, on ${top.javaClass.simpleName}: ${texts()}" }
    return top
}

/** The texts of the dialog shown last (AlertDialog, MaterialDialog). */
fun dialogTexts(): List<String> {
    val dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
    if (!dialog.isShowing) return emptyList()
    val out = ArrayList<String>()
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(dialog.window!!.decorView)
    return out
}

/** Runs [block] off the main thread (Room refuses the main thread) and returns its result. */
fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(java.util.concurrent.Callable { block() }).get()
