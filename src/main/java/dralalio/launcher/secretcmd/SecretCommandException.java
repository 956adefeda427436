package dralalio.launcher.secretcmd;

/** A secret command typed in the search field that could not run. */
public class SecretCommandException extends Exception {
    /**
     * Checked, so every caller that runs a command must handle its failure.
     */
    public SecretCommandException(String message) {
        super(message);
    }
}
