/*
 * Builds three Koin modules. In the first, ComponentsRegistration adds its definitions through a
 * registry that wraps the module. The second registers four definition specs, each under the class
 * it builds. The third declares one shared instance of each part those definitions resolve. Koin's
 * single creates an instance on first request and hands the same one out afterwards, and get()
 * resolves other definitions from the loaded modules, so these modules must be loaded together.
 */
package app.backup

import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.module.Module
import org.koin.dsl.module

/** The module of the definitions ComponentsRegistration adds. */
fun componentsModule(): Module = module { ComponentsRegistration.INSTANCE.invoke(DefinitionRegistry(this)) }

/** The other definition lambdas, each keyed by the type it builds. */
fun definitionsModule(): Module = module {
    // The registry wraps this module's DSL, so each define call below adds to this module.
    val registry = DefinitionRegistry(this)
    Definitions.define(DefinitionSpec(DependencyContainer::class, DependencyBuilder.instance, 1), registry)
    Definitions.define(DefinitionSpec(ProviderRepository::class, ProviderLookupFunction.INSTANCE, 1), registry)
    Definitions.define(DefinitionSpec(ComponentBundle::class, ComponentResolver.INSTANCE, 1), registry)
    Definitions.define(DefinitionSpec(EmptyResult::class, FactoryFunction.INSTANCE, 1), registry)
}

/** What the definitions of ComponentsRegistration and of the other definitions resolve beyond the app module's definitions. */
fun componentPartsModule(): Module = module {
    single { NodeContext() }
    // The type argument binds the anonymous object under the interface, so get<Logger>() finds it;
    // entries without one bind under their concrete class.
    single<Logger> { object : Logger {} }
    single { Delay() }
    single { Scheduler() }
    single { SettingsStore(get()) }
    single { UserScope(get()) }
    single { CoreRepository() }
    single<DataSource> { object : DataSource {} }
    single { StateStore() }
    single { ComponentImpl() }
    single { SessionManager() }
    single { ConfigProvider() }
    single { StateModel() }
    single<RubberBandLayoutHost> { object : RubberBandLayoutHost {} }
    single { ResourceLoader() }
    single { TaskScheduler() }
    single { CacheManager() }
    single { SyncController() }
    single<Settings> { object : Settings {} }
    // Hands its argument back at once.
    single<Dispatcher> { Dispatcher { argument -> argument } }
    single<Config> { object : Config {} }
    single<Cache> { object : Cache {} }
    single<Client> { object : Client {} }
    single<HostContext> { object : HostContext {} }
    single<HostDialog> { object : HostDialog {} }
    single<SharedMarker> { object : SharedMarker {} }
    single<HostCallback> { object : HostCallback {} }
    // One MainScope is shared by every requester, so cancelling it stops the coroutines that all
    // of them launched in it.
    single<CoroutineScope> { MainScope() }
    single { WallpaperRepository() }
    single<ThemeSource> { object : ThemeSource {} }
    single { ThemeCache() }
    single { ThemeDispatcher() }
    single<Callbacks> { Callbacks { } }
    single<Registry> { RegistryImpl() }
    single { WallpaperFetcher() }
    single { ProductCatalog(get()) }
    single { WallpaperDecoder() }
    single { ThemeListener() }
    single { WallpaperObserver() }
    // The LoggedAnalytics is built inside the lambda rather than resolved from Koin, so no other
    // definition shares it.
    single<Analytics> { ReportingSettings(get(), LoggedAnalytics()) }
    single { WallpaperStorage() }
    single { WallpaperMetrics() }
    single { SyncManager() }
    single { SaveRepository() }
    single { PreferenceStore(get()) }
    single { NetworkClient() }
    single { DatabaseProvider(get<Database>()) }
    single<ShortcutStore> { ShortcutStoreImpl() }
    single { UsageStatsStore() }
    single { IconPackRepository() }
    single { ServiceType() }
}
