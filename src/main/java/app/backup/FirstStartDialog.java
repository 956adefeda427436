/*
 * Shows a first-start terms screen over the home activity. The constructor finds the dialog's
 * views, puts a colored backdrop behind them, hides the navigation bar and observes the state's
 * status. Each layout callback fills in the legal text with privacy and terms links and wires both
 * buttons. dismissDialog requires accepted terms, queues an accept-terms task and posts a
 * runnable. dismiss restores the system UI and, while the activity lives, slides the dialog and
 * three colored layers off screen in a staggered exit, while system UI changes fade the negative
 * button in or out.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FirstStartDialog extends OverlayDialog implements View.OnSystemUiVisibilityChangeListener {
   public static final FirstStartDialogCompanion Companion = new FirstStartDialogCompanion();
   /**
    * Supplies the reporter, repository and store that dismissDialog hands to the accept-terms
    * task.
    */
   public final FirstStartParams params;
   public final ComponentImpl eventQueue;
   public final DialogModel model;
   public final int layoutResId;
   public final ViewGroup rootView;
   public final LottieAnimationView logoView;
   public final ProgressBar progressBar;
   public final View termsContainer;
   /**
    * Full-size layer kept behind the dialog content; dismiss slides it out together with the root
    * view.
    */
   public final View backgroundView;
   public final TextView positiveButton;
   public final TextView negativeButton;
   public final TextView uspText;
   public final TextView legalText;
   /**
    * The constructor argument downcast; construction throws ClassCastException if the activity is
    * any other BaseActivity.
    */
   public final HomeActivity homeActivity;

   public FirstStartDialog(
      BaseActivity homeActivity,
      FirstStartState model,
      DialogController lifecycleOwner,
      FirstStartParams params,
      ComponentImpl eventQueue,
      DialogModel dialogModel
   ) {
      super(homeActivity, model, lifecycleOwner);
      this.params = params;
      this.eventQueue = eventQueue;
      this.model = dialogModel;
      this.layoutResId = R.layout.first_start_dialog;
      // layoutResId is assigned just above, so if root view creation reads getLayoutResId it sees
      // the real layout id rather than 0; every findViewById below depends on this view.
      this.rootView = this.createRootView();
      View view = this.rootView.findViewById(R.id.logo);
      this.logoView = (LottieAnimationView)view;
      view = this.rootView.findViewById(R.id.progress_bar);
      this.progressBar = (ProgressBar)view;
      this.termsContainer = this.rootView.findViewById(R.id.terms_container);
      // Inflated with the container as parent only for layout params; false leaves it unattached
      // until it is added at index 0 below.
      this.backgroundView = this.inflater.inflate(R.layout.first_start_background, this.container, false);
      view = this.rootView.findViewById(R.id.button_positive);
      this.positiveButton = (TextView)view;
      view = this.rootView.findViewById(R.id.button_negative);
      this.negativeButton = (TextView)view;
      view = this.rootView.findViewById(R.id.usp_text);
      this.uspText = (TextView)view;
      view = this.rootView.findViewById(R.id.legal_text);
      this.legalText = (TextView)view;
      this.homeActivity = (HomeActivity)homeActivity;
      int bgColor = ContextCompat.getColor(this.context, R.color.niagara_ocean);
      ViewColors.applyBackground(this.backgroundView, bgColor);
      // Starts invisible and the root view hidden until the layout pass reveals them.
      this.backgroundView.setAlpha(0F);
      this.rootView.setVisibility(View.INVISIBLE);
      this.container.addView(this.backgroundView, 0);
      // Observing with the activity as lifecycle owner delivers status changes only while it is
      // started and drops the observer once it is destroyed.
      LiveData status = model.status;
      FirstStartDialogAction statusAction = new FirstStartDialogAction(
         this, 0
      );
      status.observe(homeActivity, new ObserverAdapter(3, statusAction));
      // Registration, dialogVisible and the navigation flag set here are each undone in dismiss.
      this.homeActivity.systemUiVisibilityListeners.add(this);
      this.homeActivity.dialogVisible = true;
      View decorView = this.homeActivity.getWindow().getDecorView();
      // Hides the navigation bar while the dialog is visible; dismiss shows it again.
      int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      decorView.setSystemUiVisibility(flags);
      this.homeActivity.updateSystemUi();
   }

   @Override
   public final int getLayoutResId() {
      return this.layoutResId;
   }

   /**
    * Slides straight down by the container's full height over 1500 ms after startTime ms; a 1920
    * px container with startTime 100 starts moving at 100 ms and ends 1920 px lower at 1600 ms.
    * Height is read when called, so before layout it is 0 and nothing moves.
    */
   public final TranslateAnimation createSlideAnimation(int startTime) {
      float height = (float)this.container.getHeight();
      TranslateAnimation animation = new TranslateAnimation(0F, 0F, 0F, height);
      animation.setInterpolator(Interpolators.EXIT);
      animation.setDuration(1500L);
      animation.setStartOffset((long)startTime);
      return animation;
   }

   @Override
   public final void dismiss() {
      super.dismiss();
      // Undoes the constructor's system UI changes, clearing only the hide-navigation bit so other
      // visibility flags stay as they are.
      this.homeActivity.systemUiVisibilityListeners.remove(this);
      this.homeActivity.dialogVisible = false;
      View decorView = this.homeActivity.getWindow().getDecorView();
      int flags = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      decorView.setSystemUiVisibility(flags);
      this.homeActivity.updateSystemUi();
      Activity activity = (BaseActivity)this.activity;
      // With the activity already destroyed, the terms check and exit animation are skipped.
      if (!activity.isDestroyed()) {
         // The system UI has already been restored above when this throws.
         if (!((FirstStartState)this.state).termsAccepted) {
            throw new IllegalStateException("Tried to destroy first start dialog before accepting terms");
         } else {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            ViewGroup group = this.container;
            View bgSpring = layoutInflater.inflate(R.layout.first_start_background, group, false);
            View bgRiver = layoutInflater.inflate(R.layout.first_start_background, group, false);
            BaseActivity context = this.context;
            int springColor = ContextCompat.getColor(context, R.color.niagara_spring);
            ViewColors.applyBackground(bgSpring, springColor);
            int riverColor = ContextCompat.getColor(context, R.color.niagara_river);
            ViewColors.applyBackground(bgRiver, riverColor);
            // Both go to index 0, so afterwards spring is bottom-most, then river, then the
            // backdrop added in the constructor.
            group.addView(bgRiver, 0);
            group.addView(bgSpring, 0);
            // Offsets stagger the exit: root view and backdrop at 0 ms, river at 100 ms, spring at
            // 200 ms, so each lower layer trails the one above it down the screen.
            Animation anim = this.createSlideAnimation(0);
            Animation backgroundAnim = this.createSlideAnimation(0);
            Animation riverAnim = this.createSlideAnimation(100);
            Animation springAnim = this.createSlideAnimation(200);
            this.rootView.startAnimation(anim);
            this.backgroundView.startAnimation(backgroundAnim);
            bgRiver.startAnimation(riverAnim);
            bgSpring.startAnimation(springAnim);
            // Each listener gets the dialog and an index; the background ones also get the layer
            // they animate.
            anim.setAnimationListener(new DialogAnimationListener(this, 0));
            backgroundAnim.setAnimationListener(new DialogAnimationListener(this, 1));
            riverAnim.setAnimationListener(new BackgroundAnimationListener(this, bgRiver, 0));
            springAnim.setAnimationListener(new BackgroundAnimationListener(this, bgSpring, 1));
         }
      }
   }

   public final void dismissDialog() {
      FirstStartState state = (FirstStartState)this.state;
      // Nothing is queued or posted unless terms are accepted.
      if (!state.termsAccepted) {
         String message = "Check failed.";
         throw new IllegalStateException(message);
      }

      FirstStartParams params = this.params;
      StartupReporter reporter = params.reporter;
      StartupRepository repository = params.repository;
      StartupStore store = params.store;
      // Built from the current state and the three collaborators in params, then queued on
      // eventQueue instead of run here.
      AcceptTermsTask task = new AcceptTermsTask(state, store, reporter, repository);
      this.eventQueue.enqueue(task);
      // Posting defers the runnable to a later UI-thread message after this method returns;
      // getHandler is null while the container is detached from a window, and this line then
      // throws.
      this.container.getHandler().post(new DismissDialogRunnable(24, this));
   }

   @Override
   public final void onGlobalLayout() {
      super.onGlobalLayout();
      // Launched in the dialog's scope with default start and no extra context.
      LayoutCoroutine job = new LayoutCoroutine(this, null);
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
      TextView legalTextView = (TextView)this.rootView.findViewById(R.id.legal_text);
      // A fresh flag is made on every layout callback and shared only with the positive button's
      // listener, which keeps it across clicks.
      Ref.BooleanRef clicked = new Ref.BooleanRef();
      LinkSpan privacyPolicyLink = new LinkSpan(new FirstStartDialogAction(this, 1));
      LinkSpan termsOfServiceLink = new LinkSpan(new FirstStartDialogAction(this, 2));
      Context c = this.context;
      String privacyPolicy = c.getString(R.string.terms_privacy_policy);
      String termsOfService = c.getString(R.string.terms_terms_of_service);
      // The template takes the positive-button label and both link phrases; the phrases are then
      // located inside the formatted result.
      String legalInformation = c.getString(R.string.terms_text, c.getString(R.string.terms_positive), privacyPolicy, termsOfService);
      // Case-sensitive search from index 0 finds the first occurrence; an absent phrase gives -1
      // and setSpan below throws IndexOutOfBoundsException.
      int termsIndex = StringsKt.indexOf(legalInformation, termsOfService, 0, false);
      int privacyIndex = StringsKt.indexOf(legalInformation, privacyPolicy, 0, false);
      SpannableStringBuilder builder = new SpannableStringBuilder(legalInformation);
      // Each link covers exactly its phrase length, e.g. index 40 and length 14 give 40 to 54.
      builder.setSpan(privacyPolicyLink, privacyIndex, privacyPolicy.length() + privacyIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      builder.setSpan(termsOfServiceLink, termsIndex, termsOfService.length() + termsIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // Lets taps on clickable spans in the text reach them; without it the links render but do
      // not respond.
      legalTextView.setMovementMethod(LinkMovementMethod.getInstance());
      legalTextView.setText(builder, TextView.BufferType.SPANNABLE);
      StateClickListener positiveListener = new StateClickListener(
         clicked, 4, this
      );
      this.positiveButton.setOnClickListener(positiveListener);
      DialogClickListener negativeListener = new DialogClickListener(
         2, this
      );
      this.negativeButton.setOnClickListener(negativeListener);
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      // The negative button hides in fullscreen and shows again otherwise.
      boolean fullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
      // A bitwise test, true whenever the fullscreen bit is set whatever other bits are. The
      // animator starts on its own and replaces any running alpha animation, so fades reverse from
      // the current alpha: 300 ms in, 250 ms out.
      if (!fullscreen) {
         this.negativeButton.animate().alpha(1.0F).setInterpolator(Interpolators.ENTER).setDuration(300L);
      } else {
         this.negativeButton.animate().alpha(0.0F).setInterpolator(Interpolators.EXIT).setDuration(250L);
      }
   }
}
