package app.backup;

import android.content.Intent;

/** A contacts search row: a contact, opened by its intent, or the notice (no intent) that asks for the contacts permission. */
public final class ContactResult {
    public final String label;
    /**
     * Null only for the permission notice. Every contact row carries one.
     */
    public final Intent intent;

    public ContactResult(String label, Intent intent) {
        this.label = label;
        this.intent = intent;
    }
}
