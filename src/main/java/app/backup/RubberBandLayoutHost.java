package app.backup;

/** The layout host a dialog is shown in. */
public interface RubberBandLayoutHost {
}
