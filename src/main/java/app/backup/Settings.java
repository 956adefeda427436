package app.backup;

/** A collaborator the contacts search is handed; it reads none of its members. */
public interface Settings {
}
