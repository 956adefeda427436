/*
 * Builds the options menu entries for one launcher item and handles clicks on them. addOptions
 * looks at the item's install state, its kind (app or shortcut), its membership in the favorite,
 * hidden, suggested, excluded and media sets, one preference and some flag bits. From these it
 * appends entries to a caller-supplied list. createOption and createPopUpOption turn an OptionType
 * into an item with an icon and label through the shared OptionItemFactory. onItemAction wraps a
 * click in a task for the option dispatcher. All collaborators come in through the constructor,
 * and two menu objects are built lazily on first use.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.SetsKt;

/**
 * Holds every dependency as a final field, so one instance works for one item holder and one
 * current item for its whole life.
 */
public final class AppOptionsBuilder {

    public final OptionsHost host;
    public final LauncherController launcher;
    public final LauncherModel model;
    public final OptionDispatcher taskDispatcher;
    public final DataSource dataSource;
    public final WidgetHost widgetHost;
    public final IconCache iconCache;
    public final Workspace workspace;
    public final ShortcutHelper shortcutHelper;
    public final CategoryPersistenceHelper categoryPersistenceHelper;
    public final BlockingDispatcher blockingDispatcher;
    public final Blacklist blacklist;
    public final StatusProvider statusProvider;
    public final PopUpFactory popUpFactory;
    public final OptionsFactory optionsFactory;
    public final Suggestions suggestions;
    public final SharedPreferences preferences;
    public final LauncherScope coroutineScope;
    public final Context context;
    public final Favorites favorites;
    public final SettingsDelegate settingsDelegate;
    public final UsageStats usageStats;
    public final OptionParams optionParams;
    public final Categories categories;
    public final MenuModel menuModel;
    public final WidgetRegistry widgetRegistry;
    public final ShortcutPinner shortcutPinner;
    public final ItemTypeResolver itemType;
    public final ItemLabeler itemLabel;
    public final OptionItemFactory optionItemFactory;
    /**
     * Read from the model once in the constructor, so a later change to model.itemHolder is not
     * seen here.
     */
    public final ItemHolder itemHolder;
    /**
     * Fetched once at construction time; later calls see this captured item, not whatever the
     * holder has since.
     */
    public final LauncherItem currentItem;
    /**
     * Built on first access by BuilderInitializer with selector 1. It uses no locking
     * (LazyThreadSafetyMode.NONE), so it must only be read from a single thread.
     */
    public final Lazy menuDialog;
    public final Lazy menuOptions;

    /**
     * Copies each dependency into its field, then derives itemHolder and currentItem from the
     * model and sets up the two lazy menu objects. Nothing heavy runs here, because both menus
     * wait until first access.
     */
    public AppOptionsBuilder(
            OptionsHost host,
            LauncherController launcher,
            LauncherModel model,
            OptionDispatcher taskDispatcher,
            AppDataSource dataSource,
            WidgetHost widgetHost,
            IconCache iconCache,
            Workspace workspace,
            ShortcutHelper shortcutHelper,
            CategoryPersistenceHelper categoryPersistenceHelper,
            BlockingDispatcher blockingDispatcher,
            Blacklist blacklist,
            StatusProvider statusProvider,
            PopUpFactory popUpFactory,
            OptionsFactory optionsFactory,
            Suggestions suggestions,
            SharedPreferences preferences,
            LauncherScope coroutineScope,
            Context context,
            Favorites favorites,
            SettingsDelegate settingsDelegate,
            UsageStats usageStats,
            OptionParams optionParams,
            Categories categories,
            MenuModel menuModel,
            WidgetRegistry widgetRegistry,
            ShortcutPinner shortcutPinner,
            ItemTypeResolver itemType,
            ItemLabeler itemLabel,
            OptionItemFactory optionItemFactory,
            ItemExtras itemExtras) {
        this.host = host;
        this.launcher = launcher;
        this.model = model;
        this.taskDispatcher = taskDispatcher;
        this.dataSource = dataSource;
        this.widgetHost = widgetHost;
        this.iconCache = iconCache;
        this.workspace = workspace;
        this.shortcutHelper = shortcutHelper;
        this.categoryPersistenceHelper = categoryPersistenceHelper;
        this.blockingDispatcher = blockingDispatcher;
        this.blacklist = blacklist;
        this.statusProvider = statusProvider;
        this.popUpFactory = popUpFactory;
        this.optionsFactory = optionsFactory;
        this.suggestions = suggestions;
        this.preferences = preferences;
        this.coroutineScope = coroutineScope;
        this.context = context;
        this.favorites = favorites;
        this.settingsDelegate = settingsDelegate;
        this.usageStats = usageStats;
        this.optionParams = optionParams;
        this.categories = categories;
        this.menuModel = menuModel;
        this.widgetRegistry = widgetRegistry;
        this.shortcutPinner = shortcutPinner;
        this.itemType = itemType;
        this.itemLabel = itemLabel;
        this.optionItemFactory = optionItemFactory;
        this.itemHolder = model.itemHolder;
        // Must come after the itemHolder assignment, since it reads that field; swapping the two
        // lines would dereference a null holder.
        this.currentItem = itemHolder.getItem();
        // The two initializers differ only by their selector argument, 1 here and 0 for
        // menuOptions below.
        this.menuDialog = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BuilderInitializer(this, 1));
        this.menuOptions = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BuilderInitializer(this, 0));
    }

    /**
     * Appends entries to options in a fixed order and never clears the list, so entries already
     * there stay in front. Example: an installed non-system AppItem that is neither favorite nor
     * hidden, outside the home node, with suggestions enabled and no media status, gets APP_INFO
     * (if hasAppInfo), UNINSTALL, EDIT_ICON_OR_NAME, BLACKLIST_ADD_ADVANCED, optionally
     * USAGE_STATS, FAVORITES_ADD, the pop-up edit entry, then ADD_TO_CATEGORY.
     */
    public final void addOptions(LauncherItem appInfo, ArrayList options) {
        // An item that is not installed gets only the install and remove entries, and the method
        // returns before any set lookups.
        if (!appInfo.isInstalled()) {
            options.add(createOption(OptionType.INSTALL));
            options.add(createOption(OptionType.REMOVE_UNINSTALLED));
            return;
        }

        // The suggestion-removal entry below is only offered while the model's current node is the
        // root node.
        boolean homeNode = model.currentNode instanceof RootNode;
        // The cast requires the favorites dependency to be a NodeRegistry; any other
        // implementation throws ClassCastException here.
        NodeRegistry favoritesNode = (NodeRegistry) favorites;
        boolean favorite = favoritesNode.favoriteItems.contains(appInfo);
        boolean blacklisted = favoritesNode.hiddenItems.contains(appInfo);
        boolean systemApp =
                appInfo instanceof AppItem &&
                        ((AppItem) appInfo).isSystemApp;

        // Items without app info skip the info entry but still get the rest.
        if (appInfo.hasAppInfo()) {
            options.add(createOption(OptionType.APP_INFO));
        }

        if (appInfo instanceof AppItem) {
            if (systemApp) {
                // System apps get an explanation entry with the system-app text instead of an
                // uninstall action; it is built directly through the factory rather than through
                // createOption.
                options.add(OptionItemFactory.create(optionItemFactory, OptionType.NO_UNINSTALL, 0, 0, null,
                        R.string.app_options_system_app_explanation, null, 4, 222));
            } else {
                options.add(createOption(OptionType.UNINSTALL));
            }
            // Masks a single bit: 0x4000 equals 16384, so the test is true only when that bit is
            // set, and then the calendar launch tip is added.
            if ((((AppItem) appInfo).flags & 0x4000L) == 16384L) {
                options.add(OptionItemFactory.create(optionItemFactory, OptionType.CALENDAR_LAUNCH_TIP, 0, 0, null,
                        R.string.pref_calendar_agenda_launch_tip_long, null, 4, 222));
            }
        }
        // Plain apps always pass this test; only shortcuts reporting read-only lose the edit
        // icon/name entry.
        if (!(appInfo instanceof ShortcutRequest) || !((ShortcutRequest) appInfo).isReadOnly()) {
            options.add(createOption(OptionType.EDIT_ICON_OR_NAME));
        }

        // Hidden apps are offered removal from the hidden set. Apps not yet hidden get the simple
        // add entry if they are system apps and the advanced variant otherwise.
        if (appInfo instanceof AppItem) {
            if (blacklisted) {
                options.add(createOption(OptionType.BLACKLIST_REMOVE));
            } else if (systemApp) {
                options.add(createOption(OptionType.BLACKLIST_ADD));
            } else {
                options.add(createOption(OptionType.BLACKLIST_ADD_ADVANCED));
            }
        }

        // The intent comes from a lazy value, so this first read may compute it; the entry only
        // shows when the result is non-null.
        if (appInfo instanceof AppItem
                && (Intent) appInfo.usageStatsIntent.getValue() != null) {
            options.add(createOption(OptionType.USAGE_STATS));
        }

        // A missing key counts as enabled because the default is true, so suggestion entries
        // appear until the user turns the setting off.
        boolean suggestionsEnabled =
                preferences.getBoolean("dralalio.launcher.key.SHOW_MOST_USED_APPS", true);
        if (suggestionsEnabled) {
            // Exclusion wins: an excluded item is only offered re-adding, even if it is also in
            // the suggested set. Removal needs the home node, a non-favorite item and membership
            // in the suggested set.
            if (favoritesNode.excludedFromSuggestions.contains(appInfo)) {
                options.add(createOption(OptionType.SUGGESTIONS_ADD));
            } else if (homeNode && !favorite
                    && favoritesNode.suggestedItems.contains(appInfo)) {
                options.add(createOption(OptionType.SUGGESTIONS_REMOVE));
            }
        }

        // An unpinned shortcut gets a single pin-and-favorite entry in place of any of the three
        // favorites entries below. Pinned shortcuts and apps fall through to the favorite/hidden
        // choice.
        if (appInfo instanceof ShortcutRequest
                && !((ShortcutRequest) appInfo).isPinned()) {
            options.add(createOption(
                    OptionType.SHORTCUT_PIN_AND_ADD_TO_FAVORITES));
        } else {
            // Favorite is checked before hidden, so an item in both sets gets FAVORITES_EDIT.
            if (favorite) {
                options.add(createOption(OptionType.FAVORITES_EDIT));
            } else if (blacklisted) {
                options.add(createOption(OptionType.FAVORITES_ADD_FROM_BLACKLIST));
            } else {
                options.add(createOption(OptionType.FAVORITES_ADD));
            }
        }

        // Read-only shortcuts and items shown through a NestedItemHolder get no pop-up edit entry.
        if ((!(appInfo instanceof ShortcutRequest) || !((ShortcutRequest) appInfo).isReadOnly())
                && !(itemHolder instanceof NestedItemHolder)) {
            options.add(createPopUpOption(OptionType.EDIT_POP_UP_EXPANDED, appInfo));
        }

        // The player option is shown for every media app, whatever the current state says.
        boolean showPlayerOption;
        if (favoritesNode.mediaApps.contains(appInfo)) {
            boolean playerEnabled = ((ProgressSource) statusProvider).currentState().enabled;
            if (1 != 0) {
                showPlayerOption = true;
            } else {
                showPlayerOption = false;
            }
        } else {
            showPlayerOption = false;
        }

        // Non-app items use 0, so every flag-bit test below is false for them.
        long flags = (appInfo instanceof AppItem)
                ? ((AppItem) appInfo).flags : 0L;

        // 0x10 equals 16. An app with that bit set gets the toggle even when it is not in the
        // media set; for example, such an app shows the toggle unchecked, because the toggle's
        // state is showPlayerOption.
        if (showPlayerOption || (flags & 0x10L) == 16L) {
            switch (OptionType.MEDIA) {
                case MEDIA:
                    // Each toggle takes a fresh id from the shared atomic counter, so building the
                    // menu twice yields different ids for the same option.
                    options.add(new ToggleOption(
                            OptionIds.nextId.getAndIncrement(),
                            context.getText(R.string.app_options_music),
                            context.getText(R.string.app_options_music_summary),
                            new StringMessage(R.drawable.ic_ip_cat_music, 3),
                            showPlayerOption));
                    break;
                default:
                    throw new SwitchCaseException(OptionType.MEDIA);
            }
        }

        // Added last for every installed item, whatever branches ran above.
        options.add(createOption(OptionType.ADD_TO_CATEGORY));
    }

    /**
     * Maps a type to a fixed icon, label and optional summary by ordinal, so reordering or
     * inserting OptionType constants silently changes which appearance a type gets. Ordinals with
     * no case here, such as 0, 2, 3 and 16, throw SwitchCaseException. Entries with a summary
     * string pass 980 as the last argument, the others 1012.
     */
    public final OptionItem createOption(OptionType type) {
        // Option types are matched by their position in OptionType.
        switch (type.ordinal()) {
            case 1:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_download,
                        R.string.app_options_install, null, 0, null, 0, 1012);
            case 4:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_prohibit,
                        R.string.app_options_suggestion_remove, null,
                        R.string.app_options_suggestion_remove_summary, null, 0, 980);
            case 5:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_done,
                        R.string.app_options_suggestions_add, null,
                        R.string.app_options_suggestions_add_summary_v2, null, 0, 980);
            case 6:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_eye,
                        R.string.app_options_blacklist_remove, null,
                        R.string.app_options_blacklist_remove_summary, null, 0, 980);
            // Both ordinals share the star icon and favorite label, so the two types look
            // identical in the menu.
            case 7:
            case 8:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_star,
                        R.string.app_options_favorite, null, 0, null, 0, 1012);
            case 9:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_alphabet,
                        R.string.app_options_shortcut_add, null, 0, null, 0, 1012);
            case 10:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_star,
                        R.string.app_options_edit_favorites, null, 0, null, 0, 1012);
            // Same icon and label as cases 7 and 8, but adds a summary explaining that the item is
            // being favorited from the hidden set.
            case 11:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_star,
                        R.string.app_options_favorite, null,
                        R.string.app_options_favorite_from_blacklist_summary, null, 0, 980);
            case 12:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_info,
                        R.string.app_options_info, null, 0, null, 0, 1012);
            case 13:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_hourglass,
                        R.string.app_options_show_usage_stats, null, 0, null, 0, 1012);
            case 14:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_category,
                        R.string.app_options_add_to_category, null, 0, null, 0, 1012);
            case 15:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_eye_crossed,
                        R.string.app_options_app_list_blacklist_add, null, 0, null, 0, 1012);
            case 17:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_delete,
                        R.string.app_options_uninstall, null, 0, null, 0, 1012);
            case 18:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_clear,
                        R.string.app_options_remove, null, 0, null, 0, 1012);
            case 19:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_cat_music,
                        R.string.app_options_music, null, 0, null, 0, 1012);
            case 21:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_crop,
                        R.string.app_options_widget_move_and_resize, null, 0, null, 0, 1012);
            case 22:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_crop,
                        R.string.app_options_widget_resize, null, 0, null, 0, 1012);
            case 23:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_edit,
                        R.string.pref_custom_widget_reconfigure, null, 0, null, 0, 1012);
            case 24:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_autorenew,
                        R.string.widget_replace_clock, null, 0, null, 0, 1012);
            case 25:
                return OptionItemFactory.create(optionItemFactory, type,
                        R.drawable.ic_ip_act_double_arrow_horizontal,
                        R.string.app_options_widget_two_columns, null, 0,
                        null, 0, 1012);
            case 26:
                return OptionItemFactory.create(optionItemFactory, type,
                        R.drawable.ic_ip_act_double_arrow_horizontal,
                        R.string.app_options_widget_fill_screen, null, 0,
                        null, 0, 1012);
            case 27:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_add,
                        R.string.pref_custom_widget_add, null, 0, null, 0, 1012);
            // Two types share the delete icon and remove label.
            case 28:
            case 30:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_delete,
                        R.string.app_options_remove, null, 0, null, 0, 1012);
            case 29:
                return OptionItemFactory.create(optionItemFactory, type,
                        R.drawable.ic_ip_act_delete,
                        R.string.app_options_app_list_blacklist_add_shortcut,
                        null, 0, null, 0, 1012);
            // Ordinals 20 and 37 produce the same edit icon/name entry.
            case 20:
            case 37:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_edit,
                        R.string.app_options_edit_icon_or_name, null, 0, null, 0, 1012);
            case 38:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_eye_crossed,
                        R.string.app_options_app_list_blacklist_add, null, 0, null, 0, 1012);
            case 40:
                return OptionItemFactory.create(optionItemFactory, type, R.drawable.ic_ip_act_settings,
                        R.string.pref_title, null, 0, null, 0, 1012);
            default:
                throw new SwitchCaseException(type);
        }
    }

    /**
     * Only the three pop-up edit types are accepted; any other type throws
     * IllegalArgumentException before anything is built.
     */
    public final OptionItem createPopUpOption(OptionType type, LauncherItem item) {
        if (!SetsKt.setOf(new OptionType[]{
                OptionType.EDIT_POP_UP_PROMINENT,
                OptionType.EDIT_POP_UP_EXPANDED,
                OptionType.EDIT_PARENT_POP_UP}).contains(type)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        OptionItemFactory factory = optionItemFactory;
        Object[] objArr = new Object[]{item.label};
        // The label is formatted at call time from the item's current label, so a later rename is
        // not reflected in an entry already built. The text is passed as a string, with 0 in place
        // of a label resource id.
        String string = context.getString(R.string.pop_up_edit, objArr);
        return OptionItemFactory.create(factory, type, R.drawable.ic_ip_act_pop_up,
                0, string, 0, null, 0, 1004);
    }

    /**
     * Turns a click into work for the dispatcher, with one possible early path for option code 11
     * that launches a pop-up task on the pop-up factory's scope instead.
     */
    public final void onItemAction(OptionClick action) {
        if (action.optionCode == 11) {
            boolean enabled = ((ProgressSource) statusProvider).currentState().enabled;
            if (1 == 0) {
                HomePopUpFactory popUpFactory = (HomePopUpFactory) this.popUpFactory;
                PopUpTask task = new PopUpTask(4, popUpFactory);
                TaskLauncher.launch(popUpFactory.scope, task);
                return;
            }
        }

        // The task gets its item store, pop-up factory and menu state from optionParams, not from
        // this builder's own popUpFactory field, so the two may be different objects.
        OptionParams params = optionParams;
        PopUpFactory factory = params.popUpFactory;
        MenuState menuState = params.menuState;
        ItemStore itemStore = params.itemStore;
        OptionActionTask task =
                new OptionActionTask(action, itemStore, factory, menuState);
        // Dispatching is fire-and-forget from here; any result of the action is handled by the
        // dispatched task, not returned to the caller.
        taskDispatcher.dispatch(task);
    }
}
