/*
 * Editor-action listener that submits the InputScreen's field text when the keyboard send action
 * fires.
 */
package app.backup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ImeDoneListener implements TextView.OnEditorActionListener {

	public final InputScreen target;

	public ImeDoneListener(InputScreen screen) {
		this.target = screen;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			InputScreen it = this.target;
			it.submitText(it.inputField.getText());
			return true;
		}
		// Other actions return false, so the TextView keeps its default handling.
		return false;
	}
}
