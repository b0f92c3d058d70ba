package com.melnelix.bless

import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import stubs.server.StubServer

/** A test class whose every test runs the app against a fresh stub server. */
abstract class StubServerTest {
    protected lateinit var server: StubServer

    @Before
    fun startServer() {
        server = startStubServer()
    }

    @After
    fun stopAppAndServer() {
        stopKoin()
        server.shutdown()
    }
}
