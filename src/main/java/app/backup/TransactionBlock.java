package app.backup;

/** What is written inside one transaction. */
public interface TransactionBlock {
}
