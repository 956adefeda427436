package app.backup;

/** Puts the theme colour under what is drawn next. */
public final class ThemeBinder {

    public void bind(ThemeColors colors, CanvasScope scope) {
        // drawColor fills the whole clip, so it must come before anything meant to show on top.
        scope.getCanvas().drawColor(colors.colorValue);
    }
}
