package app.backup;

/** A drawable that draws another one ({@link WrappingDrawable#wrapped}). */
public interface WrapsDrawable {
}
