/*
 * Signs in against the stub server and checks the calls the sign-in makes, that the main menu
 * shows text, and the cache lifetimes in CacheDatabase.
 */
package com.melnelix.bless.login

import com.melnelix.bless.StubServerTest
import com.melnelix.bless.AppHost
import com.melnelix.bless.signIn
import com.gallelor.services.CacheDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInTest : StubServerTest() {
    @Test
    fun signsInThroughAppAuthAndLoadsTheStoreIntoTheMainMenu() {
        val host = AppHost()
        host.signIn(server)
        // The stub server records every request it answers; only their paths are compared.
        val paths = server.requests.map { it.path }
        // containsAll ignores the order of the calls and any extra requests, so only the presence
        // of each listed path is checked.
        assertTrue(paths.containsAll(listOf("/api/v1/version", "/.well-known/openid-configuration", "/authorize", "/token", "/api/v2/codeDefs", "/api/v2/stores")))
        // The texts are passed as the failure message, so a failure shows what the screen held.
        assertTrue(host.texts().toString(), host.texts().isNotEmpty())
        // the hidden login settings, saved unchanged on the way in, keep the caches' lifetimes (a day)
        assertEquals(listOf(86_400_000L, 86_400_000L, 86_400_000L),
            listOf(CacheDatabase.CUSTOMER_STALE_DELTA, CacheDatabase.CODE_DEFS_STALE_DELTA, CacheDatabase.SHIPPING_RATE_STALE_DELTA))
    }
}
