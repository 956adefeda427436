package app.backup;

/** The listener ResettableSource is given; it calls no member of it. */
public interface Timeout {
}
