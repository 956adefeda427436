package app.backup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieTask;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Adds the common row kinds to settings pages and help dialogs. The trailing int of each method is
 * the callers' default-argument mask; it changes nothing here.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Shows a dialog on the activity, filled in by the given content. */
    public static void showError(final Activity activity, final Function1<? super AlertDialog.Builder, Unit> content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // content fills the builder before show(), so it must set everything by the time it
        // returns.
        content.invoke(builder);
        builder.show();
    }

    /** Shows the dialog that {@code content} fills in on a {@link DialogBuilder}. */
    public static void show(Context context, Function1 content) {
        // The dialog shown is dropped; use showDialog to keep it.
        showDialog(context, content);
    }

    /** {@link #show(Context, Function1)}, handing back the dialog shown. */
    public static AlertDialog showDialog(Context context, Function1 content) {
        // The host is built from nulls; show(Context, DialogHost, Function1) is for callers that
        // have a host.
        return showBuilt(new DialogBuilder(new DialogHost(null, null, null, null), context, null), content);
    }

    private static AlertDialog showBuilt(DialogBuilder dialog, Function1 content) {
        Context context = dialog.context;
        // content must run first: every field read below is one it set.
        content.invoke(dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(dialog.title).setMessage(dialog.message);
        // 0 means no animation; the showBuilt checks below also treat 0 as unset.
        if (dialog.animationRes != 0) {
            LottieAnimationView animation = new LottieAnimationView(context);
            // Read from its raw resource in the background (BackgroundTask 1), then set on the view.
            new LottieTask<LottieComposition>(new BackgroundTask(context.getResources().openRawResource(dialog.animationRes), 1,
                    "rawRes_" + dialog.animationRes)).addListener(animation::setComposition);
            // Lottie defers playback until the composition is set, so starting before it loads
            // still plays it.
            animation.playAnimation();
            // The builder keeps one view; a content view or input field set below replaces the
            // animation.
            builder.setView(animation);
        }
        if (dialog.contentViewId != 0) {
            // Inflated without a parent, so the layout's root layout params are not applied.
            View view = View.inflate(context, dialog.contentViewId, null);
            // contentView must be set whenever contentViewId is nonzero; it fills the view before
            // the dialog is shown.
            dialog.contentView.invoke(view, dialog);
            builder.setView(view);
        }
        EditText field = null;
        if (dialog.inputAction != null) {
            // The themed wrapper gives TextInputLayout the Material theme it requires, whatever
            // the context's own theme is.
            TextInputLayout layout = new TextInputLayout(new ContextThemeWrapper(context, R.style.Theme_MaterialComponents_Light_Dialog));
            field = new EditText(layout.getContext());
            layout.addView(field);
            field.setHint(dialog.inputHint);
            field.setInputType(dialog.inputType);
            field.setText(dialog.inputText);
            builder.setView(layout);
            // No listener yet; the real one is attached after show so a tap does not close the
            // dialog.
            builder.setPositiveButton(dialog.inputButtonText != null ? dialog.inputButtonText : context.getText(R.string.button_submit), null);
        }
        if (dialog.neutralText != null) {
            // neutralListener is called without a null check, so it must be set whenever
            // neutralText is.
            builder.setNeutralButton(dialog.neutralText, (d, which) -> dialog.neutralListener.invoke(dialog, null, null));
        }
        // The builder keeps one positive button, so this replaces the input dialog's submit
        // button.
        if (dialog.hasPositive) {
            builder.setPositiveButton(dialog.positiveText, (d, which) -> {
                if (dialog.positiveListener != null) {
                    dialog.positiveListener.invoke(dialog, null, null);
                }
            });
        }
        if (dialog.negativeText != null) {
            builder.setNegativeButton(dialog.negativeText, (d, which) -> {
                if (dialog.negativeListener != null) {
                    dialog.negativeListener.invoke(dialog, null, null);
                }
            });
        }
        // Runs on every dismissal: a button, back, an outside tap or dismiss().
        builder.setOnDismissListener(d -> {
            // checkCallback runs before dismissListener; keep this order if either reads state the
            // other changes.
            if (dialog.checkCallback != null) {
                dialog.checkCallback.invoke(dialog, null);
            }
            if (dialog.dismissListener != null) {
                dialog.dismissListener.invoke(dialog, null, null);
            }
            // A settings page under the dialog shows what the dialog left stored.
            if (context instanceof SettingsActivity) {
                ((SettingsActivity) context).refresh();
            }
        });
        AlertDialog shown = builder.show();
        // Stored so the content's callbacks can reach the live dialog, for example to dismiss it.
        dialog.shown = shown;
        if (field != null) {
            // Set after show, so that the dialog stays open until the action closes it.
            EditText input = field;
            // getButton works only after show(); replacing the click listener skips the dialog's
            // own dismissal, leaving closing to the action.
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> dialog.inputAction.invoke(dialog, input, null));
        }
        return shown;
    }

    /** An input dialog: the field (its text, hint and input type) and the button that hands it to the action. */
    public static void setInputField(DialogBuilder dialog, CharSequence text, CharSequence hint, Object unused, int iconRes, int inputType,
            boolean autoFocus, CharSequence buttonText, Object unused2, Function3 action, Object options, int defaults) {
        // Only stored here; a non-null action makes showBuilt build the field when the dialog is
        // shown.
        dialog.inputText = text;
        dialog.inputHint = hint;
        dialog.inputType = inputType;
        dialog.inputButtonText = buttonText;
        dialog.inputAction = action;
    }

    /** A row with a title and summary, its icon loaded by its loader; a tap runs the listener. */
    public static void addItem(PreferenceScreen screen, Object key, CharSequence title, CharSequence summary, Object icon,
            ViewClickListener listener, boolean checked, boolean disabled, int defaults) {
        // The icon is resolved against the page's context before the row is added.
        addIconRow(screen, key, title, summary, RowIcons.load(icon, screen.context), listener, checked, disabled, defaults);
    }

    /** The details dialog: the request's title and message. */
    public static void show(DialogKey key, DetailsRequest request) {
        // OK has no listener; it only closes the dialog.
        new AlertDialog.Builder(key.context).setTitle(request.title).setMessage(request.message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showMessage(final Activity activity, final StringMessage message) {
        showMessage(activity, message.textRes);
    }

    public static void showMessage(final Activity activity, final MessageType message) {
        showMessage(activity, message.textRes);
    }

    /**
     * Both public overloads end here with just the string resource.
     */
    private static void showMessage(final Activity activity, final int textRes) {
        showError(activity, builder -> {
            builder.setMessage(textRes).setPositiveButton(android.R.string.ok, null);
            return Unit.INSTANCE;
        });
    }

    public static void addHeader(PreferenceScreen screen, CharSequence text, boolean afterDivider, int defaults) {
        PrefItem item = new PrefItem(null);
        item.title = text;
        // Marks the row as a section header rather than a tappable row.
        item.header = true;
        screen.add(item);
    }

    /** Adds a row that shows the text and does nothing when tapped. */
    public static void addMessage(PreferenceScreen screen, CharSequence text, boolean selectable, int defaults) {
        PrefItem item = new PrefItem(null);
        item.title = text;
        screen.add(item);
    }

    public static void addHeader(PreferenceScreen screen, CharSequence text) {
        addHeader(screen, text, false, 0);
    }

    /** Shows the raw Lottie animation at the top of the dialog. */
    public static void setAnimation(DialogBuilder dialog, int rawRes, boolean loop, int defaults) {
        // 0 clears the animation, since showBuilt skips it on 0.
        dialog.animationRes = rawRes;
    }

    public static void addLinkButton(PreferenceScreen screen, CharSequence text, ViewClickListener listener, int defaults) {
        screen.addButton(text, null, listener);
    }

    /** Adds a row with an icon, title and summary that runs {@code listener} when tapped. */
    public static void addIconRow(PreferenceScreen screen, Object tag, CharSequence title, CharSequence summary, StyledIcon icon, ViewClickListener listener, boolean checked, boolean disabled, int defaults) {
        PrefItem item = new PrefItem(null);
        item.title = title;
        item.summary = summary;
        item.icon = icon;
        item.onClick = listener;
        screen.add(item);
    }

    /** Adds a switch row showing {@code checked}; a tap flips it and runs {@code listener}. */
    public static void addSwitch(PreferenceScreen screen, String key, CharSequence title, CharSequence summary, StyledIcon icon, ViewClickListener listener, boolean checked, boolean disabled, int defaults) {
        PrefItem item = new PrefItem(key);
        item.title = title;
        item.summary = summary;
        item.icon = icon;
        item.onClick = listener;
        item.checked = checked;
        screen.add(item);
    }

    /** The weather switch row, then the row that opens the weather location dialog. */
    public static void addWeatherRow(PreferenceScreen screen, int position, String key, CharSequence title, CharSequence summary, StyledIcon icon, ViewClickListener listener, boolean checked, boolean disabled, boolean showDivider, Object unused, int defaults) {
        addSwitch(screen, key, title, summary, icon, listener, checked, disabled, defaults);
        // Added after the switch whatever its state; each tap builds a new LocationDialog.
        addIconRow(screen, "WEATHER_LOCATION", screen.context.getText(R.string.weather_location), null, null,
                event -> new LocationDialog(screen.context).show(), false, false, 0);
    }

    public static void addPrimaryButton(DialogBuilder dialog, CharSequence text, CharSequence subtitle, boolean dismissOnTouch, boolean hideTitle, boolean cancelable, Function3 action, int defaults) {
        dialog.positiveText = text;
        dialog.positiveListener = action;
        // positiveListener may be null; the button then only closes the dialog.
        dialog.hasPositive = true;
    }

    public static void addSecondaryButton(DialogBuilder dialog, CharSequence text, Function3 action, int defaults) {
        dialog.setNegativeButton(text, true, action);
    }

    public static void setMessage(DialogBuilder dialog, CharSequence message, boolean insertSource, boolean selectable, int defaults) {
        dialog.message = message;
    }

    /** The at-a-glance preview's button: opened from the home screen it edits the options. */
    public static void addPreview(DialogBuilder dialog, ProgressSource progress, NiagaraProvider niagara, boolean editable, boolean compact, Object unused, Function3 editAction, int defaults) {
        if (editable) {
            // Only an editable preview gets a button, and it runs editAction.
            addPrimaryButton(dialog, dialog.context.getText(R.string.button_edit), null, false, false, false, editAction, 30);
        }
    }

    /** A row of a single choice, shown checked when chosen; a tap runs the listener and hands the key to the page's return handler. */
    public static void addChoice(PreferenceScreen screen, Object key, CharSequence title, CharSequence summary, Object icon,
            ViewClickListener listener, boolean checked, boolean highlighted, Object style, int defaults) {
        PrefItem item = new PrefItem(null);
        item.title = title;
        item.summary = summary;
        item.checked = checked;
        item.icon = RowIcons.load(icon, screen.context);
        item.onClick = event -> {
            // A page that takes its rows' keys back is one choice: the row tapped is the one checked.
            if (screen.onReturn != null) {
                // Checked before the listener runs, so the listener already sees the new choice.
                screen.choose(item);
            }
            if (listener != null) {
                listener.onClick(event);
            }
            // The key goes back last, after the listener has run.
            if (screen.onReturn != null) {
                screen.onReturn.invoke(key);
            }
        };
        screen.choices.add(item);
        screen.add(item);
    }

    /** A row with a title and summary that runs the listener when tapped; without one, a tap hands its key to the page's trigger. */
    public static void addAction(PreferenceScreen screen, Object key, CharSequence title, CharSequence summary, Object icon,
            ViewClickListener listener, boolean checked, boolean disabled, int defaults) {
        // A given listener wins; with neither a listener nor a key the row gets no action.
        ViewClickListener tap = listener != null || key == null ? listener : event -> {
            if (screen.onReturn != null) {
                screen.onReturn.invoke(key);
            }
        };
        addIconRow(screen, key, title, summary, null, tap, checked, disabled, defaults);
    }

    /** A switch row; a tap flips it and runs the listener. */
    public static void addSwitch(PreferenceScreen screen, Object key, CharSequence title, CharSequence summary, Object icon,
            ViewClickListener listener, boolean checked, boolean disabled, int defaults) {
        // The casts select the String/StyledIcon overload rather than recursing into this one.
        addSwitch(screen, (String) null, title, summary, (StyledIcon) null, listener, checked, disabled, defaults);
    }

    public static void addButton(PreferenceScreen screen, CharSequence text, ViewClickListener listener, int defaults) {
        screen.addButton(text, listener);
    }

    /** Lets the row builder add its rows to the page. */
    public static void addCustomRow(PreferenceScreen screen, Function1 row) {
        row.invoke(screen);
    }

    /** Hands the key of the choice row tapped on the page to the trigger. */
    public static void addPreferenceTrigger(PreferenceScreen screen, Function1 trigger) {
        // Replaces any earlier trigger; a page keeps one.
        screen.onReturn = trigger;
    }

    /** The link as the dialog's message; its button runs the callback. */
    public static void showLinkDialog(DialogBuilder dialog, CharSequence title, CharSequence text, String url, int iconRes, int textRes,
            boolean selectable, Object style, Object extra, Function3 callback, Object unused, int defaults) {
        // The url, not title or text, becomes the message.
        setMessage(dialog, url, false, true, 0);
        addPrimaryButton(dialog, dialog.context.getText(R.string.button_okay), null, false, false, false, callback, 30);
    }

    /** A row that hands the tapped view to the handler. */
    public static void addLinkRow(PreferenceScreen screen, CharSequence text, Function1 handler, int defaults) {
        // The handler gets the tapped view, not the event.
        screen.addButton(text, event -> handler.invoke(event.view));
    }

    /** The page in a dialog, titled with the page's title. */
    public static android.app.Dialog showPage(Context context, PreferenceScreen page) {
        // Shown immediately; the returned dialog is the live one.
        return new AlertDialog.Builder(context).setTitle(page.title).setView(page.render()).show();
    }

    /** Shows the dialog that {@code content} fills in, for the host that keeps its state. */
    public static void show(Context context, DialogHost host, Function1 content) {
        // Unlike show(Context, Function1), the caller's host goes into the builder.
        showBuilt(new DialogBuilder(host, context, null), content);
    }

    /**
     * The dialog's text field ({@link InputScreen}): it starts with {@code text}; its send key hands the typed text
     * through {@code callback}, checks the result with {@code check} and, when it passes, stores it with
     * {@code store} and closes the dialog.
     */
    public static void addRenameField(DialogBuilder dialog, CharSequence hint, CharSequence label, String text, int selection,
            int inputType, boolean selectAll, Object icon, Function1 callback, Function1 store, Function1 check, int defaults) {
        dialog.setContentView(R.layout.dialog_content_rename, (view, builder) -> {
            // The layout's root must be an EditText, or the cast throws.
            EditText field = (EditText) view;
            field.setHint(hint);
            field.setText(text);
            field.setInputType(inputType);
            // The send action makes the keyboard's key fire the editor listener.
            field.setImeOptions(EditorInfo.IME_ACTION_SEND);
            field.setOnEditorActionListener(new ImeDoneListener(new InputScreen(field, dialog, callback, store, check)));
            return Unit.INSTANCE;
        });
    }
}
