package app.backup;

/** The transaction an update task opens before it changes stored tags. */
public final class Transaction {

    /** The task's changes are written in one transaction already ({@link BaseUpdateTask#run}). */
    public void begin() {
    }
}
