package app.backup;

/** The Pro offer row; HomeScreenPreferences never adds it, and the purchase screen is not in this build. */
public final class NiagaraListener implements ViewClickListener {

    public NiagaraListener(int action, NiagaraInfo info) {
    }

    @Override
    public void onClick(ClickEvent event) {
    }
}
