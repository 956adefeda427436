/*
 * Fills one of several settings views from a single function object, where the meaning of its five
 * untyped slots depends on an integer kind. When invoked with a PreferenceScreen, populate builds
 * an icon-pack chooser (kind 0), a customization step (kind 1) or a membership management list
 * (any kind other than 0, 1 and 2). With kind 2 the argument is instead a DialogBuilder, which is
 * set up as an email input dialog. Rows are added through DialogHelper, and each row's click
 * object is built from the stored slots, so the casts in every branch must match what the
 * constructor was given for that kind.
 */
package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Declared with arity 1 through Lambda, so it can be passed wherever a one-argument Kotlin
 * function is expected, such as a screen or dialog builder callback.
 */
public final class SettingsScreenAction extends Lambda implements Function1 {
    /**
     * Chooses the branch in both invoke and populate; only 2 is routed to the DialogBuilder path,
     * and every value besides 0 and 1 falls through to the membership screen.
     */
    public final int kind;
    /**
     * The slots are cast per kind: for kind 0, primary is the LauncherItem, secondary the IconSet,
     * extra an optional default-option string, items an iterable of IconPackInfo and callback a
     * ComponentImpl.
     */
    public final Object primary;
    public final Object secondary;
    public final Object extra;
    public final Object items;
    public final Object callback;

    /**
     * The caller must pass objects whose types match the casts used for the given kind; a mismatch
     * only surfaces as a ClassCastException when the function is invoked.
     */
    public SettingsScreenAction(Object primary, Object secondary, Object extra, Object items, Object callback, int kind) {
        super(1);
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Fixes kind at 2 and maps slots differently: dialogTitle goes into extra and dialogHint into
     * primary, which invoke reads as the current email that prefills the field and picks its
     * label.
     */
    public SettingsScreenAction(String dialogTitle, String dialogHint, ValueHolder valueHolder, PendingInvite session, ResultHandler resultHandler) {
        super(1);
        this.kind = 2;
        this.extra = dialogTitle;
        this.primary = dialogHint;
        this.secondary = valueHolder;
        this.items = session;
        this.callback = resultHandler;
    }

    /**
     * Each case returns after adding its rows. Through invoke, kind 2 never reaches this method.
     */
    public final void populate(PreferenceScreen screen) {
        Object obj;
        switch (this.kind) {
            case 0: {
                LauncherItem item = (LauncherItem) this.primary;
                Context context = screen.context;
                screen.setTitle(context.getString(R.string.change_app_icon, item.label));
                screen.tag = "selectMoreCustomIcons";
                screen.type = "ICON_PACK";
                // The reset row appears only when the item already uses an icon pack, so there
                // is something to reset.
                if (item.isIconPack()) {
                    RowId resetRowKey = RowId.RESET;
                    CharSequence title = context.getText(R.string.edit_reset_icon);
                    IconSet iconSet = (IconSet) this.secondary;
                    DialogHelper.addAction(screen, resetRowKey, title, null, IconSet.iconFor(iconSet, R.drawable.ic_ip_act_replay), new ClickHandler(iconSet, 5, item), false, false, 100);
                }
                // A non-null extra adds a default row keyed by PackRow(null) and given no click
                // handler; the same value, null or not, is later passed to ResetAction.
                String defaultOption = (String) this.extra;
                if (defaultOption != null) {
                    obj = new PackRow(null);
                    DialogHelper.addAction(screen, obj, context.getText(R.string.option_default), null, IconSet.iconFor((IconSet) this.secondary, R.drawable.ic_ip_act_squircle), null, false, false, 116);
                }
                Iterable<IconPackInfo> iterable = (Iterable<IconPackInfo>) this.items;
                ArrayList<IconPackInfo> installedPacks = new ArrayList<>();
                ArrayList<IconPackInfo> builtInPacks = new ArrayList<>();
                // Splits packs by the builtIn flag while keeping the input order within each
                // group. Built-in packs are listed under the first section (Anycons) and the
                // installed ones under the second.
                for (IconPackInfo pack : iterable) {
                    if (pack.builtIn) {
                        builtInPacks.add(pack);
                    } else {
                        installedPacks.add(pack);
                    }
                }
                // Both section headers are added even when their group turned out empty.
                DialogHelper.addHeader(screen, context.getText(R.string.anycons));
                IconSet packIconSet = (IconSet) this.secondary;
                for (IconPackInfo iconPack : builtInPacks) {
                    obj = new PackRow(iconPack);
                    DialogHelper.addAction(screen, obj, iconPack.label, null, new PackAction(packIconSet, iconPack, null, 1), null, false, false, 116);
                }
                DialogHelper.addHeader(screen, context.getText(R.string.installed_icon_packs));
                for (IconPackInfo installedPack : installedPacks) {
                    obj = new PackRow(installedPack);
                    // After this loop, packIconSet is handed to ResetAction. It is the same secondary
                    // object whether or not either loop ran.
                    packIconSet = (IconSet) this.secondary;
                    DialogHelper.addAction(screen, obj, installedPack.label, null, new PackAction(packIconSet, installedPack, null, 1), null, false, false, 116);
                }
                // Appended after both pack lists, so the custom reset row always ends the screen.
                DialogHelper.addCustomRow(screen, new ResetAction(item, packIconSet, defaultOption, (ComponentImpl) this.callback));
                return;
            }
            case 1: {
                CustomizeSpec customizeSpec = (CustomizeSpec) this.primary;
                CustomizeState customizeState = (CustomizeState) this.secondary;
                ItemsContent itemsContent = new ItemsContent(new ContentArgs(customizeSpec, (Collection) this.items, customizeState, null));
                Context context2 = screen.context;
                screen.setTitle(context2.getText(R.string.anycons_customize_title));
                // The screen is made checkable with a checkbox shown and the negative button
                // hidden.
                screen.checkable = true;
                screen.showNegative = false;
                screen.showCheckbox = true;
                AnalyticsTracker.trackScreen(screen, itemsContent, customizeSpec.screenName);
                // The step wraps the screen, the state and a click handler over itemsContent, and
                // is then passed to the function held in extra, which adds its rows before the
                // continue button is appended.
                CustomizeStep customizeStep = new CustomizeStep(screen, customizeState, new ClickHandler(customizeState, 7, itemsContent));
                ((Function1) this.extra).invoke(customizeStep);
                boolean done = ((ProgressSource) customizeSpec.progress).currentState().enabled;
                // The progress flag is read, but the continue button is always shown.
                if (true) {
                    DialogHelper.addButton(screen, context2.getText(R.string.button_continue), new ContinueAction((StepHost) this.callback, 3), 2);
                    return;
                } else {
                    screen.showPreview(customizeSpec.preview, false);
                    return;
                }
            }
            default: {
                screen.setTitle(screen.context.getText(R.string.manage_membership));
                PendingInvite pendingInvite = (PendingInvite) this.primary;
                // An invite in state 4 gets a leading message that the membership comes through an
                // organization.
                if (pendingInvite != null && pendingInvite.getState() == 4) {
                    Context context4 = screen.context;
                    Object colorResources = ColorResources.INSTANCE;
                    Drawable drawable2 = DrawableFactory.getDrawable(context4, R.drawable.ic_ip_act_organization);
                    IconSpan iconSpan = new IconSpan(drawable2, 1.8f, true);
                    // A single space carries the icon span, and a second space separates the icon
                    // from the message text.
                    SpannableStringBuilder append = new SpannableStringBuilder().append(" ", iconSpan, 0);
                    append.append(" ");
                    append.append(screen.context.getText(R.string.purchase_member_through_organization));
                    DialogHelper.addMessage(screen, append, false, 14);
                }
                // Row position, advanced by one for each row added below.
                int position;
                // The store-managed row always takes index 0, so later rows start at 1 when it is
                // present and at 0 otherwise.
                if (((SubscriptionType) this.secondary).managedOnGooglePlay) {
                    StyledIcon launchIcon = screen.optionAt(R.drawable.ic_ip_act_launch);
                    CharSequence title2 = screen.context.getText(R.string.purchase_button_manage_on_google_play);
                    CharSequence description = screen.context.getText(R.string.purchase_button_manage_on_google_play_description);
                    DialogHelper.addAction(screen, 0, title2, description, launchIcon, new AccountPageAction((AccountInfo) this.items, 3), false, false, 96);
                    position = 1;
                } else {
                    position = 0;
                }
                SubscriptionType purchaseType = (SubscriptionType) this.secondary;
                // Only the two subscription plans get a plan-change row; any other type skips this
                // block and adds nothing.
                if (purchaseType == SubscriptionType.SUB_MONTHLY || purchaseType == SubscriptionType.SUB_YEARLY) {
                    int ordinal = purchaseType.ordinal();
                    int labelRes;
                    // The label is picked by ordinal: 1 gives the downgrade-to-monthly text and 2
                    // the upgrade-to-yearly text. Any other ordinal throws SwitchCaseException
                    // with the type.
                    if (ordinal == 1) {
                        labelRes = R.string.sub_button_downgrade_to_monthly;
                    } else if (ordinal == 2) {
                        labelRes = R.string.sub_button_upgrade_to_yearly;
                    } else {
                        throw new SwitchCaseException((SubscriptionType) this.secondary);
                    }
                    int nextPosition = position + 1;
                    StyledIcon calendarIcon = screen.optionAt(R.drawable.ic_ip_act_calendar);
                    CharSequence title3 = screen.context.getText(labelRes);
                    DialogHelper.addAction(screen, position, title3, null, calendarIcon, new AccountAction((AccountCallbacks) this.callback, (AccountInfo) this.items, 0), false, false, 100);
                    position = nextPosition;
                }
                PendingInvite pendingInvite2 = (PendingInvite) this.primary;
                // All invite-specific rows (manage, email, sign-out, delete) need a non-null
                // invite; without one, only the rows above and help are shown.
                if (pendingInvite2 != null) {
                    String email = pendingInvite2.email;
                    int state = pendingInvite2.getState();
                    int next;
                    // Only state 3 adds the manage row; for other states next stays equal to
                    // position, so no index is skipped.
                    if (state == 3) {
                        next = position + 1;
                        StyledIcon cardIcon = screen.optionAt(R.drawable.ic_ip_act_credit_card);
                        CharSequence title4 = screen.context.getText(R.string.purchase_manage);
                        DialogHelper.addAction(screen, position, title4, null, cardIcon, new ManageAction((AccountCallbacks) this.callback, (AccountInfo) this.items, (PendingInvite) this.primary, 5), false, false, 100);
                    } else {
                        next = position;
                    }
                    // A missing email offers an add-email row with a description; an existing one
                    // offers a change row whose description is the email itself.
                    if (email == null) {
                        position = next + 1;
                        StyledIcon mailIcon = screen.optionAt(R.drawable.ic_ip_act_mail);
                        CharSequence title5 = screen.context.getText(R.string.account_add_email);
                        CharSequence description2 = screen.context.getText(R.string.purchase_button_add_email_description);
                        DialogHelper.addAction(screen, next, title5, description2, mailIcon, new AccountAction((AccountCallbacks) this.callback, (AccountInfo) this.items, 1), false, false, 96);
                    } else {
                        position = next + 1;
                        StyledIcon mailIcon = screen.optionAt(R.drawable.ic_ip_act_mail);
                        CharSequence title6 = screen.context.getText(R.string.account_change_email);
                        DialogHelper.addAction(screen, next, title6, email, mailIcon, new AccountPageAction((AccountInfo) this.items, 4), false, false, 96);
                        // Sign-out is shown only when the collection from extra exists and is
                        // empty; a null collection hides it just as a non-empty one does.
                        Collection collection = (Collection) SettingsScreenActionSet.pendingItems(this.extra);
                        if (collection != null && collection.isEmpty()) {
                            // next was the change-email index, so adding 2 gives the slot after
                            // the sign-out row, which lands at position (next + 1).
                            next += 2;
                            StyledIcon signOutIcon = screen.optionAt(R.drawable.ic_ip_act_sign_out);
                            CharSequence title7 = screen.context.getText(R.string.account_sign_out);
                            DialogHelper.addAction(screen, position, title7, null, signOutIcon, new AccountAction((AccountCallbacks) this.callback, (AccountInfo) this.items, 2), false, false, 100);
                            position = next;
                        }
                    }
                    // Removal is offered only for a set email in state 2, and only when the
                    // account flag lookup does not equal TRUE; since state 3 is required for the
                    // manage row, the two never appear together.
                    if (email != null && state == 2
                            && !InviteCodeComparer.areEqual(((FlagSource) ((AccountInfo) this.items).account.flags).getValue("disallow_delete_niagarald_account"), Boolean.TRUE)) {
                        StyledIcon deleteIcon = screen.optionAt(R.drawable.ic_ip_act_delete);
                        CharSequence title8 = screen.context.getText(R.string.account_remove_email);
                        DialogHelper.addAction(screen, position, title8, null, deleteIcon, new AccountAction((AccountCallbacks) this.callback, (AccountInfo) this.items, 3), false, false, 100);
                        position++;
                    }
                }
                // Help is always the last row. Example: store-managed, a yearly or monthly plan,
                // invite state 3 with an email and an empty pending collection gives indexes 0
                // store, 1 plan, 2 manage, 3 change email, 4 sign out, 5 help.
                StyledIcon helpIcon = screen.optionAt(R.drawable.ic_ip_act_help);
                CharSequence title9 = screen.context.getText(R.string.button_help);
                DialogHelper.addAction(screen, position, title9, null, helpIcon, new HelpAction(16, (AccountCallbacks) this.callback), false, false, 100);
                return;
            }
        }
    }

    /**
     * Entry point of the function; kind 2 expects a DialogBuilder and every other kind a
     * PreferenceScreen, and the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                populate((PreferenceScreen) obj);
                return unit;
            case 1:
                populate((PreferenceScreen) obj);
                return unit;
            case 2: {
                DialogBuilder dialogBuilder = (DialogBuilder) obj;
                dialogBuilder.setTitle((String) this.extra);
                String currentEmail = (String) this.primary;
                // With no current email the field is labelled as the user's email; with one, as
                // the new email.
                int titleRes = currentEmail == null ? R.string.account_your_email : R.string.account_your_new_email;
                Context context3 = dialogBuilder.context;
                // The submit action receives the value holder, the invite, the prefilled email and
                // the result handler stored by the kind 2 constructor.
                DialogHelper.setInputField(dialogBuilder, currentEmail, context3.getString(titleRes), null, R.drawable.ic_ip_act_mail, 33, true, context3.getText(R.string.button_submit), null, new EmailSubmitAction((ValueHolder) this.secondary, (PendingInvite) this.items, currentEmail, (ResultHandler) this.callback), DialogOptions.flags, 268);
                return unit;
            }
            default:
                populate((PreferenceScreen) obj);
                return unit;
        }
    }
}
