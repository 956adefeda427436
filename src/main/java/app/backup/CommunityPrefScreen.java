/*
 * Builds the hidden "community" settings sub-screen: createScreen makes a new PreferenceScreen,
 * fills it with ten entries and attaches it to the parent scope it was given. Entries are chained
 * through SettingsUtil.addItem, which adds the finished item and returns the next one, so the last
 * entry has to be added by hand. Five social entries get tinted icons from createIcon, and the
 * other five use a plain icon resource. Every entry shares the SettingsClickListener class and is
 * told apart by its own code.
 */
package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

public final class CommunityPrefScreen extends PrefScreen {
   public final StorePageLauncher storePage;
   public final SettingsActivity navigator;
   public final SettingsStore settingsStore;

   public CommunityPrefScreen(SettingsHost host, SettingsStore settings, StorePageLauncher storePage, SettingsActivity nav) {
      // The key handed to the base class differs from the string getKey returns.
      super(host, "KEY_SCREEN_COMMUNITY");
      this.settingsStore = settings;
      this.storePage = storePage;
      this.navigator = nav;
   }

   @Override
   public final PreferenceScreen createScreen(Context ctx, PreferenceScreen scope) {
      PreferenceScreen builder = new PreferenceScreen(scope.context);
      builder.titleRes = R.string.pref_category_community;
      builder.iconRes = R.drawable.ic_ip_act_hand_waving;
      // The sub-screen starts hidden, and nothing in this method makes it visible.
      builder.visible = false;
      PrefItem item = new PrefItem("KEY_DISCORD");
      item.titleRes = R.string.pref_discord;
      item.summaryRes = R.string.pref_discord_summary_new;
      item.icon = this.createIcon(ctx, R.drawable.ic_ip_app_com_discord, R.color.discord);
      // The codes run from 0 to 9 with none repeated: Discord 0, share 1, rate 2, translations 3,
      // credits 4, press kit 5, Twitter 6, Medium 7, Telegram 8, Reddit 9.
      item.onClick = new SettingsClickListener(this, 0);
      // adds the finished item to the builder and starts the next one
      item = SettingsUtil.addItem(builder, item, "KEY_TWITTER");
      item.titleRes = R.string.pref_twitter;
      item.summaryRes = R.string.pref_twitter_summary;
      item.icon = this.createIcon(ctx, R.drawable.ic_ip_app_com_twitter_android, R.color.twitter);
      item.onClick = new SettingsClickListener(this, 6);
      item = SettingsUtil.addItem(builder, item, "KEY_MEDIUM");
      item.titleRes = R.string.pref_medium;
      item.summaryRes = R.string.pref_medium_summary;
      item.icon = this.createIcon(ctx, R.drawable.ic_ip_app_com_medium_reader, R.color.medium);
      item.onClick = new SettingsClickListener(this, 7);
      item = SettingsUtil.addItem(builder, item, "KEY_TELEGRAM");
      item.titleRes = R.string.pref_telegram_group;
      item.summaryRes = R.string.pref_telegram_group_summary;
      item.icon = this.createIcon(ctx, R.drawable.ic_ip_app_org_telegram_messenger, R.color.telegram);
      item.onClick = new SettingsClickListener(this, 8);
      item = SettingsUtil.addItem(builder, item, "KEY_REDDIT");
      item.titleRes = R.string.pref_reddit;
      item.summaryRes = R.string.pref_reddit_summary;
      item.icon = this.createIcon(ctx, R.drawable.ic_ip_app_com_reddit_frontpage, R.color.reddit);
      item.onClick = new SettingsClickListener(this, 9);
      item = SettingsUtil.addItem(builder, item, "KEY_SHARE_APP");
      // The share entry sets no summary, unlike the five social entries above it.
      item.titleRes = R.string.pref_share;
      item.iconRes = R.drawable.ic_ip_act_share;
      item.onClick = new SettingsClickListener(this, 1);
      item = SettingsUtil.addItem(builder, item, "KEY_RATE");
      // The rate, credits and press kit titles are resolved here as strings through the screen's
      // own context, not through titleRes.
      Context context = this.context;
      item.title = context.getString(R.string.pref_rate);
      item.iconRes = R.drawable.ic_ip_act_star;
      item.onClick = new SettingsClickListener(this, 2);
      item = SettingsUtil.addItem(builder, item, "KEY_TRANSLATIONS");
      item.titleRes = R.string.pref_translations;
      item.iconRes = R.drawable.ic_ip_act_translate;
      item.onClick = new SettingsClickListener(this, 3);
      item = SettingsUtil.addItem(builder, item, "KEY_CREDITS");
      item.title = context.getString(R.string.pref_credits);
      item.iconRes = R.drawable.ic_ip_act_popcorn;
      item.onClick = new SettingsClickListener(this, 4);
      item = SettingsUtil.addItem(builder, item, "KEY_PRESS_KIT");
      item.title = context.getString(R.string.pref_press_kit);
      item.iconRes = R.drawable.ic_ip_act_presentation;
      item.onClick = new SettingsClickListener(this, 5);
      // addItem only adds the item it is given, so the last entry needs this direct add or it
      // would be missing from the screen.
      builder.add(item);
      PreferenceScreen screen = builder;
      // The same object is both attached to the parent and returned to the caller.
      scope.add(screen);
      return screen;
   }

   /**
    * The drawable comes from the caller's context, but the tint colour comes from the screen's own
    * context field.
    */
   public final StyledIcon createIcon(Context ctx, int iconRes, int colorRes) {
      Context appContext = this.context;
      Drawable drawable = ContextCompat.getDrawable(ctx, iconRes);
      return new StyledIcon(drawable, new ColorStateValue(-1, ContextCompat.getColor(appContext, colorRes)), 0.62F, null, 8);
   }

   @Override
   public final String getKey() {
      return "pref_screen_community";
   }
}
