package app.backup;

import androidx.lifecycle.MutableLiveData;

/** State of the first start dialog: whether the terms were accepted and the acceptance is under way. */
public final class FirstStartState {
    /** True while the acceptance is recorded: the progress bar then takes the place of the terms. */
    public final MutableLiveData<Boolean> status;
    public boolean termsAccepted;

    public FirstStartState() {
        this.status = new MutableLiveData<>(false);
    }
}
