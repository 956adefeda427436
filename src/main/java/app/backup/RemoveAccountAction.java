/*
 * Kotlin one-argument lambda that fills a DialogBuilder for confirming removal of an account
 * email. It sets a message formatted from the title and text resources, adds a primary button with
 * the removal label, passes null to setCancelButton and returns Unit.
 */
package app.backup;

import android.content.Context;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoveAccountAction extends Lambda implements Function1 {
  public static final RemoveAccountAction INSTANCE = new RemoveAccountAction(1);

  public RemoveAccountAction(int arity) {
    // Arity 1 matches Function1's single parameter.
    super(arity);
  }

  @Override
  public final Object invoke(Object obj) {
    // Throws ClassCastException if the argument is not a DialogBuilder.
    DialogBuilder dialog = (DialogBuilder) obj;
    Context context = dialog.context;
    DialogHelper.setMessage(dialog, TextHelper.formatText(context, R.string.account_remove_email_confirmation_dialog_title, dialog, R.string.account_remove_email_confirmation_dialog_text), false, false, 6);
    DialogHelper.addPrimaryButton(dialog, context.getText(R.string.account_remove_email), null, true, false, false, null, 58);
    dialog.setCancelButton(null);
    return Unit.INSTANCE;
  }
}
