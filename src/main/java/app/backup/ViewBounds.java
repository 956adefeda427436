package app.backup;

/**
 * Bounds of a view that an animation moves; callers use no members of it.
 */
public final class ViewBounds {
}
