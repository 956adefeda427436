package app.backup;

public final class EvaluationCallback implements ValueEvaluator {
    public final EvaluationSource source;
    public final Analytics analytics;

    public EvaluationCallback(EvaluationSource source, Analytics analytics) {
        this.source = source;
        this.analytics = analytics;
    }

    /**
     * Opens a dialog for the option at expressionHolderId; the DialogCallback keeps resultKey and
     * promptKey for handling the dialog's answer.
     */
    public final void evaluate(PreferenceScreen target, CharSequence title, CharSequence promptHolder, int expressionHolderId, String promptKey, String resultKey) {
        Object prompt = new Object();
        DialogCallback dialogCallback = new DialogCallback(resultKey, this, promptKey, 7);
        DialogHelper.showDialog$default(target, prompt, title, promptHolder, target.optionAt(expressionHolderId), dialogCallback, false, false, 96);
    }
}
