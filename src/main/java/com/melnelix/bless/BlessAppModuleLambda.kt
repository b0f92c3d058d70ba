/*
 * Registers the app's dependency graph on a Koin module: 32 lazily created singletons (app-wide
 * services, shared data holders, a JSON adapter factory, REST clients and repositories), then 10
 * factory-kind view models. Every entry follows the same steps. It takes a Definition object that
 * builds the instance from the resolving Scope and DefinitionParameters, wraps it in a
 * BeanDefinition keyed by a primary type and an optional qualifier, sets the bean's definition and
 * kind, and declares it on the module with isCreatedAtStart=false and override=false. Six
 * collection singletons share erased runtime types, so only a named qualifier tells them apart.
 * Each view-model entry is also flagged with setIsViewModel after it is declared.
 */
package com.melnelix.bless

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Body of the app's Koin module: registers the shared singletons and the view model factories.
 */
object BlessAppModuleLambda : Function1<org.koin.core.module.Module, kotlin.Unit> {
  /**
   * Declares all 42 entries on the module it receives. It keeps no state of its own, so the module
   * is the only thing it changes. No entry is created at start, so the order of registration here
   * sets no order of construction. An instance is built the first time its type and qualifier are
   * resolved, and its Definition object can resolve its own dependencies from the Scope it is
   * called with. Running this twice on one module would declare each type and qualifier a second
   * time, with override=false on every entry.
   */
  override operator fun invoke(module: org.koin.core.module.Module): kotlin.Unit {
    // BaseAppDefinition is the builder Koin calls with the resolving scope and any parameters. The
    // explicit Function2 type fixes its result to BaseApp, so a builder that returned another type
    // would not compile here. Every block below uses the same typed local for the same reason.
    val baseAppFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.BaseApp> = com.melnelix.bless.BaseAppDefinition
    val baseAppFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    // Kind.Single with no qualifier means the first request for BaseApp runs the builder once.
    // Every later request in the root scope then receives that same object, not a new one.
    val baseAppKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    // The bean's identity is its primary type together with its qualifier and scope name. With
    // qualifier and scopeName both null, BaseApp::class alone identifies it, and it sits among the
    // root definitions rather than under a named scope.
    val baseAppBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.BaseApp> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.BaseApp::class
        )
    // The builder and kind are assigned before declareDefinition, so the module receives a bean
    // that is already complete. Each block below repeats these two assignments for its own bean.
    baseAppBean.definition = baseAppFunction
    // Switching this value to Kind.Factory would make every request run BaseAppDefinition again
    // and return a fresh BaseApp.
    baseAppBean.kind = baseAppKind
    // isCreatedAtStart=false keeps construction lazy until the first request. override=false means
    // this entry may not replace another definition already declared for BaseApp with no
    // qualifier. All 42 entries in this module pass these same Options.
    module.declareDefinition(
        definition = baseAppBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // An unqualified singleton keyed by the data-model ApplicationInfo type.
    // ApplicationInfoDefinition runs only on the first resolution, so any values it reads at that
    // moment are not read again for later consumers.
    val applicationInfoFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.datamodel.ApplicationInfo> = com.melnelix.bless.ApplicationInfoDefinition
    val applicationInfoFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val applicationInfoKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val applicationInfoBean : org.koin.core.definition.BeanDefinition<com.gallelor.datamodel.ApplicationInfo> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.datamodel.ApplicationInfo::class
        )
    applicationInfoBean.definition = applicationInfoFunction
    applicationInfoBean.kind = applicationInfoKind
    module.declareDefinition(
        definition = applicationInfoBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Registered only under ActivityNavigation even though its builder is AppNavigationDefinition.
    // Nothing here binds extra types to this bean, so a lookup for any other class the built
    // object happens to implement will not reach it.
    val activityNavigationFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.core.ActivityNavigation> = com.melnelix.bless.AppNavigationDefinition
    val activityNavigationFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val activityNavigationKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val activityNavigationBean : org.koin.core.definition.BeanDefinition<com.gallelor.core.ActivityNavigation> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.core.ActivityNavigation::class
        )
    activityNavigationBean.definition = activityNavigationFunction
    activityNavigationBean.kind = activityNavigationKind
    module.declareDefinition(
        definition = activityNavigationBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // One ApiUrlConfig instance, built on first request. Every later resolution in the root scope
    // returns that object, so every holder sees the same configuration instance.
    val apiUrlConfigFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.ApiUrlConfig> = com.melnelix.bless.ApiUrlConfigDefinition
    val apiUrlConfigFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val apiUrlConfigKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val apiUrlConfigBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.ApiUrlConfig> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.ApiUrlConfig::class
        )
    apiUrlConfigBean.definition = apiUrlConfigFunction
    apiUrlConfigBean.kind = apiUrlConfigKind
    module.declareDefinition(
        definition = apiUrlConfigBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // AuthorizationManager is a singleton, so every component that resolves it shares one object
    // and whatever that object holds. A per-consumer manager would need Kind.Factory on this bean
    // instead.
    val authorizationManagerFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.AuthorizationManager> = com.melnelix.bless.AuthorizationManagerDefinition
    val authorizationManagerFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val authorizationManagerKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val authorizationManagerBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.AuthorizationManager> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.AuthorizationManager::class
        )
    authorizationManagerBean.definition = authorizationManagerFunction
    authorizationManagerBean.kind = authorizationManagerKind
    module.declareDefinition(
        definition = authorizationManagerBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // StoreInfo from the data-model package is held as one shared instance in the root scope.
    // Nothing in this module releases or recreates it, so it lasts as long as the Koin context
    // that loaded the module.
    val storeInfoFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.datamodel.StoreInfo> = com.melnelix.bless.StoreInfoDefinition
    val storeInfoFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val storeInfoKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val storeInfoBean : org.koin.core.definition.BeanDefinition<com.gallelor.datamodel.StoreInfo> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.datamodel.StoreInfo::class
        )
    storeInfoBean.definition = storeInfoFunction
    storeInfoBean.kind = storeInfoKind
    module.declareDefinition(
        definition = storeInfoBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // ShippingRateInfo follows the same lazy, unqualified singleton pattern.
    // ShippingRateInfoDefinition runs once, on the first request for this type.
    val shippingRateInfoFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.datamodel.ShippingRateInfo> = com.melnelix.bless.ShippingRateInfoDefinition
    val shippingRateInfoFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val shippingRateInfoKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val shippingRateInfoBean : org.koin.core.definition.BeanDefinition<com.gallelor.datamodel.ShippingRateInfo> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.datamodel.ShippingRateInfo::class
        )
    shippingRateInfoBean.definition = shippingRateInfoFunction
    shippingRateInfoBean.kind = shippingRateInfoKind
    module.declareDefinition(
        definition = shippingRateInfoBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // One CacheDatabase for the whole app. isCreatedAtStart is false, so whatever work
    // CacheDatabaseDefinition does is put off from module load until the first request. After
    // that, every consumer shares the one instance it produced.
    val cacheDatabaseFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.CacheDatabase> = com.melnelix.bless.CacheDatabaseDefinition
    val cacheDatabaseFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val cacheDatabaseKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val cacheDatabaseBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.CacheDatabase> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.CacheDatabase::class
        )
    cacheDatabaseBean.definition = cacheDatabaseFunction
    cacheDatabaseBean.kind = cacheDatabaseKind
    module.declareDefinition(
        definition = cacheDatabaseBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // CreateOrderInfo is a shared singleton data holder. Every consumer that resolves it receives
    // the same object, so data one consumer places in it is there for the next.
    val createOrderInfoFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.datamodel.CreateOrderInfo> = com.melnelix.bless.CreateOrderInfoDefinition
    val createOrderInfoFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val createOrderInfoKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val createOrderInfoBean : org.koin.core.definition.BeanDefinition<com.gallelor.datamodel.CreateOrderInfo> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.datamodel.CreateOrderInfo::class
        )
    createOrderInfoBean.definition = createOrderInfoFunction
    createOrderInfoBean.kind = createOrderInfoKind
    module.declareDefinition(
        definition = createOrderInfoBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // VoiceParser is built lazily by VoiceParserDefinition and then shared. Repeated resolutions
    // never run the builder again.
    val voiceParserFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.VoiceParser> = com.melnelix.bless.VoiceParserDefinition
    val voiceParserFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val voiceParserKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val voiceParserBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.VoiceParser> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.VoiceParser::class
        )
    voiceParserBean.definition = voiceParserFunction
    voiceParserBean.kind = voiceParserKind
    module.declareDefinition(
        definition = voiceParserBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // BackStackManager is a single shared instance. All callers that resolve it work against the
    // same object.
    val backStackManagerFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.BackStackManager> = com.melnelix.bless.BackStackManagerDefinition
    val backStackManagerFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val backStackManagerKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val backStackManagerBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.BackStackManager> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.BackStackManager::class
        )
    backStackManagerBean.definition = backStackManagerFunction
    backStackManagerBean.kind = backStackManagerKind
    module.declareDefinition(
        definition = backStackManagerBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // ClipboardService is the last of the unqualified service singletons before the qualified
    // collection beans. It is keyed only by its own class.
    val clipboardServiceFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.ClipboardService> = com.melnelix.bless.ClipboardServiceDefinition
    val clipboardServiceFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val clipboardServiceKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val clipboardServiceBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.ClipboardService> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.ClipboardService::class
        )
    clipboardServiceBean.definition = clipboardServiceFunction
    clipboardServiceBean.kind = clipboardServiceKind
    module.declareDefinition(
        definition = clipboardServiceBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // MutableList is erased at runtime, so primaryType is the bare MutableList::class, and four
    // list singletons in this module share it. The named qualifier is the only thing that keeps
    // this bean distinct. A lookup must pass named("RecentPopups") spelled exactly the same, or it
    // will not reach this list.
    val recentPopupsQualifier : Qualifier = named("RecentPopups")
    // Kind.Single on a mutable list makes it shared mutable state. A Popup that one consumer adds
    // to the list resolved under "RecentPopups" is visible to every other consumer of that
    // qualifier.
    val recentPopupsFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, kotlin.collections.MutableList<com.gallelor.datamodel.Popup>> = com.melnelix.bless.PopupListDefinition
    val recentPopupsFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val recentPopupsKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    // The qualifier is passed into the constructor here, unlike the unqualified beans above. Type
    // plus qualifier then forms the key that override=false protects.
    val recentPopupsBean : org.koin.core.definition.BeanDefinition<kotlin.collections.MutableList<com.gallelor.datamodel.Popup>> = org.koin.core.definition.BeanDefinition(
        qualifier = recentPopupsQualifier, scopeName = null, primaryType = kotlin.collections.MutableList::class
        )
    recentPopupsBean.definition = recentPopupsFunction
    recentPopupsBean.kind = recentPopupsKind
    module.declareDefinition(
        definition = recentPopupsBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // This block and the SelectedInventoryItems block declare two HashMap<Int, InventoryItem>
    // singletons that differ only by qualifier and builder. This one uses
    // InventoryItemMapDefinition; the other uses InventoryItemMapCacheDefinition. For example, a
    // request with named("ReservedOrderItems") gets this map, and one with
    // named("SelectedInventoryItems") gets the other.
    val reservedOrderItemsQualifier : Qualifier = named("ReservedOrderItems")
    val reservedOrderItemsFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, kotlin.collections.HashMap<kotlin.Int, com.gallelor.datamodel.InventoryItem>> = com.melnelix.bless.InventoryItemMapDefinition
    val reservedOrderItemsFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val reservedOrderItemsKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    // kotlin.collections.HashMap is a type alias for the JVM HashMap class, so the key is just
    // that class. The Int and InventoryItem type arguments play no part in telling the two maps
    // apart; only the qualifier does.
    val reservedOrderItemsBean : org.koin.core.definition.BeanDefinition<kotlin.collections.HashMap<kotlin.Int, com.gallelor.datamodel.InventoryItem>> = org.koin.core.definition.BeanDefinition(
        qualifier = reservedOrderItemsQualifier, scopeName = null, primaryType = kotlin.collections.HashMap::class
        )
    reservedOrderItemsBean.definition = reservedOrderItemsFunction
    reservedOrderItemsBean.kind = reservedOrderItemsKind
    module.declareDefinition(
        definition = reservedOrderItemsBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // The second InventoryItem map, built by InventoryItemMapCacheDefinition. Being a Single, the
    // map it returns is the one every holder of this qualifier reads and writes.
    val selectedInventoryItemsQualifier : Qualifier = named("SelectedInventoryItems")
    val selectedInventoryItemsFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, kotlin.collections.HashMap<kotlin.Int, com.gallelor.datamodel.InventoryItem>> = com.melnelix.bless.InventoryItemMapCacheDefinition
    val selectedInventoryItemsFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val selectedInventoryItemsKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val selectedInventoryItemsBean : org.koin.core.definition.BeanDefinition<kotlin.collections.HashMap<kotlin.Int, com.gallelor.datamodel.InventoryItem>> = org.koin.core.definition.BeanDefinition(
        qualifier = selectedInventoryItemsQualifier, scopeName = null, primaryType = kotlin.collections.HashMap::class
        )
    selectedInventoryItemsBean.definition = selectedInventoryItemsFunction
    selectedInventoryItemsBean.kind = selectedInventoryItemsKind
    module.declareDefinition(
        definition = selectedInventoryItemsBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // The list of BatchOrder objects is shared app-wide under named("BatchOrders"). Like the other
    // qualified lists, it is one mutable object for all its consumers.
    val batchOrdersQualifier : Qualifier = named("BatchOrders")
    val batchOrdersFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, kotlin.collections.MutableList<com.gallelor.datamodel.BatchOrder>> = com.melnelix.bless.BatchOrderListDefinition
    val batchOrdersFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val batchOrdersKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val batchOrdersBean : org.koin.core.definition.BeanDefinition<kotlin.collections.MutableList<com.gallelor.datamodel.BatchOrder>> = org.koin.core.definition.BeanDefinition(
        qualifier = batchOrdersQualifier, scopeName = null, primaryType = kotlin.collections.MutableList::class
        )
    batchOrdersBean.definition = batchOrdersFunction
    batchOrdersBean.kind = batchOrdersKind
    module.declareDefinition(
        definition = batchOrdersBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // MergeCustomers and CustomerMinimal both hold MutableList<CustomerMinimal>, yet they are two
    // separate singletons built by different Definition objects. Each is cached on its own bean.
    // Only the qualifier string chooses between them, so swapping the two names at a lookup site
    // silently returns the other list.
    val mergeCustomersQualifier : Qualifier = named("MergeCustomers")
    val mergeCustomersFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, kotlin.collections.MutableList<com.gallelor.datamodel.CustomerMinimal>> = com.melnelix.bless.CustomerMinimalSearchListDefinition
    val mergeCustomersFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val mergeCustomersKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    // The primaryType is MutableList::class again, so this is the third list bean under the same
    // erased type. Without its qualifier, it would collide with the others under override=false.
    val mergeCustomersBean : org.koin.core.definition.BeanDefinition<kotlin.collections.MutableList<com.gallelor.datamodel.CustomerMinimal>> = org.koin.core.definition.BeanDefinition(
        qualifier = mergeCustomersQualifier, scopeName = null, primaryType = kotlin.collections.MutableList::class
        )
    mergeCustomersBean.definition = mergeCustomersFunction
    mergeCustomersBean.kind = mergeCustomersKind
    module.declareDefinition(
        definition = mergeCustomersBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // The fourth qualified list singleton, built by CustomerMinimalListDefinition, whereas the
    // MergeCustomers list above is built by CustomerMinimalSearchListDefinition.
    val customerMinimalQualifier : Qualifier = named("CustomerMinimal")
    val customerMinimalFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, kotlin.collections.MutableList<com.gallelor.datamodel.CustomerMinimal>> = com.melnelix.bless.CustomerMinimalListDefinition
    val customerMinimalFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val customerMinimalKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val customerMinimalBean : org.koin.core.definition.BeanDefinition<kotlin.collections.MutableList<com.gallelor.datamodel.CustomerMinimal>> = org.koin.core.definition.BeanDefinition(
        qualifier = customerMinimalQualifier, scopeName = null, primaryType = kotlin.collections.MutableList::class
        )
    customerMinimalBean.definition = customerMinimalFunction
    customerMinimalBean.kind = customerMinimalKind
    module.declareDefinition(
        definition = customerMinimalBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // A single Moshi instance is registered under the library's own type, so everything that
    // resolves Moshi shares it, together with whatever configuration MoshiDefinition applies when
    // building it.
    val moshiFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.squareup.moshi.Moshi> = com.melnelix.bless.MoshiDefinition
    val moshiFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val moshiKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val moshiBean : org.koin.core.definition.BeanDefinition<com.squareup.moshi.Moshi> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.squareup.moshi.Moshi::class
        )
    moshiBean.definition = moshiFunction
    moshiBean.kind = moshiKind
    module.declareDefinition(
        definition = moshiBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // AppAnalytics is one shared, lazily built instance, keyed by its class with no qualifier.
    val appAnalyticsFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.analytics.AppAnalytics> = com.melnelix.bless.AppAnalyticsDefinition
    val appAnalyticsFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val appAnalyticsKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val appAnalyticsBean : org.koin.core.definition.BeanDefinition<com.gallelor.analytics.AppAnalytics> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.analytics.AppAnalytics::class
        )
    appAnalyticsBean.definition = appAnalyticsFunction
    appAnalyticsBean.kind = appAnalyticsKind
    module.declareDefinition(
        definition = appAnalyticsBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // The next three blocks register three REST API types as separate unqualified singletons. Each
    // is keyed by its own class, so they need no qualifiers to stay apart. Each builder receives
    // the resolving Scope, which it can use to obtain other beans declared in this module.
    val restLegacyApiFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.RestLegacyApi> = com.melnelix.bless.RestLegacyApiDefinition
    val restLegacyApiFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val restLegacyApiKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val restLegacyApiBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.RestLegacyApi> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.RestLegacyApi::class
        )
    restLegacyApiBean.definition = restLegacyApiFunction
    restLegacyApiBean.kind = restLegacyApiKind
    module.declareDefinition(
        definition = restLegacyApiBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // RestManagementApi follows the same lazy singleton pattern. RestManagementApiDefinition runs
    // once and its result is reused.
    val restManagementApiFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.RestManagementApi> = com.melnelix.bless.RestManagementApiDefinition
    val restManagementApiFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val restManagementApiKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val restManagementApiBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.RestManagementApi> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.RestManagementApi::class
        )
    restManagementApiBean.definition = restManagementApiFunction
    restManagementApiBean.kind = restManagementApiKind
    module.declareDefinition(
        definition = restManagementApiBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // RestAuthApi is the third REST client bean. Every consumer resolving this type receives the
    // one instance built on first request.
    val restAuthApiFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.RestAuthApi> = com.melnelix.bless.RestAuthApiDefinition
    val restAuthApiFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val restAuthApiKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val restAuthApiBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.RestAuthApi> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.RestAuthApi::class
        )
    restAuthApiBean.definition = restAuthApiFunction
    restAuthApiBean.kind = restAuthApiKind
    module.declareDefinition(
        definition = restAuthApiBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // The repository singletons start here. CommonRepository comes from the shared services
    // package, while most of those below live in this app's feature packages. Being Single, each
    // repository outlives any one view model: a factory view model that resolves a repository
    // receives the shared instance, not a fresh one.
    val commonRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.services.CommonRepository> = com.melnelix.bless.CommonRepositoryDefinition
    val commonRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val commonRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val commonRepositoryBean : org.koin.core.definition.BeanDefinition<com.gallelor.services.CommonRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.services.CommonRepository::class
        )
    commonRepositoryBean.definition = commonRepositoryFunction
    commonRepositoryBean.kind = commonRepositoryKind
    module.declareDefinition(
        definition = commonRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // ReceiveRepository is shared app-wide. The ReceiveViewModel factory declared further down can
    // resolve this same object each time it builds a new view model.
    val receiveRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.receiving.ReceiveRepository> = com.melnelix.bless.ReceiveRepositoryDefinition
    val receiveRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val receiveRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val receiveRepositoryBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.receiving.ReceiveRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.receiving.ReceiveRepository::class
        )
    receiveRepositoryBean.definition = receiveRepositoryFunction
    receiveRepositoryBean.kind = receiveRepositoryKind
    module.declareDefinition(
        definition = receiveRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // CustomerRepository is one instance for the app, so anything it keeps between calls is seen
    // by every consumer that resolves it.
    val customerRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.customer.CustomerRepository> = com.melnelix.bless.CustomerRepositoryDefinition
    val customerRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val customerRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val customerRepositoryBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.customer.CustomerRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.customer.CustomerRepository::class
        )
    customerRepositoryBean.definition = customerRepositoryFunction
    customerRepositoryBean.kind = customerRepositoryKind
    module.declareDefinition(
        definition = customerRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // PaymentRepository follows the same unqualified, lazy singleton pattern.
    val paymentRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.payment.PaymentRepository> = com.melnelix.bless.PaymentRepositoryDefinition
    val paymentRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val paymentRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val paymentRepositoryBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.payment.PaymentRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.payment.PaymentRepository::class
        )
    paymentRepositoryBean.definition = paymentRepositoryFunction
    paymentRepositoryBean.kind = paymentRepositoryKind
    module.declareDefinition(
        definition = paymentRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // OrderRepository is a singleton keyed by its class. Requests for it never build a second
    // instance in the root scope.
    val orderRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.order.OrderRepository> = com.melnelix.bless.OrderRepositoryDefinition
    val orderRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val orderRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val orderRepositoryBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.order.OrderRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.order.OrderRepository::class
        )
    orderRepositoryBean.definition = orderRepositoryFunction
    orderRepositoryBean.kind = orderRepositoryKind
    module.declareDefinition(
        definition = orderRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // OrderPayRepository sits in the orderpay package, the same package as CheckoutViewModel and
    // ReturnViewModel, both declared below.
    val orderPayRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.orderpay.OrderPayRepository> = com.melnelix.bless.OrderPayRepositoryDefinition
    val orderPayRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val orderPayRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val orderPayRepositoryBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.orderpay.OrderPayRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.orderpay.OrderPayRepository::class
        )
    orderPayRepositoryBean.definition = orderPayRepositoryFunction
    orderPayRepositoryBean.kind = orderPayRepositoryKind
    module.declareDefinition(
        definition = orderPayRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // PopupRepository is a single shared instance, separate from the "RecentPopups" list bean even
    // though both involve Popup data.
    val popupRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.popup.PopupRepository> = com.melnelix.bless.PopupRepositoryDefinition
    val popupRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val popupRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val popupRepositoryBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.popup.PopupRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.popup.PopupRepository::class
        )
    popupRepositoryBean.definition = popupRepositoryFunction
    popupRepositoryBean.kind = popupRepositoryKind
    module.declareDefinition(
        definition = popupRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // LoginRepository is built once, on first request.
    val loginRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.login.LoginRepository> = com.melnelix.bless.LoginRepositoryDefinition
    val loginRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val loginRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val loginRepositoryBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.login.LoginRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.login.LoginRepository::class
        )
    loginRepositoryBean.definition = loginRepositoryFunction
    loginRepositoryBean.kind = loginRepositoryKind
    module.declareDefinition(
        definition = loginRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // ConsolidatedInventoryRepository is keyed by a type from the domain.repository package. It is
    // the last singleton before the view-model factories.
    val consolidatedInventoryRepositoryFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.gallelor.domain.repository.ConsolidatedInventoryRepository> = com.melnelix.bless.ConsolidatedInventoryRepositoryDefinition
    val consolidatedInventoryRepositoryFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val consolidatedInventoryRepositoryKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Single
    val consolidatedInventoryRepositoryBean : org.koin.core.definition.BeanDefinition<com.gallelor.domain.repository.ConsolidatedInventoryRepository> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.gallelor.domain.repository.ConsolidatedInventoryRepository::class
        )
    consolidatedInventoryRepositoryBean.definition = consolidatedInventoryRepositoryFunction
    consolidatedInventoryRepositoryBean.kind = consolidatedInventoryRepositoryKind
    module.declareDefinition(
        definition = consolidatedInventoryRepositoryBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Kind.Factory makes Koin run ReceiveViewModelDefinition on every resolution, so two plain
    // lookups yield two ReceiveViewModel objects. Keeping one instance per screen is left to the
    // view-model support enabled by the flag below.
    val receiveViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.receiving.ReceiveViewModel> = com.melnelix.bless.ReceiveViewModelDefinition
    val receiveViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val receiveViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val receiveViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.receiving.ReceiveViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.receiving.ReceiveViewModel::class
        )
    receiveViewModelBean.definition = receiveViewModelFunction
    receiveViewModelBean.kind = receiveViewModelKind
    module.declareDefinition(
        definition = receiveViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Marks the bean as a view-model definition for Koin's Android view-model support. It is
    // applied to the same bean object just passed to declareDefinition, after that call. Each of
    // the ten view-model blocks ends this way, and a new view model added to this module should
    // copy both the Factory kind and this call.
    receiveViewModelBean.setIsViewModel()
    // PaymentViewModel is a factory bean: a new instance for each resolution, with no qualifier
    // and the root definitions as its place.
    val paymentViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.payment.PaymentViewModel> = com.melnelix.bless.PaymentViewModelDefinition
    val paymentViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val paymentViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val paymentViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.payment.PaymentViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.payment.PaymentViewModel::class
        )
    paymentViewModelBean.definition = paymentViewModelFunction
    paymentViewModelBean.kind = paymentViewModelKind
    module.declareDefinition(
        definition = paymentViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the payment view-model bean the same way, after its declaration.
    paymentViewModelBean.setIsViewModel()
    // CustomerViewModel follows the same factory pattern. Each instance can resolve the shared
    // CustomerRepository singleton declared above.
    val customerViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.customer.CustomerViewModel> = com.melnelix.bless.CustomerViewModelDefinition
    val customerViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val customerViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val customerViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.customer.CustomerViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.customer.CustomerViewModel::class
        )
    customerViewModelBean.definition = customerViewModelFunction
    customerViewModelBean.kind = customerViewModelKind
    module.declareDefinition(
        definition = customerViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the customer view-model bean.
    customerViewModelBean.setIsViewModel()
    // PopupViewModel is a factory bean, distinct from PopupAlbumDetailsViewModel further down even
    // though both come from the popup package.
    val popupViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.popup.PopupViewModel> = com.melnelix.bless.PopupViewModelDefinition
    val popupViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val popupViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val popupViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.popup.PopupViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.popup.PopupViewModel::class
        )
    popupViewModelBean.definition = popupViewModelFunction
    popupViewModelBean.kind = popupViewModelKind
    module.declareDefinition(
        definition = popupViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the popup view-model bean.
    popupViewModelBean.setIsViewModel()
    // CheckoutViewModel and ReturnViewModel are separate factory beans keyed by their own classes,
    // so resolving one never yields the other.
    val checkoutViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.orderpay.CheckoutViewModel> = com.melnelix.bless.CheckoutViewModelDefinition
    val checkoutViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val checkoutViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val checkoutViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.orderpay.CheckoutViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.orderpay.CheckoutViewModel::class
        )
    checkoutViewModelBean.definition = checkoutViewModelFunction
    checkoutViewModelBean.kind = checkoutViewModelKind
    module.declareDefinition(
        definition = checkoutViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the checkout view-model bean.
    checkoutViewModelBean.setIsViewModel()
    // ReturnViewModel is built fresh by ReturnViewModelDefinition on each resolution.
    val returnViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.orderpay.ReturnViewModel> = com.melnelix.bless.ReturnViewModelDefinition
    val returnViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val returnViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val returnViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.orderpay.ReturnViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.orderpay.ReturnViewModel::class
        )
    returnViewModelBean.definition = returnViewModelFunction
    returnViewModelBean.kind = returnViewModelKind
    module.declareDefinition(
        definition = returnViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the return view-model bean.
    returnViewModelBean.setIsViewModel()
    // PopupAlbumDetailsViewModel is the second popup-package view model. It is registered as its
    // own factory bean under its own class.
    val popupAlbumDetailsViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.popup.PopupAlbumDetailsViewModel> = com.melnelix.bless.PopupAlbumDetailsViewModelDefinition
    val popupAlbumDetailsViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val popupAlbumDetailsViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val popupAlbumDetailsViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.popup.PopupAlbumDetailsViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.popup.PopupAlbumDetailsViewModel::class
        )
    popupAlbumDetailsViewModelBean.definition = popupAlbumDetailsViewModelFunction
    popupAlbumDetailsViewModelBean.kind = popupAlbumDetailsViewModelKind
    module.declareDefinition(
        definition = popupAlbumDetailsViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the album-details view-model bean.
    popupAlbumDetailsViewModelBean.setIsViewModel()
    // OrderViewModel is a factory bean. A new view model and the shared OrderRepository singleton
    // can coexist because of their different kinds.
    val orderViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.order.OrderViewModel> = com.melnelix.bless.OrderViewModelDefinition
    val orderViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val orderViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val orderViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.order.OrderViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.order.OrderViewModel::class
        )
    orderViewModelBean.definition = orderViewModelFunction
    orderViewModelBean.kind = orderViewModelKind
    module.declareDefinition(
        definition = orderViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the order view-model bean.
    orderViewModelBean.setIsViewModel()
    // LoginViewModel is a factory bean built by LoginViewModelDefinition.
    val loginViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.login.LoginViewModel> = com.melnelix.bless.LoginViewModelDefinition
    val loginViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val loginViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val loginViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.login.LoginViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.login.LoginViewModel::class
        )
    loginViewModelBean.definition = loginViewModelFunction
    loginViewModelBean.kind = loginViewModelKind
    module.declareDefinition(
        definition = loginViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the login view-model bean.
    loginViewModelBean.setIsViewModel()
    // ConsolidatedInventoryViewModel is the last factory bean, keyed by a type from the
    // consolidatedInventory package.
    val consolidatedInventoryViewModelFunction : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel> = com.melnelix.bless.ConsolidatedInventoryViewModelDefinition
    val consolidatedInventoryViewModelFactory : org.koin.core.definition.DefinitionFactory = org.koin.core.definition.DefinitionFactory
    val consolidatedInventoryViewModelKind : org.koin.core.definition.Kind = org.koin.core.definition.Kind.Factory
    val consolidatedInventoryViewModelBean : org.koin.core.definition.BeanDefinition<com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel> = org.koin.core.definition.BeanDefinition(
        qualifier = null, scopeName = null, primaryType = com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel::class
        )
    consolidatedInventoryViewModelBean.definition = consolidatedInventoryViewModelFunction
    consolidatedInventoryViewModelBean.kind = consolidatedInventoryViewModelKind
    module.declareDefinition(
        definition = consolidatedInventoryViewModelBean,
        options = Options(isCreatedAtStart=false, override=false)
        )
    // Flags the final view-model bean. After this line the module holds all 42 declarations, and
    // none of them has been instantiated yet.
    consolidatedInventoryViewModelBean.setIsViewModel()
  }
}
