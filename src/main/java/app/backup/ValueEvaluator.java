package app.backup;

/** Adds the help dialog's article rows. */
public interface ValueEvaluator {
}
