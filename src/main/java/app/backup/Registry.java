package app.backup;

/** The nodes a list keeps. */
public interface Registry {
}
