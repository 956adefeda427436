/*
 * Routes one string to one of several small callbacks chosen by an integer kind. invoke casts its
 * argument to whatever the chosen kind expects: a dialog builder, a preferences editor, a context
 * or a string. It then either forwards to showDialog or removePref or returns a value directly.
 * The dialog kinds fill in the title, message and buttons through DialogHelper and string
 * resources, using text as a format argument, a title, a shortcut or a link. If the argument is
 * not of the type the kind expects, the cast in invoke throws.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One lambda class serves several unrelated callbacks; kind picks the behaviour and text is the
 * single string argument each case uses, whether a key, file name, title, URL or message.
 */
public final class BackupDialogAction extends Lambda implements Function1 {
   /**
    * Fixed at construction. invoke sends 1 to 3, 8 to 10 and 12 to showDialog, and 4 to 7 to
    * removePref. Kind 11 returns text, and any other value concatenates.
    */
   public final int kind;
   public final String text;

   /**
    * The argument order is text first, then kind; super(1) declares the arity of this one-argument
    * Function1.
    */
   public BackupDialogAction(String text, int kind) {
      super(1);
      this.kind = kind;
      this.text = text;
   }

   /**
    * Every kind, including any not listed, removes text, so the switch never changes the
    * outcome.
    */
   public final void removePref(SharedPreferences.Editor editor) {
      // invoke reaches this only with kinds 4 to 7, and kind 7 falls to the default branch.
      switch (this.kind) {
         case 4:
            editor.remove(this.text);
            break;
         case 5:
            editor.remove(this.text);
            break;
         case 6:
            editor.remove(this.text);
            break;
         default:
            editor.remove(this.text);
      }
   }

   /**
    * Kinds 1, 2, 3, 8, 9, 10 have their own layouts; any other kind, including 12, gets the
    * analytics-request dialog whose button opens text as a link.
    */
   public final void showDialog(DialogBuilder dialog) {
      switch (this.kind) {
         case 1: {
            Context context = dialog.context;
            // The success message takes text as its single format argument.
            dialog.setTitle(context.getText(R.string.create_backup_success_title));
            DialogHelper.setMessage(
               dialog,
               context.getString(R.string.create_backup_success_text, this.text),
               false,
               false,
               6
            );
            DialogHelper.addPrimaryButton(
               dialog,
               context.getText(R.string.create_backup_success_button),
               null,
               false,
               false,
               false,
               new ActionHandler(1, null),
               30
            );
            // Only the kinds whose primary button carries an action object (1 and the default
            // branch) make this call.
            dialog.setCancelButton(null);
            break;
         }
         case 2: {
            Context context = dialog.context;
            // Same shape as kind 1, except that text goes into the invalid-file message and the OK
            // button carries no action object.
            dialog.setTitle(context.getText(R.string.restore_backup_failed_title));
            DialogHelper.setMessage(
               dialog,
               context.getString(R.string.restore_backup_failed_invalid_file, this.text),
               false,
               false,
               6
            );
            DialogHelper.addPrimaryButton(
               dialog,
               context.getText(R.string.button_okay),
               null,
               false,
               false,
               false,
               null,
               62
            );
            break;
         }
         case 3: {
            // Here text becomes the title, while the message is a fixed string.
            dialog.setTitle(this.text);
            Context context = dialog.context;
            DialogHelper.setMessage(
               dialog,
               context.getText(R.string.restore_backup_failed_invalid_user),
               false,
               false,
               6
            );
            DialogHelper.addPrimaryButton(
               dialog,
               context.getText(R.string.button_okay),
               null,
               false,
               false,
               false,
               null,
               62
            );
            break;
         }
         case 8: {
            // text goes both to the preview model and to the binder, so both see the same
            // shortcut.
            ShortcutPreview preview = new ShortcutPreview(this.text, null);
            dialog.setContentView(R.layout.dialog_content_shortcut_preview, new ShortcutPreviewBinder(this.text, preview));
            // No title is set for kind 8. The button label is composed by TextHelper.formatText
            // from two resource ids, and the fourth argument is true here, unlike in every other
            // branch.
            DialogHelper.addPrimaryButton(
               dialog,
               TextHelper.formatText(
                  dialog.context,
                  R.string.account_login_success_dialog_title,
                  dialog,
                  R.string.button_great
               ),
               null,
               true,
               false,
               false,
               null,
               58
            );
            break;
         }
         case 9:
            dialog.setTitle("Snoozed notifications");
            // Kind 9 shows text as the message text with a literal title and adds no buttons.
            DialogHelper.setMessage(dialog, this.text, false, true, 2);
            break;
         case 10: {
            Context context = dialog.context;
            // A generic unknown-error title, with text formatted into the secret-command error
            // message.
            dialog.setTitle(context.getText(R.string.error_unknown));
            DialogHelper.setMessage(
               dialog,
               context.getString(R.string.secret_command_dialog_error_message, this.text),
               false,
               false,
               6
            );
            DialogHelper.addPrimaryButton(
               dialog,
               context.getText(R.string.button_okay),
               null,
               false,
               false,
               false,
               null,
               62
            );
            break;
         }
         default: {
            Context context = dialog.context;
            // No title is set; the message is composed by TextHelper.formatText from the title and
            // summary resources.
            DialogHelper.setMessage(
               dialog,
               TextHelper.formatText(
                  context,
                  R.string.analytics_request_data_successful_title,
                  dialog,
                  R.string.analytics_request_data_successful_summary
               ),
               false,
               false,
               6
            );
            // The button hands text to LinkAction, so the link that opens is whatever string the
            // instance was built with.
            DialogHelper.addPrimaryButton(
               dialog,
               context.getText(R.string.button_open_link),
               null,
               false,
               false,
               false,
               new LinkAction(this.text, null, 1),
               30
            );
            dialog.setCancelButton(null);
         }
      }
   }

   @Override
   public final Object invoke(Object arg) {
      // Every dialog and preference kind returns Unit, so only kinds 11 and the default branch
      // produce a meaningful result.
      Unit unit = Unit.INSTANCE;
      switch (this.kind) {
         case 1:
            this.showDialog((DialogBuilder)arg);
            return unit;
         case 2:
            this.showDialog((DialogBuilder)arg);
            return unit;
         case 3:
            this.showDialog((DialogBuilder)arg);
            return unit;
         case 4:
            this.removePref((SharedPreferences.Editor)arg);
            return unit;
         case 5:
            this.removePref((SharedPreferences.Editor)arg);
            return unit;
         case 6:
            this.removePref((SharedPreferences.Editor)arg);
            return unit;
         case 7:
            this.removePref((SharedPreferences.Editor)arg);
            return unit;
         case 8:
            this.showDialog((DialogBuilder)arg);
            return unit;
         case 9:
            this.showDialog((DialogBuilder)arg);
            return unit;
         case 10:
            this.showDialog((DialogBuilder)arg);
            return unit;
         // Kind 11 ignores the Context and returns text, not Unit.
         case 11: {
            Context it = (Context)arg;
            return this.text;
         }
         case 12:
            this.showDialog((DialogBuilder)arg);
            return unit;
         // Intrinsics.stringPlus concatenates, so text "pref_" with the argument "x" yields
         // "pref_x", and a null text contributes "null".
         default:
            // Unknown kinds return a value built from text and the String argument instead of
            // Unit.
            return Intrinsics.stringPlus(this.text, (String)arg);
      }
   }
}
