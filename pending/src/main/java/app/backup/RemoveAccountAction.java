package app.backup;

import android.content.Context;

import dralalio.launcher.R;

public final class RemoveAccountAction extends BaseLambdaFunction implements Invokable {
  public static final RemoveAccountAction INSTANCE = new RemoveAccountAction(1);

  public RemoveAccountAction(int i) {
    super(i);
  }

  /**
   * Builds the remove-email confirmation dialog with title, text and a positive remove button, and
   * no cancel handler.
   */
  @Override
  public final Object invoke(Object obj) {
    DialogBuilder dialog = (DialogBuilder) obj;
    Context context = dialog.context;
    MessageDispatcher.setMessage(dialog, DialogTexts.formatMessage(context, R.string.account_remove_email_confirmation_dialog_title, dialog, R.string.account_remove_email_confirmation_dialog_text), false, false, 6);
    MessageDispatcher.setPositiveButton(dialog, context.getText(R.string.account_remove_email), null, true, false, false, null, 58);
    dialog.setCancelButton(null);
    return UnitValue.INSTANCE;
  }
}
