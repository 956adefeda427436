/*
 * A single Function1 whose behaviour depends on kind, which is fixed by which of three
 * constructors built it. The same eight fields hold different values for each kind and are cast
 * back to their real types when used. invoke takes a PreferenceScreen for kinds 0 and 1 and hands
 * it to populate. For any other kind it takes a DialogBuilder and fills in a title, a message, a
 * primary button and a cancel button. In populate, kind 0 lays out a list of shape choices with an
 * optional live preview and a continue button. Every other kind lays out the icon pack list, with
 * action rows, a switch and a return handler.
 */
package app.backup;

import android.content.Context;
import android.text.SpannableStringBuilder;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;

import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IconSetupLambda extends Lambda implements Function1 {
    // 0: icon shape sheet, 1: icon pack sheet, 2: setting hint dialog
    public final int kind;
    /**
     * Holds the selected shape id for kind 0, which decides the checked row, the number of missing
     * icons for kind 1, and the title string resource for kind 2.
     */
    public final int missingCount;
    /**
     * These Object fields are reused across kinds and cast in populate and invoke. A constructor
     * paired with the wrong kind would fail there with a ClassCastException.
     */
    public final Object content;
    public final Object source;
    public final Object extra;
    public final Object target;
    public final Object packageName;
    public final Object listener;

    /**
     * Builds kind 0. shapeId is stored in missingCount and iconOptions in packageName.
     */
    public IconSetupLambda(Collection collection, IconEntry iconEntry, IconStore iconStore, IconRequest iconRequest, int shapeId, IconOptions iconOptions, SetupCallback setupCallback) {
        // The argument 1 is the arity of Function1, matching the single parameter of invoke.
        super(1);

        this.kind = 0;
        this.content = collection;
        this.source = iconEntry;
        this.extra = iconStore;
        this.target = iconRequest;
        this.missingCount = shapeId;
        this.packageName = iconOptions;
        this.listener = setupCallback;
    }

    /**
     * Builds kind 2. titleRes goes to missingCount, url to packageName, and the
     * AutostartSuggestion to source, which later chooses the primary button.
     */
    public IconSetupLambda(int titleRes, SpannableStringBuilder spannableStringBuilder, AutostartSuggestion autostartSuggestion, Context context, IconSetting iconSetting, String url, IconCallback iconCallback) {
        super(1);

        this.kind = 2;
        this.missingCount = titleRes;
        this.content = spannableStringBuilder;
        this.source = autostartSuggestion;
        this.extra = context;
        this.target = iconSetting;
        this.packageName = url;
        this.listener = iconCallback;
    }

    /**
     * Builds kind 1. The current pack goes to extra, and may be null when the default is in use;
     * the ValueHolder goes to packageName.
     */
    public IconSetupLambda(IconPickerState iconPickerState, int missingCount, IconPackInfo iconPackEntry, Collection collection, SetupCallback setupCallback, ComponentImpl componentImpl, ValueHolder valueHolder) {
        super(1);

        this.kind = 1;
        this.source = iconPickerState;
        this.missingCount = missingCount;
        this.extra = iconPackEntry;
        this.content = collection;
        this.listener = setupCallback;
        this.target = componentImpl;
        this.packageName = valueHolder;
    }

    /**
     * Adds one choice row keyed by the pack. The row is checked when valueHolder.currentPackage
     * equals the pack's packageName, and areEqual also treats two nulls as equal.
     */
    public static final void addIconPackItem(PreferenceScreen screen, ValueHolder valueHolder,
            IconPickerState iconPickerState, IconPackInfo iconPackEntry) {
        DialogHelper.addChoice(screen, new IconPackKey(iconPackEntry), iconPackEntry.label,
                null, new SelectIconPackAction(iconPickerState, iconPackEntry, null, 0), null,
                Intrinsics.areEqual(valueHolder.currentPackage, iconPackEntry.packageName),
                iconPackEntry.highlighted, null, 148);
    }

    /**
     * Fills a sheet. Kind 0 yields the shape sheet, and any other kind falls to the pack sheet.
     * The locals copy the fields so each branch can cast them once.
     */
    public final void populate(PreferenceScreen screen) {
        int kind = this.kind;
        Object packageName = this.packageName;
        Object content = this.content;
        Object extra = this.extra;
        Object target = this.target;
        int missingCount = this.missingCount;
        Object source = this.source;
        Object listener = this.listener;
        switch (kind) {
            case 0:
                {
                    Context context = screen.context;
                    screen.setTitle(context.getText(R.string.anycons_customize_title));
                    Collection collection = (Collection) content;
                    LivePreview preview;
                    // A live preview is built and bound only when the collection has entries.
                    // Otherwise preview stays null and each IconChoiceListener receives null.
                    if (!collection.isEmpty()) {
                        IconEntry iconEntry = (IconEntry) source;
                        IconStore iconStore = (IconStore) extra;
                        IconRequest iconRequest = (IconRequest) target;
                        PreviewTask previewTask = new PreviewTask(iconEntry, iconStore, collection, iconRequest, null);
                        preview = new LivePreview(previewTask);
                        PreviewBinding.bind(screen, preview, iconEntry.iconListener);
                    } else {
                        preview = null;
                    }
                    // The shape ids are fixed at 2, 3 and 4 and are shown in that order. position
                    // counts alongside them and is passed to IconChoiceAction.
                    Iterable shapes = CollectionsKt.listOf(new Integer[]{2, 3, 4});
                    IconEntry iconEntry = (IconEntry) source;
                    IconOptions iconOptions = (IconOptions) packageName;
                    IconStore iconStore = (IconStore) extra;
                    int position = 0;
                    for (Object shape : shapes) {
                        int nextIndex = position + 1;
                        // position can only go negative through int overflow. throwIndexOverflow
                        // throws, so the throw null after it is never reached.
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        int shapeId = ((Number) shape).intValue();
                        int iconRes;
                        // Shape ids map to icons as 2 to circle, 3 to squircle and 4 to rounded
                        // rectangle. Any other id throws SwitchCaseException, which cannot happen
                        // with the fixed list above.
                        if (shapeId != 2) {
                            if (shapeId != 3) {
                                if (shapeId != 4) {
                                    throw new SwitchCaseException(Integer.valueOf(shapeId));
                                }
                                iconRes = R.drawable.ic_ip_act_rounded_rectangle;
                            } else {
                                iconRes = R.drawable.ic_ip_act_squircle;
                            }
                        } else {
                            iconRes = R.drawable.ic_ip_act_circle;
                        }
                        // The row whose shapeId equals missingCount is shown as checked. For
                        // example, a stored value of 3 checks only the squircle row.
                        DialogHelper.addChoice(screen, shapeId,
                                context.getText(IconEntry.shapeLabel(iconEntry, shapeId)), null,
                                new IconChoiceAction(iconRes, iconOptions, position, iconEntry, shapeId, null),
                                new IconChoiceListener(iconStore, shapeId, preview), shapeId == missingCount, false, null, 196);
                        // position is the zero-based place of the shape, so circle gets 0,
                        // squircle 1, rounded rectangle 2.
                        position = nextIndex;
                    }
                    screen.showDivider = false;
                    CharSequence text = context.getText(R.string.button_continue);
                    SetupCallback setupCallback = (SetupCallback) listener;
                    // Continue closes the sheet through a DismissListener in mode 0, while the
                    // pack sheet uses mode 2 for onDismiss.
                    DialogHelper.addButton(screen, text, new DismissListener(setupCallback, 0), 2);
                    return;
                }
            default:
                {
                    SetupCallback setupCallback = (SetupCallback) listener;
                    // The dismiss handler is set before any rows are added, so it is in place
                    // whatever rows follow.
                    screen.onDismiss = new DismissListener(setupCallback, 2);
                    Context context = screen.context;
                    screen.setTitle(context.getText(R.string.app_icons));
                    IconPickerState iconPickerState = (IconPickerState) source;
                    // The assistant flag is read once here and later becomes the initial state of
                    // the assistant switch.
                    boolean assistantEnabled = iconPickerState.config.assistantEnabled;
                    EditIcon editIcon = EditIcon.INSTANCE;
                    // With missing icons, the edit row goes near the top with a plural message.
                    // For example, missingCount 3 calls getQuantityString with quantity 3 and
                    // argument 3. With none missing, the edit row is added after the divider
                    // instead, so exactly one edit row appears.
                    if (missingCount > 0) {
                        String errorMessage = context.getResources()
                                .getQuantityString(R.plurals.replace_missing_icons, missingCount, Integer.valueOf(missingCount));
                        CharSequence label = context.getText(R.string.edit_icons_individually);
                        IconButtonAction editAction = new IconButtonAction(R.drawable.ic_ip_act_edit, iconPickerState, null);
                        ComponentImpl componentImpl = (ComponentImpl) target;
                        DialogHelper.addAction(screen, editIcon, label, errorMessage, editAction,
                                new IconSetupListener(iconPickerState, 4, componentImpl), false, false, 96);
                    }
                    IconPackInfo currentPack;
                    // The default row is checked when no current pack is set. The assignment
                    // inside the argument also captures currentPack for the voting listener.
                    DialogHelper.addChoice(screen, new IconPackKey(null),
                            context.getText(R.string.option_default), null, new IconSheetAction(iconPickerState, null, 7),
                            null, (currentPack = (IconPackInfo) extra) == null, false, null, 212);
                    CharSequence title = context.getText(R.string.anycons);
                    CharSequence description = context.getText(R.string.anycons_description_short);
                    ArrayList items = screen.items;
                    // The size taken before add equals the index the new SectionHeader will occupy
                    // in items.
                    int size = items.size();
                    items.add(new SectionHeader(title, description, size));
                    RemoteSettings remoteSettings = iconPickerState.remoteSettings;
                    // The voting row appears only when the remote voting count is positive.
                    if (((RemoteSettingsImpl) remoteSettings).getVotingCount() > 0L) {
                        DialogHelper.addAction(screen,
                                VoteIcon.INSTANCE,
                                context.getText(R.string.anycons_voting_title),
                                context.getText(R.string.voting_tip_description),
                                new IconButtonAction(R.drawable.ic_ip_act_vote, iconPickerState, null),
                                new IconVoteListener(setupCallback, iconPickerState, currentPack, 4), false, false, 96);
                    }
                    // The null check avoids unboxing a null Boolean, so an absent value counts as
                    // false.
                    Boolean showResults = ((RemoteSettingsImpl) remoteSettings).config
                            .getBoolean("anycon_voting_show_results");
                    if (showResults != null && showResults) {
                        DialogHelper.addAction(screen, VoteResultsIcon.INSTANCE,
                                context.getText(R.string.anycons_voting_title),
                                context.getText(R.string.voting_results_subtitle),
                                new IconButtonAction(R.drawable.ic_ip_act_vote_sent, iconPickerState, null),
                                new PickerLinkListener(setupCallback, iconPickerState, 0), false, false, 96);
                    }
                    // The pack collection is walked twice. Built-in packs are listed before the
                    // help row, installed packs after it, and each group keeps the collection's
                    // order.
                    Iterable iconPacks = (Collection) content;
                    ArrayList<IconPackInfo> builtInPacks = new ArrayList<>();
                    for (Object o : iconPacks) {
                        if (((IconPackInfo) o).builtIn) {
                            builtInPacks.add((IconPackInfo) o);
                        }
                    }
                    ValueHolder valueHolder = (ValueHolder) packageName;
                    for (IconPackInfo iconPackEntry : builtInPacks) {
                        addIconPackItem(screen, valueHolder, iconPickerState, iconPackEntry);
                    }
                    DialogHelper.addAction(screen,
                            HelpIcon.INSTANCE,
                            context.getText(R.string.anycons_explanation_dialog_title),
                            context.getText(R.string.button_learn_more),
                            new IconButtonAction(R.drawable.ic_ip_act_help, iconPickerState, null),
                            new PickerLinkListener(setupCallback, iconPickerState, 1), false, false, 96);
                    ArrayList<IconPackInfo> installedPacks = new ArrayList<>();
                    for (Object o : iconPacks) {
                        if (!((IconPackInfo) o).builtIn) {
                            installedPacks.add((IconPackInfo) o);
                        }
                    }
                    // The installed header is added only when at least one pack is not built in,
                    // so an empty group leaves no stray header.
                    if (!installedPacks.isEmpty()) {
                        DialogHelper.addHeader(screen,
                                context.getText(R.string.installed_icon_packs));
                        for (IconPackInfo iconPackEntry : installedPacks) {
                            addIconPackItem(screen, valueHolder, iconPickerState, iconPackEntry);
                        }
                    }
                    screen.addDivider();
                    // This is the counterpart of the earlier missingCount check: with zero or
                    // fewer missing icons, the edit row has no message and uses IconVoteListener
                    // mode 3.
                    if (missingCount <= 0) {
                        CharSequence label = context.getText(R.string.edit_icons_individually);
                        IconButtonAction editAction = new IconButtonAction(R.drawable.ic_ip_act_edit, iconPickerState, null);
                        ComponentImpl componentImpl = (ComponentImpl) target;
                        DialogHelper.addAction(screen, editIcon, label, null, editAction,
                                new IconVoteListener(setupCallback, iconPickerState, componentImpl, 3), false, false, 100);
                    }
                    AssistantIcon assistantIcon = AssistantIcon.INSTANCE;
                    CharSequence summary = context.getText(R.string.icon_assistant);
                    IconButtonAction assistantAction = new IconButtonAction(R.drawable.ic_ip_act_pen_tool, iconPickerState, null);
                    ComponentImpl componentImpl = (ComponentImpl) target;
                    DialogHelper.addSwitch(screen, assistantIcon, summary, null, assistantAction,
                            new IconAssistantListener(setupCallback, iconPickerState, componentImpl, 0), assistantEnabled, true, 4);
                    // The return handler gets the same callback, state, component and value holder
                    // used by the rows above.
                    screen.onReturn = new ReturnHandler(setupCallback, iconPickerState, componentImpl, valueHolder, 2);
                    screen.persistent = true;
                    return;
                }
        }
    }

    /**
     * Always returns Unit. The argument type depends on kind: a PreferenceScreen for 0 and 1, a
     * DialogBuilder otherwise.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both call populate, which does its own switch on kind to tell them
                // apart.
                populate((PreferenceScreen) obj);
                return unit;
            case 1:
                populate((PreferenceScreen) obj);
                return unit;
            default:
                DialogBuilder dialogBuilder = (DialogBuilder) obj;
                Context context = dialogBuilder.context;
                // For this kind, missingCount carries the title string resource id, as set by the
                // second constructor.
                dialogBuilder.setTitle(context.getText(this.missingCount));
                DialogHelper.setMessage(dialogBuilder, (SpannableStringBuilder) this.content, true, false, 4);
                EmptyBinder binder = EmptyBinder.INSTANCE;
                Object extra = this.extra;
                // The suggestion's ordinal chooses the primary button. Ordinals 0 and 1 also set
                // the enable-setting layout and open battery or autostart settings through
                // AutostartListener modes 1 and 0. Ordinal 2 opens the stored IconSetting and
                // ordinal 3 opens the stored url. Any other ordinal adds no primary button.
                switch (((AutostartSuggestion) this.source).ordinal()) {
                    case 0:
                        dialogBuilder.setContentView(R.layout.dialog_content_enable_setting, binder);
                        DialogHelper.addPrimaryButton(dialogBuilder, context.getText(R.string.dialog_notifications_broken_button_battery), null, false, false, false, new AutostartListener(1, (Context) extra, null), 30);
                        break;
                    case 1:
                        dialogBuilder.setContentView(R.layout.dialog_content_enable_setting, binder);
                        DialogHelper.addPrimaryButton(dialogBuilder, context.getText(R.string.dialog_notifications_broken_button_autostart), null, false, false, false, new AutostartListener(0, (Context) extra, null), 30);
                        break;
                    case 2:
                        DialogHelper.addPrimaryButton(dialogBuilder, context.getText(R.string.button_change_settings), null, false, false, false, new IconSheetAction((IconSetting) this.target, (Context) extra, null, 15), 30);
                        break;
                    case 3:
                        DialogHelper.addPrimaryButton(dialogBuilder, context.getText(R.string.button_learn_more), null, false, false, false, new IconSheetAction((Context) extra, (String) this.packageName, null, 16), 30);
                        break;
                }
                // The cancel button is added for every ordinal and reports to the stored
                // IconCallback.
                dialogBuilder.setCancelButton(new CancelAction((IconCallback) this.listener, null, 1));
                return unit;
        }
    }
}
