/*
 * Implements one Kotlin single-argument function object whose behaviour is picked by the integer
 * kind given at construction, with payload holding the object that branch works on. invoke casts
 * its argument by kind and either handles it inline or hands it to applyShortcutUpdates,
 * showDialog, addPreferenceItems or onViewClicked, each of which switches on kind again. The
 * theme-color branch of addPreferenceItems builds lists of ColorItem and a ThemeSelection, and
 * hands them to a layout callback. The static buildColorGrid, onColorClicked and
 * createColorDrawable then draw and update the color grid from those lists. The shortcut branch
 * compares stored shortcuts with the ones LauncherApps currently reports, per package and user,
 * and emits replaced, removed and added entries to a collector.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.UserHandle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import dralalio.launcher.R;
import dralalio.launcher.niagarald.AccountRepository;
import dralalio.launcher.secretcmd.SecretCommandException;
import dralalio.launcher.shortcut.AddItemActivity;
import dralalio.launcher.theming.BackgroundTintView;
import dralalio.launcher.theming.WallpaperColorPalette;
import dralalio.launcher.theming.WallpaperHolder;
import dralalio.launcher.usage_breaker.UsageBreakerActivity;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import androidx.core.graphics.ColorUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsActionLambda extends Lambda implements Function1 {
   /**
    * Selects the branch in invoke and in each helper, so one kind value must match the same
    * payload type in every method that reads it.
    */
   public final int kind;
   /**
    * Its type depends on kind and is cast at each use, for example AddItemActivity for kind 19 or
    * ViewPropertyAnimator for the default branch of invoke.
    */
   public final Object payload;

   public SettingsActionLambda(int kind, Object payload) {
      // The arity of 1 passed to Lambda matches the single argument that Function1.invoke takes.
      super(1);
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Called with the lists that addPreferenceItems creates for the theme-color page; colorViews
    * and itemViews are filled here and later read by onColorClicked, which owns no views itself.
    */
   public static final void buildColorGrid(Map colorViews, List itemViews, int defaultColor, ThemeSelection selection,
         PreferenceScreen preferencePage, PromptHost host, ConstraintLayout layout, List colors, ScopedTaskHost scopeHost) {
      Flow grid = layout.findViewById(R.id.grid_flow);
      // Sized to the color list so that each inflated item gets one slot, and Flow lays them out
      // in list order.
      int[] referencedIds = new int[colors.size()];
      int index = 0;
      for (Object item : colors) {
         int nextIndex = index + 1;
         // index only goes negative after int overflow, which is the case this guard handles.
         if (index < 0) {
            KeyUtils.throwIndexOverflow();
            throw null;
         }
         ColorItem colorItem = (ColorItem) item;
         int color = colorItem.color;
         View itemView = LayoutInflater.from(layout.getContext()).inflate(R.layout.theme_color_grid_item, layout, false);
         // Each view gets a generated id that is stored in referencedIds at the same time, because
         // Flow places views by id rather than by reference.
         itemView.setId(referencedIds[index] = View.generateViewId());
         ImageView colorImage = itemView.findViewById(R.id.color_image_view);
         colorImage.setContentDescription(colorItem.label);
         colorImage.setImageDrawable(createColorDrawable(defaultColor, selection, color));
         // Keyed by color value, so if two items share a color the later view replaces the earlier
         // one in the map, although both are still added to the layout.
         colorViews.put(color, colorImage);
         layout.addView(itemView);
         itemView.setOnClickListener(new ColorClickListener(color, defaultColor, host, preferencePage, itemViews, colorViews,
               selection, scopeHost));
         itemViews.add(itemView);
         index = nextIndex;
      }
      // Called once after every item view has been added to the layout, so the Flow helper sees
      // the complete set of ids.
      grid.setReferencedIds(referencedIds);
   }

   public static final void onColorClicked(int defaultColor, int color, PromptHost host, PreferenceScreen preferencePage,
         List itemViews, Map colorViews, ThemeSelection selection, CoroutineScope scope) {
      // No further clicks while the new selection is being applied.
      for (View itemView : (List<View>) itemViews) {
         itemView.setClickable(false);
      }
      // The old color is captured before selection changes, so both the newly chosen view and the
      // previously chosen one can be redrawn.
      int previousColor = selection.selectedColor;
      if (color != previousColor) {
         // The selection is updated before redrawing, because createColorDrawable picks the
         // selected style by comparing against selection.selectedColor. For example, moving from
         // red to blue redraws blue as SelectedColorDrawable and red as UnselectedColorDrawable.
         selection.selectedColor = color;
         ImageView imageView = (ImageView) colorViews.get(color);
         if (imageView != null) {
            imageView.setImageDrawable(createColorDrawable(defaultColor, selection, selection.selectedColor));
         }
         // With no override stored, previousColor is 0, and the map holds a view for 0 only if
         // some item has that color; the null check covers this.
         ImageView previousView = (ImageView) colorViews.get(previousColor);
         if (previousView != null) {
            previousView.setImageDrawable(createColorDrawable(defaultColor, selection, previousColor));
         }
      }
      // Launched even when the same color is clicked again, so the selection is always applied
      // through SelectColorLambda after clicks were disabled above.
      CoroutineHelper.launch(scope, null, new SelectColorLambda(preferencePage, host, selection, null), 3);
   }

   public static final Drawable createColorDrawable(int defaultColor, ThemeSelection selection, int color) {
      // A color of 0 is drawn with the default theme color.
      if (color != 0) {
         defaultColor = color;
      }
      // The selected check uses the original color argument, not the substituted default, so a 0
      // entry is drawn as selected only when the selection is also 0.
      return color == selection.selectedColor ? new SelectedColorDrawable(defaultColor) : new UnselectedColorDrawable(defaultColor);
   }

   public final void applyShortcutUpdates(ShortcutCollector collector) {
      switch (this.kind) {
         // Reached from invoke kind 0. The holder's listener is the key into collector.provider
         // that finds the item builder to update.
         case 0: {
            ShortcutHolder holder = (ShortcutHolder) this.payload;
            ClickListener rowKey = holder.listener;
            ItemBuilder builder = ((ShortcutItemProvider) collector.provider.get(rowKey)).getBuilder();
            LabelSource labels = holder.labelSource.getLabel();
            boolean notHidden = !holder.hidden;
            int flags = builder.flags;
            // Bit 0x1000 is set when the holder is not hidden.
            builder.flags = notHidden ? flags | 0x1000 : flags & ~0x1000;
            builder.label = labels.title;
            // The builder is emitted only after both its flag bit and its label are set, so the
            // collector receives the complete change.
            collector.emitBuilder(builder);
            return;
         }
         // Reached from invoke kind 20. For each package key it reads the stored shortcuts,
         // queries the current ones and reconciles the two lists.
         default: {
            Logger logger = SesameLog.INSTANCE;
            UpdateRequest request = (UpdateRequest) this.payload;
            String msg = "updatingShortcuts of packages: " + request.packages;
            logger.log(msg);

            for (PackageKey key : (Set<PackageKey>) request.packages) {
               long userSerial = key.userId;
               // The user serial stored in the key is turned back into a UserHandle; a null handle
               // makes the rest of this package's work be skipped.
               UserHandle userHandle = ((UserHandleResolver) request.userResolver).getUserHandle(userSerial);

               List oldShortcuts;
               try {
                  ShortcutStore store = request.store;
                  oldShortcuts = ((ShortcutStoreImpl) store).queryEntities(key.packageName, userSerial);
               } catch (Exception ex) {
                  ErrorReporter.report(ex);
                  continue;
               }

               if (userHandle != null) {
                  Source source = request.source;
                  LauncherShortcutSource shortcutSource = (LauncherShortcutSource) source;
                  String packageName = key.packageName;
                  ArrayList currentShortcuts = LauncherShortcutSource.queryShortcuts(shortcutSource,
                        shortcutSource.launcherApps, packageName, userHandle, null, 24);
                  // An empty result from a source that reports itself unavailable returns from the
                  // whole method, so the remaining package keys are not processed either.
                  if (currentShortcuts.isEmpty() && !shortcutSource.isAvailable()) {
                     return;
                  }

                  // Copy of the current shortcuts; each matched entry is removed from it, so
                  // whatever is left at the end counts as newly added.
                  ArrayList unmatched = new ArrayList<>(currentShortcuts);
                  Iterator oldShortcutsIterator = oldShortcuts.iterator();

                  while (oldShortcutsIterator.hasNext()) {
                     PinnedShortcut oldShortcut = (PinnedShortcut) oldShortcutsIterator.next();
                     Iterator matchIterator = unmatched.iterator();
                     int matchIndex = -1;
                     int index = 0;

                     while (matchIterator.hasNext()) {
                        Object candidate = matchIterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                           KeyUtils.throwIndexOverflow();
                           throw null;
                        }

                        PinnedShortcut shortcutEntity = (PinnedShortcut) candidate;
                        // Matching is by class name only; a match is rewritten only when its width
                        // or height differs or the request forces an update, otherwise it is just
                        // marked as matched.
                        if (Intrinsics.areEqual(oldShortcut.getClassName(), shortcutEntity.getClassName())) {
                           if (oldShortcut.getWidth() != shortcutEntity.getWidth()
                                 || oldShortcut.getHeight() != shortcutEntity.getHeight() || request.forceUpdate) {
                              try {
                                 String oldPackageName = oldShortcut.getPackageName();
                                 String oldClassName = oldShortcut.getClassName();
                                 long oldUserSerial = oldShortcut.getUserSerial();
                                 ShortcutRecord oldShortcutEntity = ((ShortcutStoreImpl) request.store)
                                       .findEntity(oldUserSerial, oldPackageName, oldClassName);
                                 if (oldShortcutEntity != null) {
                                    // The stored record is replaced by one built from the current
                                    // shortcut, and the new record is emitted so listeners see the
                                    // changed size.
                                    ShortcutRecord newEntity = ShortcutDao.newEntity(request.dao, shortcutEntity, 8);
                                    request.dao.replace(oldShortcutEntity, newEntity);
                                    collector.emitEntity(newEntity);
                                 } else {
                                    ErrorReporter.report(new IllegalStateException("oldShortcutEntity is null"));
                                 }
                              } catch (SQLException ex) {
                                 ErrorReporter.report(ex);
                              }
                           }

                           // matchIndex keeps the index of the last candidate with the same class
                           // name, which is the entry taken out of unmatched below.
                           matchIndex = index;
                        }
                        index = nextIndex;
                     }

                     if (matchIndex >= 0) {
                        // Removal waits until the inner iteration has finished, so the list is not
                        // changed while matchIterator is still walking it.
                        unmatched.remove(matchIndex);
                     } else {
                        // A stored shortcut with no current counterpart is deleted from the store,
                        // and a ShortcutEvent with code 2 is emitted only when the store returned
                        // an entity id.
                        try {
                           String oldPackageName = oldShortcut.getPackageName();
                           String oldClassName = oldShortcut.getClassName();
                           long oldUserSerial = oldShortcut.getUserSerial();
                           Integer entityId = ((ShortcutStoreImpl) request.store)
                                 .removeEntity(oldUserSerial, oldPackageName, oldClassName);
                           if (entityId != null) {
                              collector.emit(new ShortcutEvent(entityId, 2));
                           }
                        } catch (SQLException ex) {
                           ErrorReporter.report(ex);
                        }
                     }
                  }

                  // Current shortcuts left unmatched have no stored record yet. Each is turned
                  // into a new entity and emitted, and a failure on one is reported without
                  // stopping the rest.
                  if (!unmatched.isEmpty()) {
                     SesameLog.INSTANCE.log("added: %s", unmatched);
                     for (PinnedShortcut unmatchedEntity : (ArrayList<PinnedShortcut>) unmatched) {
                        try {
                           collector.emitEntity(ShortcutDao.newEntity(request.dao, unmatchedEntity, 12));
                        } catch (Exception ex) {
                           ErrorReporter.report(ex);
                        }
                     }
                  }
               }
            }

            return;
         }
      }
   }

   public final void showDialog(DialogBuilder dialog) {
      switch (this.kind) {
         // Email prompt for the account flow; the continue button runs ConfirmAction with the
         // AccountRepository from payload.
         case 2: {
            Context context = dialog.context;
            DialogHelper.setMessage(
               dialog, MessageFactory.format(context, R.string.account_please_enter_email, dialog, R.string.purchase_email_required), false, false, 6
            );
            DialogHelper.addPrimaryButton(
               dialog,
               context.getText(R.string.button_continue),
               null,
               false,
               false,
               false,
               new ConfirmAction((AccountRepository) this.payload, null, 10),
               30
            );
            return;
         }
         // Shows the feature preview held in payload under a pro-feature title, with a cancel
         // button.
         case 4:
            dialog.setTitle(dialog.context.getText(R.string.pro_feature_discovered));
            dialog.showFeaturePreview((FeaturePreview) this.payload, false);
            dialog.setCancelButton(null);
            return;
         // Explains how to add favorites; the secondary button runs FavoritesLambda with the
         // FavoritesProvider from payload, while the primary button has no action attached.
         case 8: {
            Context context = dialog.context;
            DialogHelper.setMessage(
               dialog, MessageFactory.format(context, R.string.dialog_no_favorites_title, dialog, R.string.add_to_favorites_explanation), false, false, 6
            );
            DialogHelper.addPrimaryButton(dialog, context.getText(R.string.dialog_no_favorites_positive), null, false, false, false, null, 62);
            DialogHelper.addSecondaryButton(
               dialog, context.getText(R.string.dialog_no_favorites_negative), new FavoritesLambda((FavoritesProvider) this.payload, null, 3), 2
            );
            return;
         }
         // Sets previewShown before filling the dialog, then shows the deep-search feature taken
         // from the DeepSearchHolder payload.
         case 12:
            dialog.previewShown = true;
            DialogHelper.setMessage(
               dialog, MessageFactory.format(dialog.context, R.string.deep_search, dialog, R.string.deep_search_description), false, false, 6
            );
            dialog.showFeaturePreview(((DeepSearchHolder) this.payload).feature, false);
            dialog.setCancelButton(null);
            return;
         case 16: {
            Context context = dialog.context;
            dialog.setTitle(context.getText(R.string.error_unknown));
            String message = ((SecretCommandException) this.payload).getMessage();
            // A SecretCommandException without a message falls back to the same unknown-error text
            // that is used as the title.
            if (message == null) {
               message = context.getString(R.string.error_unknown);
            }

            DialogHelper.setMessage(dialog, message, false, false, 6);
            DialogHelper.addPrimaryButton(dialog, context.getText(R.string.button_okay), null, false, false, false, null, 62);
            return;
         }
         case 17:
            // The LinkCallback wraps the LinkAction from payload and is passed to
            // DialogHelper.showLinkDialog together with a fixed test link.
            dialog.setTitle(dialog.context.getText(R.string.dialog_app_link_title));
            DialogHelper.showLinkDialog(
               dialog,
               null,
               null,
               "https://app.example/app-link/test",
               0,
               0,
               false,
               null,
               null,
               new LinkCallback(2, (LinkAction) this.payload),
               null,
               1531
            );
            return;
         case 19: {
            Context context = dialog.context;
            dialog.setTitle(context.getText(R.string.app_options_add_to_home_screen));
            AddItemActivity activity = (AddItemActivity) this.payload;
            LauncherApps.PinItemRequest pinItemRequest = activity.pinItemRequest;
            LauncherApps.PinItemRequest r = null;
            int requestType = (pinItemRequest == null ? r : pinItemRequest).getRequestType();
            // Request type 1 is a shortcut pin request and 2 is an app-widget pin request, and
            // each gets its own preview layout; any other type throws SwitchCaseException.
            switch (requestType) {
               case 1:
                  dialog.setContentView(R.layout.dialog_content_shortcut_preview, new PreviewLambda(activity, 0));
                  break;
               case 2:
                  dialog.setContentView(R.layout.dialog_content_widget_preview, new PreviewLambda(activity, 1));
                  break;
               default:
                  LauncherApps.PinItemRequest currentRequest = activity.pinItemRequest;
                  if (currentRequest != null) {
                     r = currentRequest;
                  }

                  throw new SwitchCaseException(r.getRequestType());
            }

            // The okay button and cancel button are added only after a preview layout was set,
            // since every other request type has already thrown.
            DialogHelper.addPrimaryButton(dialog, context.getText(R.string.button_okay), null, false, false, false, null, 62);
            dialog.setCancelButton(null);
            return;
         }
         case 25:
            dialog.setTitle(dialog.context.getText(R.string.analytics_request_data));
            // Disables the dialog host and attaches ConfirmAction as a dismiss listener, so the
            // analytics settings in payload are handled when the dialog closes.
            dialog.host.enabled = false;
            dialog.setDismissListener(new ConfirmAction((AnalyticsSettings) this.payload, null, 12));
            return;
         // Reached from invoke kind 28; the domain map from payload is written into the message
         // through its toString.
         default:
            dialog.setTitle(dialog.context.getText(R.string.deep_links_check_title));
            DialogHelper.setMessage(dialog, "Verification status for domains: " + (Map) this.payload, false, true, 2);
            DialogHelper.addPrimaryButton(
               dialog, "Change open by default", null, false, false, false, new OpenByDefaultAction(4, null), 30
            );
            dialog.setCancelButton(null);
            return;
      }
   }

   @Override
   public final Object invoke(Object argument) {
      Unit unit = Unit.INSTANCE;
      boolean result = false;
      switch (this.kind) {
         case 0:
            applyShortcutUpdates((ShortcutCollector) argument);
            return unit;
         case 1: {
            List list = (List) argument;
            ListUpdateHost updateHost = (ListUpdateHost) this.payload;
            // The list is handed to ListUpdateTask on the host's coroutine scope, so the update
            // runs there rather than inside this call.
            CoroutineHelper.launch(updateHost.scope, null, new ListUpdateTask(updateHost, list, null), 3);
            return unit;
         }
         case 2:
            showDialog((DialogBuilder) argument);
            return unit;
         case 3:
            ((EntryConsumer) argument).consume((ListEntry) this.payload);
            return unit;
         case 4:
            showDialog((DialogBuilder) argument);
            return unit;
         case 5:
            ((Refreshable) argument).refresh();
            return unit;
         case 6:
            onViewClicked((View) argument);
            return unit;
         case 7: {
            Boolean showTint = (Boolean) argument;
            ((BackgroundTintView) this.payload).setShowTint(showTint);
            return unit;
         }
         case 8:
            showDialog((DialogBuilder) argument);
            return unit;
         case 9: {
            StateUpdate update = (StateUpdate) argument;
            ViewStateHolder stateHolder = (ViewStateHolder) this.payload;
            // The pending job reference is cleared before the new state is applied, which marks
            // that job as done.
            stateHolder.pendingJob = null;
            stateHolder.applyState(update, 2);
            return unit;
         }
         case 10: {
            IconClickRequest iconRequest = (IconClickRequest) argument;
            IconContext iconContext = (IconContext) this.payload;
            Context context = iconContext.context;
            ClickListener listener = iconRequest.listener;
            IconDetector iconSource = (IconDetector) iconContext.iconSource;
            // Returns a new click action built from the icon context and the request's listener
            // rather than running anything here.
            return new IconActionLambda(context, listener, iconSource, 1);
         }
         case 11:
            addPreferenceItems((PreferenceScreen) argument);
            return unit;
         case 12:
            showDialog((DialogBuilder) argument);
            return unit;
         case 13: {
            EventWrapper wrapper = (EventWrapper) argument;
            EventHandler handler = (EventHandler) this.payload;
            ShortcutEvent event = (ShortcutEvent) wrapper.value;
            // Unwraps the event and returns whatever the shortcut event handler returns for it.
            return ((ShortcutEventHandler) handler).handle(event, true);
         }
         case 14: {
            String query = (String) argument;
            SuggestionQuery engine = (SuggestionQuery) this.payload;
            if (engine != null) {
               Locale locale = Locale.ROOT;
               // This returns true unless the query, lowercased with Locale.ROOT, equals the
               // engine's query. A null engine always gives true. Using ROOT keeps the comparison the
               // same in every device locale.
               if (!Intrinsics.areEqual(query.toLowerCase(locale), engine.query.toLowerCase(locale))) {
                  result = true;
               }
            } else {
               result = true;
            }
            return result;
         }
         case 15: {
            String query = (String) argument;
            SearchEngineTemplate template = (SearchEngineTemplate) this.payload;
            // The query is normalized, converted to a string and percent-encoded with Uri.encode,
            // then substituted into the template's URL pattern; for example a query with a space
            // is inserted as %20 in place of the pattern's placeholder.
            Object[] formatArgs = new Object[]{Uri.encode(AuthorityValidator.normalize(query).toString())};
            String url = String.format(template.urlPattern, formatArgs);
            return new SuggestionQuery(query, url);
         }
         case 16:
            showDialog((DialogBuilder) argument);
            return unit;
         case 17:
            showDialog((DialogBuilder) argument);
            return unit;
         case 18: {
            boolean enabled = (Boolean) argument;
            CollectorHolder holder = (CollectorHolder) this.payload;
            FlagState state = (FlagState) holder.collector;
            // Returns true without doing anything when the requested value equals the current one,
            // when the state is inactive, or when the request is to disable. Only enabling an
            // active, currently disabled state launches FlagUpdateLambda, and that path returns
            // false.
            if (state.enabled == enabled || !state.active || !enabled) {
               result = true;
            } else {
               FlagUpdateLambda update = new FlagUpdateLambda(holder, null);
               CoroutineHelper.launch(holder.scope, null, update, 3);
            }
            return result;
         }
         case 19:
            showDialog((DialogBuilder) argument);
            return unit;
         case 20:
            applyShortcutUpdates((ShortcutCollector) argument);
            return unit;
         case 21: {
            Iterable items = (Iterable) argument;
            SyncPipeline pipeline = (SyncPipeline) this.payload;
            Store store = (Store) pipeline.store;
            // The new items replace the store's list, and the loaded flag is raised on the first
            // delivery.
            store.items = Store.toItems(items);
            if (!store.loaded) {
               store.loaded = true;
            }
            // A sync is launched on the pipeline's scope only while its settings are enabled; the
            // items are stored either way.
            if (pipeline.settings.enabled) {
               SyncLambda sync = new SyncLambda(pipeline, null);
               CoroutineHelper.launch(pipeline.scope, null, sync, 3);
            }
            return unit;
         }
         case 22:
            onViewClicked((View) argument);
            return unit;
         case 23:
            addPreferenceItems((PreferenceScreen) argument);
            return unit;
         case 24:
            onViewClicked((View) argument);
            return unit;
         case 25:
            showDialog((DialogBuilder) argument);
            return unit;
         case 26:
            ((UsageBreakerActivity) this.payload).finishBreak();
            return unit;
         case 27: {
            int position = ((Number) argument).intValue();
            ((PositionList) this.payload).positions.add(new Position(position));
            return unit;
         }
         case 28:
            showDialog((DialogBuilder) argument);
            return unit;
         default: {
            ViewPropertyAnimator animator = (ViewPropertyAnimator) this.payload;
            // The listener is cleared before cancel, so cancelling does not run the old listener's
            // callbacks.
            animator.setListener(null);
            animator.cancel();
            return unit;
         }
      }
   }

   public final void addPreferenceItems(PreferenceScreen preferencePage) {
      switch (this.kind) {
         // Reached from invoke kind 11 and builds the web search suggestions page.
         case 11: {
            Context context = preferencePage.context;
            preferencePage.setTitle(context.getText(R.string.web_search_suggestions));
            preferencePage.key = "webSearchSuggestions";
            DialogHelper.addMessage(preferencePage, context.getText(R.string.web_search_suggestions_description_sentence), false, 14);
            WebSearchState currentState = (WebSearchState) this.payload;
            SearchEngineTemplate[] templates = new SearchEngineTemplate[3];
            // Three engine templates are created from ids -1, 0 and 1 and listed in that order.
            templates[0] = currentState.engines.createEngine(-1);
            EngineFactory engineFactory = currentState.engines;
            templates[1] = engineFactory.createEngine(0);
            templates[2] = engineFactory.createEngine(1);
            ArrayList engines = CollectionsKt.arrayListOf(templates);
            // The stored engine id is read with a default of -1, and the choice whose id equals it
            // is shown as checked.
            int engineId = currentState.preferences.getInt("dralalio.launcher.key.WEB_SEARCH_SUGGESTIONS_ENGINE", -1);

            for (SearchEngineTemplate engine : (ArrayList<SearchEngineTemplate>) engines) {
               DialogHelper.addChoice(preferencePage, engine.id, context.getText(engine.titleRes), null,
                     new SettingsIcon(engine.iconRes, engine.colorRes, null), null, engine.id == engineId, false, null, 212);
            }

            // Choice changes are handled by PreferenceActionLambda of kind 24 with the same
            // WebSearchState.
            DialogHelper.addPreferenceTrigger(preferencePage, new PreferenceActionLambda(24, currentState));
            return;
         }
         // Reached from invoke kind 23 and builds the theme color page from wallpaper colors,
         // system colors on newer API levels, and fixed hue accents.
         default: {
            Context context = preferencePage.context;
            preferencePage.setTitle(context.getText(R.string.pref_theme_color));
            preferencePage.key = "themeColor";
            preferencePage.visible = true;
            PromptHost host = (PromptHost) this.payload;
            int themeColor = ActivityLauncher.getThemeColor(context, ((WallpaperHolder) host.payload).getPalette());
            WallpaperHolder holder = (WallpaperHolder) host.payload;
            WallpaperColorPalette wallpaperPalette = holder.getPalette();
            ArrayList dynamicColors = new ArrayList<>();
            int primaryColor = wallpaperPalette.primary;
            // A wallpaper color equal to the current theme color is left out, so it is not offered
            // twice.
            if (primaryColor != themeColor) {
               dynamicColors.add(new ColorItem(primaryColor, "Wallpaper color 1"));
            }

            Integer secondaryColor = wallpaperPalette.secondary;
            if (secondaryColor != null && secondaryColor.intValue() != themeColor) {
               dynamicColors.add(new ColorItem(secondaryColor.intValue(), "Wallpaper color 2"));
            }

            Integer tertiaryColor = wallpaperPalette.tertiary;
            if (tertiaryColor != null && tertiaryColor.intValue() != themeColor) {
               dynamicColors.add(new ColorItem(tertiaryColor.intValue(), "Wallpaper color 3"));
            }

            // System colors are read only at API 31 or later, and each is skipped when it equals
            // the theme color.
            if (VersionChecks.isApi31OrLater) {
               int primary = SystemPalette.getPrimary(context);
               int tertiary = SystemAccents.getNeutral(context);
               int secondary = SystemAccents.getSecondary(context);
               if (primary != themeColor) {
                  dynamicColors.add(new ColorItem(primary, "Material You color 1"));
               }

               if (secondary != themeColor) {
                  dynamicColors.add(new ColorItem(secondary, "Material You color 2"));
               }

               if (tertiary != themeColor) {
                  // Skip the third system color when its hue is too close to the first one.
                  OklchColor primaryLch = KeyUtils.toLch(primary);
                  OklchColor tertiaryLch = KeyUtils.toLch(tertiary);
                  double hueDelta = primaryLch.hue - tertiaryLch.hue;
                  // The hue difference is folded onto the circle and scaled to 0..1, and the color
                  // is added only above 0.063, about 11.3 degrees. For example, hues 350 and 5
                  // give 15 degrees, which is added, while 100 and 108 give 8 degrees, which is
                  // skipped.
                  if (!(Math.min(360.0 - Math.abs(hueDelta), Math.abs(hueDelta)) / 180.0 <= 0.063)) {
                     dynamicColors.add(new ColorItem(tertiary, "Material You color 3"));
                  }
               }
            }

            ArrayList accentColors = new ArrayList<>();
            // An OKLCH color with zero chroma is neutral, so this entry is a light gray.
            int accent = new OklchColor(0.83, 0.0, 0.0).toArgb();
            accentColors.add(new ColorItem(accent, "Gray"));
            HueSeed[] colors = {new HueSeed(29.0, "Red"), new HueSeed(63.0, "Orange"), new HueSeed(102.0, "Yellow"),
                  new HueSeed(131.0, "Green"), new HueSeed(181.0, "Turquoise"), new HueSeed(240.0, "Blue"),
                  new HueSeed(273.0, "Indigo"), new HueSeed(321.0, "Purple")};
            float[] hsl = new float[3];

            for (int i = 0; i < 8; i++) {
               HueSeed color = colors[i];
               double hue = color.hue;
               // Each hue seed is converted from OKLCH to HSL, its saturation and lightness are
               // forced to 0.75 and 0.64, and the result is turned back into OKLCH with the seed
               // hue passed to copy. This gives every accent the same HSL saturation and lightness
               // while keeping the seed hue.
               ColorUtils.colorToHSL(new OklchColor(0.6, 0.1, hue).toArgb(), hsl);
               hsl[1] = 0.75F;
               hsl[2] = 0.64F;
               int colorValue = OklchColor.copy(KeyUtils.toLch(ColorUtils.HSLToColor(hsl)), 0.0, 0.0, hue, 3).toArgb();
               accentColors.add(new ColorItem(colorValue, color.name));
            }

            ThemeSelection selection = new ThemeSelection();
            // 0 means no override is stored, and createColorDrawable then draws that entry with
            // the theme color.
            selection.selectedColor = ((SharedPreferences) host.preferences).getInt("dralalio.launcher.key.THEME_COLOR_OVERRIDE", 0);
            // Keep a previously chosen color selectable when no current color matches it.
            previousColorCheck: {
               if (selection.selectedColor != 0) {
                  for (Object item : dynamicColors) {
                     if (((ColorItem) item).color == selection.selectedColor) {
                        break previousColorCheck;
                     }
                  }

                  for (Object item : accentColors) {
                     if (((ColorItem) item).color == selection.selectedColor) {
                        break previousColorCheck;
                     }
                  }

                  // The stored color is added to the wallpaper group under its own label, so it
                  // still appears as the selected item in the grid.
                  dynamicColors.add(new ColorItem(selection.selectedColor, "Previous wallpaper color"));
               }
            }

            // Both collections start empty and are filled by buildColorGrid when the layout
            // callback inflates the grid.
            LinkedHashMap colorViews = new LinkedHashMap<>();
            ArrayList itemViews = new ArrayList<>();
            preferencePage.setLayout(
               R.layout.content_view_theme_color_grid,
               new SettingsLambda(colorViews, itemViews, dynamicColors, accentColors, themeColor, selection, preferencePage, host)
            );
            return;
         }
      }
   }

   public final void onViewClicked(View view) {
      switch (this.kind) {
         case 6: {
            // Opens the system date and time settings, with the clicked view passed to
            // ActivityLauncher.launch.
            Intent settingsIntent = new Intent("android.settings.DATE_SETTINGS");
            ActivityLauncher.launch(((LauncherHolder) this.payload).context, settingsIntent, view);
            return;
         }
         case 22: {
            FontImporter importer = (FontImporter) this.payload;
            // The dialog is built from the importer's host and the importer itself and shown over
            // the importer's activity.
            AddFontDialog addFontDialog = new AddFontDialog(importer.host, importer, 0);
            DialogHelper.show(importer.activity, addFontDialog);
            return;
         }
         default:
            ((AnalyticsSettings) ((SettingsHolder) this.payload).settings).setEnabled(false);
            return;
      }
   }
}
