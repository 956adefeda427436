package app.backup;

/** A drawable that takes a tint itself. */
public interface TintableDrawable {
}
