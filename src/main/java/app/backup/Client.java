package app.backup;

/** The backend client a model task may use; the sync calls nothing of it. */
public interface Client {
}
