/*
 * Declares the Koin module that registers each of the nineteen definition objects in this package
 * as a singleton, created on first request rather than at startup.
 */
package com.melnelix.bless

import org.koin.core.module.Module
import org.koin.dsl.module

val blessAppModule: Module = module {
    // BaseAppDefinition casts Koin's androidContext to BaseApp, so Koin must be started with the
    // BaseApp instance as its Android context or this cast fails.
    single { BaseAppDefinition(this, it) }
    single { AppAnalyticsDefinition(this, it) }
    single { ApplicationInfoDefinition(this, it) }
    single { BackStackManagerDefinition(this, it) }
    single { ClipboardServiceDefinition(this, it) }
    single { PopupListDefinition(this, it) }
    single { InventoryItemMapDefinition(this, it) }
    single { InventoryItemMapCacheDefinition(this, it) }
    single { BatchOrderListDefinition(this, it) }
    single { CustomerMinimalListDefinition(this, it) }
    single { CustomerMinimalSearchListDefinition(this, it) }
    single { RestLegacyApiDefinition(this, it) }
    single { RestManagementApiDefinition(this, it) }
    single { RestAuthApiDefinition(this, it) }
    single { CommonRepositoryDefinition(this, it) }
    single { CustomerRepositoryDefinition(this, it) }
    single { ReceiveRepositoryDefinition(this, it) }
    single { MoshiDefinition(this, it) }
    single { VoiceParserDefinition(this, it) }
}
