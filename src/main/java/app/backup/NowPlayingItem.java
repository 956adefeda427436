/*
 * Represents one active media session as a list item: it shows the track title, subtitle, play
 * state and artwork, and turns taps into transport commands or into opening the playing app. The
 * constructor reads the controller's current metadata and playback state, registers a controller
 * callback and starts observing the theme palette. Later playback or palette changes find the
 * item's position in the parent's sorted list by binary search and ask the adapter to rebind it.
 * Artwork comes from the metadata bitmap when there is one; otherwise bind launches a coroutine,
 * and updateArtState cancels it when the art state is recomputed.
 */
package app.backup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.theming.ThemePaletteHost;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.lifecycle.Observer;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class NowPlayingItem extends BaseItem implements ComparableItem, Observer {
   public static final NowPlayingItemCompanion Companion = new NowPlayingItemCompanion();
   public final PlaybackSession sessionHolder;
   public final ParentNode parent;
   public final ComponentImpl actions;
   public final Context context;
   public final Router router;
   public final PaletteSource paletteSource;
   public final CoroutineScope scope;
   public final PlaybackRepository playbackRepository;
   public final MediaController mediaController;
   public final int controllerId;
   public final MediaController.TransportControls transportControls;
   /**
    * Session policy taken from the session; it decides skip availability, click handling and
    * whether a large icon can supply art.
    */
   public SessionPolicy launcher;
   /**
    * Metadata snapshot taken once in the constructor and read by bind; it is null when the
    * controller had no metadata.
    */
   public MediaDescription description;
   /**
    * Wraps the description's icon bitmap; null means art must be loaded or a placeholder or
    * default icon shown.
    */
   public Drawable iconDrawable;
   /**
    * The minimum fling velocity times -5, e.g. 50 px/s gives -250; skipTrack uses it as the start
    * velocity of the slide.
    */
   public final float flingDistance;
   /**
    * The minimum fling velocity times -0.05, e.g. 50 px/s gives -2.5, a small push in the opposite
    * direction for the play button's bounce.
    */
   public final float flingRate;
   /**
    * Starts as TRUE and is then set from the playback state; only true or false are ever assigned
    * after that.
    */
   public Boolean isPlaying;
   /**
    * Settles scale and alpha at 1.0 with a low damping ratio, so the play button overshoots
    * slightly before resting.
    */
   public final SpringForce playSpring;
   /**
    * Pulls the item's horizontal translation back to 0 after a skip nudge.
    */
   public final SpringForce skipSpring;
   public final int layoutType = 6;
   public final boolean selectable = true;
   public final int priority = 3;
   public final ControllerCallback controllerCallback;
   /**
    * True when there is no bitmap but art may still be fetched; bind then launches an ArtLoader
    * instead of showing a fallback.
    */
   public boolean loadingArt;
   public Drawable placeholderDrawable;
   /**
    * Most recent art job started by bind, kept so updateArtState can cancel it.
    */
   public Job pendingArtJob;
   public PaletteIconDrawable cachedIcon;
   /**
    * Standard metadata keys for album art, art and display icon URIs, checked in this order by
    * hasArtUri.
    */
   public static final String[] artUriKeys = new String[]{"android.media.metadata.ALBUM_ART_URI", "android.media.metadata.ART_URI", "android.media.metadata.DISPLAY_ICON_URI"};

   /**
    * Order matters here. isPlaying is set before the first updatePlaybackState call, and that call
    * passes false, so no adapter notification is sent while the item may not yet be in the
    * parent's list. The callback is registered only after that initial read. updateArtState runs
    * last because it depends on iconDrawable and launcher.
    */
   public NowPlayingItem(PlaybackSession currentSession, ParentNode parent, ComponentImpl actions, Context context, Router router, PaletteSource paletteSource, CoroutineScope scope, PlaybackRepository playbackRepository) {
      super(45);
      this.sessionHolder = currentSession;
      this.parent = parent;
      this.actions = actions;
      this.context = context;
      this.router = router;
      this.paletteSource = paletteSource;
      this.scope = scope;
      this.playbackRepository = playbackRepository;
      this.mediaController = currentSession.controller;
      this.controllerId = currentSession.controllerId;
      this.transportControls = this.mediaController.getTransportControls();
      this.launcher = currentSession.launcher;
      MediaMetadata metadata = this.mediaController.getMetadata();
      BitmapDrawable bitmapDrawable = null;
      MediaDescription currentDescription;
      if (metadata != null) {
         currentDescription = metadata.getDescription();
      } else {
         currentDescription = null;
      }

      this.description = currentDescription;
      if (currentDescription != null) {
         Bitmap iconBitmap = currentDescription.getIconBitmap();
         if (iconBitmap != null) {
            bitmapDrawable = new BitmapDrawable(context.getResources(), iconBitmap);
         }
      }

      this.iconDrawable = bitmapDrawable;
      this.flingDistance = (float)(-ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) * 5.0F;
      this.flingRate = (float)(-ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) * 0.05F;
      SpringForce spring = new SpringForce(1.0F);
      spring.setDampingRatio(0.6F);
      spring.setStiffness(400.0F);
      this.playSpring = spring;
      spring = new SpringForce(0.0F);
      spring.setDampingRatio(0.75F);
      spring.setStiffness(200.0F);
      this.skipSpring = spring;
      this.controllerCallback = new ControllerCallback(this);
      // Default when the controller reports no playback state; in that case the item shows as
      // playing.
      this.isPlaying = Boolean.TRUE;
      PlaybackState playbackState = this.mediaController.getPlaybackState();
      if (playbackState != null) {
         this.updatePlaybackState(playbackState, false);
      }

      this.mediaController.registerCallback(this.controllerCallback);
      ((ThemePaletteHost)paletteSource).paletteLive.observeForever(this);
      this.updateArtState();
   }

   @Override
   public final boolean subscribeToListener(int controllerId) {
      SessionPolicy launcher = this.launcher;
      Router router = this.router;
      boolean result;
      if (launcher.isAvailable) {
         result = launcher.canSkip(router);
      } else {
         this.transportControls.stop();
         ((RouterImpl)router).getClass();
         NotificationListener.Companion.getClass();
         NotificationListener listener = ListenerRegistry.getListener();
         if (listener == null) {
            ErrorReporter.report(new IllegalStateException("Listener is null"));
            result = false;
         } else {
            ListenerState state = listener.launcherState;
            Set packages = state.packages;
            MediaController controller = this.mediaController;
            String packageName = controller.getPackageName();
            // Sized for the existing entries plus the one being added.
            LinkedHashSet newPackages = new LinkedHashSet<>(MapsKt.mapCapacity(packages.size() + 1));
            newPackages.addAll(packages);
            newPackages.add(packageName);
            state.packages = newPackages;
            Set controllers = state.controllers;
            LinkedHashSet newControllers = new LinkedHashSet<>(MapsKt.mapCapacity(controllers.size() + 1));
            newControllers.addAll(controllers);
            newControllers.add(controller);
            state.controllers = newControllers;
            // A ListenerCallback is registered only for a controller not already followed, so
            // repeated calls add no second callback to the same controller.
            if (!controllers.contains(controller)) {
               controller.registerCallback(new ListenerCallback(state, controller));
            }
            state.refresh(state.sessionKey);
            result = true;
         }
      }

      return result;
   }

   /**
    * Returns true only on API 28 or later, and only when at least one art URI key has a non-null
    * string in the current metadata.
    */
   public final boolean hasArtUri() {
      if (!VersionChecks.isApi28OrLater) {
         return false;
      }

      MediaMetadata metadata = this.mediaController.getMetadata();
      if (metadata == null) {
         return false;
      }

      boolean found = false;
      String[] keys = artUriKeys;
      for (int i = 0; i < keys.length; ++i) {
         if (metadata.getString(keys[i]) != null) {
            found = true;
            break;
         }
      }

      return found;
   }

   @Override
   public final void onClick(ItemTarget target, ItemHolder holder, View view) {
      int id = view.getId();
      View itemView = holder.itemView;
      switch(id) {
      case R.id.action_play:
         if (!Intrinsics.areEqual(this.isPlaying, Boolean.TRUE)) {
            this.transportControls.play();
         } else {
            this.transportControls.pause();
         }

         // All three properties share one SpringForce, and each starts with the negative
         // flingRate, so scale and alpha dip briefly and spring back to 1.0.
         for (DynamicAnimation.ViewProperty property : new DynamicAnimation.ViewProperty[]{DynamicAnimation.SCALE_X, DynamicAnimation.SCALE_Y, DynamicAnimation.ALPHA}) {
            new SpringAnimation(view, property).setSpring(this.playSpring).setStartVelocity(this.flingRate).start();
         }
         break;
      case R.id.action_skip_next:
         this.skipTrack(itemView, true);
         break;
      case R.id.action_skip_previous:
         this.skipTrack(itemView, false);
         break;
      default:
         Router router = this.router;
         ScreenItem screenItem = (ScreenItem)target;
         AppKey actions = this.launcher.actions;
         ItemHost host = screenItem.host;
         NotificationAction entry = ((NotificationFinder)host.notifications).findEntry(actions);
         if (entry != null) {
            CoroutineHelper.launch((CoroutineScope)host.scope, null, new OpenEntryTask(entry, actions, null, this, router, view), 3);
         } else if (!this.launcher.handleClick(router, view)) {
            MediaController controller = this.mediaController;
            PendingIntent sessionActivity = controller.getSessionActivity();
            Context context = this.context;
            if (sessionActivity != null) {
               try {
                  if (VersionChecks.isApi23OrLater) {
                     PendingLauncher.launch(sessionActivity, context, null, TransitionOptions.makeOptions(context, view));
                  } else {
                     sessionActivity.send();
                  }
                  // Leaves the switch after a successful send; if send throws or there is no
                  // session activity, the launcher intent below runs instead.
                  break;
               } catch (PendingIntent.CanceledException e) {
                  // fall back to opening the app's launcher activity
               }
            }

            Intent intent = (new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.LAUNCHER").setPackage(controller.getPackageName());
            IntentStarter.shared.startActivity(context, intent, view);
         }
      }

   }

   /**
    * Buffering is ignored, so the last known play state stays visible while the stream loads.
    * Playing sets true, and every other state (paused, stopped, error and so on) sets false. The
    * adapter is notified only when the value actually changes and updateView is true.
    */
   public final void updatePlaybackState(PlaybackState state, boolean updateView) {
      switch(state.getState()) {
      case PlaybackState.STATE_BUFFERING:
         break;
      case PlaybackState.STATE_PLAYING:
         if (!Intrinsics.areEqual(this.isPlaying, true)) {
            this.isPlaying = true;
            if (updateView) {
               this.updateItemState(true);
            }
         }
         break;
      default:
         if (!Intrinsics.areEqual(this.isPlaying, false)) {
            this.isPlaying = false;
            if (updateView) {
               this.updateItemState(true);
            }
         }
      }

   }

   /**
    * The binary search only works if root.items is sorted by root.comparator. A negative index
    * means the item is not in the list, and nothing is notified. When partial is true the payload
    * 2 is passed for a partial rebind; otherwise the whole item is rebound.
    */
   public final void updateItemState(boolean partial) {
      RootNode root = (RootNode)this.parent;
      int index = Collections.binarySearch(root.items, this, root.comparator);
      if (index >= 0) {
         ItemAdapter adapter = root.adapter;
         if (partial) {
            adapter.notifyItemChanged(index, 2);
         } else {
            adapter.notifyItemChanged(index);
         }
      }

   }

   public final void updateArtState() {
      Job job = this.pendingArtJob;
      if (job != null) {
         job.cancel(null);
      }

      boolean loading;
      if (this.iconDrawable == null) {
         SessionPolicy launcher = this.launcher;
         // Evaluates as (API 23+ and a large icon exists) or hasArtUri. For example, on API 22
         // with an art URI in the metadata, loading is still true.
         loading = VersionChecks.isApi23OrLater && launcher.context.getLargeIcon() != null || this.hasArtUri();
      } else {
         loading = false;
      }

      this.loadingArt = loading;
      if (!loading) {
         // Clearing the placeholder makes bind fall back to the default icon.
         this.placeholderDrawable = null;
      }

   }

   /**
    * Built once and reused until onChanged clears it. It is tinted with the current palette's
    * light and dark tones.
    */
   public final Drawable getDefaultIcon(Context context) {
      PaletteIconDrawable cachedIcon = this.cachedIcon;
      if (cachedIcon != null) {
         return cachedIcon;
      }

      TonePalette palette = ((ThemePaletteHost)this.paletteSource).getPalette();
      Drawable drawable = DrawableFactory.getDrawable(context, R.drawable.ic_ip_cat_music);
      return this.cachedIcon = new PaletteIconDrawable(drawable, palette.lightTone, palette.darkTone);
   }

   @Override
   public final void bind(ItemHolder holder) {
      if (!(holder instanceof NowPlayingViewHolder)) {
         throw new IllegalArgumentException("Failed requirement.");
      }

      NowPlayingViewHolder itemHolder = (NowPlayingViewHolder)holder;
      MediaDescription description = this.description;
      CharSequence titleText;
      String title;
      if (description != null && (titleText = description.getTitle()) != null) {
         title = CoroutineHelper.toStringValue(titleText);
      } else {
         title = null;
      }

      TextView titleView = itemHolder.title;
      if (!Intrinsics.areEqual(CoroutineHelper.toStringValue(titleView.getText()), title)) {
         titleView.setText(title);
         titleView.setSelected(true);
      }

      MediaDescription currentDescription = this.description;
      CharSequence subtitle = currentDescription != null ? currentDescription.getSubtitle() : null;
      itemHolder.subtitle.setText(subtitle);
      ToggleIconDrawable stateIcon = Intrinsics.areEqual(this.isPlaying, Boolean.TRUE) ? itemHolder.playingIcon : itemHolder.idleIcon;
      itemHolder.playButton.setImageDrawable(stateIcon);
      Drawable art = this.iconDrawable;
      if (art != null) {
         itemHolder.setArt(art, false);
      } else if (!this.loadingArt) {
         Drawable placeholder = this.placeholderDrawable;
         itemHolder.setArt(placeholder == null ? this.getDefaultIcon(itemHolder.context) : placeholder, false);
      } else {
         // Holders are recycled, so any art job still attached to this holder is cancelled. The
         // new job is stored on both the holder and the item, so either side can cancel it later.
         ArtLoader loader = new ArtLoader(this, itemHolder, null);
         Job job = CoroutineHelper.launch(this.scope, null, loader, 3);
         Job previousJob = itemHolder.artJob;
         if (previousJob != null) {
            previousJob.cancel(null);
         }

         itemHolder.artJob = job;
         this.pendingArtJob = job;
      }
   }

   @Override
   public final boolean onLongClick(LongClickTarget target, ItemHolder holder, View view) {
      ItemEntry entry = this.playbackRepository.findEntry(this.actions);
      ItemActionRequest action = new ItemActionRequest(entry, false);
      ((ActionQueue)entry.queue).enqueue(action);
      return true;
   }

   @Override
   public final int getItemType() {
      return 0;
   }

   @Override
   public final int getLayoutType() {
      return this.layoutType;
   }

   @Override
   public final boolean isSelectable() {
      return this.selectable;
   }

   @Override
   public final int getPriority() {
      return this.priority;
   }

   @Override
   public final int compareItem(ComparableItem other) {
      return ItemComparison.compare(this, other);
   }

   @Override
   public final int compareTo(Object other) {
      return ItemComparison.compare(this, (ComparableItem)other);
   }

   @Override
   public final void onChanged(Object palette) {
      // the theme palette changed, so the tinted default icon has to be rebuilt
      this.cachedIcon = null;
      // A full rebind makes bind call getDefaultIcon again, which rebuilds the icon with the new
      // tones.
      this.updateItemState(false);
   }

   /**
    * next XOR isRtl maps the tapped button to a direction. For example, next in a right-to-left
    * layout gives forward false, which calls skipToPrevious. With a minimum fling velocity of 50,
    * forward starts the slide at +250 and backward at -250, and skipSpring then returns the
    * translation to 0.
    */
   public final void skipTrack(View itemView, boolean next) {
      boolean forward = next ^ LayoutFlags.isRtl;
      if (forward) {
         this.transportControls.skipToNext();
      } else {
         this.transportControls.skipToPrevious();
      }

      SpringAnimation animation = new SpringAnimation(itemView, DynamicAnimation.TRANSLATION_X).setSpring(this.skipSpring);
      animation.setStartVelocity(forward ? -this.flingDistance : this.flingDistance);
      animation.start();
   }

   @Override
   public final String toString() {
      return "Mhsi()";
   }
}
