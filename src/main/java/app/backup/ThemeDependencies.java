/*
 * Bundles eighteen wallpaper and theme collaborators into one immutable holder, so they can be
 * handed on as a single object instead of as separate arguments. Every field is public and final
 * and is set once in the constructor, with no null checks, so a null argument is stored as given.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;

public final class ThemeDependencies {
    public final CoroutineScope wallpaperScope;
    public final WallpaperRepository wallpaperRepository;
    public final ThemeSource themeSource;
    public final ThemeCache themeCache;
    public final ThemeDispatcher themeDispatcher;
    public final RubberBandLayoutHost themeExecutor;
    public final Context context;
    public final SharedPreferences preferences;
    public final Callbacks wallpaperSettings;
    public final Registry wallpaperLoader;
    public final WallpaperFetcher wallpaperFetcher;
    public final ProductCatalog colorResolver;
    public final WallpaperDecoder imageDecoder;
    public final ThemeListener themeListener;
    public final WallpaperObserver wallpaperObserver;
    public final Analytics previewProvider;
    public final WallpaperStorage wallpaperStorage;
    public final WallpaperMetrics wallpaperMetrics;

    /**
     * Assigns each argument to a field in parameter order. Several parameters are stored under
     * different field names (loader becomes wallpaperRepository, imageLoader becomes
     * wallpaperLoader, executor becomes themeExecutor, layoutProvider becomes previewProvider), so
     * callers must match arguments by position, not by name.
     */
    public ThemeDependencies(CoroutineScope coroutineScope,
                      WallpaperRepository loader,
                      ThemeSource themeSource,
                      ThemeCache themeCache,
                      ThemeDispatcher dispatcher,
                      RubberBandLayoutHost executor,
                      Context context,
                      SharedPreferences preferences,
                      Callbacks settings,
                      Registry imageLoader,
                      WallpaperFetcher fetchers,
                      ProductCatalog resolver,
                      WallpaperDecoder decoder,
                      ThemeListener listener,
                      WallpaperObserver observer,
                      Analytics layoutProvider,
                      WallpaperStorage storage,
                      WallpaperMetrics metrics) {
        wallpaperScope = coroutineScope;
        wallpaperRepository = loader;
        this.themeSource = themeSource;
        this.themeCache = themeCache;
        themeDispatcher = dispatcher;
        themeExecutor = executor;
        this.context = context;
        this.preferences = preferences;
        wallpaperSettings = settings;
        wallpaperLoader = imageLoader;
        wallpaperFetcher = fetchers;
        colorResolver = resolver;
        imageDecoder = decoder;
        themeListener = listener;
        wallpaperObserver = observer;
        previewProvider = layoutProvider;
        wallpaperStorage = storage;
        wallpaperMetrics = metrics;
    }
}
