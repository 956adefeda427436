package app.backup;

/** The screen that hosts the help dialog. */
public interface HelpDialogHost {
}
