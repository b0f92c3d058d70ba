package com.melnelix.bless

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import com.melnelix.bless.control.HelpOverlayActivity
import com.melnelix.bless.login.DataCollectionActivity
import com.melnelix.bless.login.LoginActivity
import com.melnelix.bless.login.LoginSettingsActivity
import com.melnelix.bless.login.MainMenuActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** A person's taps are some time apart: the app ignores taps closer than 300 ms (real time). */
fun AppHost.pause() {
    Thread.sleep(320)
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(320))
}

/** Taps the view with this id on the top screen, as a person would. */
fun AppHost.tap(id: Int) {
    pause()
    val view = top.findViewById<View>(id)
    assertTrue("no view ${top.resources.getResourceEntryName(id)} on ${top.javaClass.simpleName}", view != null && view.isShown)
    view.performClick()
    waitFor(0)
}

/** The back button. */
fun AppHost.back() {
    pause()
    (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
    waitFor(0)
}

/** Picks a toolbar or menu item of the top screen. */
fun AppHost.menu(id: Int) {
    pause()
    shadowOf(top).clickMenuItem(id)
    waitFor(0)
}

/**
 * The steps of [signIn] up to the return from the browser: the app started from its launcher (with
 * [extras], as a push tap gives), the consent given on a first run, the app pointed at this machine
 * in its hidden login settings (environment "Dev", whose servers are the stub server's), then the
 * sign-in through AppAuth with the stub server as the OpenID provider and a browser that the host
 * plays.
 */
fun AppHost.signInUntilReturn(server: StubServer, extras: Intent? = null) {
    toLoginPointedAt(server, extras)
    tap(R.id.signIn)
    check(waitFor(15) { outside.any { it.data?.path == "/authorize" } }) { "no browser was opened for the sign-in" }
    // the browser: the stub server signs the user in and redirects back to the app
    val authorize = outside.last { it.data?.path == "/authorize" }
    val redirect = server.authorize(authorize.data.toString())
    deliver(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).setClass(top, RedirectUriReceiverActivity::class.java))
}

/** The steps of [signInUntilReturn] before the Sign In tap: the login screen, pointed at [server]. */
fun AppHost.toLoginPointedAt(server: StubServer, extras: Intent? = null) {
    installBrowser()
    server.trustStubCertificate()
    if (launch(extras) is DataCollectionActivity) {
        tap(R.id.agreeCheckbox)
        tap(R.id.agreeButton)
        waitFor(1)
    }
    check(top is LoginActivity) { "not on the login screen: $top" }
    // hidden settings: logo, version, "powered by"
    tap(R.id.companyLogo)
    tap(R.id.version)
    tap(R.id.poweredBy)
    val settings = top as LoginSettingsActivity
    val environments = settings.findViewById<Spinner>(R.id.environmentSpinner)
    val dev = (0 until environments.count).first { environments.getItemAtPosition(it) == "Dev" }
    environments.setSelection(dev)
    // the client id chosen in the settings is the one the sign-in server must know
    server.signIn.clientId = settings.findViewById<Spinner>(R.id.clientIdSpinner).selectedItem as String
    menu(R.id.saveAction)
    waitFor(1) { top is LoginActivity }
}

/**
 * The way in for every job: the app started from its launcher, the consent given on a first run,
 * the app pointed at this machine in its hidden login settings (environment "Dev", whose servers
 * are the stub server's), then signed in through AppAuth with the stub server as the OpenID
 * provider and a browser that the host plays. Returns the main menu.
 */
fun AppHost.signIn(server: StubServer): MainMenuActivity {
    signInUntilReturn(server)
    // the first start of a version shows what is new over the menu, a moment after the menu; the
    // user closes it
    waitFor(20) { top is MainMenuActivity || top is HelpOverlayActivity }
    if (waitFor(2) { top is HelpOverlayActivity }) back()
    check(waitFor(5) { top is MainMenuActivity }) { "sign-in did not reach the main menu: $top ${texts()} ${server.requests.map { it.method + " " + it.path }}" }
    // a person looks at the menu before tapping (it ignores taps in its first second)
    waitFor(1)
    return top as MainMenuActivity
}

/** Taps row [position] of the list with this id on the top screen. */
fun AppHost.tapRow(listId: Int, position: Int) {
    pause()
    val recycler = top.findViewById<androidx.recyclerview.widget.RecyclerView>(listId)
    recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    recycler.layout(0, 0, 1080, 1920)
    recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    waitFor(0)
}

/** A started stub server; waits while another test run on this machine holds its ports. */
fun startStubServer(): StubServer {
    val end = System.currentTimeMillis() + 15 * 60_000
    while (true) {
        val server = StubServer()
        try {
            server.start()
            return server
        } catch (e: java.net.BindException) {
            if (System.currentTimeMillis() > end) throw e
            Thread.sleep(500)
        }
    }
}

/** The activity of the given class on top, or a failure naming what is there instead. */
inline fun <reified T : Activity> AppHost.on(seconds: Int = 10): T {
    check(waitFor(seconds) { top is T }) { "expected ${T::class.java.simpleName}, on ${top.javaClass.simpleName}: ${texts()}" }
    return top as T
}

/** The phone has a speech recognizer, and the microphone is allowed. */
fun AppHost.installSpeechRecognizer() {
    val app = top.application
    val recognizer = android.content.ComponentName("org.example.speech", "org.example.speech.Recognizer")
    shadowOf(app.packageManager).addServiceIfNotPresent(recognizer)
    shadowOf(app.packageManager).addIntentFilterForService(recognizer, android.content.IntentFilter(android.speech.RecognitionService.SERVICE_INTERFACE))
    shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
}

/** The person speaks to the shown speech dialog; the phone's recognizer hears [phrases], likeliest first. */
fun AppHost.say(vararg phrases: String) {
    assertTrue(waitFor(5) { (top as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it is com.gallelor.controls.SpeechDialog } })
    val results = android.os.Bundle().apply { putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(*phrases)) }
    shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
    waitFor(1)
}
