/*
 * The constructor wires two sources of dialogs: the changelog preferences, which get this object
 * as their EventDispatcher and call back into dispatch, and a ScreenController whose tips open
 * through DialogHelper. dispatch shows the leave-opinion dialog for that target and treats every
 * other event as a ChangelogEvent, whose buttons call its onClose. The showing field keeps one
 * changelog event from opening two dialogs when it is dispatched again.
 */
package dralalio.launcher.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import app.backup.Analytics;
import app.backup.StorePageLauncher;
import app.backup.ChangelogAdapter;
import app.backup.ChangelogDisplayMode;
import app.backup.ChangelogEntries;
import app.backup.ChangelogEvent;
import app.backup.ChangelogPreferences;
import app.backup.ChangelogRepository;
import app.backup.ChangelogState;
import app.backup.ContextScope;
import app.backup.DialogBuilder;
import app.backup.DialogHelper;
import app.backup.DisplayTarget;
import app.backup.EventDispatcher;
import app.backup.GestureNavigationTipLambda;
import app.backup.LaunchActionCoroutine;
import app.backup.PreferenceStore;
import app.backup.ScreenController;
import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;
import dralalio.launcher.niagarald.AccountRepository;

/**
 * The home screen's notices at start: the changelog of the versions that came with an update (with a
 * version's blog post where it has one; and now and then the prompt to leave an opinion), and the
 * gesture-navigation tip while the system navigates by gestures.
 */
final class HomeTips implements EventDispatcher {
    /**
     * The activity every dialog, string and store page is built from.
     */
    private final HomeActivity activity;
    /** The changelog event on screen: markShown hands it on again once its version is stored. */
    private ChangelogEvent showing;

    HomeTips(HomeActivity activity, CoroutineScope scope) {
        this.activity = activity;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Passing this lets the changelog preferences deliver their events to dispatch.
        new ChangelogPreferences(preferences, activity.getProgressSource(), this, new ChangelogRepository(),
                ChangelogDisplayMode.DIALOG, new ChangelogState(), scope, new ChangelogEntries(activity));
        // Each tip's content is shown in a dialog on this activity; the controller argument is not
        // used.
        ScreenController tips = new ScreenController((content, controller) -> DialogHelper.show(activity, content),
                new PreferenceStore(preferences), LauncherApplication.get(AccountRepository.class));
        // A navigation_mode of 2 is gesture navigation in Android's secure settings; when the
        // value is missing the default 0 shows no tip.
        if (Settings.Secure.getInt(activity.getContentResolver(), "navigation_mode", 0) == 2) {
            new GestureNavigationTipLambda(tips, 4).invoke(ScreenController.TIP_GESTURE_NAVIGATION);
        }
    }

    @Override
    public void dispatch(DisplayTarget target, Object event) {
        // This target's event is not read; the dialog is built from strings alone.
        if (target == DisplayTarget.LEAVE_OPINION) {
            DialogHelper.show(activity, content -> {
                DialogBuilder dialog = (DialogBuilder) content;
                dialog.setTitle(activity.getText(R.string.leave_opinion_title));
                DialogHelper.setMessage(dialog, activity.getText(R.string.leave_opinion_message), false, false, 6);
                DialogHelper.addPrimaryButton(dialog, activity.getText(R.string.pref_rate), null, false, false, false,
                        (d, view, continuation) -> new StorePageLauncher(activity).openStorePage(null), 30);
                dialog.setCancelButton(null);
                return Unit.INSTANCE;
            });
            return;
        }
        // Any target other than leave-opinion is taken to carry a ChangelogEvent; another event
        // type would fail this cast.
        ChangelogEvent changelog = (ChangelogEvent) event;
        // Compared by identity: the same event handed on again shows no second dialog.
        if (changelog == showing) {
            return;
        }
        // Stored before the dialog opens, so a repeat that comes while it is shown is ignored.
        showing = changelog;
        DialogHelper.show(activity, content -> {
            DialogBuilder dialog = (DialogBuilder) content;
            dialog.setTitle(activity.getString(R.string.changelog_title, changelog.version.name));
            DialogHelper.setMessage(dialog, changelog.version.notes, false, false, 6);
            DialogHelper.addPrimaryButton(dialog, activity.getText(android.R.string.ok), null, false, false, false,
                    (d, view, continuation) -> changelog.onClose.invoke(changelog), 30);
            if (changelog.version.blogPostUrl != null) {
                // The blog post launch needs only the activity as its context.
                ContextScope scope = () -> activity;
                // The version read through its blog post counts as shown, as with OK.
                Function1<Object, Object> read = version -> changelog.onClose.invoke(changelog);
                LaunchActionCoroutine openBlogPost = new LaunchActionCoroutine(changelog.version, new ChangelogAdapter(LauncherApplication.get(Analytics.class)),
                        read, null, 1);
                DialogHelper.addSecondaryButton(dialog, activity.getText(R.string.changelog_blog_post),
                        (d, view, continuation) -> openBlogPost.invoke(scope, view, (Continuation) continuation), 4);
            }
            return Unit.INSTANCE;
        });
    }
}
