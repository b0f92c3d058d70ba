/*
 * Application entry point that starts Koin with the app module and marks the customer and
 * shipping-rate cache tables stale. It then stores the emulator check result and the advertising
 * ID into the injected ApplicationInfo, routes RxJava plugin errors to Timber and registers on
 * EventBus to open detail pop-ups. The companion tracks extra Koin modules that are already
 * loaded, so repeat calls skip them.
 */
package com.melnelix.bless

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate

import com.framgia.android.emulator.EmulatorDetector
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.play.core.splitcompat.SplitCompatApplication
import com.gallelor.datamodel.ApplicationInfo
import com.gallelor.services.CacheDatabase
import com.gallelor.services.NavigationEvent
import com.melnelix.bless.popup.PopupAlbumDetailsActivity
import com.melnelix.bless.popup.PopupDetailsActivity

import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.jetbrains.anko.doAsync
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

import timber.log.Timber

class BaseApp : SplitCompatApplication() {

    companion object {
        lateinit var instance: BaseApp
        /**
         * Hash codes of the modules passed to loadExtraModule(s), checked so that a module with a
         * known hash is not loaded again.
         */
        private val registeredModules = mutableListOf<Int>()

        fun loadExtraModule(module: Module) {
            if (registeredModules.contains(module.hashCode())) return
            loadKoinModules(module)
            registeredModules.add(module.hashCode())
        }

        fun loadExtraModules(modules: List<Module>) {
            // Only modules that were not registered before get loaded
            val availableModules = modules.filter { !registeredModules.contains(it.hashCode()) }
            if (availableModules.isEmpty()) return
            loadKoinModules(availableModules)
            // Records the hash of every module in the list, including the ones filtered out above.
            // Those hashes are already present, so the list may hold duplicates, which contains()
            // tolerates.
            registeredModules.addAll(modules.map { it.hashCode() })
        }
    }

    /**
     * Resolved lazily on first access, so that access must come after startKoin in onCreate.
     */
    val database: CacheDatabase by inject()
    private val appInfo: ApplicationInfo by inject()

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        instance = this
        startKoin {
            androidLogger()
            androidContext(this@BaseApp)
            modules(module(moduleDeclaration = BlessAppModuleLambda))
        }

        // This first use of database resolves it from Koin, which is why it follows startKoin.
        // Both tables are marked stale on every app start.
        database.setTableStale(CacheDatabase.TABLE_CUSTOMER)
        database.setTableStale(CacheDatabase.TABLE_SHIPPING_RATES)

        val app = this
        // Detection reports through a callback, and the result is stored on appInfo instead of
        // being returned.
        EmulatorDetector.with(this)
                .detect { isEmulator ->
                    println("Running in emulator -> $isEmulator")
                    app.appInfo.isEmulator = isEmulator
                }

        RxJavaPlugins.setErrorHandler { Timber.e(it) }
        getAdvertisingId()
        EventBus.getDefault().register(this)
    }

    /**
     * Opens the pop-up that a closing screen names (order details after sending an invoice). It
     * runs after the poster has finished its task's activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onNavigationEvent(event: NavigationEvent) {
        // Example: data "albumSale" opens the album pop-up, and any other value, including null,
        // opens the generic details pop-up. Both screens receive targetId as "eventDetailPopupId".
        val screen = if (event.data == "albumSale") PopupAlbumDetailsActivity::class.java else PopupDetailsActivity::class.java
        // FLAG_ACTIVITY_NEW_TASK is required because this start comes from the Application
        // context, not from an activity.
        startActivity(Intent(this, screen).putExtra("eventDetailPopupId", event.targetId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun getAdvertisingId() {
        doAsync {
            val adInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            } catch (e: Exception) {
                // Logs only when a Timber tree is planted. On failure, advertisingId is left
                // unchanged.
                if (Timber.treeCount != 0) Timber.d("(Firebase) Unable to get advertising ID due to $e")
                null
            }
            adInfo?.apply {
                // A null id is stored as an empty string.
                appInfo.advertisingId = id ?: ""
                if (Timber.treeCount != 0) Timber.d("(Firebase) Advertising Id = ${appInfo.advertisingId} isLimited = $isLimitAdTrackingEnabled")
            }
        }
    }
}
