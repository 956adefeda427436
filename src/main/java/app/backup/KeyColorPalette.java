package app.backup;

/** The colours that go with one key colour. */
public final class KeyColorPalette {
    private final int keyColor;

    public KeyColorPalette(int keyColor) {
        this.keyColor = keyColor;
    }

    /** Black or white, whichever reads better on the key colour. */
    public int getContentColor() {
        // Alpha is forced opaque first; luminance 0.2 gives white content, 0.7 black.
        return androidx.core.graphics.ColorUtils.calculateLuminance(keyColor | 0xFF000000) < 0.5 ? 0xFFFFFFFF : 0xFF000000;
    }
}
