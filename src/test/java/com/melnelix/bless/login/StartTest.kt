/*
 * Checks the first launch of the app without a stub server: the data-collection consent screen,
 * leaving it with Exit, and agreeing so that sign-in comes next. Each test launches the app anew,
 * and the app's onCreate starts Koin.
 */
package com.melnelix.bless.login

import org.robolectric.RobolectricTestRunner
import com.gallelor.services.ApiUrlConfig
import com.gallelor.services.CacheDatabase
import com.gallelor.services.PrefManager
import com.melnelix.bless.AppHost
import com.melnelix.bless.R
import com.melnelix.bless.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() {
        // Koin refuses a second start in the same JVM, so it is stopped after each test before the
        // next launch starts it again.
        stopKoin()
    }

    @Test
    fun firstRunStartsKoinAndShowsTheConsentThenExitLeaves() {
        val host = AppHost()
        val consent = host.launch()
        // BaseApp.onCreate started Koin with the full module
        val koin = GlobalContext.get().koin
        // get throws if the module defines no such type, so these two lookups prove the full
        // module was loaded.
        koin.get<CacheDatabase>()
        koin.get<ApiUrlConfig>()
        assertTrue(consent is DataCollectionActivity)
        // the consent text from assets/legal/data_collection.xml, rendered by LegalMarkupAdapter
        assertTrue(host.texts().contains("Data collection"))
        host.tap(R.id.exitButton)
        // stack holds references to the launched activities; each one must be finishing or
        // destroyed after Exit.
        assertTrue(host.stack.all { it.get().isFinishing || it.get().isDestroyed })
    }

    @Test
    fun agreeingSavesConsentAndGoesOnToSignIn() {
        val host = AppHost()
        val consent = host.launch()
        // The checkbox is ticked before Agree is tapped.
        host.tap(R.id.agreeCheckbox)
        host.tap(R.id.agreeButton)
        // The consent flag is read with false as its default, so only a stored true passes.
        assertTrue(PrefManager(consent).boolPref("dataCollection", false))
        assertEquals(LoginActivity::class.java, host.top.javaClass)
    }
}
