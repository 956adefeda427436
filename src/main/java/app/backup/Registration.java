package app.backup;

/** One registration that holds a ReceiverOwner open; callers read no members of it. */
public final class Registration {
}
