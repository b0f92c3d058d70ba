package com.melnelix.bless

import org.robolectric.RobolectricTestRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (tools/start.sh): runs the app from its launcher under Robolectric,
 * as a device would, and prints what is on the screen; the screenshot goes to target/start.png.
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
        val host = AppHost()
        host.launch()
        host.waitFor(3)
        println("Screen: ${host.top.javaClass.name}")
        host.texts().forEach { println("  $it") }
        host.screenshot(File("target/start.png"))
        println("Screenshot: target/start.png")
    }
}
