/*
 * Packs many unrelated one-argument callbacks into one Kotlin function class: the branch number
 * picks the behaviour, and capturedA and capturedB supply the objects that behaviour works on.
 * invoke dispatches on branch, handling theming (1), location lookup (14) and item resolution (15)
 * inline. It passes the rest to four helpers by argument type: buildDialog for dialog builders,
 * onViewClick for views, buildScreen for preference screens and onCancel for throwables. Each
 * helper switches on the same branch again, so the captured values must have the types that
 * branch's case casts them to. Only branch 15 returns something other than Unit.
 */
package app.backup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.location.Location;
import android.view.View;
import android.view.ViewTreeObserver;

import dralalio.launcher.R;
import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.theming.BackgroundTintView;
import dralalio.launcher.theming.ThemePaletteHost;
import dralalio.launcher.theming.WallpaperColorPalette;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.weather.location.ExpectedNoLocationException;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.DisposableHandle;

/**
 * Single-argument callback whose behaviour is selected by {@code branch};
 * {@code capturedA} and {@code capturedB} hold the values each branch works on.
 */
public final class NavigateBlock extends Lambda implements Function1 {

    /**
     * Selects the behaviour in invoke and again inside whichever helper it dispatches to; values 0
     * to 17 have their own cases, and any other value falls to the default path, which ends in
     * onCancel.
     */
    public final int branch;
    /**
     * First captured value; its expected type depends on branch, for example the HomeActivity in
     * branch 1 or the location client in branch 14.
     */
    public final Object capturedA;
    /**
     * Second captured value, cast per branch; in branch 14 it is the Continuation, while on
     * onCancel's default path it is the result the Continuation in capturedA is resumed with.
     */
    public final Object capturedB;

    /**
     * Arity 1 is passed to Lambda because invoke takes exactly one argument; note the argument
     * order is capturedA, branch, capturedB.
     */
    public NavigateBlock(Object capturedA, int branch, Object capturedB) {
        super(1);
        this.branch = branch;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
    }

    @Override
    public final Object invoke(Object obj) {
        Object capturedB = this.capturedB;
        Object capturedA = this.capturedA;
        // Only branches 1, 14 and 15 are handled inline; the others are routed by the type their
        // argument must have.
        switch (this.branch) {
            case 0:
                buildDialog((DialogBuilder) obj);
                break;
            case 1:
                TonePalette palette = (TonePalette) obj;
                // A null palette skips all theming, and the call just returns Unit.
                if (palette != null) {
                    HomeActivity activity = (HomeActivity) capturedA;
                    Callbacks callbacks = (Callbacks) capturedB;
                    BackgroundTintView bg = activity.backgroundTintView;
                    if (bg == null) bg = null;
                    // The activity's background takes the palette's dark tone.
                    bg.setBackgroundColor(palette.darkTone);
                    HomeBinding binding = activity.binding;
                    if (binding == null) binding = null;
                    ScrollbarHandle handle = binding.scrollbarHandle;
                    int textColor = palette.textColor;
                    // Both the handle's foreground colour and its paint colour take the palette's
                    // text colour.
                    handle.foregroundColor = textColor;
                    // Background tint lists are used on API 22 and later; older versions get a
                    // multiply colour filter on the background drawable instead.
                    if (VersionChecks.isApi22OrLater) {
                        handle.setBackgroundTintList(ColorStateList.valueOf(palette.lightTone));
                    } else {
                        handle.getBackground().setColorFilter(palette.lightTone, PorterDuff.Mode.MULTIPLY);
                    }
                    handle.paint.setColor(textColor);
                    // Setting the field and the paint colour does not redraw the view, so
                    // invalidate requests a redraw with the new colours.
                    handle.invalidate();
                    FloatingActionButton button = activity.floatingButton;
                    if (button == null) button = null;
                    // The floating button is themed by the captured Callbacks with the same
                    // palette.
                    callbacks.apply(button, palette);
                    break;
                }
                break;
            case 2:
                buildDialog((DialogBuilder) obj);
                break;
            case 3:
                buildDialog((DialogBuilder) obj);
                break;
            case 4:
                onViewClick((View) obj);
                break;
            case 5:
                onViewClick((View) obj);
                break;
            case 6:
                buildScreen((PreferenceScreen) obj);
                break;
            case 7:
                onViewClick((View) obj);
                break;
            case 8:
                buildScreen((PreferenceScreen) obj);
                break;
            case 9:
                onCancel((Throwable) obj);
                break;
            case 10:
                onCancel((Throwable) obj);
                break;
            case 11:
                onCancel((Throwable) obj);
                break;
            case 12:
                onCancel((Throwable) obj);
                break;
            case 13:
                buildDialog((DialogBuilder) obj);
                break;
            case 14:
                // While a location is available a fresh one is requested; otherwise the continuation fails.
                if (((LocationAvailability) obj).isLocationAvailable()) {
                    FusedLocationProviderClient client = (FusedLocationProviderClient) capturedA;
                    client.getClass();
                    // Builds a one-off current-location request at high accuracy, bounded by a
                    // duration in milliseconds.
                    CurrentLocationRequest.Builder requestBuilder = new CurrentLocationRequest.Builder();
                    requestBuilder.setPriority(Priority.PRIORITY_HIGH_ACCURACY);
                    requestBuilder.setDurationMillis(2414);
                    // No cancellation token is supplied with the request.
                    Task<Location> locationTask = client.getCurrentLocation(requestBuilder.build(), null);
                    Continuation continuation = (Continuation) capturedB;
                    ContinuationCallback callback = new ContinuationCallback(2, continuation);
                    SuccessListenerAdapter successListener = new SuccessListenerAdapter(callback);
                    locationTask.getClass();
                    // Both listeners run on the main thread; success reaches the continuation
                    // through ContinuationCallback and failure through FailureListenerAdapter, so
                    // either outcome is handed to the same continuation.
                    locationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                    locationTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FailureListenerAdapter(1, continuation));
                    break;
                } else {
                    // The exception is wrapped as a Kotlin Result failure, so resumeWith makes the
                    // suspended caller throw ExpectedNoLocationException.
                    Object failure = ResultKt.createFailure(new ExpectedNoLocationException(2, "location not available", null));
                    ((Continuation) capturedB).resumeWith(failure);
                    break;
                }
            case 15:
                Resolver resolver = (Resolver) obj;
                Iterable items = (List) capturedA;
                Function2 consumer = (Function2) capturedB;
                // Capacity is the item count when items is a Collection, otherwise 10.
                ArrayList<Object> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                // For each item, the resolver's source maps it to a KeyedItem and the consumer
                // sees that item with its key. The result of resolving the key is then collected
                // in input order, and an empty list yields an empty result.
                for (KeyedItem item : (Iterable<KeyedItem>) items) {
                    KeyedItem resolved = (KeyedItem) resolver.source.resolve(item);
                    Key key = resolved.key();
                    consumer.invoke(resolved, key);
                    arrayList.add(resolver.resolve(key));
                }
                // Unlike every other branch, this one returns the collected list instead of Unit.
                return arrayList;
            case 16:
                onCancel((Throwable) obj);
                break;
            case 17:
                onCancel((Throwable) obj);
                break;
            // Branch 18 and above, and negative values, end up in onCancel's default case.
            default:
                onCancel((Throwable) obj);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs cleanup or completion for branches 9 to 12, 16, 17 and the default; the cause argument
     * is not read by any case.
     */
    public final void onCancel(Throwable cause) {
        int branch = this.branch;
        Object capturedB = this.capturedB;
        Object capturedA = this.capturedA;
        switch (branch) {
            // Detaches the captured listener from the Lottie view so it stops receiving animation
            // events.
            case 9:
                LottieAnimationView animationView = (LottieAnimationView) capturedA;
                Animator.AnimatorListener listener = (Animator.AnimatorListener) capturedB;
                animationView.removeAnimatorListener(listener);
                return;
            // The listener is removed before cancel, so the cancel and end events are not
            // delivered to it.
            case 10:
                ValueAnimator valueAnimator = (ValueAnimator) capturedA;
                valueAnimator.removeListener((Animator.AnimatorListener) capturedB);
                valueAnimator.cancel();
                return;
            // The listener is registered before start, so it also receives the start event.
            case 11:
                Animator animator = (Animator) capturedA;
                animator.addListener((Animator.AnimatorListener) capturedB);
                animator.start();
                return;
            // The observer is fetched from the view at call time, so the listener is removed from
            // the tree observer currently in use.
            case 12:
                ((View) capturedA).getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) capturedB);
                return;
            case 16:
                ((DisposableHandle) capturedA).dispose();
                return;
            // Removes pending posts of the captured runnable from the component's handler; nothing
            // happens if none are queued.
            case 17:
                ((ComponentImpl) capturedA).handler.removeCallbacks((Runnable) capturedB);
                return;
            // Reached by branch 18 and above; capturedA must be a Continuation, and capturedB is
            // passed unchanged as its result.
            default:
                ((Continuation) capturedA).resumeWith(capturedB);
                return;
        }
    }

    /**
     * Handles branches 4, 5 and 7, the last through the default case.
     */
    public final void onViewClick(final View view) {
        Object capturedB = this.capturedB;
        Object capturedA = this.capturedA;
        switch (this.branch) {
            case 4:
                // A null listener makes the click a no-op; otherwise the listener gets the view,
                // the captured ClickEvent and a null third argument.
                Function3 listener = (Function3) capturedA;
                if (listener != null) {
                    listener.invoke(view, (ClickEvent) capturedB, null);
                }
                break;
            case 5:
                ((Function1) capturedA).invoke(capturedB);
                break;
            default:
                // Branch 7: opens capturedB as a link, using capturedA as the Context.
                WebLinkOpener.open((Context) capturedA, (String) capturedB);
                break;
        }
    }

    /**
     * Fills a dialog builder for branches 0, 2, 3 and, through the default case, 13; cases 0, 2
     * and 3 end with a null cancel button.
     */
    public final void buildDialog(DialogBuilder dialogBuilder) {
        int branch = this.branch;
        Object capturedB = this.capturedB;
        Object capturedA = this.capturedA;
        switch (branch) {
            case 0:
                // Branch 0: the title is the font file's name passed through fileBaseName, and
                // confirming runs DeleteLambda on that file.
                FontManager fontManager = (FontManager) capturedA;
                File file = (File) capturedB;
                fontManager.getClass();
                dialogBuilder.setTitle(FontManager.fileBaseName(file.getName()));
                Context context = dialogBuilder.context;
                DialogHelper.setMessage(dialogBuilder, context.getText(R.string.font_remove_confirm_message_v2), false, false, 6);
                DialogHelper.addPrimaryButton(dialogBuilder, context.getText(R.string.button_okay), null, false, false, false, new DeleteLambda(file, null, 5), 30);
                dialogBuilder.setCancelButton(null);
                return;
            case 2:
                // Branch 2: capturedA is the title and capturedB the message; the copy button's
                // action gets the same message text.
                dialogBuilder.setTitle((CharSequence) capturedA);
                CharSequence text = (CharSequence) capturedB;
                DialogHelper.setMessage(dialogBuilder, text, false, true, 2);

                Context context2 = dialogBuilder.context;
                CharSequence text2 = context2.getText(R.string.button_copy);
                ConfirmAction confirmAction = new ConfirmAction(text, null, 13);

                DialogHelper.addPrimaryButton(dialogBuilder, text2, null, false, false, false, confirmAction, 30);
                dialogBuilder.setCancelButton(null);
                return;
            case 3:
                // Branch 3: the item's label is the title, and a check callback wraps the item in
                // AddLambda.
                LauncherItem item = (LauncherItem) capturedA;
                dialogBuilder.setTitle(item.label);
                dialogBuilder.setCheckCallback(false, true, new AddLambda(item, null));
                Context context3 = dialogBuilder.context;
                DialogHelper.setMessage(dialogBuilder, context3.getText(R.string.app_options_app_list_blacklist_add_summary), false, false, 6);
                // The confirm action gets the blacklist together with the item.
                DialogHelper.addPrimaryButton(dialogBuilder, context3.getText(R.string.app_options_app_list_blacklist_add), null, true, false, false, new ConfirmAction((ItemStore) capturedB, item, null, 14), 26);
                dialogBuilder.setCancelButton(null);
                return;
            default:
                // Branch 13: asks for a fixed weather location; unlike the other cases it sets no
                // cancel button and is marked cancelable.
                Context context4 = dialogBuilder.context;
                dialogBuilder.setTitle(context4.getText(R.string.weather_location_fixed));
                // The tag and cancelable flag are set before setInputField, so the dialog is built
                // with them.
                dialogBuilder.tag = "WEATHER_LOCATION";
                dialogBuilder.cancelable = true;
                // Input from the location field goes to LocationSubmitLambda with capturedA and capturedB.
                DialogHelper.setInputField(dialogBuilder, null, context4.getString(R.string.weather_location_your_city_or_address), null, R.drawable.ic_ip_act_location, 113, true, null, null, new LocationSubmitLambda((ValueHolder) capturedA, 1, (LocationDialog) capturedB), Defaults.INSTANCE, 397);
                return;
        }
    }

    /**
     * Fills a preference screen for branch 6 and, through the default case, branch 8.
     */
    public final void buildScreen(PreferenceScreen preferenceScreen) {
        int branch = this.branch;
        Object capturedB = this.capturedB;
        Object capturedA = this.capturedA;
        switch (branch) {
            case 6:
                Context context = preferenceScreen.context;
                preferenceScreen.setTitle(context.getText(R.string.button_change_settings));
                // The two choices share the same Receiver and Context and differ only in the
                // BatteryLambda mode: 0 for the battery button, 1 for autostart.
                BatteryLambda batteryLambda = new BatteryLambda((Receiver) capturedA, (Context) capturedB, 0);
                CharSequence text = context.getText(R.string.dialog_notifications_broken_button_battery);
                DialogHelper.addChoice(preferenceScreen, 0, text, null, null, batteryLambda, false, false, null, 236);
                BatteryLambda autostartLambda = new BatteryLambda((Receiver) capturedA, (Context) capturedB, 1);
                CharSequence text2 = context.getText(R.string.dialog_notifications_broken_button_autostart);
                DialogHelper.addChoice(preferenceScreen, 1, text2, null, null, autostartLambda, false, false, null, 236);
                return;
            default:
                // Branch 8 lists theme and wallpaper colours, each as a labelled item showing its
                // hex code.
                preferenceScreen.setTitle("Theme Colors");
                ThemePaletteHost themeColors = (ThemePaletteHost) capturedA;
                TonePalette palette = themeColors.getPalette();
                NavigateBlock.addColorItem(preferenceScreen, palette.lightTone, "Theme Primary");
                NavigateBlock.addColorItem(preferenceScreen, palette.textColor, "Theme On Primary");
                // Zero, the default when the key is missing, means no override, so a stored value
                // of 0 is not listed either.
                int overrideColor = ((SettingsProvider) capturedB).getSharedPreferences().getInt("dralalio.launcher.key.THEME_COLOR_OVERRIDE", 0);
                if (overrideColor != 0) {
                    NavigateBlock.addColorItem(preferenceScreen, overrideColor, "Theme Override");
                }
                WallpaperColorPalette wallpaperPalette = themeColors.wallpaperPalette();
                NavigateBlock.addColorItem(preferenceScreen, wallpaperPalette.primary, "WP Primary");
                // Secondary and tertiary wallpaper colours may be null, and are then left out.
                Number secondary = wallpaperPalette.secondary;
                if (secondary != null) {
                    NavigateBlock.addColorItem(preferenceScreen, secondary.intValue(), "WP Secondary");
                }
                Number tertiary = wallpaperPalette.tertiary;
                if (tertiary != null) {
                    NavigateBlock.addColorItem(preferenceScreen, tertiary.intValue(), "WP Tertiary");
                }
                // The Material You and system accent rows are added only on API 31 and later.
                if (VersionChecks.isApi31OrLater) {
                    Context context2 = preferenceScreen.context;
                    NavigateBlock.addColorItem(preferenceScreen, ActivityLauncher.bestMaterialYouColor(context2, wallpaperPalette), "Best Material You Color");
                    NavigateBlock.addColorItem(preferenceScreen, SystemPalette.getPrimary(context2), "System Accent 1");
                    NavigateBlock.addColorItem(preferenceScreen, SystemAccents.getSecondary(context2), "System Accent 2");
                    NavigateBlock.addColorItem(preferenceScreen, SystemAccents.getNeutral(context2), "System Accent 3");
                    return;
                }
                return;
        }
    }

    /**
     * Adds one colour row; ColorLambda receives the full colour int, and HexLambda receives the
     * formatted hex string.
     */
    public static final void addColorItem(PreferenceScreen preferenceScreen, int color, String label) {
        // Only the low 24 bits are printed, so alpha is dropped: 0x803366CC gives #3366CC.
        // Locale.ROOT keeps the formatting independent of the device locale.
        String hex = String.format(Locale.ROOT, "#%06X", Arrays.copyOf(new Object[]{0xffffff & color}, 1));
        DialogHelper.addItem(preferenceScreen, color, label, hex, new ColorLambda(color, null), new HexLambda(2, hex), false, false, 96);
    }
}
