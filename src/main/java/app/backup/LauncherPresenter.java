/*
 * Holds the home activity's collaborators and starts work when constructed. It builds an event hub
 * and a navigator that shares it, turns the data source into a flow, and launches a coroutine
 * block in the given scope. Static helpers map a rank to one of seven symbol strings and launch a
 * rank animation coroutine on the main dispatcher.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import b.Repository;
import dralalio.launcher.ui.HomeActivity;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

public final class LauncherPresenter implements LifecycleHandler, PresenterCallbacks {

  public static final LauncherPresenterCompanion Companion = new LauncherPresenterCompanion();
  public final HomeActivity activity;
  public final Context context;
  public final CoroutineScope scope;
  public final Settings settings;
  public final Flow flow;
  public final Repository repository;
  public final Navigator navigator;
  public final EventHub bus;
  public final RubberBandLayoutHost dataSource;
      public final SharedPreferences preferences;
  public final Analytics tracker;
  public Job job;

  public LauncherPresenter(HomeActivity activity, Context context, CoroutineScope scope,
      Settings settings, Repository repository, RubberBandLayoutHost dataSource,
      SharedPreferences preferences, Analytics tracker, NavigationListener listener) {
    this.activity = activity;
    this.context = context;
    this.scope = scope;
    this.settings = settings;
    this.repository = repository;
    this.dataSource = dataSource;
    this.preferences = preferences;
    this.tracker = tracker;
    this.bus = new EventHub();
    // The hub is created first because the navigator is built with it.
    this.navigator = new Navigator(activity, this.bus, listener);

    CreateFlowBlock block = new CreateFlowBlock(this, null);
    // The dataSource argument must also be a DataFlowSource, or this cast throws ClassCastException.
    this.flow = ((DataFlowSource) dataSource).createFlow(1, FlowMode.DEFAULT);

    // The block is launched only after flow is assigned, so every final field is set when it
    // starts.
    CoroutineHelper.launch(scope, null, block, 3);
  }

  /**
   * Thresholds are checked from the highest down. For example, 27 fails the 30 test and passes 25,
   * and zero or negative ranks get the last string.
   */
  public static String rankEmoji(int rank) {
    return rank >= 40 ? "\ud83d\udc8e"
        : rank >= 30 ? "\ud83e\udd47"
            : rank >= 25 ? "\ud83e\udd48" : rank >= 20 ? "\ud83e\udd49" : rank >= 10 ? "\ud83d\udcaa"
                : rank >= 1 ? "\ud83c\udf31" : "\ud83d\uddff";
  }

  // flags: bit 2 replaces rank with 0.5, bit 4 sets the end value to 1
  public static void startRankAnimation(LauncherPresenter presenter, int previousRank, float rank, int flags) {
    if ((flags & 2) != 0) {
      rank = 0.5f;
    }

    // Without bit 4 the end value is 0.
    float endValue = (flags & 4) != 0 ? 1.0f : 0.0f;
    // Dereferencing presenter makes a null one fail here with NullPointerException, before
    // anything is launched.
    presenter.getClass();
    CoroutineHelper.launch(presenter.scope, Dispatchers.getMain(), new RankAnimationBlock(presenter, previousRank, rank, endValue, null), 2);
  }
}
