package com.melnelix.bless

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The README's start command (tools/start.sh): runs the app from its launcher under Robolectric,
 * as a device would, and prints what is on the screen (screenshots in target/); then signs in,
 * as a user does, against the stub server (stubs/server) and shows the main menu.
 * Not a test (no Test in its name): Surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        val first = AppHost()
        first.launch()
        first.waitFor(3)
        show(first, "start")
        // the person leaves by the first screen's Exit, so no screen of this start stays open
        // (with its busy indicator turning) while the app is started again to sign in
        first.tap(R.id.exitButton)
        check(first.waitFor(5) { first.stack.isEmpty() }) { "the app did not close: ${first.stack.map { it.get() }}" }
        val server = StubServer()
        server.start()
        try {
            val host = AppHost()
            host.signIn(server)
            show(host, "main-menu")
        } finally {
            server.shutdown()
        }
    }

    private fun show(host: AppHost, name: String) {
        println("Screen: ${host.top.javaClass.name}")
        host.texts().forEach { println("  $it") }
        host.screenshot(File("target/$name.png"))
        println("Screenshot: target/$name.png")
    }
}
