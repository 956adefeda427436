package app.backup;

/** The error notice that tells the user something went wrong. */
public interface ErrorService {
    /**
     * lasting asks for a longer display; ErrorServiceImpl maps it to Toast.LENGTH_LONG.
     */
    void show(boolean lasting);
}
