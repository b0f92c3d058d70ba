package com.melnelix.bless.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.menu
import com.melnelix.bless.back
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import net.openid.appauth.RedirectUriReceiverActivity
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * The steps of AppHost.signIn up to the return from the browser, for the start area's tests that
 * launch with extras or expect the sign-in to stop on a dialog.
 */
fun AppHost.signInUntilReturn(server: StubServer, extras: Intent? = null) {
    installBrowser()
    server.trustStubCertificate()
    if (launch(extras) is DataCollectionActivity) {
        tap(R.id.agreeCheckbox)
        tap(R.id.agreeButton)
        waitFor(1)
    }
    check(top is LoginActivity) { "not on the login screen: $top" }
    tap(R.id.companyLogo)
    tap(R.id.version)
    tap(R.id.poweredBy)
    val settings = top as LoginSettingsActivity
    val environments = settings.findViewById<Spinner>(R.id.environmentSpinner)
    environments.setSelection((0 until environments.count).first { environments.getItemAtPosition(it) == "Dev" })
    server.signIn.clientId = settings.findViewById<Spinner>(R.id.clientIdSpinner).selectedItem as String
    menu(R.id.saveAction)
    waitFor(1) { top is LoginActivity }
    tap(R.id.signIn)
    check(waitFor(15) { outside.any { it.data?.path == "/authorize" } }) { "no browser was opened for the sign-in" }
    val redirect = server.authorize(outside.last { it.data?.path == "/authorize" }.data.toString())
    deliver(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).setClass(top, RedirectUriReceiverActivity::class.java))
}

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

/** Signs in; the what's-new page that the menu opens on a new version is closed, as a person would. */
fun AppHost.mainMenu(server: StubServer): MainMenuActivity {
    signIn(server)
    if (waitFor(2) { top is com.melnelix.bless.control.HelpOverlayActivity }) back()
    check(waitFor(5) { top is MainMenuActivity }) { "not on the main menu: $top" }
    return top as MainMenuActivity
}

/** Runs [block] off the main thread (Room refuses the main thread) and returns its result. */
fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(java.util.concurrent.Callable { block() }).get()
