package app.backup

/*
 * Types that the definition lambdas (ComponentFactory, ServiceComponentsBuilder, ThemeDependencies'
 * definition, DependencyFactory, ...) resolve or build; no member of them is called.
 */
class Delay
/**
 * Each class declares no members and only a default constructor, so any instance is
 * interchangeable with another of its type.
 */
class Scheduler
class CoreRepository
class StateStore
class SessionManager
class ConfigProvider
class StateModel
class ResourceLoader
class TaskScheduler
class CacheManager
class SyncController
class WallpaperRepository
class ThemeCache
class ThemeDispatcher
class WallpaperFetcher
class WallpaperDecoder
class ThemeListener
class WallpaperObserver
class WallpaperStorage
class WallpaperMetrics
class Network
class Configuration
class Session
class Billing
class Sync
class Crypto
class Notifier
class Backup
class Restore
class Reporter
class SyncManager
class SaveRepository
class ServiceType
class EmptyResult
class NetworkClient
class UsageStatsStore
class IconPackRepository
