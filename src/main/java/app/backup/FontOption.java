package app.backup;

/**
 * An entry of the font chooser.
 */
public abstract class FontOption {
}
