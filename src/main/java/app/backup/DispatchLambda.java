/*
 * Implements one single-argument Kotlin function object whose behaviour is picked by an integer
 * case id, with two captured values fixed at construction. invoke reads that id and passes its
 * argument to one of five handlers (click handling, preference screen building, dialog building,
 * completion cleanup, data writing), or handles it inline, then returns Unit. Each handler casts
 * the captured values to whatever its case needs, so the id and both captured objects must be
 * chosen together by the code that builds the instance. The largest paths fill a font chooser
 * screen, build a secret command dialog and copy shortcut and custom icon rows from the database
 * into an update sink.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.UserHandle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * A Function1 of arity one whose invoke result is Unit for every case id; the behaviour is fixed
 * for the object's lifetime because all three fields are final.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    /**
     * Case id chosen by the creator; invoke switches on it first, and the handler it reaches
     * switches on it again to select the branch.
     */
    public final int switchId;
    /**
     * First captured value; its runtime type depends on switchId, and a wrong pairing fails with
     * ClassCastException only when invoke reaches the cast.
     */
    public final Object capturedA;
    /**
     * Second captured value, cast per case like capturedA; several cases use it as an output, such
     * as a Ref.BooleanRef they set to true or a List they add to.
     */
    public final Object capturedB;

    /**
     * Arguments arrive as (capturedA, switchId, capturedB), an order that differs from the field
     * order, so callers must keep the id in the middle position.
     */
    public DispatchLambda(final Object capturedA, final int switchId, final Object capturedB) {
        // Passes 1 as the arity to Lambda, matching the single parameter of invoke.
        super(1);
        this.switchId = switchId;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
    }

    /**
     * Reached from invoke for ids 15, 19, 20, 23 and 24; id 24 has no case label here and lands in
     * the default branch.
     */
    public final void onViewClicked(View view) {
        switch (this.switchId) {
            // Turns the categorization preference on and then sets the captured boolean ref, so
            // the code that owns the ref can see afterwards that this click ran.
            case 15:
                ((CategorizationPrefs) this.capturedA).setEnabled(true);
                ((Ref.BooleanRef) this.capturedB).element = true;
                return;
            case 19:
                // Clears the preference whose key is the captured string, using the captured
                // dialog builder's context to reach storage.
                PrefsUtil.clearKey(((DialogBuilder) this.capturedA).context, (String) this.capturedB);
                return;
            // Rebuilds the list from the holder's items: clear first so re-adding does not
            // duplicate entries, add every item with the flag true, set the fallback row before
            // build so the build can use it, then finish the captured target.
            case 20: {
                ItemListHolder holder = (ItemListHolder) this.capturedA;
                List items = holder.items;
                ItemListBuilder builder = holder.builder;
                builder.clear();
                // Iterates the holder's items in list order; an empty list still reaches build,
                // which then has only the fallback row set.
                for (ListItem item : (List<ListItem>) items) {
                    builder.add(item, true);
                }
                builder.fallback = DefaultConfig.emptyRow;
                builder.build();
                ((FinishTarget) this.capturedB).finish();
                return;
            }
            case 23:
                ((ViewHandler) this.capturedA).handleClick(view, (ClickData) this.capturedB);
                return;
            // Default branch, used by id 24: starts a ClickJob in the controller's coroutine
            // scope, passing null and 3 through unchanged.
            default: {
                ScopedController controller = (ScopedController) this.capturedA;
                CoroutineHelper.launch(controller.scope, null,
                        new ClickJob(controller, (ClickTarget) this.capturedB, null), 3);
                return;
            }
        }
    }

    /**
     * Reached from invoke for ids 18 and 21 and for every id invoke does not list, such as 1 and
     * 2, which all build the font chooser in the default branch.
     */
    public final void buildDialog(PreferenceScreen screen) {
        switch (this.switchId) {
            default: {
                // Only a FontPreferenceScreen has the font fields used below; any other screen
                // type stops here with IllegalArgumentException.
                if (!(screen instanceof FontPreferenceScreen)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                FontImporter importer = (FontImporter) this.capturedA;
                FontPreferenceScreen fontScreen = (FontPreferenceScreen) screen;
                Collection fontFiles = (Collection) this.capturedB;
                Context context = fontScreen.context;
                fontScreen.setTitle(context.getText(R.string.pref_font));
                // Gives the screen the fixed key "fontChooser" before any item is added.
                fontScreen.key = "fontChooser";
                // Entries are tagged with FontCategory values 2, 3, 0 and 1 for the built-in
                // choices; file-based entries use FontHistoryOption instead.
                FontCategory defaultCategory = new FontCategory(2);
                // Builds the default entry's summary by formatting the primary font label and the
                // Work Sans name through the concatenation_colon string resource.
                String workSansSummary = context.getString(R.string.concatenation_colon,
                        context.getString(R.string.font_primary_font),
                        context.getString(R.string.font_name_work_sans));
                FontManager fontManager = importer.host;
                // The default entry's typeface is resolved from the font manager's context, not
                // the screen's context; null, null, false and 428 are passed through as they
                // stand.
                FontPreferenceScreen.addFontItem(fontScreen, defaultCategory, R.string.font_name_default_v2,
                        null, workSansSummary, FontResolver.resolve(fontManager.context, R.font.work_sans_medium),
                        null, false, 428);
                // Second built-in entry, whose preview typeface comes from loadDefaultTypeface; it
                // is the only built-in entry added with the boolean true.
                FontPreferenceScreen.addFontItem(fontScreen, new FontCategory(3), R.string.font_family_niagara_pro,
                        null, context.getString(R.string.concatenation_colon,
                                context.getString(R.string.font_primary_font),
                                context.getString(R.string.font_name_josefin_sans)),
                        fontManager.loadDefaultTypeface(), null, true, 172);
                // Captures the current font type once; the same category object is passed to
                // setCategory and to FontPickAction at the end, so both see the selection that
                // held when the screen was built.
                FontCategory checkedCategory = new FontCategory(fontManager.getFontType());
                SharedPreferences sharedPreferences = fontManager.preferences;
                // Name of the stored custom font file, or null when the key is absent; with null,
                // no file matches below because a File name is never null.
                String customFontName = sharedPreferences.getString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", null);
                File hybridBaseFont = null;
                // Searches for the base font only when the current font type is 1; the first file
                // whose name equals the stored name wins and the search stops there.
                if (fontManager.getFontType() == 1) {
                    Iterator it = ((Iterable) fontFiles).iterator();
                    while (it.hasNext()) {
                        Object customFontFile = it.next();
                        if (Intrinsics.areEqual(((File) customFontFile).getName(), customFontName)) {
                            hybridBaseFont = (File) customFontFile;
                            break;
                        }
                    }
                }
                // When a base font was found it is removed from the list and the rest is sorted
                // with FileOrder(19); when none was found the list keeps the caller's order and is
                // not sorted.
                if (hybridBaseFont != null) {
                    // the hybrid base font gets its own entry, so leave it out of the file list
                    ArrayList remainingFiles = new ArrayList<>();
                    // Removal compares File objects, so every file equal to the base font is
                    // dropped, not only the first.
                    for (Object fontFile : fontFiles) {
                        if (!Intrinsics.areEqual((File) fontFile, hybridBaseFont)) {
                            remainingFiles.add(fontFile);
                        }
                    }
                    fontFiles = (Collection) CollectionsKt.sortedWith(remainingFiles, new FileOrder(19));
                }
                // The system entry uses Typeface.DEFAULT and is added after the two built-in
                // entries but before the hybrid and file entries, which fixes its place on screen.
                FontPreferenceScreen.addFontItem(fontScreen, new FontCategory(0), R.string.font_name_system,
                        null, null, Typeface.DEFAULT, null, false, 444);
                // The hybrid entry exists only when a base font was found, and that requires font
                // type 1.
                if (hybridBaseFont != null) {
                    // The summary shows hybrid mode as enabled or disabled, reading the stored
                    // flag with true as its default, so a missing key displays as enabled.
                    String hybridSummary = context.getString(R.string.concatenation_hybrid_font,
                            context.getString(R.string.font_hybrid_mode),
                            context.getString(sharedPreferences.getBoolean(
                                    "dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", true)
                                    ? R.string.state_enabled : R.string.state_disabled),
                            context.getString(R.string.button_tap_to_change));
                    FontCategory fontCategory = new FontCategory(1);
                    String fontName = fontManager.getFontName();
                    FontSet set = fontManager.fontSet;
                    // Uses the stored font name as the entry text (resource id 0) and previews it
                    // with the typeface from fontSet.resolve(false, true).
                    FontPreferenceScreen.addFontItem(fontScreen, fontCategory, 0, fontName, hybridSummary,
                            set.resolve(false, true).typeface, null, false, 170);
                }
                // File entries and the removal hint are added only when files remain after the
                // base font was taken out.
                if (!fontFiles.isEmpty()) {
                    for (File fontFile : (Collection<File>) fontFiles) {
                        // Files that do not load as a typeface return null and are skipped, so a
                        // broken file gets no entry but the removal hint below is still added.
                        final Typeface typeface = FontManager.loadTypefaceFromFile(fontFile);
                        if (typeface != null) {
                            // Each file entry is tagged with its own FontHistoryOption and gets a
                            // DialogAction built from the importer, the font manager and that
                            // file.
                            final FontHistoryOption fontHistoryOption = new FontHistoryOption(fontFile);
                            // The entry text is the file's base name as computed by
                            // FontManager.fileBaseName from the full file name.
                            String fileBaseName = FontManager.fileBaseName(fontFile.getName());
                            final DialogAction dialogAction = new DialogAction(importer, fontManager, fontFile, 15);
                            FontPreferenceScreen.addFontItem(fontScreen, fontHistoryOption, 0, fileBaseName, null,
                                    typeface, dialogAction, false, 58);
                        }
                    }
                    DialogHelper.addMessage(fontScreen, context.getText(R.string.font_remove_hint), false, 14);
                }
                // The current category is applied after all entries exist, so the matching entry
                // can be marked.
                fontScreen.setCategory(checkedCategory);
                DialogHelper.addPreferenceTrigger(fontScreen,
                        new FontPickAction(importer, checkedCategory, fontManager, 8));
                // The add-custom-font row is the last row and runs SettingsActionLambda(22) with
                // the importer.
                DialogHelper.addLinkRow(fontScreen, context.getText(R.string.font_add_custom_font),
                        new SettingsActionLambda(22, importer), 2);
                return;
            }
            // Morning mode screen: an experimental note, two fixed items with bell and home icons,
            // then one entry keyed by the current icon pack package whose action stores into the
            // captured value holder.
            case 18: {
                Context context = screen.context;
                screen.setTitle(context.getText(R.string.morning_mode));
                DialogHelper.addMessage(screen, context.getText(R.string.notification_summary_experimental_note),
                        false, 14);
                DialogHelper.addItem(screen, 0, context.getText(R.string.morning_mode_heads_up_title),
                        context.getText(R.string.morning_mode_heads_up_text),
                        screen.iconAction(R.drawable.ic_ip_act_bell), null, false, false, 80);
                DialogHelper.addItem(screen, 1, context.getText(R.string.morning_mode_plans_title),
                        context.getText(R.string.morning_mode_plans_text),
                        screen.iconAction(R.drawable.ic_ip_act_home), null, false, false, 80);
                // The entry is built from the icon pack package read from the captured holder's
                // repository at the moment the screen is built.
                screen.addEntry(((IconPackHolder) this.capturedA).repository.getIconPackPackage(), null,
                        new StoreValueAction(0, (ValueHolder) this.capturedB));
                return;
            }
            // Pro benefit screen: ProBenefits fills in the body, then a row that runs
            // FreeVersionAction on the captured upgrade holder.
            case 21: {
                Context context = screen.context;
                screen.setTitle(context.getText(R.string.pop_up_pro_benefit_title));
                ProBenefits.populate((ProBenefits) this.capturedA, screen);
                DialogHelper.addLinkRow(screen, context.getText(R.string.pop_up_button_use_free_version),
                        new FreeVersionAction((UpgradeHolder) this.capturedB, 0), 2);
                return;
            }
        }
    }

    /**
     * Reached from invoke for ids 4, 5, 7, 8, 12 and 26; id 26 has no label here and lands in the
     * default branch, which builds the secret command dialog.
     */
    public final void showDialog(final DialogBuilder dialogBuilder) {
        switch (this.switchId) {
            case 5: {
                // Clears the host's showAgain flag as soon as the dialog is built, before any
                // button is pressed.
                dialogBuilder.host.showAgain = false;
                Context context = dialogBuilder.context;
                DialogHelper.setMessage(dialogBuilder, MessageFactory.format(context, R.string.calendar_dialog_title,
                        dialogBuilder, R.string.pref_calendar_agenda_launch_tip_short), false, false, 6);
                AgendaPreviewHolder previewHolder = (AgendaPreviewHolder) this.capturedA;
                // The agenda preview layout is bound by PreviewBinder mode 0 with the captured
                // preview holder; the OK and close listeners receive the same holder.
                dialogBuilder.setContentView(R.layout.calendar_dialog_content_agenda_preview,
                        new PreviewBinder(previewHolder, 0));
                DialogHelper.addPrimaryButton(dialogBuilder, context.getText(R.string.button_okay), null, false,
                        false, false, new AgendaOkListener(previewHolder, (AgendaSheet) this.capturedB, null), 14);
                dialogBuilder.setCancelButton(new AgendaCloseListener(previewHolder, null, 1));
                return;
            }
            case 7: {
                Context context = dialogBuilder.context;
                dialogBuilder.setTitle(context.getText(R.string.icon_pack_apply));
                // PreviewBinder is built in mode 2 with the icon pack info and the captured
                // drawable to show the preview.
                dialogBuilder.setContentView(R.layout.dialog_content_shortcut_preview,
                        new PreviewBinder((IconPackInfo) this.capturedA, 2, (Drawable) this.capturedB));
                DialogHelper.addPrimaryButton(dialogBuilder, context.getText(R.string.button_okay), null, false,
                        false, false, null, 62);
                // A null cancel listener still sets a cancel button, just one with no extra
                // action.
                dialogBuilder.setCancelButton(null);
                return;
            }
            case 8: {
                // The optimizing title is used only for IA_AUTO_REPLACE_AND_RESTORE; every other
                // mode gets the changing-icon-pack title.
                int titleRes = (UpdateMode) this.capturedA == UpdateMode.IA_AUTO_REPLACE_AND_RESTORE
                        ? R.string.optimizing_icon_pack : R.string.changing_icon_pack;
                dialogBuilder.setTitle(dialogBuilder.context.getText(titleRes));
                IconPackState state = (IconPackState) this.capturedB;
                // The package is read while the dialog is built and given to the listener, so the
                // listener works with the pack that was current at that moment.
                String iconPackPackage = ((IconCacheProvider) state.repository).getIconPackPackage();
                dialogBuilder.setCheckCallback(true, true, new IconPackChangeListener(state, iconPackPackage, null));
                // Tags the dialog "ICON_PACK", sets a result payload and marks the host as
                // changed, all before the dialog is shown.
                dialogBuilder.tag = "ICON_PACK";
                dialogBuilder.setResult(new ResultPayload(1, null));
                dialogBuilder.host.changed = true;
                return;
            }
            case 12: {
                RenameSource source = (RenameSource) this.capturedA;
                dialogBuilder.setCheckCallback(true, true, new RenameListener(source, null));
                // The item's current label goes into the title format string and is also used as
                // the input hint.
                Object[] formatArgs = {source.item.label};
                dialogBuilder.setTitle(dialogBuilder.context.getString(R.string.app_options_rename, formatArgs));
                // The check is on AppItem.isSystemApp, so only system apps get plain text; every
                // other item, including non-AppItem types, gets the no-suggestions flag too.
                LauncherItem policy = source.item;
                // plain text input; suggestions are turned off unless the item is a system action
                int inputType = (policy instanceof AppItem && ((AppItem) policy).isSystemApp)
                        ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                String hint = source.item.label;
                String text = (String) this.capturedB;
                // The captured string is the starting text, and the same value is handed to the
                // callback, the store action and the non-empty check; 0, false, null and 218 pass
                // through as they stand.
                DialogHelper.addRenameField(dialogBuilder, hint, null, text, 0, inputType, false, null,
                        new RenameCallback(4, text), new StoreNameAction(source, 0, text),
                        new NameNotEmptyCheck(1, text), 218);
                return;
            }
            // Default branch, used by id 26: shows the command as highlighted text, then a message
            // built from up to three parts, a run button and a learn-more button.
            default: {
                dialogBuilder.setTitle(dialogBuilder.context.getText(R.string.secret_command_dialog_title));
                SecretCommand command = (SecretCommand) this.capturedA;
                // Builds "/" + keyword followed by "." and each path segment in order; keyword "x"
                // with path ["a", "b"] gives "/x.a.b", and an empty path gives "/x".
                StringBuilder stringBuilder = new StringBuilder("/");
                stringBuilder.append(command.kind.keyword);
                for (String segment : (List<String>) command.path) {
                    stringBuilder.append('.');
                    stringBuilder.append(segment);
                }
                String commandText = stringBuilder.toString();
                dialogBuilder.setContentView(R.layout.dialog_content_highlighted_text,
                        new HighlightedTextBinder(null, commandText));
                SpannableStringBuilder message = new SpannableStringBuilder();
                ActivityHolder activityHolder = (ActivityHolder) this.capturedB;
                String description = command.kind.description;
                // A null description adds nothing, so the message then starts with the icon line
                // or the fixed text.
                if (description != null) {
                    // The span is exclusive at its end, so text appended
                    // later does not pick up the italic style. The span covers exactly the
                    // description, from the old length to the new length.
                    StyleSpan span = new StyleSpan(Typeface.ITALIC);
                    int length = message.length();
                    message.append(description);
                    // With an empty builder and a 12-character description, length is 0 and the
                    // span covers 0 to 12; the two newlines appended next fall outside it.
                    message.setSpan(span, length, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    message.append("\n\n");
                }
                CommandKind kind = command.kind;
                // The allowed note with its check-circle icon is shown for commands scoped
                // INTERNAL_ONLY and for the SHORTCUT kind, whatever its scope.
                if (kind.scope == CommandScope.INTERNAL_ONLY || kind == CommandKind.SHORTCUT) {
                    HomeActivity activity = activityHolder.activity;
                    // The icon is created from the activity held by the captured holder, not from
                    // the dialog context.
                    Drawable drawable = DrawableFactory.create(activity, R.drawable.ic_ip_act_check_circle);
                    // Adds the icon as a span at the end of the message; 1.8F and true are passed
                    // to IconSpan as they stand.
                    SpanUtil.appendSpan(message, new IconSpan(drawable, 1.8F, true));
                    message.append(dialogBuilder.context.getText(R.string.internal_secret_command_allowed));
                    message.append("\n\n");
                }
                // The fixed explanation is appended in every case, so the message is never empty.
                message.append(dialogBuilder.context.getText(R.string.secret_command_dialog_message));
                DialogHelper.setMessage(dialogBuilder, message, false, false, 6);
                DialogHelper.addPrimaryButton(dialogBuilder,
                        dialogBuilder.context.getText(R.string.secret_command_dialog_button_run), null, false, false,
                        false, null, 62);
                DialogHelper.addSecondaryButton(dialogBuilder, dialogBuilder.context.getText(R.string.button_learn_more),
                        null, 6);
                return;
            }
            // Shown when a backup cannot be restored because of its version: the title is the
            // captured string, and the only button runs UpdateButtonAction on the captured host.
            case 4: {
                dialogBuilder.setTitle((String) this.capturedA);
                Context context = dialogBuilder.context;
                DialogHelper.setMessage(dialogBuilder,
                        context.getText(R.string.restore_backup_failed_invalid_version), false, false, 6);
                DialogHelper.addPrimaryButton(dialogBuilder, context.getText(R.string.update_prompt_positive),
                        null, false, false, false,
                        new UpdateButtonAction((ActionHost) this.capturedB, null, 1), 30);
                return;
            }
        }
    }

    /**
     * Reached from invoke for ids 0, 3, 11, 14, 16, 17 and 28; id 28 has no label here and lands
     * in the default branch.
     */
    public final void onCompletion(Throwable error) {
        switch (this.switchId) {
            // Completes the shared future according to how the work ended: cancellation cancels
            // it, any other error fails it, and null means success and passes on the sink's
            // result.
            case 0:
                if (error != null) {
                    if (error instanceof CancellationException) {
                        FlowState state = (FlowState) this.capturedA;
                        // Marked cancelled before the future is touched, in all three branches,
                        // including success.
                        state.cancelled = true;
                        JobHolder job = state.job;
                        // The state fields are cleared only when this call changed the future; if
                        // job is null or the future was already done, result, job and callback
                        // stay as they were.
                        if (job != null && job.future.cancel(true)) {
                            state.result = null;
                            state.job = null;
                            state.callback = null;
                        }
                    } else {
                        FlowState state = (FlowState) this.capturedA;
                        state.cancelled = true;
                        JobHolder job = state.job;
                        // A non-cancellation error is handed to the future as its exception, not
                        // thrown here.
                        if (job != null && job.future.setException(error)) {
                            state.result = null;
                            state.job = null;
                            state.callback = null;
                        }
                    }
                } else {
                    FlowState state = (FlowState) this.capturedA;
                    // The result is read from the captured sink only on success, so a failed or
                    // cancelled run never reads it.
                    Object result = ((ResultSink) this.capturedB).getResult();
                    state.cancelled = true;
                    JobHolder job = state.job;
                    if (job != null && job.future.set(result)) {
                        state.result = null;
                        state.job = null;
                        state.callback = null;
                    }
                }
                return;
            case 3: {
                // Cancels the captured signal when one exists, then completes the callback with
                // null in both cases.
                CancellationSignal cancellationSignal = (CancellationSignal) this.capturedA;
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                }
                ((CancelableCallback) this.capturedB).complete(null);
                return;
            }
            case 11:
                // An IllegalArgumentException from unregistering is logged and not rethrown, so
                // the caller's completion is not interrupted by it.
                try {
                    ((ConnectivityHolder) this.capturedA).getConnectivityManager()
                            .unregisterNetworkCallback((NetworkStateCallback) this.capturedB);
                } catch (IllegalArgumentException e) {
                    ErrorLogger.log(e);
                }
                return;
            // Ids 14, 16 and 17 and the default each remove the captured element from its holder's
            // collection when the awaited work completes.
            case 14:
                ((ListenerHolder) this.capturedA).listeners.remove((Listener) this.capturedB);
                return;
            case 16:
                ((ReceiverHolder) this.capturedA).receivers.remove((Receiver) this.capturedB);
                return;
            case 17:
                ((ObserverHolder) this.capturedA).observers.remove((Observer) this.capturedB);
                return;
            default: {
                // Default branch, used by id 28: removes the captured session from the client's
                // session collection.
                SessionSource client = ((ClientHolder) this.capturedA).client;
                Session session = (Session) this.capturedB;
                ((SessionClient) client).sessions.remove(session);
                return;
            }
        }
    }

    /**
     * Routes the argument by switchId and always returns Unit; ids 9, 10, 13, 22 and 25 are
     * handled inline, and unlisted ids fall to buildDialog.
     */
    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.switchId) {
            case 0:
                onCompletion((Throwable) value);
                return unit;
            case 3:
                onCompletion((Throwable) value);
                return unit;
            case 4:
                showDialog((DialogBuilder) value);
                return unit;
            case 5:
                showDialog((DialogBuilder) value);
                return unit;
            case 6:
                writeTo((UpdateSink) value);
                return unit;
            case 7:
                showDialog((DialogBuilder) value);
                return unit;
            case 8:
                showDialog((DialogBuilder) value);
                return unit;
            // Looks up the single flag value and adds its name to the captured list; only exact
            // keys match, so a combined value such as 3 (1 and 2) adds nothing, and so do 2 and 4,
            // which have no entry.
            case 9: {
                long longValue = ((Number) value).longValue();
                // category flag bits mapped to their names
                LinkedHashMap<Long, String> categories = new LinkedHashMap<>();
                // The map is rebuilt on every call; both 128 and 256 map to "photography", so
                // calls with both values add that name twice.
                categories.put(1L, "game");
                categories.put(8L, "news");
                categories.put(16L, "music");
                categories.put(32L, "video player");
                categories.put(64L, "web browser");
                categories.put(128L, "photography");
                categories.put(256L, "photography");
                categories.put(512L, "image gallery");
                categories.put(1024L, "calling");
                categories.put(2048L, "contacts");
                categories.put(4096L, "text messaging");
                categories.put(8192L, "email");
                categories.put(16384L, "calendar");
                categories.put(32768L, "clock and sleep");
                categories.put(65536L, "launcher");
                categories.put(131072L, "icon pack");
                categories.put(262144L, "wallpaper");
                categories.put(524288L, "maps and navigation");
                categories.put(1048576L, "books");
                categories.put(2097152L, "app store");
                categories.put(4194304L, "settings");
                categories.put(8388608L, "keyboard");
                // The long is boxed to Long for the lookup, and Long keys compare by value, so 8L
                // finds "news".
                String category = categories.get(longValue);
                if (category != null) {
                    ((List) this.capturedB).add(category);
                }
                return unit;
            }
            case 10:
                // Positions the popup passed as the argument against the captured screen manager's
                // popup window and the captured Rect; null, true and 4 pass through as they stand.
                PopupPositioner.position((PopupPositioner) value, ((ScreenManager) this.capturedA).popupWindow,
                        (Rect) this.capturedB, null, true, 4);
                return unit;
            case 11:
                onCompletion((Throwable) value);
                return unit;
            case 12:
                showDialog((DialogBuilder) value);
                return unit;
            case 13: {
                // Edits through the given editor; the check reads the stored value from
                // preferences, not edits still pending in this editor.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) value;
                SharedPreferences preferences = ((PreferencesHolder) this.capturedA).preferences;
                String key = (String) this.capturedB;
                // If the captured key was stored as true, most-used apps is also switched off; the
                // key is removed either way, so a missing key only leads to the removal.
                if (preferences.getBoolean(key, false)) {
                    editor.putBoolean("dralalio.launcher.key.SHOW_MOST_USED_APPS", false);
                }
                editor.remove(key);
                return unit;
            }
            case 14:
                onCompletion((Throwable) value);
                return unit;
            case 15:
                onViewClicked((View) value);
                return unit;
            case 16:
                onCompletion((Throwable) value);
                return unit;
            case 17:
                onCompletion((Throwable) value);
                return unit;
            case 18:
                buildDialog((PreferenceScreen) value);
                return unit;
            case 19:
                onViewClicked((View) value);
                return unit;
            case 20:
                onViewClicked((View) value);
                return unit;
            case 21:
                buildDialog((PreferenceScreen) value);
                return unit;
            case 22:
                ((ListConsumer) value).accept((List) this.capturedA);
                return unit;
            case 23:
                onViewClicked((View) value);
                return unit;
            case 24:
                onViewClicked((View) value);
                return unit;
            case 25: {
                // The value must be a non-null Boolean; unboxing a null would throw
                // NullPointerException.
                boolean enabled = (Boolean) value;
                BatchHolder batchHolder = (BatchHolder) this.capturedA;
                // The setting is written first, both when turning on and when turning off; turning
                // off does nothing else.
                SettingsUtil.putBoolean(batchHolder.context, "dralalio.launcher.key.NOTIFICATION_BATCHING_ENABLED",
                        enabled);
                if (enabled) {
                    // When enabled, a batching job is started in the holder's scope before the
                    // queue is touched.
                    BatchingJob batchingJob = new BatchingJob((NotificationListener) this.capturedB, batchHolder, null);
                    CoroutineHelper.launch(batchHolder.scope, null, batchingJob, 3);
                    QueueItem head = ((NotificationQueue) batchHolder.queue).getHead();
                    // Runs only when the queue has a head and the head has a successor; head→A→B
                    // becomes head→B, and head→A becomes a head with no next.
                    if (head != null) {
                        QueueItem next = head.getNext();
                        if (next != null) {
                            // unlink the item that follows the head
                            head.next = next.getNext();
                        }
                    }
                }
                return unit;
            }
            case 26:
                showDialog((DialogBuilder) value);
                return unit;
            case 27:
                writeTo((UpdateSink) value);
                return unit;
            case 28:
                onCompletion((Throwable) value);
                return unit;
            default:
                buildDialog((PreferenceScreen) value);
                return unit;
        }
    }

    /**
     * Reached from invoke for ids 6 and 27; id 27 has no label here and lands in the default
     * branch.
     */
    public final void writeTo(UpdateSink sink) {
        switch (this.switchId) {
            // Loads custom icons when the mode asks for it, then goes through every shortcut row
            // and every flagged Shortcut entity, updating custom icon ids unless the mode is
            // ONLY_REFRESH, and emits each to the sink with its icon bytes emptied.
            case 6: {
                ShortcutUpdate update = (ShortcutUpdate) this.capturedA;
                UpdateMode mode = update.mode;
                Database database = update.database;
                Map customIcons;
                // Only the two auto-restore modes load custom icons; every other mode gets an
                // empty map, so every lookup later returns null.
                if (mode != UpdateMode.IA_AUTO_REPLACE_AND_RESTORE && mode != UpdateMode.IA_AUTO_RESTORE) {
                    customIcons = java.util.Collections.emptyMap();
                } else {
                    IconDao iconDao = database.getIconDao();
                    String iconPack = (String) this.capturedB;
                    IconDaoImpl iconDaoImpl = (IconDaoImpl) iconDao;
                    // If the captured pack string parses as a pack name, the first query is used;
                    // otherwise the second matches launcher_ippn exactly against the raw string.
                    IconPackName packName = IconPackNames.parse(iconPack);
                    Database iconDb = iconDaoImpl.db;
                    ArrayList iconEntities;
                    if (packName != null) {
                        // A source serialized as "abc" gives the LIKE pattern "~nld.abc.%", so
                        // every launcher_ippn starting with that prefix matches.
                        String pattern = "~nld." + packName.source.getSerialized() + ".%";
                        // Both queries skip rows with flag bit 1 set and sort by timestamp
                        // ascending, an order the map built below depends on.
                        SqlStatement statement = SqlStatement.acquire(1,
                                "\n        SELECT * FROM CustomIcon \n        WHERE flags & 1 == 0\n            AND (\n                    launcher_ippn LIKE (?) \n                    OR (launcher_ippn LIKE '~nld.%' AND source_ippn = launcher_ippn)\n                )\n        ORDER BY timestamp ASC\n        ");
                        statement.bindString(1, pattern);
                        // The database is acquired before querying, and the try/finally below
                        // closes the cursor and releases the statement even if reading a row
                        // throws.
                        iconDb.acquire();
                        Cursor cursor = CursorHelper.query(iconDb, statement, false);
                        try {
                            int idIndex = CursorUtil.columnIndex(cursor, "id");
                            int resourceNameIndex = CursorUtil.columnIndex(cursor, "icon_resource_name");
                            int packageNameIndex = CursorUtil.columnIndex(cursor, "icon_package_name");
                            int classNameIndex = CursorUtil.columnIndex(cursor, "icon_class_name");
                            int sourceIppnIndex = CursorUtil.columnIndex(cursor, "source_ippn");
                            int launcherIppnIndex = CursorUtil.columnIndex(cursor, "launcher_ippn");
                            int flagsIndex = CursorUtil.columnIndex(cursor, "flags");
                            int timestampIndex = CursorUtil.columnIndex(cursor, "timestamp");
                            int itemIdIndex = CursorUtil.columnIndex(cursor, "item_id");
                            int itemTypeIndex = CursorUtil.columnIndex(cursor, "item_type");
                            // The list is sized from the cursor's row count, so no resizing
                            // happens while rows are read.
                            iconEntities = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                long id = cursor.getLong(idIndex);
                                // Only the three icon name columns are checked for SQL NULL; the
                                // other columns are read directly.
                                String resourceName = cursor.isNull(resourceNameIndex) ? null
                                        : cursor.getString(resourceNameIndex);
                                String packageName = cursor.isNull(packageNameIndex) ? null
                                        : cursor.getString(packageNameIndex);
                                String className = cursor.isNull(classNameIndex) ? null
                                        : cursor.getString(classNameIndex);
                                String sourceIppn = cursor.getString(sourceIppnIndex);
                                String launcherIppn = cursor.getString(launcherIppnIndex);
                                int flags = cursor.getInt(flagsIndex);
                                long timestamp = cursor.getLong(timestampIndex);
                                int itemId = cursor.getInt(itemIdIndex);
                                int itemType = cursor.getInt(itemTypeIndex);
                                // The item id and type columns form the key this entity is stored
                                // under in the map.
                                ItemKey key = new ItemKey(itemId, itemType);
                                iconEntities.add(new CustomIconEntity(id, key, resourceName, packageName, className,
                                        sourceIppn, launcherIppn, flags, timestamp));
                            }
                        } finally {
                            cursor.close();
                            statement.release();
                        }
                    } else {
                        // Fallback query: rows whose launcher_ippn equals the captured string,
                        // with the same flag filter and order as above.
                        SqlStatement statement = SqlStatement.acquire(1,
                                "\n        SELECT * FROM CustomIcon \n        WHERE launcher_ippn = (?) AND flags & 1 == 0\n        ORDER BY timestamp ASC\n        ");
                        statement.bindString(1, iconPack);
                        iconDb.acquire();
                        Cursor cursor = CursorHelper.query(iconDb, statement, false);
                        try {
                            int idIndex = CursorUtil.columnIndex(cursor, "id");
                            int resourceNameIndex = CursorUtil.columnIndex(cursor, "icon_resource_name");
                            int packageNameIndex = CursorUtil.columnIndex(cursor, "icon_package_name");
                            int classNameIndex = CursorUtil.columnIndex(cursor, "icon_class_name");
                            int sourceIppnIndex = CursorUtil.columnIndex(cursor, "source_ippn");
                            int launcherIppnIndex = CursorUtil.columnIndex(cursor, "launcher_ippn");
                            int flagsIndex = CursorUtil.columnIndex(cursor, "flags");
                            int timestampIndex = CursorUtil.columnIndex(cursor, "timestamp");
                            int itemIdIndex = CursorUtil.columnIndex(cursor, "item_id");
                            int itemTypeIndex = CursorUtil.columnIndex(cursor, "item_type");
                            iconEntities = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                long id = cursor.getLong(idIndex);
                                String resourceName = cursor.isNull(resourceNameIndex) ? null
                                        : cursor.getString(resourceNameIndex);
                                String packageName = cursor.isNull(packageNameIndex) ? null
                                        : cursor.getString(packageNameIndex);
                                String className = cursor.isNull(classNameIndex) ? null
                                        : cursor.getString(classNameIndex);
                                String sourceIppn = cursor.getString(sourceIppnIndex);
                                String launcherIppn = cursor.getString(launcherIppnIndex);
                                int flags = cursor.getInt(flagsIndex);
                                long timestamp = cursor.getLong(timestampIndex);
                                int itemId = cursor.getInt(itemIdIndex);
                                int itemType = cursor.getInt(itemTypeIndex);
                                ItemKey key = new ItemKey(itemId, itemType);
                                iconEntities.add(new CustomIconEntity(id, key, resourceName, packageName, className,
                                        sourceIppn, launcherIppn, flags, timestamp));
                            }
                        } finally {
                            cursor.close();
                            statement.release();
                        }
                    }
                    // Capacity comes from the list size through mapCapacity, with a floor of 16.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iconEntities, 10));
                    customIcons = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    Iterator iterator = iconEntities.iterator();
                    while (iterator.hasNext()) {
                        Object entity = iterator.next();
                        // Entities with the same key overwrite each other, so the newest one wins:
                        // entries for key (5, 0) at timestamps 10 and 20 leave only the one at 20.
                        customIcons.put(((CustomIconEntity) entity).key, entity);
                    }
                }
                // Every shortcut row is loaded, and the first cache holder is cleared before any
                // row is emitted.
                ShortcutRow[] rows = database.getShortcutRowDao().loadRows();
                update.cacheHolder.clear();
                UpdateMode onlyRefresh = UpdateMode.ONLY_REFRESH;
                UpdateMode currentMode = update.mode;
                for (ShortcutRow row : rows) {
                    // In ONLY_REFRESH mode the ids are left unchanged and the rows are only
                    // emitted.
                    if (currentMode != onlyRefresh) {
                        // Rows are looked up with item type 0 and their itemId; the Shortcut
                        // entities below use type 2.
                        CustomIconEntity customIcon = (CustomIconEntity) customIcons.get(new ItemKey(row.itemId, 0));
                        Long customIconId;
                        if (customIcon != null) {
                            customIconId = customIcon.id;
                        } else {
                            customIconId = null;
                        }
                        // The id is replaced whenever it differs, but changes grows only when the
                        // new id is not null, so clearing an id is not counted.
                        if (!Intrinsics.areEqual(row.customIconId, customIconId)) {
                            row.customIconId = customIconId;
                            if (customIconId != null) {
                                update.changes++;
                            }
                        }
                    }
                    // The emitted row carries an empty icon array in place of its stored icon
                    // bytes.
                    row.icon = new byte[0];
                    sink.emitShortcut(row);
                }
                ShortcutDaoImpl shortcutDao = (ShortcutDaoImpl) database.getShortcutDao();
                // Selects Shortcut rows with flag bit 2 set; the statement is acquired with 0
                // arguments because nothing is bound.
                SqlStatement statement = SqlStatement.acquire(0,
                        "\n        SELECT * FROM Shortcut\n        WHERE flags & 2\n        ");
                Database db = shortcutDao.db;
                db.acquire();
                Cursor cursor = CursorHelper.query(db, statement, false);
                ArrayList shortcutEntities;
                try {
                    int idIndex = CursorUtil.columnIndex(cursor, "id");
                    int packageNameIndex = CursorUtil.columnIndex(cursor, "package_name");
                    int classNameIndex = CursorUtil.columnIndex(cursor, "class_name");
                    int userIndex = CursorUtil.columnIndex(cursor, "user");
                    int shortcutIdIndex = CursorUtil.columnIndex(cursor, "shortcut_id");
                    int launchIntentsIndex = CursorUtil.columnIndex(cursor, "launch_intents");
                    int categoriesIndex = CursorUtil.columnIndex(cursor, "categories");
                    int labelIndex = CursorUtil.columnIndex(cursor, "label");
                    int originalLabelIndex = CursorUtil.columnIndex(cursor, "original_label");
                    int normalizedLabelIndex = CursorUtil.columnIndex(cursor, "normalized_label");
                    int sectionLabelIndex = CursorUtil.columnIndex(cursor, "section_label");
                    int flagsIndex = CursorUtil.columnIndex(cursor, "flags");
                    int originalIconIndex = CursorUtil.columnIndex(cursor, "original_icon");
                    int timeStampIndex = CursorUtil.columnIndex(cursor, "time_stamp");
                    int typeIndex = CursorUtil.columnIndex(cursor, "type");
                    int fallbackAppIdIndex = CursorUtil.columnIndex(cursor, "fallback_app_id");
                    int appIdIndex = CursorUtil.columnIndex(cursor, "app_id");
                    int usageIndex = CursorUtil.columnIndex(cursor, "usage");
                    int iconResIndex = CursorUtil.columnIndex(cursor, "icon_res");
                    int longLabelIndex = CursorUtil.columnIndex(cursor, "long_label");
                    int rankIndex = CursorUtil.columnIndex(cursor, "rank");
                    int customIconIdIndex = CursorUtil.columnIndex(cursor, "custom_icon_id");
                    int iconIndex = CursorUtil.columnIndex(cursor, "icon");
                    int iconNotBadgedIndex = CursorUtil.columnIndex(cursor, "icon_not_badged");
                    int originalIconColorIndex = CursorUtil.columnIndex(cursor, "original_icon_color");
                    int iconColorIndex = CursorUtil.columnIndex(cursor, "icon_color");
                    // Rows become entities one by one; nullable columns are checked with isNull,
                    // and the normalized label text is parsed into a NormalizedLabel.
                    shortcutEntities = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String packageName = cursor.getString(packageNameIndex);
                        String className = cursor.isNull(classNameIndex) ? null : cursor.getString(classNameIndex);
                        long user = cursor.getLong(userIndex);
                        String shortcutId = cursor.getString(shortcutIdIndex);
                        String launchIntents = cursor.getString(launchIntentsIndex);
                        String categories = cursor.getString(categoriesIndex);
                        String label = cursor.getString(labelIndex);
                        String originalLabel = cursor.isNull(originalLabelIndex) ? null
                                : cursor.getString(originalLabelIndex);
                        String normalizedLabelText = cursor.getString(normalizedLabelIndex);
                        NormalizedLabel normalizedLabel = NormalizedLabels.parse(normalizedLabelText);
                        String sectionLabel = cursor.getString(sectionLabelIndex);
                        int flags = cursor.getInt(flagsIndex);
                        byte[] originalIcon;
                        if (cursor.isNull(originalIconIndex)) {
                            originalIcon = null;
                        } else {
                            originalIcon = cursor.getBlob(originalIconIndex);
                        }
                        long timeStamp = cursor.getLong(timeStampIndex);
                        int type = cursor.getInt(typeIndex);
                        int fallbackAppId = cursor.getInt(fallbackAppIdIndex);
                        int appId = cursor.getInt(appIdIndex);
                        int usage = cursor.getInt(usageIndex);
                        String iconRes;
                        if (cursor.isNull(iconResIndex)) {
                            iconRes = null;
                        } else {
                            iconRes = cursor.getString(iconResIndex);
                        }
                        String longLabel;
                        if (cursor.isNull(longLabelIndex)) {
                            longLabel = null;
                        } else {
                            longLabel = cursor.getString(longLabelIndex);
                        }
                        int rank = cursor.getInt(rankIndex);
                        Long customIconId;
                        if (cursor.isNull(customIconIdIndex)) {
                            customIconId = null;
                        } else {
                            customIconId = cursor.getLong(customIconIdIndex);
                        }
                        // The constructor covers the main columns, and icon, iconNotBadged and
                        // both colors are set on the entity afterwards.
                        ShortcutEntity shortcutEntity = new ShortcutEntity(id, packageName, className, user, shortcutId,
                                launchIntents, categories, label, originalLabel, normalizedLabel, sectionLabel, flags,
                                originalIcon, timeStamp, type, fallbackAppId, appId, usage, iconRes, longLabel, rank,
                                customIconId);
                        byte[] icon;
                        if (cursor.isNull(iconIndex)) {
                            icon = null;
                        } else {
                            icon = cursor.getBlob(iconIndex);
                        }
                        shortcutEntity.icon = icon;
                        byte[] iconNotBadged;
                        if (cursor.isNull(iconNotBadgedIndex)) {
                            iconNotBadged = null;
                        } else {
                            iconNotBadged = cursor.getBlob(iconNotBadgedIndex);
                        }
                        shortcutEntity.iconNotBadged = iconNotBadged;
                        shortcutEntity.originalIconColor = cursor.getInt(originalIconColorIndex);
                        shortcutEntity.iconColor = cursor.getInt(iconColorIndex);
                        shortcutEntities.add(shortcutEntity);
                    }
                } finally {
                    cursor.close();
                    statement.release();
                }
                // The entity cache holder is cleared only after every flagged row has been read.
                update.entityCacheHolder.clear();
                for (ShortcutEntity shortcutEntity : (ArrayList<ShortcutEntity>) shortcutEntities) {
                    if (currentMode != onlyRefresh) {
                        // Entities are looked up with item type 2 and their own id, separate from
                        // the type 0 keys used for rows.
                        CustomIconEntity customIcon = (CustomIconEntity) customIcons.get(
                                new ItemKey(shortcutEntity.id, 2));
                        Long customIconId;
                        if (customIcon != null) {
                            customIconId = customIcon.id;
                        } else {
                            customIconId = null;
                        }
                        Logger logger = SesameLog.INSTANCE;
                        Long oldCustomIconId = shortcutEntity.customIconId;
                        // Logs the entity with its old and new custom icon id before any change,
                        // including when the two are equal.
                        logger.log(shortcutEntity + ": old=" + oldCustomIconId + " new=" + customIconId);
                        // Same counting rule as for rows: only a change to a non-null id adds to
                        // changes.
                        if (!Intrinsics.areEqual(shortcutEntity.customIconId, customIconId)) {
                            shortcutEntity.customIconId = customIconId;
                            if (customIconId != null) {
                                update.changes++;
                            }
                        }
                    }
                    // Both icon blobs are emptied before the entity goes to the sink.
                    shortcutEntity.icon = new byte[0];
                    shortcutEntity.iconNotBadged = new byte[0];
                    sink.emitCustomIcon(shortcutEntity);
                }
                return;
            }
            // Default branch, used by id 27: emits a key for every stored shortcut id, then writes
            // every pinned shortcut of every user profile to the database and marks the captured
            // flag on success.
            default: {
                Unit unit = Unit.INSTANCE;
                // The mapper and the DAO are both fetched from the captured sync object before any
                // work starts.
                ShortcutSync sync = (ShortcutSync) this.capturedA;
                ShortcutMapper mapper = ((MapperProvider) sync.mapperProvider).getMapper();
                ShortcutDaoImpl dao = ((Database) sync.database).getShortcutDao();
                Unit loadResult;
                try {
                    // Each stored id is emitted as an ItemKey of type 2; an SQLException is
                    // reported, and then the pinned shortcut step is skipped entirely.
                    ArrayList ids = dao.loadIds();
                    if (!ids.isEmpty()) {
                        for (Number number : (ArrayList<Number>) ids) {
                            int intValue = number.intValue();
                            sink.emitKey(new ItemKey(intValue, 2));
                        }
                    }
                    loadResult = unit;
                } catch (SQLException e) {
                    ErrorReporter.report(e);
                    loadResult = null;
                }
                if (loadResult != null) {
                    // Copies the profile handles into a new list, then gathers every handle's
                    // pinned shortcuts into one list.
                    ArrayList handles = new ArrayList(((UserScope) sync.profiles).getUserHandles());
                    ArrayList pinnedShortcuts = new ArrayList<>();
                    for (UserHandle handle : (ArrayList<UserHandle>) handles) {
                        LauncherShortcutSource query = (LauncherShortcutSource) sync.shortcutQuery;
                        // Queries each profile through the launcher apps source and adds the
                        // results to the shared list; null, null and 24 pass through as they
                        // stand.
                        CollectionsKt.toCollection(LauncherShortcutSource.queryShortcuts(query, query.launcherApps, null, handle, null, 24),
                                pinnedShortcuts);
                    }
                    ArrayList entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pinnedShortcuts, 10));
                    for (PinnedShortcut pinnedShortcut : (ArrayList<PinnedShortcut>) pinnedShortcuts) {
                        // Every pinned shortcut is turned into one entity through the mapper,
                        // keeping the list order.
                        entities.add(ShortcutMapper.map(mapper, pinnedShortcut, 12));
                    }
                    try {
                        Database db = dao.db;
                        db.acquire();
                        // All entities are inserted in a single transaction, so either every row
                        // is written or none; it is marked successful only if insertAll returns,
                        // and it is always ended in finally.
                        db.beginTransaction();
                        try {
                            dao.insertAdapter.insertAll(entities);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } catch (SQLException e) {
                        ErrorReporter.report(e);
                        // unit doubles as a success marker; setting it to null on SQLException
                        // keeps the captured flag unset.
                        unit = null;
                    }
                    if (unit != null) {
                        ((Ref.BooleanRef) this.capturedB).element = true;
                    }
                }
                return;
            }
        }
    }
}
