/*
 * Collects the settings of a dialog before it is shown, in public fields: texts, buttons and their
 * listeners, a content layout, a checkbox, an input field and the result. Button helpers pass this
 * builder to DialogHelper, which receives it as its first argument. Several setters throw
 * IllegalStateException on a second call, so the title, content view, negative button, check
 * listener and closed callback can each be set at most once per builder.
 */
package app.backup;

import android.content.Context;
import android.text.SpannableStringBuilder;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DialogBuilder
{
	public final DialogHost host;
	public final Context context;
	public final RubberBandLayoutHost layoutHost;

	public Object tag;
	public final DialogOutlet outlet = new DialogOutlet();

	public boolean visibleFlag;

	public CharSequence title;
	public CharSequence positiveText;
	public Function3 positiveListener;
	public Function2 contentView;
	public CharSequence negativeText;
	public CharSequence message;
	public boolean autoDismiss;
	public boolean hideTitle;
	public CharSequence checkboxLabel;
	public boolean checkedByDefault;
	public boolean previewShown;
	public int contentViewId;
	public int animationRes;
	public boolean titleEnabled;
	public boolean negativeEnabled;
	public boolean hasPositive;
	public boolean cancelable;
	public boolean hasCustomDismiss;

	public boolean cancelableOnTouch;
	/** The dialog once shown. */
	public android.app.Dialog shown;
	/** What the dialog reports to its caller. */
	public Object result;

	public Function3 negativeListener;
	public Function2 checkListener;
	public Function2 checkCallback;
	public Function3 dismissListener;

	/** An input field: its text, hint, input type, button and the action its button runs (with the field). */
	public CharSequence inputText;
	public CharSequence inputHint;
	public int inputType;
	public CharSequence inputButtonText;
	public Function3 inputAction;
	public CharSequence neutralText;
	public Function3 neutralListener;

	public DialogBuilder(DialogHost host, Context context, RubberBandLayoutHost layoutHost)
	{
		this.host = host;
		this.context = context;
		this.layoutHost = layoutHost;

		// These four flags start true; every other boolean keeps Java's default of false.
		cancelableOnTouch = true;
		visibleFlag = true;
		negativeEnabled = true;
		titleEnabled = true;
	}

	public final void setContentView(int contentViewId, Function2 contentView)
	{
		// Zero means no content view yet, so any earlier nonzero id makes a second call throw.
		if (this.contentViewId != 0) {
			throw new IllegalStateException("Dialog cannot have two content views".toString());
		}
		this.contentViewId = contentViewId;
		this.contentView = contentView;
	}

	public final void setOnDialogClosedListener(Function2 listener)
	{
		// A second registration throws instead of replacing the first listener.
		if (checkCallback != null) {
			throw new IllegalStateException("Another onDialogClosed callback was already registered".toString());
		}
		checkCallback = listener;
	}

	public final void addEnableButtons(final boolean showEnable, final Function2 callback, Function3 action)
	{
		// The enable and disable actions share showEnable, action and callback and differ only in
		// their last argument, 0 here and 1 below.
		ButtonAction enableAction = new ButtonAction(showEnable, action, callback, null, 0);
		boolean enableWithTouch = false;
		// With showEnable true the buttons read keep enabled and disable; with false they read
		// enable and keep disabled.
		int stringId = showEnable ? R.string.button_keep_enabled : R.string.button_enable;
		CharSequence enableText = context.getText(stringId);
		DialogHelper.addPrimaryButton(this, enableText, null, enableWithTouch, false, true, enableAction, 14);
		ButtonAction disableAction = new ButtonAction(showEnable, action, callback, null, 1);
		int textId = showEnable ? R.string.button_disable : R.string.button_keep_disabled;
		DialogHelper.addSecondaryButton(this, context.getText(textId), disableAction, 2);
	}

	public final void setCheckCallback(boolean cancelableOnTouch, boolean checkedByDefault, Function2 callback)
	{
		// Only the listener is guarded; the two flags are overwritten on each successful call.
		if (checkListener != null) {
			throw new IllegalStateException("Check failed.".toString());
		}
		checkListener = callback;
		this.cancelableOnTouch = cancelableOnTouch;
		this.checkedByDefault = checkedByDefault;
	}

	public final void setNegativeButton(CharSequence text, boolean cancelable, Function3 listener)
	{
		// The guard is on the text, so calling setCancelButton after setNegativeButton, or either
		// one twice, throws.
		if (negativeText != null) {
			throw new IllegalStateException("Check failed.".toString());
		}
		negativeText = text;
		negativeListener = listener;
		// The cancelable argument is stored in negativeEnabled, not in the cancelable field.
		negativeEnabled = cancelable;
	}

	public final void setResult(Object result)
	{
		this.result = result;
	}

	public final void setDismissListener(Function3 listener)
	{
		dismissListener = listener;
	}

	public final void setCancelButton(Function3 listener)
	{
		// Uses the cancel string as the text and passes true, which sets negativeEnabled.
		setNegativeButton(context.getText(R.string.button_cancel), true, listener);
	}

	public final void setTitle(CharSequence value)
	{
		if (title != null) {
			throw new IllegalStateException("You already set the title; it cannot be set twice.".toString());
		}
		title = value;
	}

	public final void setLoadingContent(Function3 listener)
	{
		setContentView(R.layout.dialog_content_loading_location, new LocationLoadingAction(8, listener));
	}

	public final void showFeaturePreview(ProductCatalog product, final boolean restoring)
	{
		// A second call, or a call after setContentView, throws in setContentView only after the
		// primary button has already been added.
		previewShown = true;
		PreviewFeature feature = PreviewFeature.FEATURE_PREVIEW;
		// The cast requires that product also implements PreviewSource; otherwise it throws
		// ClassCastException.
		PreviewInfo info = ((PreviewSource) product).getPreview(false, feature);
		DialogHelper.addPrimaryButton(this, info.text, info.link, restoring, false, false, new ConfirmAction(info, null, 4), 24);
		setContentView(R.layout.dialog_content_feature_video, new FeatureVideoContent(feature));
	}

	public final void appendLink(CharSequence text, String url)
	{
		// The message is the text, a space, then the link that LinkHelper appends for the url, for
		// example Learn more followed by a space and the link.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(text);
		builder.append(' ');
		boolean insertSource = true;
		LinkHelper.appendLink(context, builder, url);
		DialogHelper.setMessage(this, builder, insertSource, false, 4);
	}
}
